/*
 * Mutable Serializable holder of product, price and store fields, each with a plain getter and
 * setter and no other logic. Each value is exactly what its setter last stored. Most fields are
 * Strings, but displayPrice and samplePrice are primitive doubles, so they read 0.0 until set
 * while the Strings read null.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

public class FastProductInfo implements Serializable{
    private String cartId;
    private String productName;
    private String specNames;
    private String productPic;
    /**
     * Kept as a String, unlike displayPrice and samplePrice, so callers must parse it before
     * arithmetic and handle null.
     */
    private String price;
    /**
     * Primitive, so it is never null; an unset 0.0 cannot be told apart from a real zero.
     */
    private double displayPrice;
    /**
     * A count held as a String, null until set.
     */
    private String sumNum;
    private String bulkPrice;
    private String tmpType;
    private double samplePrice;
    /**
     * Store details sit on each product instance as plain Strings rather than in a separate store
     * object.
     */
    private String storeId;
    private String storeName;
    private String storeSignPic;
    private String typeStr;

    public String getBulkPrice() {
        return bulkPrice;
    }

    public void setBulkPrice(String bulkPrice) {
        this.bulkPrice = bulkPrice;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public double getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(double displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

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

    public double getSamplePrice() {
        return samplePrice;
    }

    public void setSamplePrice(double samplePrice) {
        this.samplePrice = samplePrice;
    }

    public String getSpecNames() {
        return specNames;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreSignPic() {
        return storeSignPic;
    }

    public void setStoreSignPic(String storeSignPic) {
        this.storeSignPic = storeSignPic;
    }

    public String getSumNum() {
        return sumNum;
    }

    public void setSumNum(String sumNum) {
        this.sumNum = sumNum;
    }

    public String getTmpType() {
        return tmpType;
    }

    public void setTmpType(String tmpType) {
        this.tmpType = tmpType;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}
