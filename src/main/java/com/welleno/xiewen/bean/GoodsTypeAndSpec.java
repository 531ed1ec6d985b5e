/*
 * Serializable holder of buy limits, price, a list of Template entries, a String-keyed map of
 * PriceMap entries, units and a set of flags. Every method is a plain getter or setter, so no rule
 * ties the fields together; for example, minBuy is never compared with maxBuy here. Flags come in
 * three forms: primitive booleans, ints (isPic, isColor) and Strings (isChoose, isNegotiable), and
 * each form needs a different check.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class GoodsTypeAndSpec implements Serializable{
    private String id;

    /**
     * The accessors for hasMuntin and hasOther sit above their field declarations; like the other
     * booleans, those fields start false.
     */
    public boolean isHasMuntin() {
        return hasMuntin;
    }

    public void setHasMuntin(boolean hasMuntin) {
        this.hasMuntin = hasMuntin;
    }

    public boolean isHasOther() {
        return hasOther;
    }

    public void setHasOther(boolean hasOther) {
        this.hasOther = hasOther;
    }

    private String isNegotiable;
    /**
     * limitBuy, maxBuy and minBuy are Strings, so comparing them as quantities needs parsing
     * first, and each is null until set.
     */
    private String limitBuy;
    private String maxBuy;
    private String minBuy;
    private String price;
    private String productId;
    /**
     * Null until set; getTemplateList returns this list itself rather than a copy.
     */
    private List<Template> templateList;
    /**
     * Declared as HashMap, so setPriceMap accepts only that type; the getter hands back the same
     * map instance, so callers that modify it change this object.
     */
    private HashMap<String,PriceMap> priceMap ;
    private String  sampleUnit ;
    /**
     * quantity and status are Strings as well, and no setter checks them.
     */
    private String quantity ;
    private String status ;
    /**
     * hasDraft, hasBulk, hasParts, hasPlate, hasSample, hasMuntin and hasOther are primitives, so
     * they read false before their setters run and can never be null.
     */
    private boolean hasDraft ;

    private boolean hasMuntin ;
    private boolean hasOther ;


    private boolean hasBulk;
    private boolean hasParts;
    private boolean hasPlate;
    private String goodsUnit;
    private String isChoose ;
    /**
     * The int flags default to 0, while isChoose is a String that defaults to null.
     */
    private int isPic;
    private int isColor ;

    private boolean hasSample ;

    public int getIsColor() {
        return isColor;
    }

    public void setIsColor(int isColor) {
        this.isColor = isColor;
    }

    public int getIsPic() {
        return isPic;
    }

    public void setIsPic(int isPic) {
        this.isPic = isPic;
    }

    public String getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }


    public String getGoodsUnit() {
        return goodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public boolean isHasPlate() {
        return hasPlate;
    }

    public void setHasPlate(boolean hasPlate) {
        this.hasPlate = hasPlate;
    }

    public boolean isHasParts() {
        return hasParts;
    }

    public void setHasParts(boolean hasParts) {
        this.hasParts = hasParts;
    }

    public boolean isHasBulk() {
        return hasBulk;
    }

    public void setHasBulk(boolean hasBulk) {
        this.hasBulk = hasBulk;
    }

    public boolean isHasDraft() {
        return hasDraft;
    }

    public void setHasDraft(boolean hasDraft) {
        this.hasDraft = hasDraft;
    }

    public boolean isHasSample() {
        return hasSample;
    }

    public void setHasSample(boolean hasSample) {
        this.hasSample = hasSample;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsNegotiable() {
        return isNegotiable;
    }

    public void setIsNegotiable(String isNegotiable) {
        this.isNegotiable = isNegotiable;
    }

    public String getLimitBuy() {
        return limitBuy;
    }

    public void setLimitBuy(String limitBuy) {
        this.limitBuy = limitBuy;
    }

    public String getMaxBuy() {
        return maxBuy;
    }

    public void setMaxBuy(String maxBuy) {
        this.maxBuy = maxBuy;
    }

    public String getMinBuy() {
        return minBuy;
    }

    public void setMinBuy(String minBuy) {
        this.minBuy = minBuy;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSampleUnit() {
        return sampleUnit;
    }

    public void setSampleUnit(String sampleUnit) {
        this.sampleUnit = sampleUnit;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public HashMap<String, PriceMap> getPriceMap() {
        return priceMap;
    }

    public void setPriceMap(HashMap<String, PriceMap> priceMap) {
        this.priceMap = priceMap;
    }

    public List<Template> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<Template> templateList) {
        this.templateList = templateList;
    }
}
