package com.lordenia.zy.simonhome.utils;

import com.google.gson.Gson;

/**
 * One Gson for the whole app.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}
