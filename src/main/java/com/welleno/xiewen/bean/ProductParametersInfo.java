/*
 * Holds one product parameter as a name and value pair of strings, with no checks or derived
 * values.
 */
package com.welleno.xiewen.bean;

public class ProductParametersInfo {
    private String paramsName;
    private String paramsValue;

    public String getParamsName() {
        return paramsName;
    }

    public void setParamsName(String paramsName) {
        this.paramsName = paramsName;
    }

    public String getParamsValue() {
        return paramsValue;
    }

    public void setParamsValue(String paramsValue) {
        this.paramsValue = paramsValue;
    }
}
