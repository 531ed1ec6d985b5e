/*
 * Carries a top catalogue category as plain strings: its id, display name and picture reference.
 * Each is set and read back unchanged with no checks, so any of them may be null.
 */
package com.welleno.xiewen.bean.ecology;

/**
 * A top category of the materials catalogue.
 */
public class AllCategoriesInfo {
    private String id;
    private String name;
    private String pic;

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
}
