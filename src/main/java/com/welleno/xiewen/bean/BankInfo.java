/*
 * Holds one bank card of the wallet as eight strings behind plain accessors, with no validation or
 * formatting. The card number, phone and bank names come back exactly as they were set. The class
 * is Serializable, so a card can be passed whole wherever Java serialization is used, and every
 * field is a String, which serializes.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

/**
 * A bank card bound to the user's wallet.
 */
public class BankInfo implements Serializable {
    private String id;
    private String bankName;
    /**
     * The card number is text, not a number, so leading zeros and its length are kept as given;
     * this class does no masking.
     */
    private String bankNumber;
    private String cardType;
    private String phone;
    private String showBankName;
    private String bankUserName;
    private String bankBranch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShowBankName() {
        return showBankName;
    }

    public void setShowBankName(String showBankName) {
        this.showBankName = showBankName;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }
}
