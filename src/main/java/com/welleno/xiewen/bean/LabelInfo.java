/*
 * Models one label or attribute-tree node, and a tree is built by nesting instances through
 * subList. Each node's id, name, type and leaf flag are plain values with no checks between them,
 * so isLeaf and the size of subList can disagree.
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the attribute tree (isLeaf 1 for a leaf, subList its children), or, in an article, one
 * of its labels (labelName).
 */
public class LabelInfo {
    private int id;
    private String name;
    private String type;
    private int isLeaf;
    /**
     * Starts as an empty ArrayList, so a node without children returns an empty list rather than
     * null; setSubList stores the list object it is given, and a null passed to it is later
     * returned as null.
     */
    private List<LabelInfo> subList = new ArrayList<>();
    private String labelName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public List<LabelInfo> getSubList() {
        return subList;
    }

    public void setSubList(List<LabelInfo> subList) {
        this.subList = subList;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
