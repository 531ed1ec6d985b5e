/*
 * Carries one subscription order as strings: the item bought (referId, name, pic, remark,
 * writerName), the order record (id, orderCode, priceStr, timeStr), its update schedule, its
 * state, and its complaint and invoice flags. Every code is text, so callers compare strings. The
 * schedule is read as a pair, with updateType picking the period and updateInterval the day within
 * it.
 */
package com.welleno.xiewen.bean;

/**
 * A subscription order of an expert service. updateType "0" daily, "1" weekly, "2" monthly
 * (updateInterval the day of the week or month); type "1" allows a complaint (hasReport, reportStr).
 */
public class SubscriptionInfo {
    /**
     * The order's own id, separate from referId, which points at the subscribed item.
     */
    private String id;
    private String referId;
    private String name;
    private String pic;
    private String remark;
    private String priceStr;
    private String orderCode;
    private String timeStr;
    private String subscribeCount;
    private String type;
    private String updateType;
    /**
     * Means something only together with updateType; e.g. updateType "2" with updateInterval "15"
     * reads as day 15 of each month.
     */
    private String updateInterval;
    /**
     * state is the code and stateStr its display text; both are stored as given, and neither is
     * derived from the other here.
     */
    private String state;
    private String stateStr;
    /**
     * hasReport and reportStr go with type "1", so read them only after checking type.
     */
    private String hasReport;
    private String reportStr;
    /**
     * A text flag; compare it with the expected code string rather than treating it as a boolean.
     */
    private String isInvoice;
    private String writerName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(String subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getUpdateInterval() {
        return updateInterval;
    }

    public void setUpdateInterval(String updateInterval) {
        this.updateInterval = updateInterval;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public String getHasReport() {
        return hasReport;
    }

    public void setHasReport(String hasReport) {
        this.hasReport = hasReport;
    }

    public String getReportStr() {
        return reportStr;
    }

    public void setReportStr(String reportStr) {
        this.reportStr = reportStr;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }
}
