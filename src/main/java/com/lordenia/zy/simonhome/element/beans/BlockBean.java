/*
 * Holds device and IP text plus three lists inside one DataBean, reached through getData(). Each
 * list element pairs a String title with an int value. The three element classes IsDeleteInfoBean,
 * ProhibitionTimeTypeBean and ReasonBean have the same shape but are separate types, so an
 * instance of one cannot be assigned where another is expected.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class BlockBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String device_info;
        private String ip_info;
        private List<IsDeleteInfoBean> is_delete_info;
        /**
         * Unlike its sibling fields this name is camelCase, and its accessors follow that
         * spelling, so the bean property is prohibitionTimeType; renaming the field without its
         * accessors splits the two apart.
         */
        private List<ProhibitionTimeTypeBean> prohibitionTimeType;
        private List<ReasonBean> reason;

        public String getDevice_info() {
            return device_info;
        }

        public void setDevice_info(String device_info) {
            this.device_info = device_info;
        }

        public String getIp_info() {
            return ip_info;
        }

        public void setIp_info(String ip_info) {
            this.ip_info = ip_info;
        }

        public List<IsDeleteInfoBean> getIs_delete_info() {
            return is_delete_info;
        }

        public void setIs_delete_info(List<IsDeleteInfoBean> is_delete_info) {
            this.is_delete_info = is_delete_info;
        }

        public List<ProhibitionTimeTypeBean> getProhibitionTimeType() {
            return prohibitionTimeType;
        }

        public void setProhibitionTimeType(List<ProhibitionTimeTypeBean> prohibitionTimeType) {
            this.prohibitionTimeType = prohibitionTimeType;
        }

        public List<ReasonBean> getReason() {
            return reason;
        }

        public void setReason(List<ReasonBean> reason) {
            this.reason = reason;
        }

        /**
         * value defaults to 0 if never set, so a 0 on its own cannot tell an unset entry from one
         * whose code really is 0.
         */
        public static class IsDeleteInfoBean {
            private String title;
            private int value;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }

        /**
         * Same shape as IsDeleteInfoBean, but the two share no base type, so a field added to one
         * must be added to the other by hand if they are to stay alike.
         */
        public static class ProhibitionTimeTypeBean {
            private String title;
            private int value;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }

        /**
         * Third title and value pair type; title stays null and value stays 0 until their setters
         * run.
         */
        public static class ReasonBean {
            private String title;
            private int value;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
