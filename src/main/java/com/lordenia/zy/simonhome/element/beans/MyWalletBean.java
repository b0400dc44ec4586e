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
        private List<NingmengBean> goods_list;
        private IncomeInfoBean income_info;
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

        public static class IncomeInfoBean {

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
