/*
 * Carries a status and a DataBean that pairs one ItemBean with a list of ListBean ids. All values
 * are plain fields behind getters and setters; nothing ties the single item to the list, and no
 * method checks either for null.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class GuiDeBean {
    /**
     * Defaults to 0 if never set.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A single nested object kept apart from list; either may be null independently of the
         * other.
         */
        private ItemBean item;
        private List<ListBean> list;

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ItemBean {
            private String id;
            private String image;
            /**
             * limit_time and seconds are both Strings, so using them as numbers needs parsing by
             * the caller, which must allow for null or non-numeric text.
             */
            private String limit_time;
            private String seconds;
            private String type_value;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLimit_time() {
                return limit_time;
            }

            public void setLimit_time(String limit_time) {
                this.limit_time = limit_time;
            }

            public String getSeconds() {
                return seconds;
            }

            public void setSeconds(String seconds) {
                this.seconds = seconds;
            }

            public String getType_value() {
                return type_value;
            }

            public void setType_value(String type_value) {
                this.type_value = type_value;
            }
        }

        /**
         * Holds only an id; unlike ItemBean it has no other fields.
         */
        public static class ListBean {
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
