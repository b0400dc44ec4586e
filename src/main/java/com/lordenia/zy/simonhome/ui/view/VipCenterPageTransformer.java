/*
 * Page transform for a ViewPager that keeps the centered page full size and shrinks and fades its
 * neighbours. Only offsets between -0.2 and 0.2 animate; beyond that the effect is clamped. Pages
 * more than one full width away get fixed values.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.utils.Utils;

public class VipCenterPageTransformer implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);

            page.setTranslationY(0);

        } else if (position <= 1) { //[-1,1]
            if (position < 0) { //[-1,0)

                // Offsets past -0.2 are clamped, so a page at -0.5 ends at alpha 0.6, scale 0.8
                // and no vertical shift; the first setTranslationY is overwritten by the second.
                if (position < -0.2f) {
                    page.setTranslationY(Utils.dip2px(AppContext.getInstance(), 15));
                    position = -0.2f;
                    page.setTranslationY(0);
                } else {
                    // Near the center the page is lifted 35 pixels; at -0.1 it has alpha 0.8 and
                    // scale 0.9.
                    page.setTranslationY(-35);
                }

                page.setAlpha(1 + 2 * position);  //[0.6f, 1]
                page.setScaleY(1 + position);
                page.setScaleX(1 + position);

            } else { // [0,1]
                if (position > 0.2) {
                    position = 0.2f;
                    page.setTranslationY(0);
                } else {
                    page.setTranslationY(-35);
                }

                page.setAlpha(1 - 2 * position);  //[0.6f, 1]
                page.setScaleX(1 - position);
                page.setScaleY(1 - position);
            }

        } else { // (1,+Infinity]
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setTranslationY(0);

        }
    }
}
