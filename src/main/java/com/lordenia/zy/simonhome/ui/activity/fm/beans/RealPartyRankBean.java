/*
 * Describes a ranking made of ListBean entries, each with user details, a top value and its own
 * nested topList of TopListBean entries. The outer class has no fields or accessors, so it serves
 * only as the enclosing name for ListBean. TopListBean carries the same fields as ListBean except
 * topList, so the nesting stops one level down. Every value is a String, including top and
 * ningmeng, and none is parsed here.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans;

import java.util.List;

/**
 * Code that handles a ranking refers to RealPartyRankBean.ListBean directly, since an instance of
 * the outer class holds nothing.
 */
public class RealPartyRankBean {

    public static class ListBean {
        private String avatar;
        private String nickName;
        private String ningmeng;
        private String sex;
        private String top;
        /**
         * Stored by reference and null until set; entries added to the list returned by
         * getTopList() show up in this bean.
         */
        private List<TopListBean> topList;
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

        public List<TopListBean> getTopList() {
            return topList;
        }

        public void setTopList(List<TopListBean> topList) {
            this.topList = topList;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Repeats the ListBean shape minus topList; a field added to one class is not added to the
         * other, so both must be edited to keep them alike.
         */
        public static class TopListBean {
            private String avatar;
            private String nickName;
            private String ningmeng;
            private String sex;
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
