package com.welleno.xiewen.bean;

import java.util.List;

/**
 * An EventBus message: num says what it is (222: the measured heights of an article's images in
 * integerList).
 */
public class EventBusInfo {
    private int num;
    private List<Integer> integerList;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<Integer> getIntegerList() {
        return integerList;
    }

    public void setIntegerList(List<Integer> integerList) {
        this.integerList = integerList;
    }
}
