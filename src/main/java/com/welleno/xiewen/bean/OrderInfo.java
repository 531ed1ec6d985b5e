/*
 * Serializable holder of eleven String fields, each with a getter and setter and no other logic;
 * each getter returns what its setter last stored, or null before that.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

public class OrderInfo implements Serializable{
    private String id ;
    /**
     * freight is a String, matching the String freight in FastStoreList.
     */
    private String freight ;
    private String sendPantoneType ;
    /**
     * isInvoice and isHide are Strings rather than booleans, so their meaning depends on the text
     * stored, and callers must handle null.
     */
    private String isInvoice ;
    private String invoiceType ;
    private String isHide ;
    private String writerName ;
    private String remark;
    /**
     * payScore and scorePrice hold numbers as Strings; arithmetic on them needs parsing, which
     * fails on null or non-numeric text.
     */
    private String payScore;
    private String scorePrice ;
    private String payType ;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSendPantoneType() {
        return sendPantoneType;
    }

    public void setSendPantoneType(String sendPantoneType) {
        this.sendPantoneType = sendPantoneType;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayScore() {
        return payScore;
    }

    public void setPayScore(String payScore) {
        this.payScore = payScore;
    }

    public String getScorePrice() {
        return scorePrice;
    }

    public void setScorePrice(String scorePrice) {
        this.scorePrice = scorePrice;
    }
}
