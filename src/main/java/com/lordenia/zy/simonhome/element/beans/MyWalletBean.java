/*
 * Holds data in three parts: one DataBean joins a list of NingmengBean goods, an IncomeInfoBean
 * and a ningmeng string. The goods list uses the same NingmengBean type as NingMengProductBean's
 * data list, so code written against NingmengBean handles entries from either class.
 * IncomeInfoBean holds several value strings, a URL string and an AuthInfoBean of four ard_
 * strings. Every value is a String, and nothing here parses or totals them. No status field is
 * declared at this level.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class MyWalletBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until setGoods_list is called. getGoods_list returns that same list, so sorting or
         * removing entries through it changes what this bean holds.
         */
        private List<NingmengBean> goods_list;
        private IncomeInfoBean income_info;
        /**
         * Kept as a String beside goods_list; nothing here relates it to the goods entries or
         * their prices.
         */
        private String ningmeng;

        public List<NingmengBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<NingmengBean> goods_list) {
            this.goods_list = goods_list;
        }

        public IncomeInfoBean getIncome_info() {
            return income_info;
        }

        public void setIncome_info(IncomeInfoBean income_info) {
            this.income_info = income_info;
        }

        public String getNingmeng() {
            return ningmeng;
        }

        public void setNingmeng(String ningmeng) {
            this.ningmeng = ningmeng;
        }

        /**
         * All values here are Strings, so combining two numerically, such as zhubo_ningmeng_cash
         * and gift_ningmeng_cash, needs both parsed first. Joining them as Strings concatenates,
         * turning "5" and "3" into "53" rather than 8.
         */
        public static class IncomeInfoBean {
            private String allow_cash;
            private String zhubo_ningmeng;
            private String zhubo_ningmeng_cash;
            private String zhubo_video_ningmeng;
            private String gift_ningmeng;
            private String gift_ningmeng_cash;
            /**
             * The getter and setter follow the cash_ninmeng spelling exactly, so renaming the
             * field means renaming both accessors together.
             */
            private String cash_ninmeng;
            private String cash_explain_h5_url;
            /**
             * Nested inside IncomeInfoBean, so reaching its strings takes
             * getData().getIncome_info().getAuth_info(). Each step returns null if that level was
             * never set.
             */
            private AuthInfoBean auth_info;

            public String getAllow_cash() {
                return allow_cash;
            }

            public void setAllow_cash(String allow_cash) {
                this.allow_cash = allow_cash;
            }

            public String getZhubo_ningmeng() {
                return zhubo_ningmeng;
            }

            public void setZhubo_ningmeng(String zhubo_ningmeng) {
                this.zhubo_ningmeng = zhubo_ningmeng;
            }

            public String getZhubo_ningmeng_cash() {
                return zhubo_ningmeng_cash;
            }

            public void setZhubo_ningmeng_cash(String zhubo_ningmeng_cash) {
                this.zhubo_ningmeng_cash = zhubo_ningmeng_cash;
            }

            public String getZhubo_video_ningmeng() {
                return zhubo_video_ningmeng;
            }

            public void setZhubo_video_ningmeng(String zhubo_video_ningmeng) {
                this.zhubo_video_ningmeng = zhubo_video_ningmeng;
            }

            public String getGift_ningmeng() {
                return gift_ningmeng;
            }

            public void setGift_ningmeng(String gift_ningmeng) {
                this.gift_ningmeng = gift_ningmeng;
            }

            public String getGift_ningmeng_cash() {
                return gift_ningmeng_cash;
            }

            public void setGift_ningmeng_cash(String gift_ningmeng_cash) {
                this.gift_ningmeng_cash = gift_ningmeng_cash;
            }

            public String getCash_ninmeng() {
                return cash_ninmeng;
            }

            public void setCash_ninmeng(String cash_ninmeng) {
                this.cash_ninmeng = cash_ninmeng;
            }

            public String getCash_explain_h5_url() {
                return cash_explain_h5_url;
            }

            public void setCash_explain_h5_url(String cash_explain_h5_url) {
                this.cash_explain_h5_url = cash_explain_h5_url;
            }

            public AuthInfoBean getAuth_info() {
                return auth_info;
            }

            public void setAuth_info(AuthInfoBean auth_info) {
                this.auth_info = auth_info;
            }

            /**
             * Holds four Strings with plain accessors and no checks on their content or length.
             */
            public static class AuthInfoBean {
                private String ard_alipay_id;
                private String ard_idnum;
                private String ard_realname;
                private String ard_wechat_id;

                public String getArd_alipay_id() {
                    return ard_alipay_id;
                }

                public void setArd_alipay_id(String ard_alipay_id) {
                    this.ard_alipay_id = ard_alipay_id;
                }

                public String getArd_idnum() {
                    return ard_idnum;
                }

                public void setArd_idnum(String ard_idnum) {
                    this.ard_idnum = ard_idnum;
                }

                public String getArd_realname() {
                    return ard_realname;
                }

                public void setArd_realname(String ard_realname) {
                    this.ard_realname = ard_realname;
                }

                public String getArd_wechat_id() {
                    return ard_wechat_id;
                }

                public void setArd_wechat_id(String ard_wechat_id) {
                    this.ard_wechat_id = ard_wechat_id;
                }
            }
        }
    }
}
