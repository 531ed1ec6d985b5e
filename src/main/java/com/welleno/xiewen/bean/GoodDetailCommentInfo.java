/*
 * Holds one evaluation as strings plus a hasReply flag, with plain accessors. It is Serializable,
 * so it can travel inside the serialized evaluateList of GoodDetailInfo.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * A buyer's evaluation of a product, with the seller's reply when hasReply.
 */
public class GoodDetailCommentInfo implements Serializable {
    private String userName;
    private String userPic;
    private String content;
    private String specNames;
    private String timeStr;
    /**
     * replyContent and hasReply are set separately, and the flag is not derived from the text, so
     * a false flag with non-null text, or the reverse, can occur.
     */
    private String replyContent;
    /**
     * A boolean defaults to false, so a record built without a reply value reads as unanswered;
     * the getter is named isHasReply, the form bean tools derive from a boolean field called
     * hasReply.
     */
    private boolean hasReply;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSpecNames() {
        return specNames;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public boolean isHasReply() {
        return hasReply;
    }

    public void setHasReply(boolean hasReply) {
        this.hasReply = hasReply;
    }
}
