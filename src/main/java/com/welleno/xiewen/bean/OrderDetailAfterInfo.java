/*
 * Holds one after-sale request: its state and type codes, money and time text, reasons, dispute
 * pictures, the store's return addresses and the product lines it covers. Every field is a plain
 * value with a getter and setter and no checks, so state and stateStr are set independently and
 * can disagree. The three lists start empty, and each setter keeps the list object it is given.
 * The nested OrderItems adds nothing to OrderItemInfo and serves as the element type of
 * orderItems.
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An after-sale request. state 0 applied, 1 accepted (send the goods back), 2 returning, 3 returned,
 * 4 cancelled, 5 expired; type 0 refund only, 1 return and refund. addressList holds the store's
 * return address.
 */
public class OrderDetailAfterInfo {
    private String id;
    private String orderCode;
    /**
     * Defaults to 0, so a request whose state was never set reads as applied under the class rule;
     * values above 5 still fit in the int and are stored as given.
     */
    private int state;
    private String stateStr;
    /**
     * Also defaults to 0, so the request reads as refund only until a type is set.
     */
    private int type;
    private String reason;
    private String remark;
    /**
     * Kept as text, so turning it into a number needs a parse, which fails on null or non-numeric
     * text.
     */
    private String totalPrice;
    private String applyTimeStr;
    private String endTimeStr;
    private String cancelReason;
    /**
     * Nothing here links it to involveReason or involvePicList; the list stays empty and the
     * reason stays null unless they are set.
     */
    private int isInvolve;
    private String involveReason;
    /**
     * Starts empty, so callers can iterate over it without a null test unless setInvolvePicList
     * was given null.
     */
    private List<String> involvePicList = new ArrayList<>();
    /**
     * A list even though the class comment speaks of one return address, so code that reads the
     * first entry must handle an empty list.
     */
    private List<AddressInfo> addressList = new ArrayList<>();
    /**
     * Typed with the nested OrderItems, so an OrderItemInfo created elsewhere cannot be added
     * directly; it must be created as an OrderItems instance.
     */
    private List<OrderItems> orderItems = new ArrayList<>();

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getApplyTimeStr() {
        return applyTimeStr;
    }

    public void setApplyTimeStr(String applyTimeStr) {
        this.applyTimeStr = applyTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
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

    public List<String> getInvolvePicList() {
        return involvePicList;
    }

    public void setInvolvePicList(List<String> involvePicList) {
        this.involvePicList = involvePicList;
    }

    public List<AddressInfo> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressInfo> addressList) {
        this.addressList = addressList;
    }

    public List<OrderItems> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItems> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * A product line the request covers.
     */
    public static class OrderItems extends OrderItemInfo {
    }
}
