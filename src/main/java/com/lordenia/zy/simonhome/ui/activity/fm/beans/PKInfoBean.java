/*
 * Reply for a PK room with a status, a message and one DataBean. The DataBean splits into a blue
 * and a red side, each with a count string and a list of MemberTop3Bean entries holding avatar and
 * userId. It also holds a mic list of MicListBean entries, two time lengths and a room id. Setters
 * store values as given and getters return them unchanged; nothing here parses or checks them.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans;

import java.util.List;

/**
 * Not the same type as net.PKInfoBean, which has snake_case fields and ints for its times.
 */
public class PKInfoBean {
    private int status;
    private String message;
    /**
     * Null until set, so every getter below it needs this checked first.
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
         * Same element type as redTeamMemberTop3, so one piece of display code can take either
         * side's list.
         */
        private List<MemberTop3Bean> blueTeamMemberTop3;
        /**
         * Held as a String, not a number, so comparing the two sides' counts needs parsing; a null
         * or non-numeric value makes that parse fail.
         */
        private String blueTeamNum;
        /**
         * Null until set, which differs from an empty list; iterate only after a null check.
         */
        private List<MicListBean> micList;
        /**
         * Both time lengths are Strings with no unit fixed by this class.
         */
        private String pkPunishTimeLong;
        private String pkTimeLong;
        private List<MemberTop3Bean> redTeamMemberTop3;
        private String redTeamNum;
        private String roomId;

        public List<MemberTop3Bean> getBlueTeamMemberTop3() {
            return blueTeamMemberTop3;
        }

        public void setBlueTeamMemberTop3(List<MemberTop3Bean> blueTeamMemberTop3) {
            this.blueTeamMemberTop3 = blueTeamMemberTop3;
        }

        public String getBlueTeamNum() {
            return blueTeamNum;
        }

        public void setBlueTeamNum(String blueTeamNum) {
            this.blueTeamNum = blueTeamNum;
        }

        public List<MicListBean> getMicList() {
            return micList;
        }

        public void setMicList(List<MicListBean> micList) {
            this.micList = micList;
        }

        public String getPkPunishTimeLong() {
            return pkPunishTimeLong;
        }

        public void setPkPunishTimeLong(String pkPunishTimeLong) {
            this.pkPunishTimeLong = pkPunishTimeLong;
        }

        public String getPkTimeLong() {
            return pkTimeLong;
        }

        public void setPkTimeLong(String pkTimeLong) {
            this.pkTimeLong = pkTimeLong;
        }

        public List<MemberTop3Bean> getRedTeamMemberTop3() {
            return redTeamMemberTop3;
        }

        public void setRedTeamMemberTop3(List<MemberTop3Bean> redTeamMemberTop3) {
            this.redTeamMemberTop3 = redTeamMemberTop3;
        }

        public String getRedTeamNum() {
            return redTeamNum;
        }

        public void setRedTeamNum(String redTeamNum) {
            this.redTeamNum = redTeamNum;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        /**
         * Has only two fields, avatar and userId; a missing one reads null.
         */
        public static class MemberTop3Bean {
            private String avatar;
            private String userId;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        /**
         * One entry of micList; all eight fields are Strings and read null when unset.
         */
        public static class MicListBean {
            private String avatar;
            private String charmNum;
            /**
             * id and userId are separate fields, and this class doesn't tie one to the other.
             */
            private String id;
            private String micTitle;
            private String nickName;
            /**
             * A String, so any arithmetic on it needs parsing first.
             */
            private String speechCountdown;
            /**
             * A String, while the reply's own status above is an int; the two are separate fields
             * and must not be mixed up.
             */
            private String status;
            private String userId;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCharmNum() {
                return charmNum;
            }

            public void setCharmNum(String charmNum) {
                this.charmNum = charmNum;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMicTitle() {
                return micTitle;
            }

            public void setMicTitle(String micTitle) {
                this.micTitle = micTitle;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getSpeechCountdown() {
                return speechCountdown;
            }

            public void setSpeechCountdown(String speechCountdown) {
                this.speechCountdown = speechCountdown;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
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
