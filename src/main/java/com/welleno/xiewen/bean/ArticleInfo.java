/*
 * Holds one entry of the user's collection list through getters and setters, with no logic of its
 * own. Unlike ArticleDetail it is not Serializable, so passing it between screens needs its fields
 * copied into a Bundle or Intent one by one.
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A collected article (my collections). id is the collection record, referId the article; isEffect
 * "0" means the article is no longer available.
 */
public class ArticleInfo {
    private String id;
    /**
     * The value to pass when opening the article; id would name the collection record instead.
     */
    private String referId;
    /**
     * type and showType are text codes with no checks here; compare them as strings.
     */
    private String type;
    private String showType;
    /**
     * Text: test with "0".equals(isEffect); a null value fails that test, so it reads as still
     * available.
     */
    private String isEffect;
    private String title;
    private String timeStr;
    private String cover;
    /**
     * Starts as an empty list, so it is non-null until setCoverList is given null.
     */
    private List<String> coverList = new ArrayList<>();
    private String isVedio;
    /**
     * picCount and commentCount are text; parse them before any arithmetic or numeric comparison.
     */
    private String picCount;
    private String commentCount;
    private String authorName;
    private String authorPic;
    private String authorRemark;
    private String identity;
    /**
     * Text id: compare with equals, since == compares references, not content.
     */
    private String storeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getIsEffect() {
        return isEffect;
    }

    public void setIsEffect(String isEffect) {
        this.isEffect = isEffect;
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

    /**
     * Returns the held list itself, so changes to it change this object.
     */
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

    public String getPicCount() {
        return picCount;
    }

    public void setPicCount(String picCount) {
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
