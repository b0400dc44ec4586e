/*
 * Holds one red-envelope detail record whose fields may all be null, and lets Android pass it
 * between components through a Parcel. The secondary constructor reads the fields back in the same
 * order that writeToParcel writes them. The CREATOR companion hands each incoming parcel to that
 * constructor.
 */
package com.lordenia.zy.simonhome.element.beans

import android.os.Parcel
import android.os.Parcelable

data class RedEnvelopeDetailData(
    val avatar: String?,
    val created_at: String?,
    val desc: String?,
    val group_id: String?,
    val id: String?,
    val nick_name: String?,
    val ningmeng: String?,
    val num: String?,
    val received_ningmeng: String?,
    val received_num: Int?,
    val state: Int?,
    val type: String?,
    val updated_at: String?,
    val user_id: String?,
    val user_received_ningmeng: String?
): Parcelable {
    /**
     * Reads must match writeToParcel in order and type, or every later field shifts. The two Int
     * fields use readValue with a safe cast, so a written null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(created_at)
        parcel.writeString(desc)
        parcel.writeString(group_id)
        parcel.writeString(id)
        parcel.writeString(nick_name)
        parcel.writeString(ningmeng)
        parcel.writeString(num)
        parcel.writeString(received_ningmeng)
        // writeValue stores a type tag, so a null Int survives the round trip.
        parcel.writeValue(received_num)
        parcel.writeValue(state)
        parcel.writeString(type)
        parcel.writeString(updated_at)
        parcel.writeString(user_id)
        parcel.writeString(user_received_ningmeng)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the unmarshalling factory by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<RedEnvelopeDetailData> {
        override fun createFromParcel(parcel: Parcel): RedEnvelopeDetailData {
            return RedEnvelopeDetailData(parcel)
        }

        override fun newArray(size: Int): Array<RedEnvelopeDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
