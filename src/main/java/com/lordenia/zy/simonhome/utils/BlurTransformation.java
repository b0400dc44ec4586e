package com.lordenia.zy.simonhome.utils;

/**
 * Glide transformation that blurs the image with the given radius (the glide-transformations
 * one).
 */
public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {

    public BlurTransformation(int radius) {
        super(radius);
    }
}
