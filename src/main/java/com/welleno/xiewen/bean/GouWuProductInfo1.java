package com.welleno.xiewen.bean;

/**
 * A cart line on the shopping screen: a cart line with its store and whether its price is
 * negotiable.
 */
public class GouWuProductInfo1 extends GouWuProductInfo {
    private String storeId;
    private String isNegotiable;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getIsNegotiable() {
        return isNegotiable;
    }

    public void setIsNegotiable(String isNegotiable) {
        this.isNegotiable = isNegotiable;
    }
}
