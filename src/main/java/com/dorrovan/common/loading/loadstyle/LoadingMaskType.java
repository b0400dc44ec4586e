package com.dorrovan.common.loading.loadstyle;

/**
 * What the loading indicator does to the screen behind it. None: no dimming, and touches still
 * reach the screen.
 */
public enum LoadingMaskType {
    None
}
