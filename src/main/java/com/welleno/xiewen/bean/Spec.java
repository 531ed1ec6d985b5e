package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * One option of a spec template (a colour or a size). pic may be relative to the image host, color
 * is "#RRGGBB". The buy screens fill minBuy, maxBuy, status, specNames and priceMap_id from the
 * option's SKU, and quantity with the count the buyer enters.
 */
public class Spec implements Serializable {
    private Integer id;
    private String name;
    private String pic;
    private String color;
    private int minBuy;
    private int maxBuy;
    private int quantity;
    private int status;
    private String specNames;
    private int priceMap_id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getMinBuy() {
        return minBuy;
    }

    public void setMinBuy(int minBuy) {
        this.minBuy = minBuy;
    }

    public void setMaxBuy(int maxBuy) {
        this.maxBuy = maxBuy;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSpecNames() {
        return specNames;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }

    public int getPriceMap_id() {
        return priceMap_id;
    }

    public void setPriceMap_id(int priceMap_id) {
        this.priceMap_id = priceMap_id;
    }
}
