/*
 * Holds a room's state as plain data: an integer status and message at the top, and in DataBean
 * the room's title, notice, cover, mode, pkId, hotNum, the isAdmin, isLiveMaster and isSilenced
 * values, and the list of mic seats. Each seat is a MicSeatListBean; the system message
 * SeatInfoBean reuses that same nested type as its whole info list, so a seat list from either
 * source has one shape. No method validates or converts anything; String fields start null and
 * status starts 0.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans;

import java.util.List;

public class RoomInfoBean {
    private int status;
    private String message;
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
        private String anchorUserId;
        /**
         * isAdmin, isLiveMaster and isSilenced are Strings rather than booleans; nothing here
         * turns them into truth values, so each reader decides how to compare them.
         */
        private String isAdmin;
        private String isLiveMaster;
        private String isSilenced;
        /**
         * Null until setMicSeatList runs; null and an empty list are different states here, so
         * readers check both.
         */
        private List<MicSeatListBean> micSeatList;
        /**
         * Same name and type as mode in RoomModeBean.InfoBean, so a value carried by that message
         * can be written here with setMode unchanged.
         */
        private String mode;
        private String notice;
        /**
         * Same type as pkId in StartPkByMsgBean.InfoBean, so an id from that message can be stored
         * here as it is.
         */
        private String pkId;
        private String roomCoverUrl;
        private String roomId;
        private String title;
        /**
         * hotNum is a String, like roomHot in RoomHotBean; nothing here converts it.
         */
        private String hotNum;

        public String getAnchorUserId() {
            return anchorUserId;
        }

        public void setAnchorUserId(String anchorUserId) {
            this.anchorUserId = anchorUserId;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public String getIsLiveMaster() {
            return isLiveMaster;
        }

        public void setIsLiveMaster(String isLiveMaster) {
            this.isLiveMaster = isLiveMaster;
        }

        public String getIsSilenced() {
            return isSilenced;
        }

        public void setIsSilenced(String isSilenced) {
            this.isSilenced = isSilenced;
        }

        public List<MicSeatListBean> getMicSeatList() {
            return micSeatList;
        }

        public void setMicSeatList(List<MicSeatListBean> micSeatList) {
            this.micSeatList = micSeatList;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getPkId() {
            return pkId;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public String getRoomCoverUrl() {
            return roomCoverUrl;
        }

        public void setRoomCoverUrl(String roomCoverUrl) {
            this.roomCoverUrl = roomCoverUrl;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHotNum() {
            return hotNum;
        }

        public void setHotNum(String hotNum) {
            this.hotNum = hotNum;
        }

        /**
         * Also the element type of SeatInfoBean.info, so adding or renaming a field here changes
         * both shapes at once.
         */
        public static class MicSeatListBean {
            private String avatar;
            private String charmNum;
            /**
             * id is kept apart from userId, so a seat keeps its own id whether or not userId is
             * set; both, like status, are Strings.
             */
            private String id;
            private String micTitle;
            private String nickName;
            /**
             * charmNum and speechCountdown are kept as text; nothing here parses them or counts
             * anything down.
             */
            private String speechCountdown;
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
