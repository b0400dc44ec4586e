/*
 * Binds four views from a root view into a FindHostFragment's fields through ButterKnife helpers,
 * and clears them again in unbind. The target is held only between construction and the first
 * unbind call.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lordenia.zy.simonhome.R;

public class FindHostFragment_ViewBinding implements Unbinder {
    private FindHostFragment target;

    /**
     * Each lookup throws if the id is missing from source, and the typed lookups also cast the
     * found view, so a layout lacking any of these ids fails here rather than later.
     */
    public FindHostFragment_ViewBinding(FindHostFragment target, View source) {
        this.target = target;

        target.llTop = Utils.findRequiredView(source, R.id.llTop, "field 'llTop'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.fbFaBu = Utils.findRequiredViewAsType(source, R.id.fb_fa_bu, "field 'fbFaBu'", FloatingActionButton.class);
        target.fbRefresh = Utils.findRequiredViewAsType(source, R.id.fb_refresh, "field 'fbRefresh'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        FindHostFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTop = null;
        target.viewPager = null;
        target.fbFaBu = null;
        target.fbRefresh = null;
    }
}
