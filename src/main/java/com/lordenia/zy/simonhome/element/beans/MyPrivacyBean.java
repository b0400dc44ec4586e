/*
 * Holds a status code and one DataBean of four String flags: isFans, isFollow, isHidden and
 * isHiddenInfo.
 */
package com.lordenia.zy.simonhome.element.beans;

public class MyPrivacyBean {
    private DataBean data;
    /**
     * 0 until setStatus is called.
     */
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

    /**
     * The flags are Strings with ordinary get and set accessors, so despite the is prefix they are
     * not boolean properties. Each reads null until set, and the class fixes no set of allowed
     * values.
     */
    public static class DataBean {
        private String isFans;
        private String isFollow;
        private String isHidden;
        private String isHiddenInfo;

        public String getIsFans() {
            return isFans;
        }

        public void setIsFans(String isFans) {
            this.isFans = isFans;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getIsHidden() {
            return isHidden;
        }

        public void setIsHidden(String isHidden) {
            this.isHidden = isHidden;
        }

        public String getIsHiddenInfo() {
            return isHiddenInfo;
        }

        public void setIsHiddenInfo(String isHiddenInfo) {
            this.isHiddenInfo = isHiddenInfo;
        }
    }
}
