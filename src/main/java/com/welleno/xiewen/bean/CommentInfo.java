/*
 * Holds one comment message as seven strings with plain accessors and no decoding. content
 * therefore stays URL-encoded in this object and has to be decoded by whatever shows it.
 */
package com.welleno.xiewen.bean;

/**
 * A comment in the user's comment messages (made or received). content arrives URL-encoded; userId
 * "0" is the system; type is the commenter's level "0"-"3".
 */
public class CommentInfo {
    private String articleId;
    /**
     * userId is text, so the system case matches by comparing with the string "0", not with a
     * number.
     */
    private String userId;
    private String userName;
    private String userPic;
    /**
     * The level is a string, and nothing here checks that it lies in "0"-"3".
     */
    private String type;
    private String content;
    /**
     * The time is kept only as text, so this object has no numeric timestamp to sort by.
     */
    private String timeStr;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
