/*
 * Holds one after-sale request for the list, with its order lines, through plain accessors.
 * isInvolve defaults to 0, so an unset request reads as not escalated, and involveReason stays
 * null. orderItems starts as an empty ArrayList, so a request with no lines can be looped over
 * without a null check. setOrderItems keeps the caller's list reference rather than a copy.
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An after-sale request in the after-sale list. totalPrice is the refund; isInvolve 1 when the
 * platform was asked to step in.
 */
public class CustomerServiceInfo {
    private String id;
    private String orderCode;
    /**
     * The int state and the text stateStr are separate fields; nothing here keeps them in step, so
     * setting one leaves the other unchanged.
     */
    private int state;
    private String stateStr;
    private String storeName;
    private String storeSignPic;
    /**
     * The refund amount is text, so it is neither parsed nor rounded here.
     */
    private String totalPrice;
    private int isInvolve;
    private String involveReason;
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

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getIsInvolve() {
        return isInvolve;
    }

    public void setIsInvolve(int isInvolve) {
        this.isInvolve = isInvolve;
    }

    public String getInvolveReason() {
        return involveReason;
    }

    public void setInvolveReason(String involveReason) {
        this.involveReason = involveReason;
    }

    public List<OrderItemInfo> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemInfo> orderItems) {
        this.orderItems = orderItems;
    }
}
