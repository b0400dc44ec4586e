/*
 * Carries one text field as RongCloud message content for the tip that
 * TipRedEnvelopeMessageReceive renders. The text travels as UTF-8 JSON under the key "message"
 * through encode and the byte[] constructor. writeToParcel and the Parcel constructor move it as a
 * single Parcel string. The receiver builds both the row text and the conversation summary from
 * this one field.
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
 * The tag names this type in the payload; the flags make the SDK count it as unread and persist
 * it.
 */
@MessageTag(value = "xm:chatTipRedEnvelope", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TipRedEnvelopeMessage extends MessageContent {
    /**
     * May be null: the no-arg constructor leaves it unset, and decoding leaves it null when the
     * key is absent.
     */
    private String message;

    public static final Parcelable.Creator<TipRedEnvelopeMessage> CREATOR = new Parcelable.Creator<TipRedEnvelopeMessage>() {
        @Override
        public TipRedEnvelopeMessage createFromParcel(Parcel source) {
            return new TipRedEnvelopeMessage(source);
        }

        public TipRedEnvelopeMessage[] newArray(int size) {
            return new TipRedEnvelopeMessage[size];
        }
    };

    @Override
    public byte[] encode() {


        JSONObject jsonObject = new JSONObject();
        try {
            // With message null, Android's JSONObject.put removes the key, so the payload is {};
            // with "hi" it is {"message":"hi"}.
            jsonObject.put("message", getMessage());
        } catch (JSONException e) {
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 charset is unsupported.
        return null;
    }

    public TipRedEnvelopeMessage() {

    }

    /**
     * Bad JSON or a missing key leaves message null, because both exceptions are swallowed.
     */
    public TipRedEnvelopeMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("message")) {
                setMessage(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Reads the single string that writeToParcel writes.
     */
    public TipRedEnvelopeMessage(Parcel in) {
        message = ParcelUtils.readFromParcel(in);

    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getMessage());

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static Parcelable.Creator<TipRedEnvelopeMessage> getCREATOR() {
        return CREATOR;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
