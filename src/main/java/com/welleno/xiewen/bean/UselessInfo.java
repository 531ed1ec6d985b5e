/*
 * Keeps just enough of a dead cart line to show it: the product's name and picture and a typeStr
 * label, all strings.
 */
package com.welleno.xiewen.bean;

/**
 * A cart line that can no longer be bought.
 */
public class UselessInfo {
    private String productName;
    private String productPic;
    /**
     * Text only. No product id is kept, so the line can be shown but not linked back to its
     * product.
     */
    private String typeStr;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}
