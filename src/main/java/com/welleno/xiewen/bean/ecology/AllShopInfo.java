/*
 * Holds a shop entry as four plain strings: id, name, picture and typeStr, a type label kept as
 * text. Each setter stores its argument unchanged, null included.
 */
package com.welleno.xiewen.bean.ecology;

public class AllShopInfo {
    private String id;
    private String name;
    private String pic;
    private String typeStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}
