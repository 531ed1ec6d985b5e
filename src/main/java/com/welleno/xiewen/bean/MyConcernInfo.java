package com.welleno.xiewen.bean;

/**
 * A row of the follow messages; type picks the row layout.
 */
public class MyConcernInfo {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
