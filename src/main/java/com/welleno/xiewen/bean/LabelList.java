/*
 * Carries a single label name and implements Serializable, so an instance can be passed wherever a
 * serializable object is required.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * A label of an article.
 */
public class LabelList implements Serializable {
    private String labelName;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
