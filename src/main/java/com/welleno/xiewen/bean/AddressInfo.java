/*
 * Plain holder of one delivery address, read and written through getters and setters, and
 * Serializable so it can travel in a Bundle.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * A delivery address of the user. isDefault is "1" for the default address, else "0"; addrDetail
 * is the full address as one line.
 */
public class AddressInfo implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Stored apart from province, city, area and address; setting those parts does not change this
     * line.
     */
    private String addrDetail;
    /**
     * Text, so test it with "1".equals(isDefault) rather than as a number or boolean.
     */
    private String isDefault;

    /**
     * Getters return what was set, or null when the field was never filled.
     */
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
