/*
 * Holds one order row of the list: its store, state, count and money as text, two pairs of
 * tracking fields and its product lines. The goods pair and the swatch pair are independent, so
 * one can be set while the other stays null; sendPantoneType decides whether the swatch pair
 * applies at all. Every field is a plain value with a getter and setter and no checks. orderItems
 * starts as an empty list, and setOrderItems replaces it with the list object it is given.
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An order of the order list, with its store and product lines. logisticsCode/No track the goods,
 * pantoneLogisticsCode/No the colour swatches; sendPantoneType 1 means the merchant's salesman
 * brings them, with no tracking.
 */
public class OrderListInfo {
    private String id;
    private String storeId;
    private String storeName;
    private String storeSignPic;
    /**
     * Stored alongside stateStr as its text; the two are set separately and nothing keeps them in
     * step.
     */
    private int state;
    private String stateStr;
    /**
     * Text, not computed from orderItems, so it may differ from orderItems.size() and must be
     * parsed before any arithmetic.
     */
    private String productCount;
    /**
     * totalPrice, freight and payPrice are each kept as given text; nothing here checks that
     * payPrice equals totalPrice plus freight.
     */
    private String totalPrice;
    private String freight;
    private String payPrice;
    /**
     * The default 0 is not the salesman case, so an unset value reads as swatches that have
     * tracking; with 1, the pantone fields below carry nothing.
     */
    private int sendPantoneType;
    private String logisticsCode;
    private String logisticsNo;
    /**
     * pantoneLogisticsCode and pantoneLogisticsNo matter only when sendPantoneType is not 1, and
     * both start null.
     */
    private String pantoneLogisticsCode;
    private String pantoneLogisticsNo;
    /**
     * An order-level value, kept separately from the afterSalesState of each line in orderItems.
     */
    private int afterSalesState;
    /**
     * Starts as an empty ArrayList, so a row with no lines can be iterated without a null test
     * unless null was passed to setOrderItems.
     */
    private List<OrderItemInfo> orderItems = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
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

    public int getSendPantoneType() {
        return sendPantoneType;
    }

    public void setSendPantoneType(int sendPantoneType) {
        this.sendPantoneType = sendPantoneType;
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

    public String getPantoneLogisticsCode() {
        return pantoneLogisticsCode;
    }

    public void setPantoneLogisticsCode(String pantoneLogisticsCode) {
        this.pantoneLogisticsCode = pantoneLogisticsCode;
    }

    public String getPantoneLogisticsNo() {
        return pantoneLogisticsNo;
    }

    public void setPantoneLogisticsNo(String pantoneLogisticsNo) {
        this.pantoneLogisticsNo = pantoneLogisticsNo;
    }

    public int getAfterSalesState() {
        return afterSalesState;
    }

    public void setAfterSalesState(int afterSalesState) {
        this.afterSalesState = afterSalesState;
    }

    public List<OrderItemInfo> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemInfo> orderItems) {
        this.orderItems = orderItems;
    }
}
