package com.welleno.xiewen.bean.ecology;

import java.io.Serializable;

/**
 * An entry of a one-level choice: a demand type or a region.
 */
public class NavigationInfo implements Serializable {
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
