package com.lordenia.zy.simonhome.ui.view.smartTab2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link SmartTabLayout} whose tab titles come with the pager rather than from its adapter; the
 * custom tab views are built from those titles.
 */
public class SmartTabLayout2 extends SmartTabLayout {

    private final List<String> titles = new ArrayList<>();

    public SmartTabLayout2(Context context) {
        super(context);
    }

    public SmartTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTabLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCustomTabView(TabProvider provider) {
        super.setCustomTabView((container, position, adapter) -> provider.createTabView(container, position, titles));
    }

    public void setViewPager(ViewPager viewPager, List<String> titles) {
        this.titles.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        setViewPager(viewPager);
    }

    /**
     * Makes the view of one tab from its position and all titles.
     */
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, List<String> title);
    }
}
