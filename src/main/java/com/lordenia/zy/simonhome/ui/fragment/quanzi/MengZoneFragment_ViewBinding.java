/*
 * Binds the fragment's search icon, tab strip, top bar and view pager from the given root view,
 * and throws if an id is missing or of the wrong type. unbind sets all four to null and throws on
 * a second call.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lordenia.zy.simonhome.R;

public class MengZoneFragment_ViewBinding implements Unbinder {
  private MengZoneFragment target;

  public MengZoneFragment_ViewBinding(MengZoneFragment target, View source) {
    this.target = target;

    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    // This view is looked up without a cast, so llTop is a plain View and the layout may use any
    // view type for this id.
    target.llTop = Utils.findRequiredView(source, R.id.llTop, "field 'llTop'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MengZoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.smartTabLayout = null;
    target.llTop = null;
    target.viewPager = null;
  }
}
