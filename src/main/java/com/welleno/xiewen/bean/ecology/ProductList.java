/*
 * Describes one product tag drawn on an article picture: which product it names, which picture it
 * sits on through picIndex, where on that picture, and how its label shows. Being Serializable
 * lets a list of tags travel as one serialized value.
 */
package com.welleno.xiewen.bean.ecology;

import java.io.Serializable;

/**
 * A product tag placed on an article picture at xpercent/ypercent (per cent) of its size, or at
 * xaxis/yaxis in pixels; isRight (0/1) picks the side of its label.
 */
public class ProductList implements Serializable {
    private String id;
    private String productId;
    private String name;
    private String price;
    private String productCode;
    /**
     * Index of the picture held as a string, so it must be parsed before use as a list position.
     */
    private String picIndex;
    /**
     * Relative position in per cent of the picture's size: on a picture 720 pixels wide, xpercent
     * 50 places the tag at 720 * 50 / 100 = 360 pixels.
     */
    private double xpercent;
    private double ypercent;
    /**
     * Absolute position in pixels, which depends on the picture's drawn size, while the
     * percentages above survive scaling.
     */
    private int xaxis;
    private int yaxis;
    /**
     * Held as an int, so values other than 0 and 1 are not rejected here.
     */
    private int isRight;
    private int isShowPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPicIndex() {
        return picIndex;
    }

    public void setPicIndex(String picIndex) {
        this.picIndex = picIndex;
    }

    public double getXpercent() {
        return xpercent;
    }

    public void setXpercent(double xpercent) {
        this.xpercent = xpercent;
    }

    public double getYpercent() {
        return ypercent;
    }

    public void setYpercent(double ypercent) {
        this.ypercent = ypercent;
    }

    public int getXaxis() {
        return xaxis;
    }

    public void setXaxis(int xaxis) {
        this.xaxis = xaxis;
    }

    public int getYaxis() {
        return yaxis;
    }

    public void setYaxis(int yaxis) {
        this.yaxis = yaxis;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public int getIsShowPrice() {
        return isShowPrice;
    }

    public void setIsShowPrice(int isShowPrice) {
        this.isShowPrice = isShowPrice;
    }
}
