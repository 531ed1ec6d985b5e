/*
 * Holds one store news article as independent fields, read and written through getters and setters
 * without validation. Unlike the feed card, it stores isVedio, identity and storeId as String, so
 * they are compared with equals, and an unset value is null rather than 0. Together, showType and
 * isVedio decide how the article opens and whether its media comes from cover or from coverList.
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An article in a store's news list. showType "0" and "2" open the subscription detail, "1" the
 * picture article; isVedio "1" makes cover a video URL, otherwise coverList holds the pictures.
 */
public class NewsDesignInfo {
    private String id;
    /**
     * Any value other than "0", "1" or "2", including null, matches none of the cases in the class
     * rule.
     */
    private String showType;
    private String title;
    private String timeStr;
    private String cover;
    /**
     * Starts as an empty ArrayList, so a video article with no pictures still returns a list;
     * setCoverList keeps the list object it is given.
     */
    private List<String> coverList = new ArrayList<>();
    /**
     * A String, so test it with "1".equals(isVedio), which is false for null, rather than with ==,
     * which compares references.
     */
    private String isVedio;
    /**
     * Stored separately from coverList, and nothing here keeps it equal to coverList.size().
     */
    private int picCount;
    /**
     * Held as text, so it must be parsed before any counting, and the parse fails on null.
     */
    private String commentCount;
    private String authorName;
    private String authorPic;
    private String authorRemark;
    private String identity;
    private String storeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    public String getIsVedio() {
        return isVedio;
    }

    public void setIsVedio(String isVedio) {
        this.isVedio = isVedio;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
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
}
