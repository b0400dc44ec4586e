/*
 * Connects GiftVipActivity's annotated view fields to views in its layout and later releases them.
 * The constructor looks up every field by resource id, and unbind() sets the same fields to null
 * so that the activity holds no view references afterwards.
 */
package com.lordenia.zy.simonhome.ui.activity.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.WrapContentHeightViewPager;

public class GiftVipActivity_ViewBinding implements Unbinder {
  private GiftVipActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public GiftVipActivity_ViewBinding(GiftVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftVipActivity_ViewBinding(GiftVipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that names the field when the id is
    // missing or the view has another type. The layout must therefore contain all ten ids with
    // matching view classes.
    target.tvGiftRule = Utils.findRequiredViewAsType(source, R.id.tv_gift_rule, "field 'tvGiftRule'", TextView.class);
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.iv_user_profile, "field 'ivUserProfile'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.ivVipLevel = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'ivVipLevel'", ImageView.class);
    target.ivPay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WrapContentHeightViewPager.class);
    target.ivYearView = Utils.findRequiredViewAsType(source, R.id.iv_year_view, "field 'ivYearView'", ImageView.class);
    target.ivMonthView = Utils.findRequiredViewAsType(source, R.id.iv_month_view, "field 'ivMonthView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GiftVipActivity target = this.target;
    // Clearing target first makes a second unbind() fail at once instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGiftRule = null;
    target.ivUserProfile = null;
    target.tvUserName = null;
    target.tvUserLevel = null;
    target.ivVipLevel = null;
    target.ivPay = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivYearView = null;
    target.ivMonthView = null;
  }
}
