/*
 * Holds one record as thirteen fields with plain accessors: descriptive Strings, price Strings, a
 * boolean selector and an int vipType. It has no nested types and no status wrapper.
 */
package com.lordenia.zy.simonhome.element.beans;

public class MemberBean {
    private String desc;
    private String footer_desc;
    private String icon;
    private String id;
    /**
     * selector is a boolean starting false, kept apart from is_default_select, which is a String;
     * setting one does not change the other, so a caller that derives the starting selection from
     * is_default_select must copy it across itself.
     */
    private boolean selector;
    private String is_default_select;
    private String label_type;
    /**
     * original_price, percent_month_price and price are Strings; any arithmetic or comparison
     * needs parsing, and text order differs from numeric order, e.g. "99" sorts after "100".
     */
    private String original_price;
    private String percent_month_price;
    private String price;
    private String tag;
    private String title;
    /**
     * An int, so it reads 0 until setVipType is called.
     */
    private int vipType;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFooter_desc() {
        return footer_desc;
    }

    public void setFooter_desc(String footer_desc) {
        this.footer_desc = footer_desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Uses the is prefix because selector is a boolean.
     */
    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public String getIs_default_select() {
        return is_default_select;
    }

    public void setIs_default_select(String is_default_select) {
        this.is_default_select = is_default_select;
    }

    public String getLabel_type() {
        return label_type;
    }

    public void setLabel_type(String label_type) {
        this.label_type = label_type;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getPercent_month_price() {
        return percent_month_price;
    }

    public void setPercent_month_price(String percent_month_price) {
        this.percent_month_price = percent_month_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
