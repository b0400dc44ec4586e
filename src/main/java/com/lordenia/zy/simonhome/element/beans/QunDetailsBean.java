/*
 * Carries a group's detail response: status and message beside a DataBean that pairs the group's
 * info with its member list. InfoBean stores every value as a string, counts and settings
 * included, so the caller must parse before doing any arithmetic. Tests on these values are string
 * comparisons. MemeberBean holds only a user id, so this response carries no member names or
 * avatars.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class QunDetailsBean {
    private DataBean data;
    /**
     * Free text beside the numeric status; null if never set, and this class does not tie its
     * value to status.
     */
    private String message;
    /**
     * The int defaults to 0 when unset, and a caller cannot tell that apart from a 0 that was set
     * on purpose.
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
        private InfoBean info;
        /**
         * The field is spelled memeber as it stands, and the getter and setter follow that
         * spelling (getMemeber), so code using the usual spelling will not find them.
         */
        private List<MemeberBean> memeber;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<MemeberBean> getMemeber() {
            return memeber;
        }

        public void setMemeber(List<MemeberBean> memeber) {
            this.memeber = memeber;
        }

        /**
         * Numbers are text here. To find free places, a caller parses maxMemberCount and
         * memberCount; for example, "50" and "48" give 2. A null or non-numeric value makes
         * Integer.parseInt throw.
         */
        public static class InfoBean {
            private String avatar;
            private String id;
            /**
             * isAdmin, isCreatorId and the other is-prefixed fields are strings, not booleans.
             * Their getters are getIsAdmin and so on rather than isAdmin(), and tests on them must
             * compare text with equals.
             */
            private String isAdmin;
            private String isCreatorId;
            private String maxMemberCount;
            private String memberCount;
            /**
             * memberId is a separate string from id, and nothing in this class links or checks the
             * two.
             */
            private String memberId;
            private String title;
            private String intro;
            private String isAdminSetting;
            private String isAuthApply;
            private String isTop;
            private String isTroubleMsg;
            /**
             * Spelled isforbiddenSpeech with a lower-case f, and the accessors
             * getIsforbiddenSpeech and setIsforbiddenSpeech keep that casing.
             */
            private String isforbiddenSpeech;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsAdmin() {
                return isAdmin;
            }

            public void setIsAdmin(String isAdmin) {
                this.isAdmin = isAdmin;
            }

            public String getIsCreatorId() {
                return isCreatorId;
            }

            public void setIsCreatorId(String isCreatorId) {
                this.isCreatorId = isCreatorId;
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

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getIsAdminSetting() {
                return isAdminSetting;
            }

            public void setIsAdminSetting(String isAdminSetting) {
                this.isAdminSetting = isAdminSetting;
            }

            public String getIsAuthApply() {
                return isAuthApply;
            }

            public void setIsAuthApply(String isAuthApply) {
                this.isAuthApply = isAuthApply;
            }

            public String getIsTop() {
                return isTop;
            }

            public void setIsTop(String isTop) {
                this.isTop = isTop;
            }

            public String getIsTroubleMsg() {
                return isTroubleMsg;
            }

            public void setIsTroubleMsg(String isTroubleMsg) {
                this.isTroubleMsg = isTroubleMsg;
            }

            public String getIsforbiddenSpeech() {
                return isforbiddenSpeech;
            }

            public void setIsforbiddenSpeech(String isforbiddenSpeech) {
                this.isforbiddenSpeech = isforbiddenSpeech;
            }
        }

        /**
         * Keeps only user_id, so a list of these gives member ids and nothing else.
         */
        public static class MemeberBean {
            private String user_id;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
