/*
 * Lists audio tracks from the device's external media store whose files still exist on disk,
 * returning them as MusicBean items that carry only the display name and duration. getInstance
 * stores the ContentResolver in a static field, and getMusics reads that field. So getInstance
 * must be called before getMusics; otherwise the query throws, the catch logs it and an empty list
 * comes back.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lordenia.zy.simonhome.element.beans.MusicBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicUtil {
    private static MusicUtil mInstance;

    private static ContentResolver mContentResolver;

    private static Object mLock = new Object();

    private static Context mContext;

    /**
     * Double-checked lazy creation: only the first call stores its context and resolver, and the
     * context passed on every later call is ignored.
     */
    public static MusicUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new MusicUtil();
                    mContext = context;
                    mContentResolver = context.getContentResolver();
                }
            }
        }
        return mInstance;
    }

    /**
     * 读取外部存储中的音乐列表
     */
    public static List<MusicBean> getMusics() {
        List<MusicBean> musiclist = new ArrayList<MusicBean>();
        Cursor cursor = null;
        try {

            // A null projection returns all columns, and the rows come sorted by the title key.
            cursor = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
            while (cursor.moveToNext()) {
                // Rows whose DATA path no longer points to an existing file are skipped, so files
                // still indexed by the store but gone from disk do not appear.
                if (!isExists(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)))) {
                    continue;
                }
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));

                MusicBean song = new MusicBean();
                song.setName(title);
                // Duration is kept as the raw millisecond value in string form; for example,
                // 215000 becomes "215000".
                song.setTime(String.valueOf(duration));
                musiclist.add(song);
            }
        } catch (Exception e) {
            // Any failure ends the loop early, and the rows collected so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return musiclist;
    }

    /**
     * @param fliePaht
     * @return true 存在
     */
    public static boolean isExists(String fliePaht) {
        // Checks only existence, not readability; a directory at the path also counts as existing.
        File file = new File(fliePaht);
        return file.exists();
    }
}
