package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * One SKU of a product: price is the sample price, goodsPrice the bulk price, quantity the stock;
 * status 0 is goods in stock (现货), any other value futures (期货). minBuy "0" means no minimum.
 */
public class PriceMap implements Serializable {
    private int id;
    private String price;
    private double goodsPrice;
    private String minBuy;
    private String quantity;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getMinBuy() {
        return minBuy;
    }

    public void setMinBuy(String minBuy) {
        this.minBuy = minBuy;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
