// Stand-in for RongCloud IMLib 5.x (io.rong.message, not served): a message of a type the app
// registered no class for, handed on as it came. It keeps the object name it was sent under (the
// message reports that name) and its content as text; it is not kept in a conversation.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:UnknownMsg", flag = MessageTag.NONE)
public class UnknownMessage extends MessageContent {

    public static final Parcelable.Creator<UnknownMessage> CREATOR = new Parcelable.Creator<UnknownMessage>() {
        @Override
        public UnknownMessage createFromParcel(Parcel in) {
            return new UnknownMessage(ParcelUtils.readFromParcel(in), ParcelUtils.readFromParcel(in));
        }

        @Override
        public UnknownMessage[] newArray(int size) {
            return new UnknownMessage[size];
        }
    };

    private String objectName;
    private String content;

    public UnknownMessage(String objectName, String content) {
        this.objectName = objectName;
        this.content = content;
    }

    /** The wire form encode() gives: the object name and the content. */
    public UnknownMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            objectName = json.optString("objectName", null);
            content = json.optString("content", null);
        } catch (JSONException e) {
            objectName = null;
        }
    }

    public String getObjectName() {
        return objectName;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("objectName", objectName);
            json.put("content", content);
        } catch (JSONException ignored) {
            // String values cannot fail
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, objectName);
        ParcelUtils.writeToParcel(dest, content);
    }
}
