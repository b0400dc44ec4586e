/*
 * Nests ListBean inside DataBean inside an outer class, and only ListBean has fields: a boolean
 * flag and two Strings.
 */
package com.lordenia.zy.simonhome.element.beans;

public class InternetMusicBean {

    public static class DataBean {

        public static class ListBean {
            private boolean ischeck;
            private String time;
            private String title;

            /**
             * This boolean getter uses the get prefix rather than is; it returns false until
             * setIscheck(true) is called.
             */
            public boolean getIscheck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
