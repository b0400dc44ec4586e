/*
 * Holds one entry of a gift list as plain mutable state: eleven private fields, each read and
 * written through its own getter and setter with no checks or conversion. GiftTopBean.DataBean
 * keeps a list of these.
 */
package com.lordenia.zy.simonhome.element.beans;

public class GiftItemBean {
    private String avatar;
    private String hot;
    private String icon;
    /**
     * The only non-String field; it reads false until setNotData(true) is called.
     */
    private boolean notData;
    private String nick_name;
    private String sex;
    private String top_icon;
    /**
     * Kept as a String like the others, so a caller doing arithmetic or comparison must parse it
     * and handle null, since every String field here starts null.
     */
    private String total_gift_nimeng;
    private String user_id;
    private String user_type;
    /**
     * Stored as a String here, while HotUser.DataBean keeps a field of the same name as int, so
     * values cannot move between the two without conversion.
     */
    private String vip_level;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isNotData() {
        return notData;
    }

    public void setNotData(boolean notData) {
        this.notData = notData;
    }

    /**
     * Accessor names repeat the underscored field names, e.g. getNick_name for nick_name, so
     * renaming a field should keep its accessor pair in step.
     */
    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTop_icon() {
        return top_icon;
    }

    public void setTop_icon(String top_icon) {
        this.top_icon = top_icon;
    }

    public String getTotal_gift_nimeng() {
        return total_gift_nimeng;
    }

    public void setTotal_gift_nimeng(String total_gift_nimeng) {
        this.total_gift_nimeng = total_gift_nimeng;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }
}
