/*
 * Holds an int status, a String message and a list of DataBean friend entries. DataBean is
 * Serializable and implements DataBindingSpan, and besides its plain accessors it has one method,
 * getSpannedName, which turns nick_name into a coloured mention string. Its spanStart and spanEnd
 * fields are written only through their setters and read only through their getters here. The
 * outer FriendsList is not Serializable.
 */
package com.lordenia.zy.simonhome.element.beans;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.iyao.eastat.span.DataBindingSpan;

import java.io.Serializable;
import java.util.List;

public class FriendsList {
    private List<DataBean> data;
    private String message;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field changes that value and stops older serialized instances from being read
     * back. Every field is a String, int or boolean, so instances serialize with no extra
     * handling.
     */
    public static class DataBean implements DataBindingSpan, Serializable {
        private String PYChar;
        private String age;
        private String avatar;
        /**
         * Defaults to false, and only setCheck changes it.
         */
        private boolean check;
        private String cunzai;
        private String desc;
        private String firstChar;
        private int is_pull;
        private String nick_name;
        private int onlineStatus;
        private String remark;
        private String sex;
        /**
         * spanStart and spanEnd default to 0, and nothing here keeps them ordered or within the
         * range of any text; getSpannedName neither reads nor writes them.
         */
        private int spanEnd;
        private int spanStart;
        private String user_id;
        private String user_type;

        /**
         * The mention text: "@nick " in amber for a public mention (atType 0), "悄悄@nick " in
         * grey for a private one.
         */
        public Spannable getSpannedName(int atType) {
            // Any atType other than 0, negative values included, takes the second branch.
            String prefix = atType == 0 ? "@" : "悄悄@";
            String color = atType == 0 ? "#E2A01D" : "#999999";
            // String concatenation turns a null nick_name into the text "null". For nick_name
            // "Ann" and atType 0 the result is "@Ann " with length 5, and for atType 1 it is
            // "悄悄@Ann " with length 7.
            SpannableString name = new SpannableString(prefix + nick_name + " ");
            // The span runs from 0 to length, so it covers the whole string including the trailing
            // space. SPAN_EXCLUSIVE_EXCLUSIVE means text later typed at either edge does not take
            // on the colour. parseColor only ever receives the two fixed strings above, so it does
            // not throw here.
            name.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return name;
        }

        public String getPYChar() {
            return PYChar;
        }

        public void setPYChar(String PYChar) {
            this.PYChar = PYChar;
        }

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

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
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

        public String getFirstChar() {
            return firstChar;
        }

        public void setFirstChar(String firstChar) {
            this.firstChar = firstChar;
        }

        public int getIs_pull() {
            return is_pull;
        }

        public void setIs_pull(int is_pull) {
            this.is_pull = is_pull;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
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

        public int getSpanEnd() {
            return spanEnd;
        }

        public void setSpanEnd(int spanEnd) {
            this.spanEnd = spanEnd;
        }

        public int getSpanStart() {
            return spanStart;
        }

        public void setSpanStart(int spanStart) {
            this.spanStart = spanStart;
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
    }
}
