/*
 * Carries a chat room message made of seven strings: the content, the room owner flag, the message
 * type, and the sender's nick name, avatar URL, user id and heat value. It travels as UTF-8 JSON
 * bytes through the IM library and as a Parcel between Android components. The byte constructor
 * and encode must use identical keys for all seven fields. The Parcel constructor must read them
 * in the exact order writeToParcel writes them. Every field, including the type and heat, is text,
 * so any comparison or arithmetic is left to the reader.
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
 * A party room's chat room message: what happened (messageType: "0" a notice, "1" a user's chat
 * line, "2" someone entering, "3" a gift, ...), its text, and the sender (name, avatar, id, whether
 * the sender owns the room, the room's heat).
 */
@MessageTag(value = "xm:partyMsg", flag = MessageTag.ISPERSISTED)
public class PartyMessage extends MessageContent {
    private String content;
    /**
     * The JSON key is the same string as this field's name, and both encode and the byte
     * constructor depend on that exact key.
     */
    private String homeOnwer;
    private String messageType;
    private String nickName;
    private String headImageUrl;
    private String userId;
    /**
     * Kept as text like every other field here, so a caller that needs a number must parse it and
     * deal with null or non-numeric text.
     */
    private String hot;

    public static final Parcelable.Creator<PartyMessage> CREATOR = new Parcelable.Creator<PartyMessage>() {
        @Override
        public PartyMessage createFromParcel(Parcel source) {
            return new PartyMessage(source);
        }

        @Override
        public PartyMessage[] newArray(int size) {
            return new PartyMessage[size];
        }
    };

    public PartyMessage() {
    }

    /**
     * Each of the seven keys falls back to null when absent. If the bytes are not valid JSON, the
     * exception is swallowed and every field stays null, so messageType is null too.
     */
    public PartyMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = jsonObject.optString("content", null);
            homeOnwer = jsonObject.optString("homeOnwer", null);
            messageType = jsonObject.optString("messageType", null);
            nickName = jsonObject.optString("nickName", null);
            headImageUrl = jsonObject.optString("headImageUrl", null);
            userId = jsonObject.optString("userId", null);
            hot = jsonObject.optString("hot", null);
        } catch (JSONException e) {
        }
    }

    /**
     * The seven reads follow writeToParcel's order: content, homeOnwer, messageType, nickName,
     * headImageUrl, userId, hot. Adding a field means adding it at the same spot on both sides.
     */
    public PartyMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        homeOnwer = ParcelUtils.readFromParcel(in);
        messageType = ParcelUtils.readFromParcel(in);
        nickName = ParcelUtils.readFromParcel(in);
        headImageUrl = ParcelUtils.readFromParcel(in);
        userId = ParcelUtils.readFromParcel(in);
        hot = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("homeOnwer", homeOnwer);
            jsonObject.put("messageType", messageType);
            jsonObject.put("nickName", nickName);
            jsonObject.put("headImageUrl", headImageUrl);
            jsonObject.put("userId", userId);
            jsonObject.put("hot", hot);
        } catch (JSONException e) {
        }
        // Null fields are removed from the JSON by put, so a message sent with only content and
        // messageType set encodes just those two keys.
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, homeOnwer);
        ParcelUtils.writeToParcel(dest, messageType);
        ParcelUtils.writeToParcel(dest, nickName);
        ParcelUtils.writeToParcel(dest, headImageUrl);
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, hot);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHomeOnwer() {
        return homeOnwer;
    }

    public void setHomeOnwer(String homeOnwer) {
        this.homeOnwer = homeOnwer;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    /**
     * userId and hot have setters but no getters; their values are read back only by encode and
     * writeToParcel.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }
}
