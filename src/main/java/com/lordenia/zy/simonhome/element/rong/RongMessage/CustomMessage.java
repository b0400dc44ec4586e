/*
 * Defines a custom gift-notice message tagged "xm:chatGift" that carries four strings:
 * giftNameStr, giftUrl, icon and content. The same fields travel two ways, as UTF-8 JSON through
 * encode and the byte[] constructor, and as a parcel through writeToParcel and the Parcel
 * constructor via CREATOR. Each pair must agree: the JSON path on key names and the parcel path on
 * field order.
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
 *   Description: 自定义的礼物信息提示 用于融云
 */
@MessageTag(value = "xm:chatGift",flag = 3)
public class CustomMessage extends MessageContent {

    private String icon;//显示的图片



    private String content;//显示的文字提示
    private String giftNameStr;
    private String giftUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGiftNameStr() {
        return giftNameStr;
    }

    public void setGiftNameStr(String giftNameStr) {
        this.giftNameStr = giftNameStr;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public static Parcelable.Creator<CustomMessage> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android rebuilds instances from a parcel through this field, which hands the parcel to the
     * Parcel constructor below.
     */
    public static final Parcelable.Creator<CustomMessage> CREATOR = new Parcelable.Creator<CustomMessage>() {

        @Override
        public CustomMessage createFromParcel(Parcel source) {
            return new CustomMessage(source);
        }

        @Override
        public CustomMessage[] newArray(int size) {
            return new CustomMessage[size];
        }
    };

    public CustomMessage() {
    }

    /**
     * 将类中的内容，封装成一个消息的类
     */
    @Override
    public byte[] encode() {

        // Android's JSONObject.put drops the key when the value is null, so unset fields are left
        // out of the payload. The decoder's has() checks then leave them null.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("giftNameStr", giftNameStr);
            jsonObj.put("giftUrl", giftUrl);
            jsonObj.put("icon", icon);
            jsonObj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Returns null only if the UTF-8 charset is unavailable; JSON errors above are only
            // logged, and whatever keys were added are still sent.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 收到消息后，把消息解析成bean
     */
    public CustomMessage(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        // Malformed JSON is swallowed, so a bad payload yields a message with every field still
        // null instead of an exception.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is read only when present, so a sender that omits a field leaves it null
            // here.
            if (jsonObj.has("giftNameStr")) {
                setGiftNameStr(jsonObj.optString("giftNameStr"));
            }
            if (jsonObj.has("giftUrl")) {
                setGiftUrl(jsonObj.optString("giftUrl"));
            }
            if (jsonObj.has("icon")) {
                setIcon(jsonObj.optString("icon"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
        } catch (JSONException e) {
        }

    }

    public CustomMessage(Parcel in) {

        // Reads in exactly the order writeToParcel writes: giftNameStr, giftUrl, icon, content.
        // Reordering either side shifts every value into the wrong field.
        setGiftNameStr(ParcelUtils.readFromParcel(in));
        setGiftUrl(ParcelUtils.readFromParcel(in));
        setIcon(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
    }

    /**
     * 将类中的内容写成一个 Parcel 方便再融云中进行数据传递
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getGiftNameStr());
        ParcelUtils.writeToParcel(dest, getGiftUrl());
        ParcelUtils.writeToParcel(dest, getIcon());
        ParcelUtils.writeToParcel(dest, getContent());
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors in the parcel.
        return 0;
    }

}
