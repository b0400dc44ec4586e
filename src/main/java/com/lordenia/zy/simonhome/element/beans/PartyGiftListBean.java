/*
 * Holds a status code, a message and one DataBean that groups GiftBean, MemberMicBean and VipBean
 * lists, a single UserInfoBean and an is_show_gift_wall string. GiftBean and MemberMicBean each
 * add a boolean, select and ischeck respectively, with its own setter. Because getters return the
 * stored lists, code can mark entries in place. All other values, including prices, positions and
 * flags, are Strings. No accessor copies or validates, and unset references read as null.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class PartyGiftListBean {
    private DataBean data;
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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

    public static class DataBean {
        /**
         * Each list is null until its setter runs. The getters return the stored lists, so
         * toggling select on an element found through getGift changes the entry this bean holds.
         */
        private List<GiftBean> gift;
        /**
         * A String rather than a boolean; the class fixes no allowed values, and it reads null
         * when never set.
         */
        private String is_show_gift_wall;
        private List<MemberMicBean> memberMic;
        private UserInfoBean user_info;
        private List<VipBean> vip;

        public List<GiftBean> getGift() {
            return gift;
        }

        public void setGift(List<GiftBean> gift) {
            this.gift = gift;
        }

        public String getIs_show_gift_wall() {
            return is_show_gift_wall;
        }

        public void setIs_show_gift_wall(String is_show_gift_wall) {
            this.is_show_gift_wall = is_show_gift_wall;
        }

        public List<MemberMicBean> getMemberMic() {
            return memberMic;
        }

        public void setMemberMic(List<MemberMicBean> memberMic) {
            this.memberMic = memberMic;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public List<VipBean> getVip() {
            return vip;
        }

        public void setVip(List<VipBean> vip) {
            this.vip = vip;
        }

        public static class GiftBean {
            /**
             * A single nested FirstBean holding one gift String. getFirst returns null until
             * setFirst runs, so reading gift needs a check.
             */
            private FirstBean first;
            private String game_type;
            private String hot;
            private String icon;
            private String id;
            /**
             * Defaults to false. Its getter is isSelect, so the property reads as select, while
             * MemberMicBean's boolean uses getIscheck.
             */
            private boolean select;
            private String is_vip;
            /**
             * Kept as text, so comparing two positions compares Strings: "01" and "1" differ even
             * though they parse to the same number.
             */
            private String position;
            /**
             * getPrice_nimeng and setPrice_nimeng repeat this spelling. The value is a String, so
             * "9" and "10" order as "10" before "9" unless parsed.
             */
            private String price_nimeng;
            private String tag;
            private String title;

            public FirstBean getFirst() {
                return first;
            }

            public void setFirst(FirstBean first) {
                this.first = first;
            }

            public String getGame_type() {
                return game_type;
            }

            public void setGame_type(String game_type) {
                this.game_type = game_type;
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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(String is_vip) {
                this.is_vip = is_vip;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getPrice_nimeng() {
                return price_nimeng;
            }

            public void setPrice_nimeng(String price_nimeng) {
                this.price_nimeng = price_nimeng;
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

            public static class FirstBean {
                private String gift;

                public String getGift() {
                    return gift;
                }

                public void setGift(String gift) {
                    this.gift = gift;
                }
            }
        }

        public static class MemberMicBean {
            private String avatar;
            /**
             * Defaults to false and changes only through setIscheck; nothing links it to the
             * position or userId beside it.
             */
            private boolean ischeck;
            private String position;
            private String userId;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public boolean getIscheck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        /**
         * is_default_select is a String, so nothing here ensures that exactly one VipBean in the
         * list carries a chosen value. A caller picking the default must scan the list and decide
         * what to do when none or several match.
         */
        public static class VipBean {
            private String id;
            private String is_default_select;
            private String price;
            private String title;

            public String getIs_default_select() {
                return is_default_select;
            }

            public void setIs_default_select(String is_default_select) {
                this.is_default_select = is_default_select;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

        /**
         * Holds a single ningmeng String. getUser_info returns null until setUser_info runs, so
         * reading it needs a check first.
         */
        public static class UserInfoBean {
            private String ningmeng;

            public String getNingmeng() {
                return ningmeng;
            }

            public void setNingmeng(String ningmeng) {
                this.ningmeng = ningmeng;
            }
        }
    }
}
