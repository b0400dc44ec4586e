/*
 * Gives the loading library a style with no mask, a transparent background resource and a fixed
 * image resource, by overriding three BaseLoadingStyle getters.
 */
package com.lordenia.zy.simonhome.ui.view;

import com.dorrovan.common.loading.loadstyle.BaseLoadingStyle;
import com.dorrovan.common.loading.loadstyle.LoadingMaskType;
import com.lordenia.zy.simonhome.R;

public class MyLoadingStyle extends BaseLoadingStyle {
    @Override
    public LoadingMaskType getMaskType() {
        return LoadingMaskType.None;
    }

    @Override
    public int getBackground() {
        return R.color.transparent;
    }

    @Override
    public int getImage() {
        return R.mipmap.loadding;
    }
}
