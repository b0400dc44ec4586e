/*
 * Carries a status code and message plus a DataBean that joins a product catalogue with the user's
 * account details. ProductListBean splits products into two lists, month and year, each of
 * MemberBean elements. UserInfoBean holds an avatar, a name, an end date and a level. Every member
 * is a plain accessor, so values pass through unchanged and unset references read as null.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class ProductVipBean {
    private DataBean data;
    private String message;
    /**
     * Defaults to 0 when never set.
     */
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
         * Reached via getData().getProduct_list(), and each step may return null if that part was
         * never set.
         */
        private ProductListBean product_list;
        private UserInfoBean user_info;

        public ProductListBean getProduct_list() {
            return product_list;
        }

        public void setProduct_list(ProductListBean product_list) {
            this.product_list = product_list;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class ProductListBean {
            /**
             * Two separate lists rather than one tagged list, so a caller showing both must read
             * and merge them. Either list can be null on its own.
             */
            private List<MemberBean> month;
            private List<MemberBean> year;

            public List<MemberBean> getMonth() {
                return month;
            }

            public void setMonth(List<MemberBean> month) {
                this.month = month;
            }

            public List<MemberBean> getYear() {
                return year;
            }

            public void setYear(List<MemberBean> year) {
                this.year = year;
            }
        }

        public static class UserInfoBean {
            private String avatar;
            private String nick_name;
            private String vip_end_date;
            /**
             * An int, so a missing level reads as 0, while vip_end_date stays an unparsed String.
             */
            private int vip_level;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getVip_end_date() {
                return vip_end_date;
            }

            public void setVip_end_date(String vip_end_date) {
                this.vip_end_date = vip_end_date;
            }

            public int getVip_level() {
                return vip_level;
            }

            public void setVip_level(int vip_level) {
                this.vip_level = vip_level;
            }
        }
    }
}
