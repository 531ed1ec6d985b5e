package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * The advertisement under a subscription article (article-detail.article.ad); only its picture is
 * shown.
 */
public class Ad implements Serializable {
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
