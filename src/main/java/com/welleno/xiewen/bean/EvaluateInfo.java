package com.welleno.xiewen.bean;

/**
 * The evaluation of one ordered product that the user writes: it starts unrated (0 stars) with no
 * text and is sent as evaluates[i].
 */
public class EvaluateInfo {
    private String productId;
    private String pic;
    private String content = "";
    private Float starNum = 0f;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Float getStarNum() {
        return starNum;
    }

    public void setStarNum(Float starNum) {
        this.starNum = starNum;
    }
}
