/*
 * Carries two strings, a name and a content, as an IM message content. encode writes them as a
 * UTF-8 JSON object and the byte constructor reads that back, while writeToParcel and CREATOR move
 * the same pair across a Parcel in a fixed order; obtain builds one in code.
 */
package cn.rongcloud.voiceroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine's own notice (a name and a content) to a room or to a user: audience entering and
 * leaving, PK answers, and room notifications. Neither kept nor counted.
 */
@MessageTag(value = "RCMic:VoiceRoomNotify", flag = MessageTag.NONE)
public class RCVoiceRoomNotificationMessage extends MessageContent {

    public static final Parcelable.Creator<RCVoiceRoomNotificationMessage> CREATOR =
            new Parcelable.Creator<RCVoiceRoomNotificationMessage>() {
                @Override
                public RCVoiceRoomNotificationMessage createFromParcel(Parcel in) {
                    // Reads name before content, the order writeToParcel writes them; swapping
                    // either side would swap the two fields.
                    return obtain(ParcelUtils.readFromParcel(in), ParcelUtils.readFromParcel(in));
                }

                @Override
                public RCVoiceRoomNotificationMessage[] newArray(int size) {
                    return new RCVoiceRoomNotificationMessage[size];
                }
            };

    private String name;
    private String content;

    private RCVoiceRoomNotificationMessage(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public RCVoiceRoomNotificationMessage(byte[] data) {
        try {
            // Bytes that aren't a JSON object leave both fields null instead of throwing; a
            // missing key also gives null through the optString fallback.
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            name = json.optString("name", null);
            content = json.optString("content", null);
        } catch (JSONException e) {
            name = null;
            content = null;
        }
    }

    public static RCVoiceRoomNotificationMessage obtain(String name, String content) {
        return new RCVoiceRoomNotificationMessage(name, content);
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put drops the key for a null value, so a null name or content
            // is left out and the byte constructor reads it back as null; for example, name "seat"
            // with a null content encodes as {"name":"seat"}.
            json.put("name", name);
            json.put("content", content);
        } catch (JSONException ignored) {
            // only strings are put
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, content);
    }
}
