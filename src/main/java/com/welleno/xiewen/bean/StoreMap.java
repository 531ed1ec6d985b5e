/*
 * Five private fields with no accessors; the boxed goodsPrice starts as null.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

public class StoreMap implements Serializable{

    private String minBuy;
    private double price;
    private int id;
    private int status;

    private Double goodsPrice ;
}
