/*
 * Carries a topic notice as RongCloud message content: display text plus a topic id and a title,
 * all strings. encode writes them as UTF-8 JSON under the keys content, talkId and talkTitle, and
 * the byte[] constructor parses those same keys. writeToParcel writes the three fields in the
 * order the Parcel constructor reads them. TopicMessageProvider shows content and passes talkId on
 * when the row is tapped.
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

@MessageTag(value = "xm:topicSuccess", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TopicMessage extends MessageContent {
    /**
     * Text shown in the row and used as the conversation summary.
     */
    private String content;
    /**
     * Passed to TopicDetailActivity when the row is tapped.
     */
    private String talkId;
    private String talkTitle;

    public static final Parcelable.Creator<TopicMessage> CREATOR = new Parcelable.Creator<TopicMessage>() {
        @Override
        public TopicMessage createFromParcel(Parcel source) {
            return new TopicMessage(source);
        }

        public TopicMessage[] newArray(int size) {
            return new TopicMessage[size];
        }
    };

    @Override
    public byte[] encode() {


        // Null fields are dropped by Android's JSONObject.put, so a message with only content "x"
        // encodes to {"content":"x"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("talkId", talkId);
            jsonObject.put("talkTitle", talkTitle);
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

    public TopicMessage() {

    }

    public TopicMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            // Logs the whole decoded payload at debug level on every decode; if the UTF-8 decode
            // fails, jsonStr stays null and nothing is logged.
            Log.d("RongMSg","TopicMessage: "+jsonStr);
        } catch (UnsupportedEncodingException e) {
        }
        try {
            // A missing key leaves that field null, and malformed JSON leaves all three unchanged,
            // since the exception is swallowed.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                setContent(jsonObject.optString("content"));
            }
            if (jsonObject.has("talkId")) {
                setTalkId(jsonObject.optString("talkId"));
            }
            if (jsonObject.has("talkTitle")) {
                setTalkTitle(jsonObject.optString("talkTitle"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Reads content, talkId and talkTitle in the order writeToParcel writes them; reordering
     * either side mixes up the fields.
     */
    public TopicMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        talkId = ParcelUtils.readFromParcel(in);
        talkTitle = ParcelUtils.readFromParcel(in);

    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getTalkId());
        ParcelUtils.writeToParcel(dest, getTalkTitle());

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static Parcelable.Creator<TopicMessage> getCREATOR() {
        return CREATOR;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getTalkTitle() {
        return talkTitle;
    }

    public void setTalkTitle(String talkTitle) {
        this.talkTitle = talkTitle;
    }
}
