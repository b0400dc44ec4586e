/*
 * Holds a two-level place list: a status, a message and a list of DataBean entries. Each entry has
 * an area_id, a cityName and its own list of CityBean children with the same two fields. The
 * getters return the stored lists themselves, so changes made through them show in the bean.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class AreaBean {
    private List<DataBean> data;
    private String message;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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
        private String area_id;
        /**
         * Null when unset, not empty, so a caller walking the tree must check it before iterating.
         */
        private List<CityBean> city;
        private String cityName;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public static class CityBean {
            /**
             * A child holds only an id and a name and no further list, so the tree stops at two
             * levels.
             */
            private String area_id;
            private String cityName;

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }
        }
    }
}
