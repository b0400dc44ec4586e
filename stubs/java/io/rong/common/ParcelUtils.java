// Stand-in for RongCloud IMLib 5.x (io.rong.common, not served): writes nullable values into a
// Parcel, each after a presence flag, and reads them back in the same order.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {

    private static final int ABSENT = 0;
    private static final int PRESENT = 1;

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeInt(value);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readInt() : null;
    }
}
