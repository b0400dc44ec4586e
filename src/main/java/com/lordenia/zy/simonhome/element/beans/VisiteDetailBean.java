/*
 * Carries a status, a message and a DataBean. The DataBean holds avatar, nick_name, sex and
 * user_type strings, days and see_number also kept as strings, and a list of ListBean entries that
 * each pair an int id with a created_at string. Nothing is computed here, so callers read each
 * value through its getter and must handle null for any field the setters never received.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class VisiteDetailBean {
    private DataBean data;
    private String message;
    /**
     * Primitive int, so an unset status reads as 0.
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
        private String avatar;
        private String days;
        /**
         * Null when never set. setList keeps the given list reference, so the bean and the caller
         * share one list.
         */
        private List<ListBean> list;
        private String nick_name;
        private String see_number;
        private String sex;
        private String user_type;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getSee_number() {
            return see_number;
        }

        public void setSee_number(String see_number) {
            this.see_number = see_number;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        /**
         * The int id defaults to 0, and created_at is stored without parsing, so its format is
         * whatever text the setter was given.
         */
        public static class ListBean {
            private String created_at;
            private int id;

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
