/*
 * Glide bitmap transformation that turns a dp radius into pixels once, at construction, and then
 * clips each loaded bitmap to rounded corners of that radius. Its equality, hash and disk-cache
 * key all depend only on the radius, so Glide's caches treat two instances with the same radius as
 * the same transformation.
 */
package com.lordenia.zy.simonhome.ui.view.imageView;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角: rounds the corners of the loaded picture by the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.lordenia.zy.simonhome.ui.view.imageView.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // The radius is stored in pixels: 8 dp at density 3 becomes 24.
        this.radius = Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Glide compares transformations to key its memory cache, so equal radii reuse each
        // other's cached results.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk-cache key is the class ID followed by the pixel radius, so a 24 px radius
        // writes the ID with "24" appended.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
