/*
 * Holds one shoe material listing: id, name, picture and discountPrice. The price is kept as a
 * string, so it shows as given and any sum or comparison needs parsing first.
 */
package com.welleno.xiewen.bean.ecology;

public class ShoeMaterialInfo {
    private String id;
    private String name;
    private String pic;
    private String discountPrice;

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

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }
}
