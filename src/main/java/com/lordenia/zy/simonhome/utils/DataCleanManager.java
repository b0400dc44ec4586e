/*
 * Measures and empties the app's cache directories. Both public methods cover the internal cache,
 * and the external one only while external storage is mounted. sizeOf walks the tree recursively,
 * adding file lengths; deleteContents removes children depth-first but keeps the top directories.
 * formatSize turns the byte total into text.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's caches: the internal cache directory and, when external storage is mounted, the
 * external one.
 */
public class DataCleanManager {

    /**
     * Size of both caches, e.g. "0KB", "512.0KB", "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += sizeOf(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long sizeOf(File file) {
        // The external cache directory can be null; null or missing counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read; it then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children go first so that a directory is empty when its own delete runs; a
                // failed delete is ignored.
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        // Example: 1,310,720 bytes is 1280 KB, so it becomes "1.25MB"; under 1024 bytes gives
        // "0KB". Locale.US keeps a dot as the decimal separator.
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
