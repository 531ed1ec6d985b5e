/*
 * Holds a sub-category's id and name as strings, and is Serializable so it can be written out by
 * Java object serialization.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * A sub-category of a store's product category.
 */
public class SecondList implements Serializable {
    private String id;
    private String name;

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
}
