/*
 * Holds one search hit of any kind in a single flat type. The inherited id, name, pic, price and
 * discountPrice serve product hits, and the fields added here cover store, article and author
 * hits. Fields that don't fit a hit's kind keep their defaults unless set: null for strings and 0
 * for picCount. It inherits Serializable from StoreGoodInfo, so the added fields are serialized
 * along with the parent's.
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A search result: a product, a store, an article or an author, depending on the search type. It is
 * a StoreGoodInfo so that the goods tabs can list product results.
 */
public class SearchAnser extends StoreGoodInfo {
    /**
     * A text label; no field here holds the hit kind as a number or an enum.
     */
    private String typeStr;
    private String remark;
    private String identity;
    /**
     * Kept apart from the inherited id, so one hit can carry both its own id and a store id.
     */
    private String storeId;
    private String title;
    private String authorName;
    private String authorPic;
    private String authorRemark;
    private String commentCount;
    private String timeStr;
    /**
     * Starts empty and is stored by reference in setCoverList. picCount is a separate int and is
     * not kept equal to this list's size.
     */
    private List<String> coverList = new ArrayList<>();
    /**
     * A primitive, so an unset count reads as 0 rather than null.
     */
    private int picCount;
    /**
     * Held on its own here, even though ReadListInfo has a field with the same name.
     */
    private String showType;

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorPic() {
        return authorPic;
    }

    public void setAuthorPic(String authorPic) {
        this.authorPic = authorPic;
    }

    public String getAuthorRemark() {
        return authorRemark;
    }

    public void setAuthorRemark(String authorRemark) {
        this.authorRemark = authorRemark;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
