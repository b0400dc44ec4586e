package com.lordenia.zy.simonhome.ui.view.Video;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import iknow.android.utils.callback.SimpleCallback;

/**
 * Reads the device's videos (id and file path, newest first) off the main thread and hands the
 * cursor to the callback on the main thread.
 */
public class VideoCursorLoader {

    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION
    };

    public void load(Context context, SimpleCallback callback) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Cursor cursor = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                main.post(() -> callback.success(cursor));
            }
        }, "video-cursor-loader").start();
    }
}
