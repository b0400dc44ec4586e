/*
 * Loads pictures for the PictureSelector library through Glide. Plain loads go straight into the
 * given ImageView. The preview load fetches a whole bitmap and hands it to either the long-image
 * view or the plain view. Folder and grid thumbnails are decoded at fixed square sizes and
 * centre-cropped. One eagerly built instance keeps no state, so every caller shares it.
 */
package com.lordenia.zy.simonhome.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loader, done with Glide. One shared instance.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Built when the class loads; the private constructor keeps it the only instance.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    private GlideEngine() {
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so the load stops when
        // the screen ends.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview of one picture. When the selector shows the long-image view instead of the plain
     * one, the bitmap goes there; the callback brackets the load.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The callback may be null, so every use of it is checked.
        if (callback != null) callback.onShowLoading();
        // A CustomTarget built without a size asks Glide for the bitmap at its original size, so a
        // large picture reaches the long-image view unscaled.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) callback.onHideLoading();
                // The long view is used only when it exists and is VISIBLE. If it is null,
                // INVISIBLE or GONE, the bitmap goes to the plain ImageView.
                if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.bitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load only hides the loading indicator; both views keep what they
                // already showed.
                if (callback != null) callback.onHideLoading();
            }

            // Nothing is done when Glide clears the request; the views keep the bitmap they were
            // given.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Decoded at 180x180, then centerCrop scales the shorter side to fit and trims the rest.
        // For example, a 900x450 picture becomes 360x180 and its middle 180x180 is kept.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Same as folder covers, but at 200 px: a 1000x500 picture becomes 400x200 and its middle
        // 200x200 is kept.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
