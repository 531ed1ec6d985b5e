/*
 * Pairs a company's id and name with a list of its products as StoreGoodInfo entries. The list
 * begins empty, so reading it gives no null unless setProductList was given null.
 */
package com.welleno.xiewen.bean.ecology;

import com.welleno.xiewen.bean.StoreGoodInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A famous company with some of its products.
 */
public class FamousCampanyInfo {
    private String id;
    private String name;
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

    public List<StoreGoodInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<StoreGoodInfo> productList) {
        this.productList = productList;
    }
}
