/*
 * Holds a status, a message and one DataBean that lists entries and carries an int type. Each
 * ListBean row has a description, an icon and a media string, plus two separate selection fields:
 * a String named checked and a boolean named isChecked. The two are independent, so updating one
 * leaves the other as it was.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class ChatGiftBean {
    private DataBean data;
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * An int that defaults to 0 when never set.
         */
        private int type;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public static class ListBean {
            private String checked;
            private String gfr_content_desc;
            private String icon;
            /**
             * Read through isChecked() and written through setChecked(boolean); it starts false.
             */
            private boolean isChecked;
            private String media;

            public String getChecked() {
                return checked;
            }

            /**
             * setChecked is overloaded and Java picks the version by argument type:
             * setChecked("true") writes the String checked here, while setChecked(true) writes the
             * boolean isChecked.
             */
            public void setChecked(String checked) {
                this.checked = checked;
            }

            public String getGfr_content_desc() {
                return gfr_content_desc;
            }

            public void setGfr_content_desc(String gfr_content_desc) {
                this.gfr_content_desc = gfr_content_desc;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }

            public String getMedia() {
                return media;
            }

            public void setMedia(String media) {
                this.media = media;
            }
        }
    }
}
