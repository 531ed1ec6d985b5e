package com.welleno.xiewen.bean;

/**
 * The store of the store screen; sendType is its delivery level (0 express, 1 salesman, 2 both).
 */
public class StoreDetailInfo {
    private String id;
    private int sendType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }
}
