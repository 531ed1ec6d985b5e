/*
 * Carries one collected product as strings, keeping the collection record's id apart from the id
 * of the product it points to.
 */
package com.welleno.xiewen.bean;

/**
 * A collected product: id is the collection record, referId the product;
 * isEffect "0" means the product is no longer available.
 */
public class ProductInfo {
    /**
     * Use id to act on the collection entry and referId to reach the product; swapping them
     * targets the wrong record.
     */
    private String id;
    private String referId;
    private String name;
    private String pic;
    private String price;
    /**
     * A string flag, so the "0" test is a string comparison, and a null value is not "0".
     */
    private String isEffect;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsEffect() {
        return isEffect;
    }

    public void setIsEffect(String isEffect) {
        this.isEffect = isEffect;
    }
}
