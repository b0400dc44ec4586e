/*
 * Holds one comment, with its author as a nested UserBean, any tagged users as a list of UserBean,
 * and attached images as ImagesBean entries. It implements MultiItemEntity. Unlike
 * CommentBean.DataBean, its getItemType returns a stored itemType, so a multi-type adapter can
 * draw items differently based on what setItemType put there.
 */
package com.lordenia.zy.simonhome.element.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class CommentItemBean implements MultiItemEntity {
    private String beforeTime;
    /**
     * click_on_state is the only int state field besides itemType; is_master and tell_type are
     * Strings.
     */
    private int click_on_state;
    private String content;
    private String id;
    /**
     * images may be null or empty, since no default list is created.
     */
    private List<ImagesBean> images;
    private String is_master;
    /**
     * itemType is 0 until setItemType is called, so an item that is never set goes to the
     * adapter's type-0 layout.
     */
    private int itemType;
    private String praises;
    private String tell_type;
    /**
     * tell_user reuses UserBean for each entry and, like images, stays null until its setter runs.
     */
    private List<UserBean> tell_user;
    private String to_user_id;
    /**
     * user holds the UserBean while user_id is a separate String; the two are set independently
     * and nothing here keeps them equal.
     */
    private UserBean user;
    private String user_id;

    public String getBeforeTime() {
        return beforeTime;
    }

    public void setBeforeTime(String beforeTime) {
        this.beforeTime = beforeTime;
    }

    public int getClick_on_state() {
        return click_on_state;
    }

    public void setClick_on_state(int click_on_state) {
        this.click_on_state = click_on_state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public String getIs_master() {
        return is_master;
    }

    public void setIs_master(String is_master) {
        this.is_master = is_master;
    }

    /**
     * Returns the field directly with no mapping or range check, so any int passed to setItemType
     * reaches the adapter unchanged.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPraises() {
        return praises;
    }

    public void setPraises(String praises) {
        this.praises = praises;
    }

    public String getTell_type() {
        return tell_type;
    }

    public void setTell_type(String tell_type) {
        this.tell_type = tell_type;
    }

    public List<UserBean> getTell_user() {
        return tell_user;
    }

    public void setTell_user(List<UserBean> tell_user) {
        this.tell_user = tell_user;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Pairs a path String with an int type, and nothing here checks either value.
     */
    public static class ImagesBean {
        private String path;
        private int type;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Keeps every field, vip_level included, as a String, unlike CommentBean.DataBean where
     * vip_level is an int.
     */
    public static class UserBean {
        private String nick_name;
        private String user_type;
        private String sex;
        private String vip_level;
        private String avatar;
        private String user_id;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
