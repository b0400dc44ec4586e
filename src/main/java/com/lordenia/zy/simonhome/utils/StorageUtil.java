package com.lordenia.zy.simonhome.utils;

import java.io.File;

public class StorageUtil {

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static void delFiles(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
