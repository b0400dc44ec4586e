/*
 * Maps a user-configuration reply: a status code plus a data block that carries one URL string, a
 * menu list of id and title pairs, and a list of shortcut tools. Each level is a plain mutable
 * holder with getters and setters and no logic, so the reply is filled in one field at a time. The
 * underscore names shortcut_tool and type_value stay as written, because a mapper that fills
 * fields by name needs them to match the reply's keys.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import java.util.List;

public class UserConfigBean {
    /**
     * Stays null until it is set, and nothing here gives it a default, so callers must check
     * getData() before reading it.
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
        private String bdsmUrl;
        /**
         * The list is stored and returned as the same reference, so a change made through the
         * getter also changes this object.
         */
        private List<MenuBean> menu;
        private List<ShortcutToolBean> shortcut_tool;

        public String getBdsmUrl() {
            return bdsmUrl;
        }

        public void setBdsmUrl(String bdsmUrl) {
            this.bdsmUrl = bdsmUrl;
        }

        public List<MenuBean> getMenu() {
            return menu;
        }

        public void setMenu(List<MenuBean> menu) {
            this.menu = menu;
        }

        public List<ShortcutToolBean> getShortcut_tool() {
            return shortcut_tool;
        }

        public void setShortcut_tool(List<ShortcutToolBean> shortcut_tool) {
            this.shortcut_tool = shortcut_tool;
        }

        /**
         * One shortcut entry; type and type_value stay raw strings, and nothing here reads their
         * meaning.
         */
        public static class ShortcutToolBean {
            private String type;
            private String type_value;
            private String title;
            private String icon;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getType_value() {
                return type_value;
            }

            public void setType_value(String type_value) {
                this.type_value = type_value;
            }
        }

        /**
         * A menu entry; its id is kept as a string, not a number.
         */
        public static class MenuBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
