/*
 * Wraps a status, a message and a DataBean holding a list of CircleUserBean entries. The DataBean
 * can cross a Parcel because each element is itself Parcelable and is written through its own
 * writeToParcel.
 */
package com.lordenia.zy.simonhome.element.beans;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class CircleManagerBean {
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

    public static class DataBean implements Parcelable {
        private List<CircleUserBean> list;

        public List<CircleUserBean> getList() {
            return list;
        }

        public void setList(List<CircleUserBean> list) {
            this.list = list;
        }

        public DataBean() {
        }

        /**
         * createTypedArrayList uses CircleUserBean.CREATOR to rebuild each element; a list written
         * as null comes back as null, not as an empty list.
         */
        protected DataBean(Parcel in) {
            list = in.createTypedArrayList(CircleUserBean.CREATOR);
        }

        /**
         * writeTypedList writes the element count and then each element, so the read side must use
         * the matching typed-list call.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(list);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
