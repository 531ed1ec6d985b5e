/*
 * Pairs a reason string with a check flag; the flag starts false and the reason starts null until
 * the setters run.
 */
package com.welleno.xiewen.bean;

import java.io.Serializable;

public class CancelReasonInfo implements Serializable{
    private boolean isCheck ;
    private String reason ;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
