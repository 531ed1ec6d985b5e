/*
 * Wraps a single reason text in one string field with its getter and setter.
 */
package com.welleno.xiewen.bean;

public class ReasonInfo {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
