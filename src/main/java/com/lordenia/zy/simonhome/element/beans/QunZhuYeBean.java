/*
 * Holds one group's page data as a single DataBean, with no status or message beside it. Every
 * value, counts included, is kept as a string, and data stays null until set.
 */
package com.lordenia.zy.simonhome.element.beans;

public class QunZhuYeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * To show how full a group is, a caller parses memberCount and maxMemberCount, for example
     * "48" of "50". boyMemberCount and girlMemberCount are further separate strings, and this
     * class does not check that they add up to memberCount.
     */
    public static class DataBean {
        private String avatar;
        private String boyMemberCount;
        private String girlMemberCount;
        private String id;
        private String intro;
        /**
         * A string marker, not a boolean, so tests compare its text and must allow for null when
         * it was never set.
         */
        private String is_join;
        private String maxMemberCount;
        private String memberCount;
        /**
         * title and intro are free text with no length or null checks here, so display code
         * handles null itself.
         */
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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIs_join() {
            return is_join;
        }

        public void setIs_join(String is_join) {
            this.is_join = is_join;
        }

        public String getMaxMemberCount() {
            return maxMemberCount;
        }

        public void setMaxMemberCount(String maxMemberCount) {
            this.maxMemberCount = maxMemberCount;
        }

        public String getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(String memberCount) {
            this.memberCount = memberCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
