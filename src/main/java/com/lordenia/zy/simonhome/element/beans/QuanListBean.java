/*
 * Wraps one page of post entries: an int status beside a data object holding an advert and a list
 * of QuanInfoBean. Both data and its list may be null, so readers check each level before
 * iterating.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class QuanListBean {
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
        private AdvertBean advert;
        private List<QuanInfoBean> list;

        public AdvertBean getAdvert() {
            return advert;
        }

        public void setAdvert(AdvertBean advert) {
            this.advert = advert;
        }

        public List<QuanInfoBean> getList() {
            return list;
        }

        public void setList(List<QuanInfoBean> list) {
            this.list = list;
        }
    }
}
