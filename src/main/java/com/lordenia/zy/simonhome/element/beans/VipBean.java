/*
 * The outer class declares no fields or methods, and all data sits in the static nested DataBean.
 * That DataBean stores des, pic and title strings and can be created without a VipBean instance.
 */
package com.lordenia.zy.simonhome.element.beans;

public class VipBean {

    public static class DataBean {
        private String des;
        private String pic;
        private String title;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
