/*
 * Holds one entry as five Strings (desc, id, is_tag, price and title), with a plain getter and
 * setter for each.
 */
package com.lordenia.zy.simonhome.element.beans;

public class NingmengBean {
    private String desc;
    private String id;
    private String is_tag;
    /**
     * Kept as text, so ordering entries by price as Strings puts "100" before "20"; numeric work
     * needs it parsed first.
     */
    private String price;
    private String title;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_tag() {
        return is_tag;
    }

    public void setIs_tag(String is_tag) {
        this.is_tag = is_tag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
