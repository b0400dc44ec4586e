package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class CommentBean {

    public static class DataBean {
        private String image_path;
        private int image_ratio;
        private int is_active;
        private int is_zan;
        private String nick_name;
        private String quan_comment_id;
        private List<TellListBean> tell_list;
        private String user_id;
        private String zan;

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        public int getImage_ratio() {
            return image_ratio;
        }

        public void setImage_ratio(int image_ratio) {
            this.image_ratio = image_ratio;
        }

        public int getIs_active() {
            return is_active;
        }

        public void setIs_active(int is_active) {
            this.is_active = is_active;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getQuan_comment_id() {
            return quan_comment_id;
        }

        public void setQuan_comment_id(String quan_comment_id) {
            this.quan_comment_id = quan_comment_id;
        }

        public List<TellListBean> getTell_list() {
            return tell_list;
        }

        public void setTell_list(List<TellListBean> tell_list) {
            this.tell_list = tell_list;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getZan() {
            return zan;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public static class TellListBean {
            private String qct_nickname;
            private String qct_type;
            private String qct_user_id;

            public String getQct_nickname() {
                return qct_nickname;
            }

            public void setQct_nickname(String qct_nickname) {
                this.qct_nickname = qct_nickname;
            }

            public String getQct_type() {
                return qct_type;
            }

            public void setQct_type(String qct_type) {
                this.qct_type = qct_type;
            }

            public String getQct_user_id() {
                return qct_user_id;
            }

            public void setQct_user_id(String qct_user_id) {
                this.qct_user_id = qct_user_id;
            }
        }
    }
}
