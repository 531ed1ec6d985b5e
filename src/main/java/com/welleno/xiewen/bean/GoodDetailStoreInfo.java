/*
 * Serializable holder of ten String fields, each with one getter and setter and no other logic.
 * Scores and counts such as logisticsScore, productCount and concernCount are Strings too, so any
 * numeric use needs parsing by the caller, and every field is null until its setter runs.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

public class GoodDetailStoreInfo implements Serializable {

    /**
     * No setter checks format or range, so an empty or non-numeric score is stored as given.
     */
    private String logisticsScore ;
    private String signPic ;
    private String describeScore;
    private String productCount;
    /**
     * Both storeId and id are kept, and nothing here links or checks one against the other.
     */
    private String storeId ;
    private String name;
    private String serviceScore ;
    private String id ;
    /**
     * A String, not a boolean, so callers compare its text instead of testing it directly.
     */
    private String isConcern;
    private String concernCount ;

    public String getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(String concernCount) {
        this.concernCount = concernCount;
    }

    public String getDescribeScore() {
        return describeScore;
    }

    public void setDescribeScore(String describeScore) {
        this.describeScore = describeScore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }

    public String getLogisticsScore() {
        return logisticsScore;
    }

    public void setLogisticsScore(String logisticsScore) {
        this.logisticsScore = logisticsScore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getSignPic() {
        return signPic;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
