/*
 * Holds the details of one uploaded file as plain strings. Nothing is parsed or derived; each
 * value is set and read only through its getter and setter.
 */
package com.welleno.xiewen.bean;

/**
 * An uploaded file. Later forms refer to it by saveName; url is where it can be loaded.
 */
public class PicInfo {
    /**
     * The key later forms send back to point at this upload. It is kept apart from url, and
     * neither field is built from the other.
     */
    private String saveName;
    private String url;
    /**
     * name and originalName are separate values; nothing here derives one from the other.
     */
    private String name;
    private String originalName;
    /**
     * size, state and success are all text, not numbers or booleans, so any check on them compares
     * strings.
     */
    private String size;
    private String state;
    private String success;

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
