/*
 * Holds the summary of one demand as a list row needs it: title, picture, quantity with unit, type
 * name, response count, remark, time text and an optional voice note. Every field is a string
 * stored as set, with no parsing or checks.
 */
package com.welleno.xiewen.bean.ecology;

/**
 * A demand of the demand lists; voice is "" or the URL of a voice note.
 */
public class ProductionNeedInfo {
    private String id;
    private String title;
    private String pic;
    /**
     * Quantity and unit are kept apart so a row can show them side by side; number stays text and
     * is not checked as numeric.
     */
    private String number;
    private String unit;
    private String productTypeName;
    private String receiveNum;
    private String remark;
    private String timeStr;
    /**
     * Test with an empty check rather than against null, since the class note gives "" for no
     * voice note.
     */
    private String voice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(String receiveNum) {
        this.receiveNum = receiveNum;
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

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
