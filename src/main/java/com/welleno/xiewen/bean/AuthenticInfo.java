/*
 * Carries one submitted certification as text fields plus two picture lists, read and written only
 * through getters and setters that check nothing. The text fields start null. The two lists start
 * as empty ArrayLists, so looping over them needs no null check until a setter passes null.
 * Because it is Serializable, a whole record can travel through Java serialization, which needs
 * every field to be serializable; String and ArrayList both are.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A submitted certification (personal, individual business or company). Pictures are URLs; idCard
 * and callingCard are "" when none was given, else their pictures are in idCardList and
 * callingCardList.
 */
public class AuthenticInfo implements Serializable {
    private String name;
    private String number;
    /**
     * handPic, frontPic and backPic each hold a single picture URL, while the ID-card and
     * calling-card pictures can be several and so live in lists.
     */
    private String handPic;
    private String frontPic;
    private String backPic;
    private String account;
    private String companyName;
    private String bossName;
    private String organizeType;
    /**
     * createDate, like operatingBegin and operatingEnd below, is plain text: nothing here parses a
     * date, and nothing checks that operatingBegin comes before operatingEnd.
     */
    private String createDate;
    private String address;
    private String operatingRange;
    /**
     * money is kept as text, so it is returned exactly as received, with no rounding or number
     * handling.
     */
    private String money;
    private String companyType;
    private String operatingBegin;
    private String operatingEnd;
    private String pic;
    /**
     * idCard and idCardList have separate setters that do not update each other, so the record
     * keeps "" here with the pictures in the list only if whoever fills it does both.
     */
    private String idCard;
    private List<String> idCardList = new ArrayList<>();
    private String callingCard;
    private List<String> callingCardList = new ArrayList<>();
    private String stateStr;
    private String reason;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getHandPic() {
        return handPic;
    }

    public void setHandPic(String handPic) {
        this.handPic = handPic;
    }

    public String getFrontPic() {
        return frontPic;
    }

    public void setFrontPic(String frontPic) {
        this.frontPic = frontPic;
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBossName() {
        return bossName;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public String getOrganizeType() {
        return organizeType;
    }

    public void setOrganizeType(String organizeType) {
        this.organizeType = organizeType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOperatingRange() {
        return operatingRange;
    }

    public void setOperatingRange(String operatingRange) {
        this.operatingRange = operatingRange;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getOperatingBegin() {
        return operatingBegin;
    }

    public void setOperatingBegin(String operatingBegin) {
        this.operatingBegin = operatingBegin;
    }

    public String getOperatingEnd() {
        return operatingEnd;
    }

    public void setOperatingEnd(String operatingEnd) {
        this.operatingEnd = operatingEnd;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public List<String> getIdCardList() {
        return idCardList;
    }

    /**
     * Stores the given list itself rather than a copy, so later edits to that list show through
     * this record; passing null replaces the empty default with null.
     */
    public void setIdCardList(List<String> idCardList) {
        this.idCardList = idCardList;
    }

    public String getCallingCard() {
        return callingCard;
    }

    public void setCallingCard(String callingCard) {
        this.callingCard = callingCard;
    }

    public List<String> getCallingCardList() {
        return callingCardList;
    }

    /**
     * Works like setIdCardList: the caller's list becomes this record's list, and a null argument
     * is kept as null.
     */
    public void setCallingCardList(List<String> callingCardList) {
        this.callingCardList = callingCardList;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
