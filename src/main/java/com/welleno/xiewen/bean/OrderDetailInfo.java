/*
 * Holds the full detail of one order: store, state, times, money as text, logistics, payment,
 * delivery and invoice codes, the delivery address and the product lines. It is plain state with
 * getters and setters and no checks. No total is computed from the lines, so totalPrice, freight
 * and payPrice are stored as given and need not add up. orderAddress starts null, while orderItems
 * starts as an empty list.
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of one order. payType 0 is online payment, any other cash on delivery;
 * sendPantoneType tells how the colour swatches go (0 courier, 1 the merchant's salesman);
 * isInvoice "0" means no invoice, invoiceType 0 a personal one.
 */
public class OrderDetailInfo {
    private String id;
    private String orderCode;
    private String storeId;
    private String storeName;
    private String storeSignPic;
    /**
     * Paired with stateStr, which holds its text; the two are set separately and nothing keeps
     * them in step.
     */
    private int state;
    private String stateStr;
    private String createTime;
    private String payTime;
    /**
     * Amounts are Strings, so a sum such as totalPrice plus freight needs each value parsed first;
     * for example, "10.00" and "5.00" give 15.0, and a null or empty value fails the parse.
     */
    private String totalPrice;
    private String freight;
    private String payPrice;
    private String scorePrice;
    private String remark;
    private String writerName;
    /**
     * logisticsCode and logisticsNo are set separately and both stay null until set, so code that
     * builds tracking from them must check both.
     */
    private String logisticsCode;
    private String logisticsNo;
    /**
     * The default 0 means online payment, so an order whose payType was never set reads as paid
     * online.
     */
    private int payType;
    /**
     * This class gives no codes for sendType, and it is a separate field from sendPantoneType.
     */
    private int sendType;
    /**
     * The default 0 means courier under the class rule; a value other than 0 or 1 fits neither
     * case.
     */
    private int sendPantoneType;
    /**
     * Matters only when isInvoice is not "0"; its default of 0 means a personal invoice.
     */
    private int invoiceType;
    /**
     * A String compared with "0", while invoiceType is an int; a null isInvoice does not equal
     * "0", so it does not read as no invoice.
     */
    private String isInvoice;
    private String isHide;
    /**
     * An order-level value, set independently of the afterSalesState of each line in orderItems.
     */
    private int afterSalesState;
    /**
     * The only single nested object here; it starts null, so callers must test it before reading
     * the address.
     */
    private AddressInfo orderAddress;
    /**
     * Starts as an empty ArrayList, so an order with no lines returns an empty list; setOrderItems
     * stores the list object it is given.
     */
    private List<OrderItemInfo> orderItems = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreSignPic() {
        return storeSignPic;
    }

    public void setStoreSignPic(String storeSignPic) {
        this.storeSignPic = storeSignPic;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getScorePrice() {
        return scorePrice;
    }

    public void setScorePrice(String scorePrice) {
        this.scorePrice = scorePrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getSendPantoneType() {
        return sendPantoneType;
    }

    public void setSendPantoneType(int sendPantoneType) {
        this.sendPantoneType = sendPantoneType;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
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

    public int getAfterSalesState() {
        return afterSalesState;
    }

    public void setAfterSalesState(int afterSalesState) {
        this.afterSalesState = afterSalesState;
    }

    public AddressInfo getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(AddressInfo orderAddress) {
        this.orderAddress = orderAddress;
    }

    public List<OrderItemInfo> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemInfo> orderItems) {
        this.orderItems = orderItems;
    }
}
