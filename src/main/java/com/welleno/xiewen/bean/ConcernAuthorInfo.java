/*
 * Holds one entry of the followed-authors list through plain accessors. The follow record's id and
 * the author's referId are separate values and usually differ.
 */
package com.welleno.xiewen.bean;

/**
 * A followed author. id is the follow record, referId the author; isSticky 1 when pinned; newCount
 * is the number of new articles.
 */
public class ConcernAuthorInfo {
    private String id;
    private String referId;
    private String name;
    private String pic;
    private String remark;
    /**
     * identity and storeId are strings here, unlike the int identity and storeId of AuthorInfo, so
     * their values are compared as text.
     */
    private String identity;
    private String storeId;
    /**
     * isSticky and newCount are ints that default to 0, so an unset entry reads as not pinned with
     * no new articles.
     */
    private int isSticky;
    private int newCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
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

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getIsSticky() {
        return isSticky;
    }

    public void setIsSticky(int isSticky) {
        this.isSticky = isSticky;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }
}
