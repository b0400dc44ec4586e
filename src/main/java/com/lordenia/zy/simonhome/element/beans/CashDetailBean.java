/*
 * Wraps a list of records, each holding a creation time, an amount and a status, all as Strings in
 * ListBean. The outer object holds one DataBean, so rows are reached as getData().getList(), and
 * either step may return null.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class CashDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String cho_created_at;
            /**
             * Money as text, so parse it with a decimal type such as BigDecimal before summing;
             * adding doubles would bring rounding error.
             */
            private String cho_money;
            private String cho_status;

            public String getCho_created_at() {
                return cho_created_at;
            }

            public void setCho_created_at(String cho_created_at) {
                this.cho_created_at = cho_created_at;
            }

            public String getCho_money() {
                return cho_money;
            }

            public void setCho_money(String cho_money) {
                this.cho_money = cho_money;
            }

            public String getCho_status() {
                return cho_status;
            }

            public void setCho_status(String cho_status) {
                this.cho_status = cho_status;
            }
        }
    }
}
