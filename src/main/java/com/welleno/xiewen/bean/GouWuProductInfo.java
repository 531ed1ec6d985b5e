/*
 * Holds one cart line as plain state: the product's identity and display text, a type code, a
 * count, and three price-and-limit groups, of which type selects one. Every field is private and
 * is read or written only through its getter and setter, none of which checks its value, so a type
 * outside 0 to 2 or a negative count is stored as given. No field is computed from another. A
 * subclass adds the store and negotiation fields for the shopping screen.
 */
package com.welleno.xiewen.bean;

/**
 * A cart line; id is the cart id (integer text). type picks the price and limits that apply: 0
 * craftPrice with limitBuy/craftQuantity, 1 samplePrice with sampleMinBuy/sampleMaxBuy, 2
 * bulkPrice with bulkMinBuy/bulkQuantity (a limit of 0 is none).
 */
public class GouWuProductInfo {
    /**
     * Held as a String even though its value is integer text, so any caller that needs a number
     * must parse it and handle a failed parse or a null.
     */
    private String id;
    private String productId;
    private String productName;
    private String productPic;
    private String specNames;
    private String typeStr;
    /**
     * Defaults to 0, so a line built without a call to setType falls into the craft-price case
     * until the real type is set.
     */
    private int type;
    /**
     * Any int is accepted, including 0 or a negative value; this class does not apply the min and
     * max fields below to it.
     */
    private int sumNum;
    /**
     * Stored on its own and not derived from type and the three prices below, so it can differ
     * from the price that type selects.
     */
    private double displayPrice;
    private double samplePrice;
    private double craftPrice;
    private double bulkPrice;
    /**
     * With type 0, for example, limitBuy 0 and craftQuantity 5 give no limit from limitBuy and a
     * limit of 5 from craftQuantity, because a limit of 0 means none.
     */
    private int limitBuy;
    private int craftQuantity;
    private int sampleMinBuy;
    private int sampleMaxBuy;
    /**
     * For type 2, a bulkMinBuy of 10 means at least 10; left at its default of 0, it sets no
     * minimum.
     */
    private int bulkMinBuy;
    private int bulkQuantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public String getSpecNames() {
        return specNames;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSumNum() {
        return sumNum;
    }

    public void setSumNum(int sumNum) {
        this.sumNum = sumNum;
    }

    public double getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(double displayPrice) {
        this.displayPrice = displayPrice;
    }

    public double getSamplePrice() {
        return samplePrice;
    }

    public void setSamplePrice(double samplePrice) {
        this.samplePrice = samplePrice;
    }

    public double getCraftPrice() {
        return craftPrice;
    }

    public void setCraftPrice(double craftPrice) {
        this.craftPrice = craftPrice;
    }

    public double getBulkPrice() {
        return bulkPrice;
    }

    public void setBulkPrice(double bulkPrice) {
        this.bulkPrice = bulkPrice;
    }

    public int getLimitBuy() {
        return limitBuy;
    }

    public void setLimitBuy(int limitBuy) {
        this.limitBuy = limitBuy;
    }

    public int getCraftQuantity() {
        return craftQuantity;
    }

    public void setCraftQuantity(int craftQuantity) {
        this.craftQuantity = craftQuantity;
    }

    public int getSampleMinBuy() {
        return sampleMinBuy;
    }

    public void setSampleMinBuy(int sampleMinBuy) {
        this.sampleMinBuy = sampleMinBuy;
    }

    public int getSampleMaxBuy() {
        return sampleMaxBuy;
    }

    public void setSampleMaxBuy(int sampleMaxBuy) {
        this.sampleMaxBuy = sampleMaxBuy;
    }

    public int getBulkMinBuy() {
        return bulkMinBuy;
    }

    public void setBulkMinBuy(int bulkMinBuy) {
        this.bulkMinBuy = bulkMinBuy;
    }

    public int getBulkQuantity() {
        return bulkQuantity;
    }

    public void setBulkQuantity(int bulkQuantity) {
        this.bulkQuantity = bulkQuantity;
    }
}
