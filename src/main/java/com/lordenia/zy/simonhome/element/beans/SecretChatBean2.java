/*
 * Holds one page of a paged user list: a status, a message, and a DataBean with currentPage,
 * totalPage and the page's entries. ListBean describes a user entry with profile fields, a star
 * rating, a receive status, sex and voice clip data. The two page numbers are plain ints, so an
 * unset page reads as 0. Every member only stores or returns a field.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class SecretChatBean2 {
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
         * Together with totalPage, this shows how far through the pages a response is. For
         * example, currentPage 2 and totalPage 3 leave one page unread, while equal values mean
         * the last page.
         */
        private int currentPage;
        /**
         * Entries are typed only as Object, so a caller gets no ListBean fields without casting or
         * converting each element.
         */
        private List<Object> list;
        private int totalPage;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public List<Object> getList() {
            return list;
        }

        public void setList(List<Object> list) {
            this.list = list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public static class ListBean {
            private String age;
            private String avatar;
            /**
             * The rating, receive status and sex are ints, while age and the voice length are
             * Strings, so numeric handling of age or seconds needs parsing.
             */
            private int evaluate_star;
            private String nick_name;
            private int receive_status;
            private int sex;
            private String user_id;
            private String user_type;
            private String zb_tag;
            /**
             * The voice clip reference and its length in seconds are separate Strings. A length
             * such as "15" must be parsed before it is used as a number.
             */
            private String zb_voice;
            private String zb_voice_seconds;

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getEvaluate_star() {
                return evaluate_star;
            }

            public void setEvaluate_star(int evaluate_star) {
                this.evaluate_star = evaluate_star;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public int getReceive_status() {
                return receive_status;
            }

            public void setReceive_status(int receive_status) {
                this.receive_status = receive_status;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_type() {
                return user_type;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            public String getZb_tag() {
                return zb_tag;
            }

            public void setZb_tag(String zb_tag) {
                this.zb_tag = zb_tag;
            }

            public String getZb_voice() {
                return zb_voice;
            }

            public void setZb_voice(String zb_voice) {
                this.zb_voice = zb_voice;
            }

            public String getZb_voice_seconds() {
                return zb_voice_seconds;
            }

            public void setZb_voice_seconds(String zb_voice_seconds) {
                this.zb_voice_seconds = zb_voice_seconds;
            }
        }
    }
}
