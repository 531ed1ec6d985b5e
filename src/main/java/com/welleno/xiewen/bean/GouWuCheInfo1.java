package com.welleno.xiewen.bean;

import com.welleno.xiewen.bean.ecology.ModelCartItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A store group of the cart on the shopping screen, with its cart lines. Its id, name and signPic
 * are the inherited ModelCartItemInfo ones, so the group itself serves as the store header row of
 * the flattened cart.
 */
public class GouWuCheInfo1 extends ModelCartItemInfo {
    private List<GouWuProductInfo1> products = new ArrayList<>();

    public List<GouWuProductInfo1> getProducts() {
        return products;
    }

    public void setProducts(List<GouWuProductInfo1> products) {
        this.products = products;
    }
}
