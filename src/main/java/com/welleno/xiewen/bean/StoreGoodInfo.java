/*
 * Holds one store product as strings and is the base class of SearchAnser, so any field added here
 * also appears on every search hit.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * A product of a store's list; a discountPrice of 0 means no discount.
 */
public class StoreGoodInfo implements Serializable {
    private String id;
    private String name;
    private String pic;
    private String price;
    /**
     * Text, so the no-discount check must compare or parse it; "0" and "0.00" are different
     * strings.
     */
    private String discountPrice;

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
}
