package com.welleno.xiewen.bean;

import com.welleno.xiewen.bean.ecology.ProductList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One block of an article: type "1" a video, else an image; content is its URL, remark its text,
 * productList the product tags placed on it.
 */
public class ContentList implements Serializable {
    private String type;
    private String content;
    private String remark;
    private List<ProductList> productList = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ProductList> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }
}
