/*
 * Describes one store in a single flat type, used for both a full profile and a pick list. The
 * profile and location data are strings, productTypeList holds its product categories, and click
 * is a boolean mark for the chosen entry. Fields a given use doesn't need keep their defaults.
 */
package com.welleno.xiewen.bean;

import com.welleno.xiewen.bean.ecology.TypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A store: its profile on the author screen, or an entry of the recommended stores, where click marks
 * the chosen one.
 */
public class StoreInfo {
    private String id;
    private String name;
    private String pic;
    /**
     * pic, signPic and qrCode are three separate image fields; none of them falls back to another
     * here.
     */
    private String signPic;
    private String qrCode;
    private String remark;
    private String typeStr;
    private String phone;
    /**
     * The address is split into province, city, area and street, and joining them for display is
     * left to callers.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Coordinates are text, so a map needs them parsed. Double.parseDouble throws on an empty
     * string and on null.
     */
    private String lat;
    private String lng;
    /**
     * Empty by default. setProductTypeList keeps the given reference, so passing null makes the
     * getter return null.
     */
    private List<TypeInfo> productTypeList = new ArrayList<>();
    /**
     * Defaults to false. Nothing links one entry to another, so to keep a single entry chosen, the
     * caller must clear click on the others.
     */
    private boolean click;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSignPic() {
        return signPic;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public List<TypeInfo> getProductTypeList() {
        return productTypeList;
    }

    public void setProductTypeList(List<TypeInfo> productTypeList) {
        this.productTypeList = productTypeList;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
