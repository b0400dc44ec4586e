/*
 * Defines a custom chat message that reminds the user about membership. It carries display text,
 * an int type and a type description. Like other Rong message contents, it converts between its
 * fields and a UTF-8 JSON object through encode and the byte constructor. It also converts through
 * a Parcel, where the field order on read and write must match.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

// 自定义消息会员到期
@MessageTag(value = "xm:remindVipMsg",flag = 3)
public class RemindVipMessage extends MessageContent {

    private String content;// 提示会员文本
    /**
     * Defaults to 0 when absent from the JSON, and the provider treats 0 as a renewal reminder.
     */
    private int type;// 2:意见反馈，其他:续费会员
    private String type_desc;

    /**
     * 将消息内容编码为 JSON 字节。
     */
    @Override
    public byte[] encode() {
        // type is always written, since an int cannot be null. Null strings drop their keys.
        // Example: content "x", type 2 and type_desc null encode as {"content":"x","type":2}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content",content);
            jsonObject.put("type",type);
            jsonObject.put("type_desc",type_desc);
        } catch (JSONException e) {
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }


    public RemindVipMessage() {
    }

    /**
     * Only keys present in the JSON are applied, so missing ones keep their defaults: null strings
     * and type 0. Decoding and parse errors are swallowed, which leaves an empty message.
     */
    public RemindVipMessage(byte[] bytes) {
        String jsonStr = null;
        try {
            jsonStr = new String(bytes, "UTF-8");
            Log.d("RongMSg", "TopicMessage: " + jsonStr);
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if(jsonObject.has("content")){
                setContent(jsonObject.optString("content"));
            }
            if(jsonObject.has("type")){
                setType(jsonObject.optInt("type"));
            }
            if(jsonObject.has("type_desc")){
                setType_desc(jsonObject.optString("type_desc"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Reads content, then type, then type_desc, matching the write order in writeToParcel.
     */
    public RemindVipMessage(Parcel source) {
        setContent(ParcelUtils.readFromParcel(source));
        setType(ParcelUtils.readIntFromParcel(source));
        setType_desc(ParcelUtils.readFromParcel(source));
    }

    public static final Creator<RemindVipMessage> CREATOR = new Creator<RemindVipMessage>() {
        @Override
        public RemindVipMessage createFromParcel(Parcel source) {
            return new RemindVipMessage(source);
        }

        @Override
        public RemindVipMessage[] newArray(int size) {
            return new RemindVipMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest,getContent());
        // Boxed so the Integer overload of ParcelUtils.writeToParcel is used, which pairs with
        // readIntFromParcel in the Parcel constructor.
        ParcelUtils.writeToParcel(dest,Integer.valueOf(getType()));
        ParcelUtils.writeToParcel(dest,getType_desc());
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    /**
     * Returns the same CREATOR instance.
     */
    public static Parcelable.Creator<RemindVipMessage> getCREATOR() {
        return CREATOR;
    }

}
