/*
 * Uses one row type for both kinds of row in the flattened cart list, so each header and the lines
 * beneath it sit in one sequence, and magicType tells a reader which fields apply. Header rows use
 * id, name and signPic; line rows add the product, spec, quantity and price fields. The ticks live
 * on each row, so a store's tick and its lines' ticks are separate booleans that callers set on
 * their own.
 */
package com.welleno.xiewen.bean.ecology;

/**
 * A row of the flattened cart on the shopping screen. magicType 0 is a store header (id, name and
 * signPic are the store's), 1 a cart line (id is the cart id). select and shopSelect are the
 * ticks of a line and of a store.
 */
public class ModelCartItemInfo {
    private String id;
    private String name;
    private String signPic;
    private String productId;
    private String productName;
    private String productPic;
    private String specNames;
    private String typeStr;
    /**
     * Numeric type code kept alongside the text typeStr; the two are set independently, and
     * nothing here ties one to the other.
     */
    private int type;
    /**
     * Quantity of the line as an int; no bounds are enforced here, so the buy limits below must be
     * checked by the caller.
     */
    private int sumNum;
    /**
     * Price shown for the line as a double, so sums over many lines can pick up binary rounding
     * and need formatting before display.
     */
    private double displayPrice;
    private int magicType;
    /**
     * Tick of a single line row; shopSelect below is the tick of a store header, and both start as
     * false.
     */
    private boolean select;
    private boolean shopSelect;
    private String storeId;
    private String isNegotiable;
    /**
     * Prices for the sample, craft and bulk tiers, held as doubles next to the quantity limits
     * that follow.
     */
    private double samplePrice;
    private double craftPrice;
    private double bulkPrice;
    private int limitBuy;
    private int craftQuantity;
    private int sampleMinBuy;
    private int sampleMaxBuy;
    private int bulkMinBuy;
    private int bulkQuantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignPic() {
        return signPic;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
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

    public int getMagicType() {
        return magicType;
    }

    public void setMagicType(int magicType) {
        this.magicType = magicType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShopSelect() {
        return shopSelect;
    }

    public void setShopSelect(boolean shopSelect) {
        this.shopSelect = shopSelect;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setIsNegotiable(String isNegotiable) {
        this.isNegotiable = isNegotiable;
    }

    public void setSamplePrice(double samplePrice) {
        this.samplePrice = samplePrice;
    }

    public void setCraftPrice(double craftPrice) {
        this.craftPrice = craftPrice;
    }

    public void setBulkPrice(double bulkPrice) {
        this.bulkPrice = bulkPrice;
    }

    public void setLimitBuy(int limitBuy) {
        this.limitBuy = limitBuy;
    }

    public void setCraftQuantity(int craftQuantity) {
        this.craftQuantity = craftQuantity;
    }

    public void setSampleMinBuy(int sampleMinBuy) {
        this.sampleMinBuy = sampleMinBuy;
    }

    public void setSampleMaxBuy(int sampleMaxBuy) {
        this.sampleMaxBuy = sampleMaxBuy;
    }

    public void setBulkMinBuy(int bulkMinBuy) {
        this.bulkMinBuy = bulkMinBuy;
    }

    public void setBulkQuantity(int bulkQuantity) {
        this.bulkQuantity = bulkQuantity;
    }
}
