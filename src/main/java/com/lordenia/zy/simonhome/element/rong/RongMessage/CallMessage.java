/*
 * Carries a call notice made of three strings: a room id, a token and an action type. The IM
 * library moves it as UTF-8 JSON bytes, and Android components pass it to each other as a Parcel.
 * The byte constructor and encode undo each other through the same three JSON keys. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The system's call notice to the called host: the call room, the token to join it and what
 * happened (actionType). It is handed on to the call screen as a Parcelable.
 */
@MessageTag(value = "xm:callSystem", flag = MessageTag.NONE)
public class CallMessage extends MessageContent {
    private String roomId;
    private String token;
    private String actionType;

    public static final Parcelable.Creator<CallMessage> CREATOR = new Parcelable.Creator<CallMessage>() {
        @Override
        public CallMessage createFromParcel(Parcel source) {
            return new CallMessage(source);
        }

        @Override
        public CallMessage[] newArray(int size) {
            return new CallMessage[size];
        }
    };

    public CallMessage() {
    }

    /**
     * Any field missing from the JSON stays null because null is passed as optString's fallback. A
     * malformed payload also leaves all three fields null, since the JSONException is swallowed.
     */
    public CallMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            roomId = jsonObject.optString("roomId", null);
            token = jsonObject.optString("token", null);
            actionType = jsonObject.optString("actionType", null);
        } catch (JSONException e) {
        }
    }

    /**
     * Must read roomId, token and actionType in exactly the order writeToParcel writes them; if
     * either side changes order alone, the values come out under the wrong fields.
     */
    public CallMessage(Parcel in) {
        roomId = ParcelUtils.readFromParcel(in);
        token = ParcelUtils.readFromParcel(in);
        actionType = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("token", token);
            jsonObject.put("actionType", actionType);
        } catch (JSONException e) {
        }
        // A null field is left out of the JSON, because JSONObject.put with a null value removes
        // the key, and the byte constructor then reads it back as null.
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, roomId);
        ParcelUtils.writeToParcel(dest, token);
        ParcelUtils.writeToParcel(dest, actionType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getToken() {
        return token;
    }

    public String getActionType() {
        return actionType;
    }
}
