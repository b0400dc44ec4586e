// Stand-in for RongCloud IMLib 5.x (io.rong.message, not served): what a recalled message turns
// into, naming who recalled it.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {

    public static final Parcelable.Creator<RecallNotificationMessage> CREATOR =
            new Parcelable.Creator<RecallNotificationMessage>() {
                @Override
                public RecallNotificationMessage createFromParcel(Parcel in) {
                    String operatorId = ParcelUtils.readFromParcel(in);
                    Integer admin = ParcelUtils.readIntFromParcel(in);
                    return new RecallNotificationMessage(operatorId, admin != null && admin == 1);
                }

                @Override
                public RecallNotificationMessage[] newArray(int size) {
                    return new RecallNotificationMessage[size];
                }
            };

    /**
     * Only the operator and the admin flag are kept; the IMLib class also carries the recall time
     * and the recalled message's object name.
     */
    private String operatorId;
    private boolean admin;

    public RecallNotificationMessage(String operatorId, boolean admin) {
        this.operatorId = operatorId;
        this.admin = admin;
    }

    public RecallNotificationMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            operatorId = json.optString("operatorId", null);
            admin = json.optBoolean("isAdmin");
        } catch (JSONException e) {
            operatorId = null;
        }
    }

    public String getOperatorId() {
        return operatorId;
    }

    public boolean isAdmin() {
        return admin;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("operatorId", operatorId);
            json.put("isAdmin", admin);
        } catch (JSONException ignored) {
            // plain values cannot fail
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, operatorId);
        ParcelUtils.writeToParcel(dest, admin ? 1 : 0);
    }
}
