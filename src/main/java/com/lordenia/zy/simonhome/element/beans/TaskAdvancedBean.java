/*
 * Holds three integer statuses (auth, photo and zhubo) in a nested Data object beside an outer
 * status code. Members only store or return fields, and every status reads 0 until set.
 */
package com.lordenia.zy.simonhome.element.beans;

public class TaskAdvancedBean {
    private Data data;
    private int status;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class Data {
        /**
         * The three statuses are independent ints, so changing one never touches the others.
         */
        private int authStatus;
        private int photoStatus;
        private int zhuboStatus;

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public int getPhotoStatus() {
            return photoStatus;
        }

        public void setPhotoStatus(int photoStatus) {
            this.photoStatus = photoStatus;
        }

        public int getZhuboStatus() {
            return zhuboStatus;
        }

        public void setZhuboStatus(int zhuboStatus) {
            this.zhuboStatus = zhuboStatus;
        }
    }
}
