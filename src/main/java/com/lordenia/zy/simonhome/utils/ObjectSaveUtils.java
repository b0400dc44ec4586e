/*
 * Saves one Serializable object to a named file in the app's private storage and reads it back,
 * using Java object serialization. A save replaces the file's previous content. A read returns the
 * object as Serializable, and the caller casts it to the type it expects. Neither method throws:
 * failures are logged and reported as false or null.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSaveUtils {
    /**
     * 保存object对象
     *
     * @param context Activit
     * @param fileNam 本地文件名
     * @param writeOb 写入的object对象需要实现Serializable接口
     * @return true or false
     */
    public static boolean saveSerializable(Context context, String fileNam, Serializable writeOb) {
        boolean isSuccess = false;
        ObjectOutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // MODE_PRIVATE truncates any existing file with that name rather than appending to it.
            fileOutputStream = context.openFileOutput(fileNam, Context.MODE_PRIVATE);
            outputStream = new ObjectOutputStream(fileOutputStream);
            outputStream.writeObject(writeOb);
            // Set once writeObject returns; cleared again if close fails to write the buffered
            // data.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the object stream also closes the file stream beneath it. The file
                // stream is closed directly only when the object stream was never created, for
                // example when its constructor failed while writing the stream header.
                if (outputStream != null) {
                    outputStream.close();
                } else if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    /**
     * Returns null when the file is missing or unreadable, or when it holds a class that cannot be
     * resolved, since every exception is caught.
     */
    public static Serializable readSerialLizable(Context context, String fileNam) {
        Serializable serializable = null;
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = context.openFileInput(fileNam);
            objectInputStream = new ObjectInputStream(fileInputStream);
            serializable = (Serializable) objectInputStream.readObject();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                } else if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serializable;
    }
}
