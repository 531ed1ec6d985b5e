/*
 * Carries one read-list article as strings plus a list of cover URLs. Flags such as isVedio and
 * isFree, and every count, are kept as text, so callers compare or parse them themselves.
 */
package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An article of a subscription's read list. isFree "0" opens at once, any other value asks for
 * payment first; isVedio "1" makes cover a video URL.
 */
public class ReadListInfo {
    private String id;
    private String title;
    private String timeStr;
    /**
     * cover holds a single value and coverList several; the two fields are independent and neither
     * is filled from the other.
     */
    private String cover;
    /**
     * Starts empty, so it can be looped over without a null check; setCoverList keeps the
     * reference it is given.
     */
    private List<String> coverList = new ArrayList<>();
    private String isVedio;
    private String isFree;
    /**
     * hasPraise and praiseCount are separate strings. Changing one does not touch the other, so a
     * praise toggle must set both.
     */
    private String hasPraise;
    private String praiseCount;
    /**
     * Counts are text, so adding one means parsing, adding and formatting back, e.g. "41" becomes
     * "42".
     */
    private String totalClickCount;
    private String showType;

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

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    public String getIsVedio() {
        return isVedio;
    }

    public void setIsVedio(String isVedio) {
        this.isVedio = isVedio;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getTotalClickCount() {
        return totalClickCount;
    }

    public void setTotalClickCount(String totalClickCount) {
        this.totalClickCount = totalClickCount;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
