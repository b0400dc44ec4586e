/*
 * Data holder for a PK session in a room: a room id, two integer durations and a list of mic
 * entries, each pairing a mic id with a user id. Only the mic list can be read back.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans;

import java.util.List;

public class PKMicListBean {


    private String roomId;
    private int pkTimeLong;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setPkTimeLong(int pkTimeLong) {
        this.pkTimeLong = pkTimeLong;
    }

    public void setPkPunishTimeLong(int pkPunishTimeLong) {
        this.pkPunishTimeLong = pkPunishTimeLong;
    }

    public List<ListBean> getMicList() {
        return micList;
    }

    public void setMicList(List<ListBean> micList) {
        this.micList = micList;
    }

    private int pkPunishTimeLong;
    /**
     * setMicList stores the caller's list reference itself, so later changes to that list show up
     * here.
     */
    private List<ListBean> micList;

    /**
     * One mic entry: a mic id and the id of the user on that mic. Both are strings and stay null
     * until set.
     */
    public static class ListBean {

        private String micId;
        private String userId;

        public String getMicId() {
            return micId;
        }

        public void setMicId(String micId) {
            this.micId = micId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
