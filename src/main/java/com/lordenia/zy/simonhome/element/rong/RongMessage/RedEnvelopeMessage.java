/*
 * Defines a custom chat message that carries only a red envelope id and is registered with the
 * Rong IM client under its message tag. The id travels by two routes. One is a UTF-8 JSON object
 * with an "EnvelopeId" key, through encode and the byte-array constructor. The other is a single
 * string, through writeToParcel and the Parcel constructor that CREATOR uses. Both routes accept a
 * missing id, which stays null.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

// 红包消息
@MessageTag(value = "xm:chatHongBao",flag = 3)
public class RedEnvelopeMessage extends MessageContent {

    /**
     * The envelope id as a string. It is null when never set or when absent from the decoded JSON.
     * The provider parses it with Integer.parseInt, so it is expected to hold a decimal int.
     */
    private String EnvelopeId;

    @Nullable
    public String getEnvelopeId() {
        return EnvelopeId;
    }

    public void setEnvelopeId(String envelopeId) {
        EnvelopeId = envelopeId;
    }

    public RedEnvelopeMessage() {
    }

    /**
     * Decodes the bytes that encode produces. Decoding and JSON errors are swallowed, so the id
     * stays null and the message is still built.
     */
    public RedEnvelopeMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("EnvelopeId")) {
                this.EnvelopeId = jsonObj.optString("EnvelopeId");
            }

        } catch (JSONException e) {
        }
    }

    /**
     * 编码 json obj.
     */
    @Override
    public byte[] encode() {
        // A null id is not written, because JSONObject.put with a null value removes the key. The
        // body is then {}, and decoding it again gives a null id because has() is false.
        JSONObject body = new JSONObject();
        try {
            body.put("EnvelopeId", EnvelopeId);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        byte[] data = null;
        try {
            data = body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }



    /**
     * Rebuilds messages from a Parcel through the Parcel constructor.
     */
    public static final Creator<RedEnvelopeMessage> CREATOR = new Creator<RedEnvelopeMessage>() {

        /**
         * 由 Parcel 对象创建 RedEnvelopeMessage 对象。
         * @param source Parcel 对象
         * @return RedEnvelopeMessage
         */
        @Override
        public RedEnvelopeMessage createFromParcel(Parcel source) {

            return new RedEnvelopeMessage(source);
        }

        /**
         * 创建 RedEnvelopeMessage 对象数组。
         */
        @Override
        public RedEnvelopeMessage[] newArray(int size) {
            return new RedEnvelopeMessage[size];
        }
    };

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     * @param in 实现了Parcelable的类的实例处理
     */
    public RedEnvelopeMessage(Parcel in) {
        // Reads the one string that writeToParcel writes. Any field added later must be written
        // and read in the same order.
        setEnvelopeId( ParcelUtils.readFromParcel(in));

    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     * @param dest 对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getEnvelopeId());

    }


}
