/*
 * Carries the certification state as three string codes behind plain getters and setters. Each
 * field is null until something sets it, so a code has to be checked for null before it is
 * compared.
 */
package com.welleno.xiewen.bean;

/**
 * The user's certification state ("authentic"): type, authenticType and state are string codes.
 */
public class Authentic {
    private String type;
    private String authenticType;
    private String state;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthenticType() {
        return authenticType;
    }

    public void setAuthenticType(String authenticType) {
        this.authenticType = authenticType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
