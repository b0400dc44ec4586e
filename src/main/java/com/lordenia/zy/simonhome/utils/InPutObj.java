package com.lordenia.zy.simonhome.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

/**
 * Reads back a list OutPutObj wrote to the external storage root.
 */
public class InPutObj<T> {

    /**
     * The list saved under title; null when storage is not mounted or the file is missing or
     * unreadable.
     */
    @SuppressWarnings("unchecked")
    public List<T> readListFromSdCard(String title) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), title);
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<T>) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
