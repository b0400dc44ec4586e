package cn.rongcloud.voiceroom.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON of the engine's models, as they are kept in the chat room's entries and messages.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null when the text is not JSON of that type.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            VMLog.e("JsonUtils", "fromJson: " + type.getSimpleName(), e);
            return null;
        }
    }
}
