/*
 * Wraps a list of entries in two nested levels: the outer object holds one DataBean, and DataBean
 * holds the ListBean rows. Every ListBean field is a String, including the amount and the creation
 * time, so any arithmetic or date handling happens outside these classes. The beans check nothing
 * and do no copying, so callers walk getData().getList() and must handle null at each step.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class BillDetailBean {
    /**
     * Null until setData is called, so getData returns null on a freshly built instance.
     */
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
            private String avatar;
            /**
             * Kept as text, so parse it before comparing or summing amounts; string order is not
             * numeric order, for example "9" sorts after "10".
             */
            private String consumption_amount;
            private String create_at;
            private String nick_name;
            private String ninmeng;
            private String title;
            private String user_id;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getConsumption_amount() {
                return consumption_amount;
            }

            public void setConsumption_amount(String consumption_amount) {
                this.consumption_amount = consumption_amount;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getNinmeng() {
                return ninmeng;
            }

            public void setNinmeng(String ninmeng) {
                this.ninmeng = ninmeng;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
