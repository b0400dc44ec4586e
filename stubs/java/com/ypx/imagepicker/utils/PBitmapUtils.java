// Stand-in for YImagePicker 3.x (com.ypx.imagepicker.utils.PBitmapUtils): a frame of a video file.
package com.ypx.imagepicker.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class PBitmapUtils {
    /** The first frame of the video at this path, or null when it cannot be read. */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
