/*
 * Holds a DataBean with one int is_sub field; there is no status or message.
 */
package com.lordenia.zy.simonhome.element.beans;

public class LiveRoomUserInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reads 0 until set.
         */
        private int is_sub;

        public int getIs_sub() {
            return is_sub;
        }

        public void setIs_sub(int is_sub) {
            this.is_sub = is_sub;
        }
    }
}
