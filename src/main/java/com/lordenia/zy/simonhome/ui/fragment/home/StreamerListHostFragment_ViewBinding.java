/*
 * Binds the fragment's tab strip and view pager from the given root view by id, and throws if
 * either is missing or not of the expected type.
 */
package com.lordenia.zy.simonhome.ui.fragment.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lordenia.zy.simonhome.R;

public class StreamerListHostFragment_ViewBinding implements Unbinder {
  private StreamerListHostFragment target;

  public StreamerListHostFragment_ViewBinding(StreamerListHostFragment target, View source) {
    this.target = target;

    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StreamerListHostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw, and setting the fields below to null
    // releases the fragment's hold on the old views.
    this.target = null;

    target.viewPagerTab = null;
    target.viewPager = null;
  }
}
