package com.lordenia.zy.simonhome.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * One picture from the gallery or the camera; the result comes back under
 * PictureConfig.CHOOSE_REQUEST (see PictureSelectUtils).
 */
public class SelectImgUtils {

    public static void getImgByGallery(Activity activity) {
        PictureSelectUtils.INSTANCE.getImg(activity);
    }

    public static void getImgByGallery(Fragment fragment) {
        PictureSelectUtils.INSTANCE.getImg(fragment);
    }

    public static void getImgByCamera(Fragment fragment) {
        PictureSelectUtils.INSTANCE.getImageByCamera(fragment);
    }
}
