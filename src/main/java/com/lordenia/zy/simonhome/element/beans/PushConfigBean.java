/*
 * Holds a status code and a DataBean of six settings, each stored as a String, with no message
 * field. Accessors are plain, so no setting is validated or given a default, and an unset one
 * reads as null. Callers decide how each String maps to on or off.
 */
package com.lordenia.zy.simonhome.element.beans;

public class PushConfigBean {
    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * Switch values are text, not booleans, so a check such as equality with a chosen token is
         * up to the caller, which must handle null first.
         */
        private String add_friend_switch;
        private String dynamic_switch;
        private String notice_switch;
        /**
         * The ring and vibrate settings are stored independently of notice_switch, and nothing
         * here links them.
         */
        private String notice_switch_ring;
        private String notice_switch_vibrate;
        private String rg_msg_switch;

        public String getAdd_friend_switch() {
            return add_friend_switch;
        }

        public void setAdd_friend_switch(String add_friend_switch) {
            this.add_friend_switch = add_friend_switch;
        }

        public String getDynamic_switch() {
            return dynamic_switch;
        }

        public void setDynamic_switch(String dynamic_switch) {
            this.dynamic_switch = dynamic_switch;
        }

        public String getNotice_switch() {
            return notice_switch;
        }

        public void setNotice_switch(String notice_switch) {
            this.notice_switch = notice_switch;
        }

        public String getNotice_switch_ring() {
            return notice_switch_ring;
        }

        public void setNotice_switch_ring(String notice_switch_ring) {
            this.notice_switch_ring = notice_switch_ring;
        }

        public String getNotice_switch_vibrate() {
            return notice_switch_vibrate;
        }

        public void setNotice_switch_vibrate(String notice_switch_vibrate) {
            this.notice_switch_vibrate = notice_switch_vibrate;
        }

        public String getRg_msg_switch() {
            return rg_msg_switch;
        }

        public void setRg_msg_switch(String rg_msg_switch) {
            this.rg_msg_switch = rg_msg_switch;
        }
    }
}
