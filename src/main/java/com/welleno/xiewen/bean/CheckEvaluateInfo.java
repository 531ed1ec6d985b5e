package com.welleno.xiewen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluation of an order as evaluate-detail returns it ("info"): the logistics and service
 * scores (0 none, 1-5 stars) and the evaluated products.
 */
public class CheckEvaluateInfo {
    private int logisticsScore;
    private int serviceScore;
    private List<CheckEvaluates> evaluates = new ArrayList<>();

    public int getLogisticsScore() {
        return logisticsScore;
    }

    public void setLogisticsScore(int logisticsScore) {
        this.logisticsScore = logisticsScore;
    }

    public int getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(int serviceScore) {
        this.serviceScore = serviceScore;
    }

    public List<CheckEvaluates> getEvaluates() {
        return evaluates;
    }

    public void setEvaluates(List<CheckEvaluates> evaluates) {
        this.evaluates = evaluates;
    }

    /**
     * One evaluated product: its picture, the text and the description score (0 none, 1-5 stars).
     */
    public static class CheckEvaluates {
        private String productPic;
        private String content;
        private int describeScore;

        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDescribeScore() {
            return describeScore;
        }

        public void setDescribeScore(int describeScore) {
            this.describeScore = describeScore;
        }
    }
}
