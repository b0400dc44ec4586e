/*
 * Wraps a status code and message with a DataBean that pairs a list of GiftItemBean entries with
 * totals and per-user figures. The totals and gift_desc are Strings, while user_hot and
 * user_hot_top are ints. So unset totals read as null and unset user figures read as 0. All
 * members are plain accessors.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class QuanGiftBean {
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
        /**
         * May be null or empty.
         */
        private List<GiftItemBean> list;
        /**
         * total_quan_hot and total_user_nums are text, so arithmetic with them, such as comparing
         * user_hot to total_quan_hot, needs parsing by the caller first.
         */
        private String total_quan_hot;
        private String total_user_nums;
        private int user_hot;
        /**
         * Both ints default to 0, so an unset value cannot be told apart from a real 0.
         */
        private int user_hot_top;
        private String gift_desc;

        public String getGift_desc() {
            return gift_desc;
        }

        public void setGift_desc(String gift_desc) {
            this.gift_desc = gift_desc;
        }

        public List<GiftItemBean> getList() {
            return list;
        }

        public void setList(List<GiftItemBean> list) {
            this.list = list;
        }

        public String getTotal_quan_hot() {
            return total_quan_hot;
        }

        public void setTotal_quan_hot(String total_quan_hot) {
            this.total_quan_hot = total_quan_hot;
        }

        public String getTotal_user_nums() {
            return total_user_nums;
        }

        public void setTotal_user_nums(String total_user_nums) {
            this.total_user_nums = total_user_nums;
        }

        public int getUser_hot() {
            return user_hot;
        }

        public void setUser_hot(int user_hot) {
            this.user_hot = user_hot;
        }

        public int getUser_hot_top() {
            return user_hot_top;
        }

        public void setUser_hot_top(int user_hot_top) {
            this.user_hot_top = user_hot_top;
        }
    }
}
