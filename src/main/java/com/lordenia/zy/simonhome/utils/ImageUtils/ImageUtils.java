package com.lordenia.zy.simonhome.utils.ImageUtils;

import com.lordenia.zy.simonhome.utils.BitMap2Base64;

public class ImageUtils {

    /**
     * The image file as Base64 (see BitMap2Base64.imageToBase64).
     */
    public static String getBase64ImageStr(String path) {
        return BitMap2Base64.imageToBase64(path);
    }
}
