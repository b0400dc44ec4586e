/*
 * Carries a friend-request tip as RongCloud message content made of two int user ids. encode turns
 * them into UTF-8 JSON for sending and the byte[] constructor parses that JSON back. writeToParcel
 * and the Parcel constructor move the ids for in-process transfer. Each pair must agree on key
 * names or field order, or values come back as zero or swapped.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag string identifies this type in the payload; ISCOUNTED and ISPERSISTED make the SDK count
 * it as unread and store it locally.
 */
@MessageTag(value = "xm:addfri", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class TipOneMessageSend extends MessageContent {
    /**
     * Both ids start at 0 and stay 0 when decoding finds no key or the JSON does not parse.
     */
    private int fromUserId=0;
    private int toUserId=0;
    public static final Parcelable.Creator<TipOneMessageSend> CREATOR = new Parcelable.Creator<TipOneMessageSend>() {
        @Override
        public TipOneMessageSend createFromParcel(Parcel source) {
            return new TipOneMessageSend(source);
        }

        public TipOneMessageSend[] newArray(int size) {
            return new TipOneMessageSend[size];
        }
    };

    @Override
    public byte[] encode() {


        // For fromUserId 5 and toUserId 9 this yields {"from_user_id":5,"to_user_id":9}. A
        // JSONException is swallowed, leaving whatever keys were already put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from_user_id", getFromUserId());
            jsonObject.put("to_user_id", getToUserId());
        } catch (JSONException e) {
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 charset is unsupported, in which case encode returns null.
        return null;
    }

    public TipOneMessageSend() {

    }
    /**
     * A missing key leaves that id at 0, optInt turns a non-numeric value into 0, and unparseable
     * JSON leaves both at 0 because the exception is swallowed.
     */
    public TipOneMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("from_user_id")) {
                setFromUserId(jsonObject.optInt("from_user_id"));
            }
            if (jsonObject.has("to_user_id")) {
                setToUserId(jsonObject.optInt("to_user_id"));
            }
        } catch (JSONException e) {
        }
    }
    /**
     * Reads fromUserId then toUserId, the order writeToParcel writes them.
     */
    public TipOneMessageSend(Parcel in) {
        fromUserId = ParcelUtils.readIntFromParcel(in);
        toUserId = ParcelUtils.readIntFromParcel(in);

    }
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getFromUserId());
        ParcelUtils.writeToParcel(dest, getToUserId());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }
    public static Parcelable.Creator<TipOneMessageSend> getCREATOR() {
        return CREATOR;
    }

}
