package com.welleno.xiewen.bean.ecology;

/**
 * A category of the materials catalogue. isLeaf "0" marks one without sub-categories, which opens
 * its products; any other value opens its sub-categories.
 */
public class AllCategoriesChildInfo {
    private String id;
    private String name;
    private String isLeaf;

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

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }
}
