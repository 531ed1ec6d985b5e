/*
 * Models the province, city and district tree: a named province owns a list of sublistInfo1 nodes,
 * and those nodes nest through the same type.
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province with its cities, each city with its districts.
 */
public class ProvinceInfo {
    private String name;
    /**
     * Empty by default and null only if setSubList is given null. The getter hands out the live
     * list, so adding to it changes this province.
     */
    private List<sublistInfo1> subList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<sublistInfo1> getSubList() {
        return subList;
    }

    public void setSubList(List<sublistInfo1> subList) {
        this.subList = subList;
    }

    /**
     * A city, or a district (whose subList is empty).
     */
    public static class sublistInfo1 {
        private String name;
        /**
         * One class serves both cities and districts, so depth is set only by how the data nests;
         * nothing here stops a deeper level.
         */
        private List<sublistInfo1> subList = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<sublistInfo1> getSubList() {
            return subList;
        }

        public void setSubList(List<sublistInfo1> subList) {
            this.subList = subList;
        }
    }
}
