package com.welleno.xiewen.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A spec template of a product (e.g. 颜色) with its options. The buyer picks one option of each
 * template with isChoose "0"; the options of the "1" template each get a count. isPic or isColor
 * other than 0 show the options as pictures or as colours.
 */
public class Template implements Serializable {
    private String name;
    private String isChoose;
    private int isPic;
    private int isColor;
    private List<Spec> specList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }

    public int getIsPic() {
        return isPic;
    }

    public void setIsPic(int isPic) {
        this.isPic = isPic;
    }

    public int getIsColor() {
        return isColor;
    }

    public void setIsColor(int isColor) {
        this.isColor = isColor;
    }

    public List<Spec> getSpecList() {
        return specList;
    }

    public void setSpecList(List<Spec> specList) {
        this.specList = specList;
    }
}
