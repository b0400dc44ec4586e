/*
 * Holds an int status, a String message and a DataBean whose list field carries ListBean entries
 * of five Strings: avatar, icon, nick_name, title and user_id. Reaching an entry takes
 * getData().getList().get(i), and neither level is initialised, so each needs a null check first.
 * Accessors are plain and store or return references unchanged.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class GiftHistiryBean {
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
         * The setter keeps the caller's list reference, so an empty list and a null list are
         * distinct states that a reader must handle separately.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * All five entry fields are Strings, and none is checked or given a default, so any of
             * them may be null.
             */
            private String avatar;
            private String icon;
            private String nick_name;
            private String title;
            private String user_id;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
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
