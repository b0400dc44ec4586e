// Stand-in for RongCloud IMLib 5.x (io.rong.message, not served): an image message. With no media
// server here, the image stays the local file it was made from.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MessageContent {

    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            return new ImageMessage(parse(ParcelUtils.readFromParcel(in)), parse(ParcelUtils.readFromParcel(in)));
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };

    private Uri thumbUri;
    private Uri localUri;

    private ImageMessage(Uri thumbUri, Uri localUri) {
        this.thumbUri = thumbUri;
        this.localUri = localUri;
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            thumbUri = parse(json.optString("thumbUri", null));
            localUri = parse(json.optString("localUri", null));
        } catch (JSONException e) {
            thumbUri = null;
            localUri = null;
        }
    }

    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        return new ImageMessage(thumbUri, localUri);
    }

    private static Uri parse(String s) {
        return s == null ? null : Uri.parse(s);
    }

    private static String text(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    /**
     * The wire JSON holds the two local addresses as text; the IMLib class instead sends the
     * uploaded image address and an embedded thumbnail.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("thumbUri", text(thumbUri));
            json.put("localUri", text(localUri));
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
        ParcelUtils.writeToParcel(dest, text(thumbUri));
        ParcelUtils.writeToParcel(dest, text(localUri));
    }
}
