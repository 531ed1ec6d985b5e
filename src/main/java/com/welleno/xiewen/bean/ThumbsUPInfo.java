/*
 * Holds one praise entry as strings: who praised (id, name, picture and user type), an optional
 * content text, the time, and the id of the praised article.
 */
package com.welleno.xiewen.bean;

/**
 * A praise. userId "0" shows no badge; otherwise userType "0" to "3" picks the user's
 * certification badge.
 */
public class ThumbsUPInfo {
    /**
     * Checked before userType: with "0" the badge is skipped, whatever userType holds.
     */
    private String userId;
    private String userName;
    private String userPic;
    /**
     * Compared as text, so a value outside "0" to "3", or null, matches no badge.
     */
    private String userType;
    private String content;
    private String timeStr;
    private String articleId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
