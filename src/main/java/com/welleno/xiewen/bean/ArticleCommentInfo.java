/*
 * Plain holder for one comment row, filled and read through getters and setters. Unlike
 * ArticleDetail it is not Serializable, so it cannot go into a Bundle as a Serializable extra.
 */
package com.welleno.xiewen.bean;

/**
 * A comment on an article or seller show; content arrives URL-encoded. type "2" is a reply to
 * replyUserName; userType is the commenter's level "0"-"3" (not shown for userId "0").
 */
public class ArticleCommentInfo {
    private String id;
    /**
     * Text, so the "0" test for hiding the level must compare strings, for example
     * "0".equals(userId).
     */
    private String userId;
    private String userName;
    private String userPic;
    private String userType;
    /**
     * Only "2" marks a reply; any other value, null included, counts as a plain comment under that
     * test.
     */
    private String type;
    private String identity;
    private String storeId;
    private String content;
    private String replyUserName;
    private String timeStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    /**
     * Returns the text still URL-encoded; decode it, for example with URLDecoder and the matching
     * charset, before display.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
