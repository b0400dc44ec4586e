/*
 * Holds one advert entry for a multi-type list: string fields from the source, an int list
 * position and a boolean flag. Every instance reports the same item type, 2, so a multi-item
 * adapter puts all adverts under one view type. Setters store values as given with no checks or
 * derived values, so strings never set stay null.
 */
package com.lordenia.zy.simonhome.element.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 广告数据
 */

public class AdvertBean implements MultiItemEntity {
    private String a_id;// 广告id
    private String a_title;// 广告title
    private String a_desc;// 广告description
    private String a_attach_type;// a_attach 的数据类型
    private String a_attach;// 附件
    private String a_type_value;// 广告类型对应的值
    private String a_type;// 广告类型
    private String a_h5_url;// h5跳转
    private String a_talk_id;// 会话id
    private String a_avatar;// 头像
    private String a_nickname;// 昵称

    /**
     * Returns the same field as getBaseProint. Both read isBaseProint, so either getter gives the
     * same answer.
     */
    public boolean isBaseProint() {
        return isBaseProint;
    }

    public void setBaseProint(boolean baseProint) {
        isBaseProint = baseProint;
    }

    public boolean getBaseProint() {
        return isBaseProint;
    }

    /**
     * Starts false, so an advert that never gets setBaseProint reads false through both getters.
     */
    private boolean isBaseProint=false;

    public String getA_type_value() {
        return a_type_value;
    }

    public void setA_type_value(String a_type_value) {
        this.a_type_value = a_type_value;
    }

    public String getA_nickname() {
        return a_nickname;
    }

    public void setA_nickname(String a_nickname) {
        this.a_nickname = a_nickname;
    }

    public String getA_avatar() {
        return a_avatar;
    }

    public void setA_avatar(String a_avatar) {
        this.a_avatar = a_avatar;
    }

    /**
     * Primitive int, so an unset position reads 0, not null. A bean that was never positioned
     * looks the same as one placed in the first slot.
     */
    private int a_list_position;// 广告在列表中的位置
    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public String getA_title() {
        return a_title;
    }

    public void setA_title(String a_title) {
        this.a_title = a_title;
    }

    public String getA_desc() {
        return a_desc;
    }

    public void setA_desc(String a_desc) {
        this.a_desc = a_desc;
    }

    public String getA_attach_type() {
        return a_attach_type;
    }

    public void setA_attach_type(String a_attach_type) {
        this.a_attach_type = a_attach_type;
    }

    public String getA_attach() {
        return a_attach;
    }

    public void setA_attach(String a_attach) {
        this.a_attach = a_attach;
    }

    public String getA_type() {
        return a_type;
    }

    public void setA_type(String a_type) {
        this.a_type = a_type;
    }

    public String getA_h5_url() {
        return a_h5_url;
    }

    public void setA_h5_url(String a_h5_url) {
        this.a_h5_url = a_h5_url;
    }

    public String getA_talk_id() {
        return a_talk_id;
    }

    public void setA_talk_id(String a_talk_id) {
        this.a_talk_id = a_talk_id;
    }

    public int getA_list_position() {
        return a_list_position;
    }

    public void setA_list_position(int a_list_position) {
        this.a_list_position = a_list_position;
    }

    @Override
    public String toString() {
        // Prints every field, including the position and the flag. A string field that was never
        // set prints as the text null inside its quotes, for example a_title='null'.
        return "AdvertBean{" +
                "a_id='" + a_id + '\'' +
                ", a_title='" + a_title + '\'' +
                ", a_desc='" + a_desc + '\'' +
                ", a_attach_type='" + a_attach_type + '\'' +
                ", a_attach='" + a_attach + '\'' +
                ", a_type_value='" + a_type_value + '\'' +
                ", a_type='" + a_type + '\'' +
                ", a_h5_url='" + a_h5_url + '\'' +
                ", a_talk_id='" + a_talk_id + '\'' +
                ", a_avatar='" + a_avatar + '\'' +
                ", a_nickname='" + a_nickname + '\'' +
                ", a_list_position=" + a_list_position +
                ", isBaseProint=" + isBaseProint +
                '}';
    }

    /**
     * Always 2, whatever a_type holds. The adapter must bind its advert layout to type 2, and
     * other item beans in the same list need other values or they would share that layout.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
