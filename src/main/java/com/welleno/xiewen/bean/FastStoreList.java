/*
 * Serializable holder for a group of FastProductInfo items in products1, together with totals,
 * freight and several integral amounts, each with a plain getter and setter. Nothing is computed
 * here, and setters store values as given. The fields mix boxed Double, primitive double and
 * String, which changes their defaults: primitives start at 0.0, the three use and display
 * integral Doubles start at 0.0, and the other Doubles, the Strings and the list start null.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;
import java.util.List;

public class FastStoreList implements Serializable{

    private String freight ;
    private String hasPantone ;
    /**
     * An int, unlike the String hasPantone beside it, so callers compare it as a number.
     */
    private int hasSalesman ;
    /**
     * Boxed and not initialised, so it is null until set; unboxing it, as with integral and
     * integralRate, throws NullPointerException.
     */
    private Double integra_money ;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    private Double integral;
    private double totalPrice ;
    private String id ;
    private String signPic ;
    /**
     * Defaults to true, so a fresh instance reports isLine() true before any setter runs.
     */
    private boolean isLine = true ;
    private double commonIntegral;
    private double commenMoney;
    private double totalIntegral;
    /**
     * These three Doubles start at 0.0, so they can be unboxed on a fresh instance, unlike
     * integra_money, integral and integralRate.
     */
    private Double useCommonIntegral = 0.0 ;
    private Double useIntegral = 0.0 ;
    private Double display_Integral = 0.0 ;

    public Double getIntegralRate() {
        return integralRate;
    }

    public void setIntegralRate(Double integralRate) {
        this.integralRate = integralRate;
    }

    public Double getDisplay_Integral() {
        return display_Integral;
    }

    public void setDisplay_Integral(Double display_Integral) {
        this.display_Integral = display_Integral;
    }

    public Double getUseCommonIntegral() {
        return useCommonIntegral;
    }

    public void setUseCommonIntegral(Double useCommonIntegral) {
        this.useCommonIntegral = useCommonIntegral;
    }

    public Double getUseIntegral() {
        return useIntegral;
    }

    public void setUseIntegral(Double useIntegral) {
        this.useIntegral = useIntegral;
    }

    /**
     * Declared after the accessors that use it; field order has no effect in Java.
     */
    private Double integralRate;
    private String productId;

    /**
     * Primitive, so it reads 0.0 rather than null before setZhuanyong_reduce runs.
     */
    private double zhuanyong_reduce;


    public double getZhuanyong_reduce() {
        return zhuanyong_reduce;
    }

    public void setZhuanyong_reduce(double zhuanyong_reduce) {
        this.zhuanyong_reduce = zhuanyong_reduce;
    }

    public boolean isLine() {
        return isLine;
    }

    public void setLine(boolean line) {
        isLine = line;
    }

    private String name ;

    public Double getIntegra_money() {
        return integra_money;
    }

    public void setIntegra_money(Double integra_money) {
        this.integra_money = integra_money;
    }

    public Double getIntegral() {
        return integral;
    }

    public void setIntegral(Double integral) {
        this.integral = integral;
    }

    /**
     * Null until setProducts1 runs; the getter returns the stored list itself, so edits made
     * through it change this object.
     */
    private List<FastProductInfo> products1 ;

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(double totalIntegral) {
        this.totalIntegral = totalIntegral;
    }


    public double getCommonIntegral() {
        return commonIntegral;
    }

    public void setCommonIntegral(double commonIntegral) {
        this.commonIntegral = commonIntegral;
    }

    public double getCommenMoney() {
        return commenMoney;
    }

    public void setCommenMoney(double commenMoney) {
        this.commenMoney = commenMoney;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getHasPantone() {
        return hasPantone;
    }

    public void setHasPantone(String hasPantone) {
        this.hasPantone = hasPantone;
    }

    public int getHasSalesman() {
        return hasSalesman;
    }

    public void setHasSalesman(int hasSalesman) {
        this.hasSalesman = hasSalesman;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FastProductInfo> getProducts1() {
        return products1;
    }

    public void setProducts1(List<FastProductInfo> products1) {
        this.products1 = products1;
    }

    public String getSignPic() {
        return signPic;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }
}
