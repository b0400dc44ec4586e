/*
 * Parcelable holder for three gift strings, so they can travel between Android components, for
 * example as an Intent extra. The parcel constructor reads the strings in exactly the order
 * writeToParcel writes them (img, info, back); reordering one side alone would swap values
 * silently.
 */
package com.lordenia.zy.simonhome.element.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftDiyBean implements Parcelable {

    private String gift_img;
    private String gift_info;
    private String gift_back;


    protected GiftDiyBean(Parcel in) {
        gift_img = in.readString();
        gift_info = in.readString();
        gift_back = in.readString();
    }

    public static final Creator<GiftDiyBean> CREATOR = new Creator<GiftDiyBean>() {
        @Override
        public GiftDiyBean createFromParcel(Parcel in) {
            return new GiftDiyBean(in);
        }

        @Override
        public GiftDiyBean[] newArray(int size) {
            return new GiftDiyBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gift_img);
        dest.writeString(gift_info);
        dest.writeString(gift_back);
    }
}
