/*
 * Holds a list of topic entries, each with an id, a title, a tag, a count string and two flags.
 * Only the innermost ListBean is Parcelable. Single entries, or lists of them, can therefore pass
 * between Android components through a Parcel, while the wrapping DataBean and the outer object
 * cannot. The parcel constructor and writeToParcel must keep the same field order for the round
 * trip to work.
 */
package com.lordenia.zy.simonhome.element.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecommendTopicBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Parcelable {
            private String id;
            /**
             * The chosen and created flags travel through a Parcel as one byte each rather than as
             * booleans.
             */
            private boolean isChoose;
            private boolean isCreate;
            private String quan_num;
            private String tag;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isChoose() {
                return isChoose;
            }

            public void setChoose(boolean isChoose) {
                this.isChoose = isChoose;
            }

            public boolean isCreate() {
                return isCreate;
            }

            public void setCreate(boolean isCreate) {
                this.isCreate = isCreate;
            }

            public String getQuan_num() {
                return quan_num;
            }

            public void setQuan_num(String quan_num) {
                this.quan_num = quan_num;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public ListBean() {
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them: id, isChoose, isCreate,
             * quan_num, tag, title. Swapping or adding a field on one side only shifts every later
             * value, so any change here needs the matching change there. Any nonzero byte reads
             * back as true.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
                isChoose = in.readByte() != 0;
                isCreate = in.readByte() != 0;
                quan_num = in.readString();
                tag = in.readString();
                title = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                // Each boolean becomes byte 1 or 0. For example, isChoose true and isCreate false
                // write 1 then 0, which the parcel constructor turns back into true and false.
                dest.writeByte((byte) (isChoose ? 1 : 0));
                dest.writeByte((byte) (isCreate ? 1 : 0));
                dest.writeString(quan_num);
                dest.writeString(tag);
                dest.writeString(title);
            }

            @Override
            public int describeContents() {
                // Returns zero because an entry holds no file descriptors that need special parcel
                // handling.
                return 0;
            }

            /**
             * Android looks up this static field by the exact name CREATOR to rebuild entries from
             * a Parcel and to size arrays of them, so renaming or removing it breaks unparcelling.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
