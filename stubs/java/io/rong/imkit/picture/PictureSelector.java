// Stand-in for the picture selector bundled with RongCloud IMKit 5.x (not served). The gallery is
// the system picker (GET_CONTENT), started from the fragment; the picked media come back in the
// result intent.
package io.rong.imkit.picture;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imkit.picture.engine.ImageEngine;
import io.rong.imkit.picture.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    public static class PictureSelectionModel {

        private final Fragment fragment;
        private final int mimeType;
        private int maxSelectNum = 9;

        PictureSelectionModel(Fragment fragment, int mimeType) {
            this.fragment = fragment;
            this.mimeType = mimeType;
        }

        /**
         * The engine argument is ignored here; in the library's own picker, it loads the gallery's
         * thumbnails.
         */
        public PictureSelectionModel loadImageEngine(ImageEngine engine) {
            return this;
        }

        /**
         * This, videoDurationLimit and imageSpanCount ignore their argument, which in the library
         * sets the picker screen's orientation, the longest video offered and the grid's columns.
         */
        public PictureSelectionModel setRequestedOrientation(int orientation) {
            return this;
        }

        public PictureSelectionModel videoDurationLimit(int seconds) {
            return this;
        }

        /**
         * This only decides whether the system picker allows several items; unlike the library's
         * gallery, nothing here caps how many are picked.
         */
        public PictureSelectionModel maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        public PictureSelectionModel imageSpanCount(int imageSpanCount) {
            return this;
        }

        /** The system picker filters by type only; GIFs are not told apart. */
        public PictureSelectionModel isGif(boolean enableGif) {
            return this;
        }

        public void forResult(int requestCode) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
            fragment.startActivityForResult(pick, requestCode);
        }
    }

    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> media = new ArrayList<>();
        if (data == null) {
            return media;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                media.add(new LocalMedia(pathOf(clip.getItemAt(i).getUri())));
            }
        } else if (data.getData() != null) {
            media.add(new LocalMedia(pathOf(data.getData())));
        }
        return media;
    }

    private static String pathOf(Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
