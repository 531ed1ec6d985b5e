/*
 * Holds the state of one feed article card: its author, kind and layout codes, counters, cover
 * media, labels and watermark settings. Every field is an independent plain value, set and read
 * through getters and setters without validation, so the codes in the class comment are
 * conventions of the data and are not enforced. The two list fields start as empty lists. Flags
 * come in both int and String form, so each must be compared with a value of its own type, for
 * example isVedio == 1 but "1".equals(showType).
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An article card of the feed. type "0" subscription article, "1" article, "2" seller show;
 * showType "1" picture article; isVedio 1 video (cover is then the video URL); storeId 0 no store;
 * newContent and title may be URL-encoded.
 */
public class MainArticleInfo {
    private String id;
    /**
     * Compared as text, so the String "1" and the int 1 are different values; a null type matches
     * none of the codes.
     */
    private String type;
    private String showType;
    private String title;
    private String timeStr;
    private String authorId;
    private String authorName;
    private String authorPic;
    private String authorRemark;
    private int identity;
    /**
     * An int with default 0, which by the class rule means no store, so a storeId that was never
     * set reads as no store.
     */
    private int storeId;
    private String isSign;
    private int hasConcern;
    private String hasPraise;
    private int praiseCount;
    /**
     * Kept as text while praiseCount is an int, so any arithmetic on it needs a parse first, and
     * that parse fails on null.
     */
    private String commentCount;
    private int picCount;
    /**
     * Only the value 1 makes cover a video URL; the default 0 and every other value do not.
     */
    private int isVedio;
    private String cover;
    /**
     * Starts empty rather than null; setCoverList keeps the caller's list object, so later changes
     * the caller makes to that list also show here.
     */
    private List<String> coverList = new ArrayList<>();
    /**
     * Because it may be URL-encoded, it needs one decoding step before display; the title field is
     * subject to the same rule.
     */
    private String newContent;
    /**
     * Holds LabelInfo entries, whose labelName is the article-label field; like coverList, it
     * starts as an empty ArrayList and the setter stores the given list by reference.
     */
    private List<LabelInfo> labelList = new ArrayList<>();
    /**
     * Nothing links this flag to waterMarkPic, so a flag with a null picture is stored exactly as
     * given.
     */
    private int isWaterMark;
    private String waterMarkPic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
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

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public int getHasConcern() {
        return hasConcern;
    }

    public void setHasConcern(int hasConcern) {
        this.hasConcern = hasConcern;
    }

    public String getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public int getIsVedio() {
        return isVedio;
    }

    public void setIsVedio(int isVedio) {
        this.isVedio = isVedio;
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

    public String getNewContent() {
        return newContent;
    }

    public void setNewContent(String newContent) {
        this.newContent = newContent;
    }

    public List<LabelInfo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelInfo> labelList) {
        this.labelList = labelList;
    }

    public int getIsWaterMark() {
        return isWaterMark;
    }

    public void setIsWaterMark(int isWaterMark) {
        this.isWaterMark = isWaterMark;
    }

    public String getWaterMarkPic() {
        return waterMarkPic;
    }

    public void setWaterMarkPic(String waterMarkPic) {
        this.waterMarkPic = waterMarkPic;
    }
}
