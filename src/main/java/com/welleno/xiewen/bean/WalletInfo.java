/*
 * Holds one wallet ledger entry as three display strings: the balance text, a remark and the time
 * text. Each is stored exactly as set, with no parsing or formatting here.
 */
package com.welleno.xiewen.bean;

/**
 * A line of the wallet ledger.
 */
public class WalletInfo {
    private String balanceStr;
    private String remark;
    private String timeStr;

    public String getBalanceStr() {
        return balanceStr;
    }

    public void setBalanceStr(String balanceStr) {
        this.balanceStr = balanceStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
