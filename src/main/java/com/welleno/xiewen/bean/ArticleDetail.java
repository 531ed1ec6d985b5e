/*
 * Holds one article from the detail reply, together with its related article, advertisement and
 * tags, through getters and setters only. Nested objects and lists are held directly, so getters
 * hand out the live instances rather than copies. It is Serializable so the whole detail can go
 * into a Bundle, which works only if ContentList, LabelList, Analogue and Ad serialize as well.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An article as article-detail returns it ("article"). Counts, flags and ids are strings
 * (hasPraise/hasCollect/hasPay "0"/"1", storeId "0" no store, price <= 0 free, attachment ""
 * none). integerList is set on the client: the measured heights of the content images.
 */
public class ArticleDetail implements Serializable {
    /**
     * Ids are text, so compare them with equals, not ==.
     */
    private String id;
    private String authorId;
    private String authorName;
    private String authorPic;
    private String storeId;
    private String identity;
    /**
     * Text like the other flags; compare it as a string rather than treating it as a boolean.
     */
    private String isConcern;
    private String title;
    private String timeStr;
    /**
     * content and contentList are separate fields; setting one does not update the other.
     */
    private String content;
    /**
     * Starts empty, so it is non-null until a setter passes null; the same holds for coverList and
     * labelList.
     */
    private List<ContentList> contentList = new ArrayList<>();
    private String cover;
    private List<String> coverList = new ArrayList<>();
    private String isVedio;
    private String showType;
    private String type;
    /**
     * The flags are text: "1".equals(hasPraise) tests whether it is set, and a null value fails
     * that test and reads as not set.
     */
    private String hasPraise;
    private String hasCollect;
    private String hasPay;
    /**
     * Counts are text; adding to one needs Integer.parseInt and a setter call, for example "12"
     * becomes "13".
     */
    private String praiseCount;
    private String commentCount;
    /**
     * Text, so the price <= 0 test needs a parse first; for example "0.00" parses to 0 and means
     * free.
     */
    private String price;
    /**
     * Test with TextUtils.isEmpty, which treats both "" and null as no attachment.
     */
    private String attachment;
    /**
     * The only int field; when the data leaves it out it stays 0, as any int field does.
     */
    private int isOriginal;
    private String reprintAddress;
    private List<LabelList> labelList = new ArrayList<>();
    /**
     * Null when the reply has no related article; check before reading it, as with ad.
     */
    private Analogue analogue;
    private Ad ad;
    /**
     * Not initialized, unlike the other lists, so it is null until setIntegerList is called.
     */
    private List<Integer> integerList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ContentList> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentList> contentList) {
        this.contentList = contentList;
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

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
    }

    public String getHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(String hasCollect) {
        this.hasCollect = hasCollect;
    }

    public String getHasPay() {
        return hasPay;
    }

    public void setHasPay(String hasPay) {
        this.hasPay = hasPay;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public String getReprintAddress() {
        return reprintAddress;
    }

    public void setReprintAddress(String reprintAddress) {
        this.reprintAddress = reprintAddress;
    }

    public List<LabelList> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelList> labelList) {
        this.labelList = labelList;
    }

    public Analogue getAnalogue() {
        return analogue;
    }

    public void setAnalogue(Analogue analogue) {
        this.analogue = analogue;
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    /**
     * Returns the held list, so callers can fill it in place once it has been set.
     */
    public List<Integer> getIntegerList() {
        return integerList;
    }

    public void setIntegerList(List<Integer> integerList) {
        this.integerList = integerList;
    }
}
