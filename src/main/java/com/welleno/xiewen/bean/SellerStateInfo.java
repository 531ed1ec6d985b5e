/*
 * Carries one seller-show post as strings: its own id, title and cover, the store's name and
 * picture stored on the post itself, and its praise and comment figures as text.
 */
package com.welleno.xiewen.bean;

/**
 * A post of a store's seller show.
 */
public class SellerStateInfo {
    private String id;
    private String title;
    private String cover;
    /**
     * The store appears by name and picture only, and no store id is kept here, so the post by
     * itself cannot point to its store.
     */
    private String storeName;
    private String storePic;
    private String timeStr;
    /**
     * praiseCount, commentCount and hasPraise are strings. A praise toggle must update hasPraise
     * and praiseCount together, e.g. "7" to "8".
     */
    private String praiseCount;
    private String commentCount;
    private String hasPraise;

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

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStorePic() {
        return storePic;
    }

    public void setStorePic(String storePic) {
        this.storePic = storePic;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
    }
}
