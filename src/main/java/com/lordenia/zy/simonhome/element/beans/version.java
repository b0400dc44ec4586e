/*
 * Wraps a single nested object that holds a version text and a force-update flag, both kept as
 * strings.
 */
package com.lordenia.zy.simonhome.element.beans;

public class version {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a String, not a boolean, so callers compare its text themselves to decide
         * whether an update is forced.
         */
        private String isForceUpdate;
        private String version;

        public String getIsForceUpdate() {
            return isForceUpdate;
        }

        public void setIsForceUpdate(String isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
