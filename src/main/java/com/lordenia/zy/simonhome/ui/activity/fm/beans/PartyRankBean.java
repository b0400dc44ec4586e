/*
 * Reply for a ranking list: status, message and a DataBean wrapping one list of ListBean rows.
 * Each row holds avatar, nickName, ningmeng, sex, top and userId as Strings. The class keeps the
 * rows in the order it is given and neither sorts nor checks them.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans;

import java.util.List;

public class PartyRankBean {
    private int status;
    private String message;
    /**
     * Null until set, so getData().getList() needs two null checks, one per level.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The only field of DataBean; to a caller, a null list and an empty one are different
         * states.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String avatar;
            private String nickName;
            private String ningmeng;
            /**
             * sex is a String too, so any coding of it is left to the server and the caller.
             */
            private String sex;
            /**
             * top is a String, so ranking by it needs parsing; sorted as text, "10" comes before
             * "2".
             */
            private String top;
            private String userId;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getNingmeng() {
                return ningmeng;
            }

            public void setNingmeng(String ningmeng) {
                this.ningmeng = ningmeng;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getTop() {
                return top;
            }

            public void setTop(String top) {
                this.top = top;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
