/*
 * Holds the logged-in user's profile and session values as strings. It is Serializable, so the
 * whole object can be saved or passed on through Java object serialization.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * The logged-in user as the server returns it at log in; the token goes with every later request.
 */
public class UserInfo implements Serializable {
    private String id;
    /**
     * Later requests send whatever token is stored here, so after a new log-in the stored object
     * must carry the new value.
     */
    private String token;
    /**
     * Serialized along with every other field whenever the object is written out.
     */
    private String hxPassword;
    /**
     * A text flag, so a check that the profile is filled in compares strings.
     */
    private String isSetInfo;
    private String name;
    private String pic;
    private String phone;
    private String remark;
    /**
     * type is a code held as text; realName is kept apart from the display name in name.
     */
    private String type;
    private String realName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHxPassword() {
        return hxPassword;
    }

    public void setHxPassword(String hxPassword) {
        this.hxPassword = hxPassword;
    }

    public String getIsSetInfo() {
        return isSetInfo;
    }

    public void setIsSetInfo(String isSetInfo) {
        this.isSetInfo = isSetInfo;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
