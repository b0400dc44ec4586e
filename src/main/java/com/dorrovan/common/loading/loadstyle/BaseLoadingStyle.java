package com.dorrovan.common.loading.loadstyle;

/**
 * Look of the loading indicator LoadingHelper shows.
 */
public abstract class BaseLoadingStyle {

    public abstract LoadingMaskType getMaskType();

    /**
     * Colour resource behind the indicator.
     */
    public abstract int getBackground();

    /**
     * Drawable or mipmap resource that spins while loading.
     */
    public abstract int getImage();
}
