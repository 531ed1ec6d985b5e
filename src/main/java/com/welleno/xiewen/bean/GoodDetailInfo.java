/*
 * Holds a product's detail with two nested parts: a list of GoodDetailCommentInfo evaluations and
 * a GoodDetailStoreInfo. The lists start empty, the text fields and store start null, and
 * hasCollect starts false. Because GoodDetailCommentInfo also implements Serializable, the
 * evaluation list serializes along with the product.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product as product-detail returns it ("product"). Prices are number texts (discountPrice 0 =
 * no discount); content is the HTML detail; appPic empty means there is no detail.
 */
public class GoodDetailInfo implements Serializable {
    private String id;
    private String storeId;
    private String name;
    private String price;
    /**
     * discountPrice is text, so a no-discount check by string equality matches "0" but not "0.00",
     * while parsing it as a number matches both.
     */
    private String discountPrice;
    private List<String> picList = new ArrayList<>();
    private String content;
    /**
     * appPic defaults to null, not "", so a no-detail test has to treat null as empty too.
     */
    private String appPic;
    private String reminder;
    private String monthSaleQuantity;
    /**
     * The evaluation count is text kept apart from evaluateList, and nothing here ties it to
     * evaluateList.size().
     */
    private String evaluateCount;
    private List<GoodDetailCommentInfo> evaluateList = new ArrayList<>();
    private boolean hasCollect;
    /**
     * store has no default and stays null until set, so its fields can only be read once a store
     * has been assigned.
     */
    private GoodDetailStoreInfo store;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAppPic() {
        return appPic;
    }

    public void setAppPic(String appPic) {
        this.appPic = appPic;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getMonthSaleQuantity() {
        return monthSaleQuantity;
    }

    public void setMonthSaleQuantity(String monthSaleQuantity) {
        this.monthSaleQuantity = monthSaleQuantity;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public List<GoodDetailCommentInfo> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<GoodDetailCommentInfo> evaluateList) {
        this.evaluateList = evaluateList;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public GoodDetailStoreInfo getStore() {
        return store;
    }

    public void setStore(GoodDetailStoreInfo store) {
        this.store = store;
    }
}
