/*
 * Holds only a name, read and written through one getter and one setter.
 */
package com.welleno.xiewen.bean;

/**
 * A courier company.
 */
public class LogisticsInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
