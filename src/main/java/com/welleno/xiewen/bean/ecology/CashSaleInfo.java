/*
 * Holds a cash-sale entry: a product's id, name and picture, and its price and discountPrice kept
 * as strings, so any arithmetic needs the caller to parse them first. The same type also serves as
 * a group whose productList carries the products under it.
 */
package com.welleno.xiewen.bean.ecology;

import com.welleno.xiewen.bean.StoreGoodInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A cash-sale entry: a product (a catalogue row), or in the cash-sale list a group with its
 * products.
 */
public class CashSaleInfo {
    private String id;
    private String name;
    private String pic;
    private String price;
    private String discountPrice;
    /**
     * Starts as an empty list, so a product row with no group contents reads as empty rather than
     * null; setProductList can still store null.
     */
    private List<StoreGoodInfo> productList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public List<StoreGoodInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<StoreGoodInfo> productList) {
        this.productList = productList;
    }
}
