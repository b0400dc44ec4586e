/*
 * Carries a single integer switch, is_open, inside DataBean. As an int it reads 0 when never set,
 * and data itself stays null until set.
 */
package com.lordenia.zy.simonhome.element.beans;

public class TabarZhuboBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int is_open;

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }
    }
}
