/*
 * Shows three full-screen images in a banner that does not turn by itself, so the user swipes
 * through them; a tap on the last image closes the screen. ButterKnife binds the banner before it
 * is set up.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lordenia.zy.simonhome.R;

import java.util.Arrays;
import java.util.List;

/**
 * The introduction pages, swiped through by hand; a tap on the last one closes them.
 */
public class GuideActivity extends AppCompatActivity {

    @BindView(R.id.banner_guide_background)
    BGABanner mBackgroundBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // The list order is the page order, and its last entry is the page whose tap finishes.
        List<Integer> pages = Arrays.asList(R.mipmap.guide_page_1, R.mipmap.guide_page_2, R.mipmap.guide_page_3);
        mBackgroundBanner.setAutoPlayAble(false);
        mBackgroundBanner.setAdapter((BGABanner.Adapter<ImageView, Integer>) (banner, itemView, model, position) ->
                itemView.setImageResource(model));
        mBackgroundBanner.setDelegate((BGABanner.Delegate<ImageView, Integer>) (banner, itemView, model, position) -> {
            // With three pages, the last index is 2; taps on pages 0 and 1 do nothing.
            if (position == pages.size() - 1) {
                finish();
            }
        });
        mBackgroundBanner.setData(pages, null);
    }
}
