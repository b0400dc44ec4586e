/*
 * Holds one banner entry as five flat strings: attach with its attachType, an id, and a type with
 * its typeValue. Every field starts null, and each getter and setter pair reads or writes only its
 * own field.
 */
package com.lordenia.zy.simonhome.element.beans;

public class BannerAdBean {
    private String attach;
    private String attachType;
    private String id;
    private String type;
    private String typeValue;

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getAttachType() {
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
}
