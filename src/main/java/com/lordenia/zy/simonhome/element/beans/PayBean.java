/*
 * Carries a status code and message plus a DataBean that pairs a list of ProductsBean entries with
 * one UserInfoBean. Each product has three String fields: a list price, a sale price and a type.
 * The user entry has four String fields. Nothing is computed or checked: getters return exactly
 * what setters stored, null when unset, and list references are kept as passed.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class PayBean {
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
         * May be null or empty when unset, so callers that iterate it should guard against both
         * cases.
         */
        private List<ProductsBean> products;
        private UserInfoBean userInfo;

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public static class ProductsBean {
            /**
             * Both price and price_sale are Strings, so comparing them, for example to show a
             * discount, needs parsing by the caller. As text, "10" sorts before "9" because '1' is
             * less than '9'.
             */
            private String price;
            private String price_sale;
            private String vip_type;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPrice_sale() {
                return price_sale;
            }

            public void setPrice_sale(String price_sale) {
                this.price_sale = price_sale;
            }

            public String getVip_type() {
                return vip_type;
            }

            public void setVip_type(String vip_type) {
                this.vip_type = vip_type;
            }
        }

        public static class UserInfoBean {
            private String avatar;
            private String nick_name;
            /**
             * Held as raw text, and no date format is parsed or enforced.
             */
            private String vip_end_date;
            /**
             * A String here, whereas ProductVipBean keeps vip_level as an int, so code that
             * handles both beans must convert one of them.
             */
            private String vip_level;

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

            public String getVip_level() {
                return vip_level;
            }

            public void setVip_level(String vip_level) {
                this.vip_level = vip_level;
            }
        }
    }
}
