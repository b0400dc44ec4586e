/*
 * Holds a flat set of per-user attributes, all stored as strings, including dates, counts and
 * totals that are never parsed. It has only paired getters and setters, with no toString, equals
 * or checks. Two beans holding the same values therefore compare unequal, and printing one shows
 * only the default class-and-hash form.
 */
package com.lordenia.zy.simonhome.element.beans;

/**
 * 基础埋点数据
 */

public class BaseProintBean {

    private String user_id;// 用户唯一标识
    private String user_type;// 用户类型
    private String gender;// 性别
    /**
     * Dates are plain strings in whatever form they arrive. Nothing here parses, orders or checks
     * them.
     */
    private String register_date;// 注册日期
    private String vip_level;// 会员等级
    private String first_source;// 用户来源渠道
    private String first_version;// 用户安装版本
    private String first_member_date;// 首次购买会员日期
    private String first_coin_date;// 首次充值钻石日期
    /**
     * A count kept as text. Code must parse it before doing arithmetic, and a null or non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    private String total_order_counts;// 总购买单数
    /**
     * Also text. Use a decimal parse rather than Integer.parseInt if the value can hold a
     * fraction.
     */
    private String total_gmv;// 总花费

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegister_date() {
        return register_date;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getFirst_source() {
        return first_source;
    }

    public void setFirst_source(String first_source) {
        this.first_source = first_source;
    }

    public String getFirst_version() {
        return first_version;
    }

    public void setFirst_version(String first_version) {
        this.first_version = first_version;
    }

    public String getFirst_member_date() {
        return first_member_date;
    }

    public void setFirst_member_date(String first_member_date) {
        this.first_member_date = first_member_date;
    }

    public String getFirst_coin_date() {
        return first_coin_date;
    }

    public void setFirst_coin_date(String first_coin_date) {
        this.first_coin_date = first_coin_date;
    }

    public String getTotal_order_counts() {
        return total_order_counts;
    }

    public void setTotal_order_counts(String total_order_counts) {
        this.total_order_counts = total_order_counts;
    }

    public String getTotal_gmv() {
        return total_gmv;
    }

    public void setTotal_gmv(String total_gmv) {
        this.total_gmv = total_gmv;
    }
}
