/*
 * Wraps a plain list of strings under data. There is no status, so a null data or null list is the
 * only failure sign this object can carry.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class QunTopBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<String> list;

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
