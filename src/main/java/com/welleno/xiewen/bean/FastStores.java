/*
 * Pairs a store id with a boxed Double integral; both start null, so unboxing the integral before
 * it is set throws.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

public class FastStores implements Serializable {
    private Double integral;
    private String storeId;

    public Double getIntegral() {
        return integral;
    }

    public void setIntegral(Double integral) {
        this.integral = integral;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
