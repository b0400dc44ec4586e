/*
 * ButterKnife view binding for SimonHomeFragment. The constructor looks up each bound view in
 * source by id, checks its type and assigns it to the fragment field. It fails with an exception
 * if a required view is absent. unbind clears the fields and may be called only once.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lordenia.zy.simonhome.R;

public class SimonHomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its being null marks the binding as released.
   */
  private SimonHomeFragment target;

  public SimonHomeFragment_ViewBinding(SimonHomeFragment target, View source) {
    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.llTop = Utils.findRequiredView(source, R.id.llTop, "field 'llTop'");
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.circle = Utils.findRequiredView(source, R.id.circle, "field 'circle'");
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.llFloatShop = Utils.findRequiredViewAsType(source, R.id.ll_float_shop, "field 'llFloatShop'", LinearLayout.class);
    target.ivFloatShop = Utils.findRequiredViewAsType(source, R.id.iv_float_shop, "field 'ivFloatShop'", ImageView.class);
    target.tvCloseFloat = Utils.findRequiredViewAsType(source, R.id.tv_close_float, "field 'tvCloseFloat'", TextView.class);
  }

  @Override
  public void unbind() {
    SimonHomeFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the fragment holds no reference to the released views.
    target.smartTabLayout = null;
    target.llTop = null;
    target.ivSearch = null;
    target.viewPager = null;
    target.circle = null;
    target.main = null;
    target.llFloatShop = null;
    target.ivFloatShop = null;
    target.tvCloseFloat = null;
  }
}
