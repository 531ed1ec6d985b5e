package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * An SKU and count to order: id is the SKU (priceMap) id, 0 for a product without specs.
 */
public class Specs implements Serializable {
    private int id;
    private String specNames;
    private int quantity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSpecNames() {
        return specNames;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
