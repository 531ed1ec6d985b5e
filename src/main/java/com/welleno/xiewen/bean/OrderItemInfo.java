/*
 * Holds one order line as plain fields and serves both as received data and as a form row: the
 * client sets check and sum, while the other fields describe the line. It implements Serializable,
 * and every field is a String, int or boolean, so an instance can be serialized whole; a field of
 * a non-serializable type would break that. The after-sale request uses a subclass of it as its
 * line type.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * One product line of an order. type "0" is a craft sample, which has no spec line; state 1 or 2
 * marks a line refunded only or returned. check and sum are the client's choice of lines and
 * counts for an after-sale request.
 */
public class OrderItemInfo implements Serializable {
    private String id;
    private String productId;
    private String productName;
    private String productPic;
    private String specNames;
    private String typeStr;
    /**
     * A String, so compare it with "0".equals(type); in the craft-sample case there is no spec
     * line, so code that shows specNames should not rely on it then.
     */
    private String type;
    /**
     * price and quantity are text, so a line total needs both parsed; for example, "2.5" and "4"
     * give 10.0, and null or non-numeric text fails the parse.
     */
    private String price;
    private String quantity;
    private String munitin;
    /**
     * Text, while sum is an int, so comparing the two needs a parse first.
     */
    private String returnNumber;
    /**
     * The default 0 is neither the refunded-only case nor the returned case.
     */
    private int state;
    private int afterSalesState;
    /**
     * Defaults to false, so a new line starts unchosen.
     */
    private boolean check;
    /**
     * Defaults to 0, and nothing here caps it at quantity or returnNumber, so any bound must be
     * applied where it is set.
     */
    private int sum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getSpecNames() {
        return specNames;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getMunitin() {
        return munitin;
    }

    public void setMunitin(String munitin) {
        this.munitin = munitin;
    }

    public String getReturnNumber() {
        return returnNumber;
    }

    public void setReturnNumber(String returnNumber) {
        this.returnNumber = returnNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAfterSalesState() {
        return afterSalesState;
    }

    public void setAfterSalesState(int afterSalesState) {
        this.afterSalesState = afterSalesState;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
