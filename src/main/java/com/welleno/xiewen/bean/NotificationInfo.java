/*
 * Holds one notice using String fields only, each read and written through a getter and setter
 * without checks, and implements Serializable so the whole notice can be passed on. type selects
 * which id fields carry meaning: an article notice uses articleId and showType, and an after-sale
 * notice uses orderId. Nothing here requires the fields that a given type does not use to be set.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * A notice of the notification list. type tells what it refers to: "1" an article (articleId,
 * showType), "2" a product, "3" a demand (needId), "5" an order, "9" a demand, "10" an
 * after-sale (orderId). content is HTML, textContent the plain summary.
 */
public class NotificationInfo implements Serializable {
    /**
     * Compare it with equals on the whole string; "10" and "1" are different codes even though
     * "10" starts with "1", and a null type matches no code.
     */
    private String type;
    private String title;
    private String textContent;
    /**
     * The markup is kept as is; nothing here strips tags or keeps content in step with
     * textContent.
     */
    private String content;
    private String timeStr;
    /**
     * orderId and orderCode are separate fields, and no link between them is enforced; the class
     * rule names orderId as the key for an after-sale notice.
     */
    private String orderId;
    private String orderCode;
    private String productName;
    private String productPic;
    private String needId;
    private String articleId;
    private String productId;
    /**
     * Every field is a String, which is Serializable, so serializing an instance needs no extra
     * handling; adding a field of a non-serializable type would make serialization fail.
     */
    private String showType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getNeedId() {
        return needId;
    }

    public void setNeedId(String needId) {
        this.needId = needId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
