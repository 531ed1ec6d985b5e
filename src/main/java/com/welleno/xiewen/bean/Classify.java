/*
 * Models a store's product category two levels deep: an id and a name, plus a list of second-level
 * SecondList entries.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product category of a store with its second-level categories (empty for a leaf).
 */
public class Classify implements Serializable {
    private String id;
    private String name;
    /**
     * Initialised here so callers can loop over it without a null check, unless setSecondList is
     * handed null.
     */
    private List<SecondList> secondList = new ArrayList<>();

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

    public List<SecondList> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<SecondList> secondList) {
        this.secondList = secondList;
    }
}
