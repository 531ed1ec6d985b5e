/*
 * Holds one related article for display under the current one, with no logic beyond getters and
 * setters. It is Serializable because it is a field of the Serializable ArticleDetail, so the
 * detail can travel in a Bundle as a whole.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The similar article shown under a subscription article (article-detail.article.analogue). The
 * flags and codes are strings: isVedio "1" video, storeId "0" no store, identity "0"-"3" author
 * level.
 */
public class Analogue implements Serializable {
    private String id;
    private String title;
    private String cover;
    /**
     * Starts as an empty list, so it is non-null until setCoverList is given null.
     */
    private List<String> coverList = new ArrayList<>();
    private String authorName;
    private String authorPic;
    private String authorRemark;
    /**
     * Count kept as text; it must be parsed before arithmetic or comparison.
     */
    private String commentCount;
    private String timeStr;
    /**
     * Compare as strings, for example "0".equals(identity); values outside "0"-"3" are not
     * rejected here.
     */
    private String identity;
    /**
     * Text flag: "1".equals(isVedio) tests for video, and a null value reads as not video under
     * that test.
     */
    private String isVedio;
    private String showType;
    /**
     * Test "0".equals(storeId) for no store; a null value fails that test and so counts as having
     * a store.
     */
    private String storeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Returns the held list itself, so changes to it change this object.
     */
    public List<String> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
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

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIsVedio() {
        return isVedio;
    }

    public void setIsVedio(String isVedio) {
        this.isVedio = isVedio;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
