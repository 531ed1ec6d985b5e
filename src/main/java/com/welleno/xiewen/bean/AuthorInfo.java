/*
 * Describes an author with text fields and three int codes, through plain accessors. The int
 * fields default to 0, so an author whose data never set them reads as identity none, not followed
 * and without a store. The text fields default to null.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * An author. identity is 0 none, 1 V, 2 professional, 3 expert; isConcern 1 when followed; storeId
 * 0 when the author has no store.
 */
public class AuthorInfo implements Serializable {
    private String id;
    private String name;
    private String pic;
    private String remark;
    private String concernCount;
    /**
     * setIdentity stores any int without a check, including values outside 0-3.
     */
    private int identity;
    /**
     * Held as an int, so the followed test compares with the number 1, not with the text "1" used
     * by the String isConcern of ExpertInfo.
     */
    private int isConcern;
    /**
     * An int here, so the no-store case is the number 0; ConcernAuthorInfo and ExpertInfo keep
     * storeId as a String instead.
     */
    private int storeId;
    private String realName;
    private String realPic;
    private String introduce;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(String concernCount) {
        this.concernCount = concernCount;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealPic() {
        return realPic;
    }

    public void setRealPic(String realPic) {
        this.realPic = realPic;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
