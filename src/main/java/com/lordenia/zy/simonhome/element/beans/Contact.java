/*
 * Holds one contact entry: identity and profile Strings, a selection flag, two int states and a
 * list of QunMemberBean.DataBean.ListBean entries. It is not Parcelable and has no behaviour
 * beyond accessor pairs, so every value is whatever the last setter call stored.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class Contact {
    private String age;
    private String avatar;
    private String cunzai;
    private String desc;
    private String index;
    /**
     * ischeck is a primitive boolean defaulting to false. Its getter follows the is-prefix
     * convention as isIscheck, so JavaBeans-style tools see the property name ischeck.
     */
    private boolean ischeck;
    /**
     * is_pull and onlineStatus are ints defaulting to 0, while isadmin and cunzai are Strings
     * defaulting to null.
     */
    private int is_pull;
    private String isadmin;
    /**
     * list reuses QunMemberBean's nested ListBean type, so changes to that class change what this
     * list holds; it stays null until setList is called.
     */
    private List<QunMemberBean.DataBean.ListBean> list;
    private String mid;
    private String name;
    private int onlineStatus;
    private String qzid;
    private String remark;
    private String sex;
    /**
     * userId uses camelCase while user_type uses snake_case, and the accessor names follow each
     * field as written: getUserId and getUser_type.
     */
    private String userId;
    private String user_type;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCunzai() {
        return cunzai;
    }

    public void setCunzai(String cunzai) {
        this.cunzai = cunzai;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public int getIs_pull() {
        return is_pull;
    }

    public void setIs_pull(int is_pull) {
        this.is_pull = is_pull;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public List<QunMemberBean.DataBean.ListBean> getList() {
        return list;
    }

    public void setList(List<QunMemberBean.DataBean.ListBean> list) {
        this.list = list;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getQzid() {
        return qzid;
    }

    public void setQzid(String qzid) {
        this.qzid = qzid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
