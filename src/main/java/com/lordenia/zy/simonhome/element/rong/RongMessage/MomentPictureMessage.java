/*
 * Carries a picture message made of three strings: a full image URL, a thumbnail URL and a text.
 * It travels as UTF-8 JSON bytes through the IM library and as a Parcel between Android
 * components. Its tag is flagged ISCOUNTED and ISPERSISTED, unlike the call notice. The byte
 * constructor and encode share the same JSON keys, and the Parcel constructor reads fields in the
 * order writeToParcel writes them.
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
 * A flash photo: the uploaded picture's URL (and a thumbnail URL), shown blurred until opened, with
 * a text for the conversation list.
 */
@MessageTag(value = "xm:momentPicture", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MomentPictureMessage extends MessageContent {
    private String imageUrl;
    private String thumbImageUrl;
    private String content;

    public static final Parcelable.Creator<MomentPictureMessage> CREATOR = new Parcelable.Creator<MomentPictureMessage>() {
        @Override
        public MomentPictureMessage createFromParcel(Parcel source) {
            return new MomentPictureMessage(source);
        }

        @Override
        public MomentPictureMessage[] newArray(int size) {
            return new MomentPictureMessage[size];
        }
    };

    public MomentPictureMessage() {
    }

    /**
     * A key absent from the JSON leaves its field null through the null fallback. Malformed bytes
     * leave every field null because the JSONException is swallowed.
     */
    public MomentPictureMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            imageUrl = jsonObject.optString("imageUrl", null);
            thumbImageUrl = jsonObject.optString("thumbImageUrl", null);
            content = jsonObject.optString("content", null);
        } catch (JSONException e) {
        }
    }

    /**
     * Reads imageUrl, thumbImageUrl and content in the same order writeToParcel writes them; that
     * order is the only thing linking the two.
     */
    public MomentPictureMessage(Parcel in) {
        imageUrl = ParcelUtils.readFromParcel(in);
        thumbImageUrl = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("thumbImageUrl", thumbImageUrl);
            jsonObject.put("content", content);
        } catch (JSONException e) {
        }
        // Null fields are dropped from the JSON, since JSONObject.put with null removes the key,
        // so they decode back to null.
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, thumbImageUrl);
        ParcelUtils.writeToParcel(dest, content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Only imageUrl has a getter; thumbImageUrl and content set here are read back only by encode
     * and writeToParcel.
     */
    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
