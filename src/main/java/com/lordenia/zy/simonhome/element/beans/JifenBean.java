/*
 * Holds a DataBean with three String values, jifen, level and max_jifen, and no status field.
 */
package com.lordenia.zy.simonhome.element.beans;

public class JifenBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String jifen;
        private String level;
        /**
         * All three are Strings, so comparing jifen with max_jifen needs the caller to parse both;
         * comparing as text orders by characters, e.g. "9" comes after "10".
         */
        private String max_jifen;

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMax_jifen() {
            return max_jifen;
        }

        public void setMax_jifen(String max_jifen) {
            this.max_jifen = max_jifen;
        }
    }
}
