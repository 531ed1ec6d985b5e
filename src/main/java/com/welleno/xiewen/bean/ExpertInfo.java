/*
 * Both uses, the expert service and the expert author, share this one class with plain accessors.
 * Int fields default to 0 and strings to null, so anything a response leaves out reads as 0 or
 * null. For example, a missing updateType reads as daily and a missing isSubscribe as not
 * subscribed.
 */
package com.welleno.xiewen.bean;

/**
 * An expert service, or an expert author in the expert list. updateType 0 daily, 1 weekly, 2
 * monthly; isSubscribe 1 when subscribed; isInvoice "1" when an invoice can be asked for.
 */
public class ExpertInfo {
    private String id;
    private String name;
    private String pic;
    private String remark;
    /**
     * price and priceStr are both text, and priceStr is not derived from price here, so the two
     * can disagree if only one of them is set.
     */
    private String price;
    private String priceStr;
    private String subscribeCount;
    /**
     * The text updateInterval and the int updateType are separate fields; nothing here ties one to
     * the other.
     */
    private String updateInterval;
    private int type;
    private int updateType;
    private int freeChapter;
    /**
     * isSubscribe is an int compared with 1, while isInvoice and isConcern below are strings
     * compared with "1".
     */
    private int isSubscribe;
    private String isInvoice;
    /**
     * identity, isConcern and storeId are strings here, while AuthorInfo holds the same three as
     * ints, so moving an author's data between the two classes means converting them.
     */
    private String identity;
    private String isConcern;
    private String storeId;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(String subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public String getUpdateInterval() {
        return updateInterval;
    }

    public void setUpdateInterval(String updateInterval) {
        this.updateInterval = updateInterval;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getFreeChapter() {
        return freeChapter;
    }

    public void setFreeChapter(int freeChapter) {
        this.freeChapter = freeChapter;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
