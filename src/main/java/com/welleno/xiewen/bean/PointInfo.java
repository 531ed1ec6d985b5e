/*
 * Models one row of the points ledger as strings, plus a nested list of name-and-quantity parts;
 * the amount, remark and time stay as text.
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of the points ledger; subList names the parts of the amount with their quantities.
 */
public class PointInfo {
    /**
     * The amount is text, so any sum or comparison needs it parsed first.
     */
    private String integralStr;
    private String remark;
    private String timeStr;
    /**
     * Starts as an empty list, so a row with no parts can be looped over without a null check.
     * setSubList stores the given reference, so passing null brings the null case back.
     */
    private List<SubList> subList = new ArrayList<>();

    public String getIntegralStr() {
        return integralStr;
    }

    public void setIntegralStr(String integralStr) {
        this.integralStr = integralStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public List<SubList> getSubList() {
        return subList;
    }

    public void setSubList(List<SubList> subList) {
        this.subList = subList;
    }

    /**
     * Static nested, so a part can be built without a PointInfo instance; its quantity is text,
     * like the parent's amount.
     */
    public static class SubList {
        private String name;
        private String quantity;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
