/*
 * Serializable holder of id, phone, userId and integral values, plus a list of FastStores entries
 * that each pair a storeId with an integral. Nothing is computed here. Every accessor reads or
 * writes its field directly, and getStores returns the stored list itself.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;
import java.util.List;

public class FastStoreInfo implements Serializable {
    /**
     * commonIntegral and integralRate are Strings while integral and commenMoney are doubles, so
     * only the Strings start null.
     */
    private String commonIntegral;
    private double integral;
    private String id;
    private String phone;
    private String userId;
    private String integralRate;
    /**
     * Null until setStores runs, so callers that iterate it must check for null.
     */
    private List<FastStores> stores;
    private double commenMoney;

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public double getCommenMoney() {
        return commenMoney;
    }

    public void setCommenMoney(double commenMoney) {
        this.commenMoney = commenMoney;
    }

    public String getCommonIntegral() {
        return commonIntegral;
    }

    public void setCommonIntegral(String commonIntegral) {
        this.commonIntegral = commonIntegral;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntegralRate() {
        return integralRate;
    }

    public void setIntegralRate(String integralRate) {
        this.integralRate = integralRate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<FastStores> getStores() {
        return stores;
    }

    public void setStores(List<FastStores> stores) {
        this.stores = stores;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
