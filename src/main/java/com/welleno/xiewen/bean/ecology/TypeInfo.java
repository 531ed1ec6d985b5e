package com.welleno.xiewen.bean.ecology;

/**
 * A product category a store deals in.
 */
public class TypeInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
