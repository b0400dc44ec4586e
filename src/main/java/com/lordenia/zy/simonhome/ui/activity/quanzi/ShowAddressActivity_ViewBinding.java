/*
 * Connects ShowAddressActivity's fields and click handler to views in its layout. The constructor
 * finds each required view by id and stores it in the activity. A missing view or a wrong type
 * fails with a message that names the field. Both rows get a debouncing click listener that
 * forwards to onViewClicked. unbind clears the fields and listeners and can run only once.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class ShowAddressActivity_ViewBinding implements Unbinder {
  private ShowAddressActivity target;

  /**
   * Row views kept here so unbind can remove their click listeners after the activity's fields are
   * cleared.
   */
  private View viewRlShowNo;

  private View viewRlShowYes;

  public ShowAddressActivity_ViewBinding(ShowAddressActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ShowAddressActivity_ViewBinding(final ShowAddressActivity target, View source) {
    this.target = target;

    target.tvNoadsName = Utils.findRequiredViewAsType(source, R.id.tv_noads_name, "field 'tvNoadsName'", TextView.class);
    target.ivShowNo = Utils.findRequiredViewAsType(source, R.id.iv_show_no, "field 'ivShowNo'", ImageView.class);
    // One lookup feeds both the rlShowNo field and its click listener, so the view is cast and
    // stored after it is found.
    View view = Utils.findRequiredView(source, R.id.rl_show_no, "field 'rlShowNo' and method 'onViewClicked'");
    target.rlShowNo = Utils.castView(view, R.id.rl_show_no, "field 'rlShowNo'", RelativeLayout.class);
    viewRlShowNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAdsName = Utils.findRequiredViewAsType(source, R.id.tv_ads_name, "field 'tvAdsName'", TextView.class);
    target.ivShowYes = Utils.findRequiredViewAsType(source, R.id.iv_show_yes, "field 'ivShowYes'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_show_yes, "field 'rlShowYes' and method 'onViewClicked'");
    target.rlShowYes = Utils.castView(view, R.id.rl_show_yes, "field 'rlShowYes'", RelativeLayout.class);
    viewRlShowYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowAddressActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoadsName = null;
    target.ivShowNo = null;
    target.rlShowNo = null;
    target.tvAdsName = null;
    target.ivShowYes = null;
    target.rlShowYes = null;

    // Listeners are removed so the views no longer hold listeners that call back into the
    // activity.
    viewRlShowNo.setOnClickListener(null);
    viewRlShowNo = null;
    viewRlShowYes.setOnClickListener(null);
    viewRlShowYes = null;
  }
}
