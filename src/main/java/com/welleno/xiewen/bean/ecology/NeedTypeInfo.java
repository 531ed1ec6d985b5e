/*
 * Forms a tree of demand types: each node has an id, a name and a picture, and subList holds its
 * children of the same type, empty at a leaf. Being Serializable, with ArrayList children, the
 * whole tree can go through Java serialization in one piece.
 */
package com.welleno.xiewen.bean.ecology;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A demand type with its sub-types (three levels).
 */
public class NeedTypeInfo implements Serializable {
    private String id;
    private String name;
    private String pic;
    private List<NeedTypeInfo> subList = new ArrayList<>();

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<NeedTypeInfo> getSubList() {
        return subList;
    }

    public void setSubList(List<NeedTypeInfo> subList) {
        this.subList = subList;
    }
}
