/*
 * Reply holding an int status and a DataBean with one int flag, isZhubo; both ints read 0 when
 * unset.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans;

public class AnchorIsExist {
    /**
     * Null when unset; check it before reading isZhubo.
     */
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
        private int isZhubo;

        public int getIsZhubo() {
            return isZhubo;
        }

        public void setIsZhubo(int isZhubo) {
            this.isZhubo = isZhubo;
        }
    }
}
