/*
 * Holds one nested DataBean with a single String, product_page_type. Both levels are bare
 * accessors, and getData() returns null until setData is called.
 */
package com.lordenia.zy.simonhome.element.beans;

public class ProductVersionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String product_page_type;

        public String getProduct_page_type() {
            return product_page_type;
        }

        public void setProduct_page_type(String product_page_type) {
            this.product_page_type = product_page_type;
        }
    }
}
