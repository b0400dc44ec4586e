/*
 * Binds Follow_Fans_Activity's back icon, ViewPager and SmartTabLayout from a root view into the
 * activity's fields, and unbind clears them. The one-argument constructor takes the window's decor
 * view as root. A missing or mistyped view throws at bind time, and unbinding twice throws.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lordenia.zy.simonhome.R;

public class Follow_Fans_Activity_ViewBinding implements Unbinder {
  private Follow_Fans_Activity target;

  public Follow_Fans_Activity_ViewBinding(Follow_Fans_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Follow_Fans_Activity_ViewBinding(Follow_Fans_Activity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SmartTabLayout.class);
  }

  @Override
  public void unbind() {
    Follow_Fans_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.vp = null;
    target.tab = null;
  }
}
