/*
 * Holds a status and a DataBean whose list contains ListBean entries of four strings: id, cover,
 * name and users. There is no message field. Values are stored and returned unchanged.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class ZoneSecretBean {
    private DataBean data;
    /**
     * Primitive int, so it reads 0 when never set.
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

    public static class DataBean {
        /**
         * Null unless setList is called. The getter returns that same list object, so edits made
         * through it change the bean's contents.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String cover;
            private String name;
            /**
             * Kept as a String, so any parsing of it happens outside this class.
             */
            private String users;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUsers() {
                return users;
            }

            public void setUsers(String users) {
                this.users = users;
            }
        }
    }
}
