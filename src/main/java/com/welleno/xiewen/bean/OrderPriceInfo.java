package com.welleno.xiewen.bean;

/**
 * A placed order to pay: the ids of its orders, comma-joined, and the amount.
 */
public class OrderPriceInfo {
    private String orderIds;
    private String price;

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
