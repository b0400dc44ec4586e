/*
 * Holds one menu entry as icon, title, desc and key Strings plus an int is_red, with a plain
 * getter and setter for each.
 */
package com.lordenia.zy.simonhome.element.beans;

public class MenuBean {
    private String icon;
    private String title;
    private String desc;
    /**
     * An int here, unlike the String is_red of the MenuBean nested in MyCenterBean; it is 0 when
     * never set.
     */
    private int is_red;
    private String key;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIs_red() {
        return is_red;
    }

    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
