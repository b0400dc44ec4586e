/*
 * Carries a group search result: a status code, a message, and a DataBean whose list holds one
 * ListBean per group. Each ListBean has the group's id, title, avatar, member counts split by sex
 * and a join marker. Code reading it goes through getData().getList() and may meet null at either
 * step if the value was never set. No method does more than store or return a field.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class SearchQunInfoBean {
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
             * Member counts are Strings, so arithmetic on them, such as adding the boy and girl
             * counts, needs parsing first.
             */
            private String boyMemberCount;
            private String girlMemberCount;
            private String id;
            /**
             * The join marker is a String as well, so checks on it compare text rather than
             * numbers or booleans.
             */
            private String is_join;
            private String title;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getBoyMemberCount() {
                return boyMemberCount;
            }

            public void setBoyMemberCount(String boyMemberCount) {
                this.boyMemberCount = boyMemberCount;
            }

            public String getGirlMemberCount() {
                return girlMemberCount;
            }

            public void setGirlMemberCount(String girlMemberCount) {
                this.girlMemberCount = girlMemberCount;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_join() {
                return is_join;
            }

            public void setIs_join(String is_join) {
                this.is_join = is_join;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
