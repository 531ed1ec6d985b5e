/*
 * Holds the full detail of one demand together with the supplier responses to it. Every value,
 * flags included, is a String or a list, so checks compare text such as "0" or "true" rather than
 * numbers or booleans. The type field decides which of the type-specific fields carry data. Nested
 * productTypesBean lists the material types asked for, and each userListBean holds one response
 * with its own pictures and state.
 */
package com.welleno.xiewen.bean.ecology;

import java.util.ArrayList;
import java.util.List;

/**
 * A demand with its responses. type "0" is a purchase demand (productTypes, color, pantone), "1" a
 * production one (shoeCode, shoeUnit, deliveryTimeStr). pic is the comma-joined saveNames of picList;
 * voice is "" or a URL; isMy and isReceive are "true" or "false".
 */
public class NeedDetailInfo {
    private String id;
    /**
     * User fields of the demand itself, kept apart from the per-response user fields in
     * userListBean.
     */
    private String userId;
    private String userName;
    private String userPic;
    private String type;
    /**
     * state is a code and stateStr its ready-made text; both are strings stored separately, so
     * changing one does not update the other.
     */
    private String state;
    private String stateStr;
    private String title;
    /**
     * pic and picList are set separately; nothing here keeps the joined string and the list in
     * step.
     */
    private String pic;
    /**
     * Starts empty, as do productTypes and userList, so a fresh instance returns no null from
     * these getters until a setter stores null.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Quantity and its unit as separate strings; number is text, so it is shown as given and any
     * arithmetic needs parsing.
     */
    private String number;
    private String unit;
    /**
     * A single type id and name, next to the productTypes list that can name several types with
     * their parents.
     */
    private String productTypeId;
    private String productTypeName;
    private List<productTypesBean> productTypes = new ArrayList<>();
    private String shoeCode;
    private String shoeUnit;
    private String deliveryTimeStr;
    private String color;
    private String need;
    private String pantone;
    /**
     * Location and contact of the demand as free text; phone is a string, so leading zeros and
     * symbols survive.
     */
    private String area;
    private String address;
    private String phone;
    private String remark;
    private String publishCity;
    /**
     * timeStr is display text, not a timestamp, so ordering by it is textual ordering.
     */
    private String timeStr;
    /**
     * Count of responses as a string; nothing here ties it to the size of userList.
     */
    private String receiveNum;
    /**
     * An empty check such as TextUtils.isEmpty covers both the "" case of the class note and null.
     */
    private String voice;
    /**
     * Boolean answers carried as the text "true" or "false"; a test with equals("true") treats
     * null or any other text as false.
     */
    private String isMy;
    private String isReceive;
    /**
     * Supplier responses, one userListBean each; starts empty.
     */
    private List<userListBean> userList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public List<productTypesBean> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<productTypesBean> productTypes) {
        this.productTypes = productTypes;
    }

    public String getShoeCode() {
        return shoeCode;
    }

    public void setShoeCode(String shoeCode) {
        this.shoeCode = shoeCode;
    }

    public String getShoeUnit() {
        return shoeUnit;
    }

    public void setShoeUnit(String shoeUnit) {
        this.shoeUnit = shoeUnit;
    }

    public String getDeliveryTimeStr() {
        return deliveryTimeStr;
    }

    public void setDeliveryTimeStr(String deliveryTimeStr) {
        this.deliveryTimeStr = deliveryTimeStr;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public String getPantone() {
        return pantone;
    }

    public void setPantone(String pantone) {
        this.pantone = pantone;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPublishCity() {
        return publishCity;
    }

    public void setPublishCity(String publishCity) {
        this.publishCity = publishCity;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(String receiveNum) {
        this.receiveNum = receiveNum;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getIsMy() {
        return isMy;
    }

    public void setIsMy(String isMy) {
        this.isMy = isMy;
    }

    public String getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(String isReceive) {
        this.isReceive = isReceive;
    }

    public List<userListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<userListBean> userList) {
        this.userList = userList;
    }

    /**
     * A material type the demand asks for, under its parent type.
     */
    public static class productTypesBean {
        /**
         * parentName is kept as one string beside id and name; no parent id is held here, so the
         * parent can be shown but not looked up by key.
         */
        private String id;
        private String name;
        private String parentName;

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

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }
    }

    /**
     * A supplier's response. productState "0" goods in stock; isMeet "0" gives a price per unit,
     * otherwise the price is negotiable; state "1" marks the chosen supplier.
     */
    public static class userListBean {
        private String id;
        private String userId;
        private String userName;
        private String userPic;
        private String productState;
        private String isMeet;
        /**
         * Price is text; when isMeet is not "0" the price is negotiable, so code showing price and
         * unit should branch on isMeet first.
         */
        private String price;
        private String unit;
        private String message;
        /**
         * Pictures attached to the response; starts empty, so it is not null until a setter stores
         * null.
         */
        private List<String> picList = new ArrayList<>();
        /**
         * Per the class note "1" marks the chosen supplier; nothing here stops more than one
         * response in a list from holding "1".
         */
        private String state;
        private String timeStr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getProductState() {
            return productState;
        }

        public void setProductState(String productState) {
            this.productState = productState;
        }

        public String getIsMeet() {
            return isMeet;
        }

        public void setIsMeet(String isMeet) {
            this.isMeet = isMeet;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }
    }
}
