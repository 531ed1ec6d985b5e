/*
 * Groups cart lines under one store's name and sign picture. products starts as an empty
 * ArrayList, and setProducts keeps the caller's list reference.
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A store group of the cart with its cart lines.
 */
public class GouWuCheInfo {
    private String name;
    private String signPic;
    /**
     * A group with no lines is valid: the list is never null unless setProducts is given null.
     */
    private List<GouWuProductInfo> products = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignPic() {
        return signPic;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }

    public List<GouWuProductInfo> getProducts() {
        return products;
    }

    public void setProducts(List<GouWuProductInfo> products) {
        this.products = products;
    }
}
