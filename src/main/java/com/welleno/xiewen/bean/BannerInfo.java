package com.welleno.xiewen.bean;

/**
 * A banner of the materials catalogue: its picture and the page it opens.
 */
public class BannerInfo {
    private String pic;
    private String url;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
