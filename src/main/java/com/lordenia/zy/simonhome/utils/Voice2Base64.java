package com.lordenia.zy.simonhome.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Voice2Base64 {

    /**
     * The file's bytes as one line of Base64; null when the path is empty or the file cannot be
     * read.
     */
    public static String encodeBase64File(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
