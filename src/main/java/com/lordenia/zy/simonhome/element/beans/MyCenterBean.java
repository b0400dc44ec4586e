/*
 * Holds a status code and a DataBean that combines an InfoBean of user values, a VipCardBean with
 * a single desc, an edit_red string and a grouped menu. The menu is a list of lists, and its
 * element type is the MenuBean nested in this DataBean, not the package's top-level MenuBean,
 * because the member class shadows it by name. Inside InfoBean every value is a String except the
 * int vip_level. Getters return stored references directly, so no list or nested object is copied.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class MyCenterBean {
    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * Kept as a String, unlike the int is_red of the top-level MenuBean; it is null until
         * setEdit_red runs.
         */
        private String edit_red;
        private InfoBean info;
        /**
         * The outer list holds groups and each inner list holds entries, so menu.get(1).get(0) is
         * the first entry of the second group. An empty inner list is a group with no entries.
         * Indexing needs the outer list to be non-null and each index to be within its list's
         * size.
         */
        private List<List<MenuBean>> menu;
        private VipCardBean vip_card;

        public String getEdit_red() {
            return edit_red;
        }

        public void setEdit_red(String edit_red) {
            this.edit_red = edit_red;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<List<MenuBean>> getMenu() {
            return menu;
        }

        public void setMenu(List<List<MenuBean>> menu) {
            this.menu = menu;
        }

        public VipCardBean getVip_card() {
            return vip_card;
        }

        public void setVip_card(VipCardBean vip_card) {
            this.vip_card = vip_card;
        }

        /**
         * Inside this DataBean this nested class is used ahead of the top-level MenuBean. It adds
         * a url field and stores is_red as a String instead of an int, so code moving entries
         * between the two types must convert is_red.
         */
        public static class MenuBean {
            private String desc;
            private String icon;
            private String is_red;
            private String key;
            private String title;
            private String url;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getIs_red() {
                return is_red;
            }

            public void setIs_red(String is_red) {
                this.is_red = is_red;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Every field except vip_level is a String, so values such as friend_num, visitor_num and
         * visitor_unread_num are kept as text. Compared as Strings, "3" orders after "10", so
         * numeric use needs parsing first, with null for any field never set.
         */
        public static class InfoBean {
            private String avatar;
            private String fensi;
            private String follow;
            private String friend_num;
            private String nick_name;
            private String ningmeng;
            private String quan_num;
            private String user_id;
            private String user_tag;
            /**
             * The only int among these fields. It defaults to 0 when never set, so an unset level
             * and a level of 0 look the same.
             */
            private int vip_level;
            private String visitor_num;
            private String visitor_unread_num;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getFensi() {
                return fensi;
            }

            public void setFensi(String fensi) {
                this.fensi = fensi;
            }

            public String getFollow() {
                return follow;
            }

            public void setFollow(String follow) {
                this.follow = follow;
            }

            public String getFriend_num() {
                return friend_num;
            }

            public void setFriend_num(String friend_num) {
                this.friend_num = friend_num;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getNingmeng() {
                return ningmeng;
            }

            public void setNingmeng(String ningmeng) {
                this.ningmeng = ningmeng;
            }

            public String getQuan_num() {
                return quan_num;
            }

            public void setQuan_num(String quan_num) {
                this.quan_num = quan_num;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_tag() {
                return user_tag;
            }

            public void setUser_tag(String user_tag) {
                this.user_tag = user_tag;
            }

            public int getVip_level() {
                return vip_level;
            }

            public void setVip_level(int vip_level) {
                this.vip_level = vip_level;
            }

            public String getVisitor_num() {
                return visitor_num;
            }

            public void setVisitor_num(String visitor_num) {
                this.visitor_num = visitor_num;
            }

            public String getVisitor_unread_num() {
                return visitor_unread_num;
            }

            public void setVisitor_unread_num(String visitor_unread_num) {
                this.visitor_unread_num = visitor_unread_num;
            }
        }

        /**
         * Wraps a single desc string; getVip_card returns null until it is set, so reading desc
         * needs a null check.
         */
        public static class VipCardBean {
            private String desc;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
