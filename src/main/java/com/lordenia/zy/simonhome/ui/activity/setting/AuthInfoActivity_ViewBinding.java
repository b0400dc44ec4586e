/*
 * Binds AuthInfoActivity's four views and forwards clicks on its two rows to onViewClicked, then
 * undoes all of this on unbind. Each clickable row is also kept in this object's own field,
 * because unbind clears the activity's fields first but still has to remove the listener from each
 * view.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class AuthInfoActivity_ViewBinding implements Unbinder {
  private AuthInfoActivity target;

  private View llInfoLevelView;
  private View llInfoPhoneView;

  public AuthInfoActivity_ViewBinding(AuthInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthInfoActivity_ViewBinding(final AuthInfoActivity target, View source) {
    this.target = target;

    target.tvInfoLevel = Utils.findRequiredViewAsType(source, R.id.tv_info_level, "field 'tvInfoLevel'", TextView.class);
    View view;
    // One findRequiredView lookup serves both the field, through castView, and the click listener.
    // DebouncingOnClickListener ignores clicks that arrive in quick succession on bound views, so
    // a double tap starts only one screen.
    view = Utils.findRequiredView(source, R.id.ll_info_level, "field 'llInfoLevel' and method 'onViewClicked'");
    target.llInfoLevel = Utils.castView(view, R.id.ll_info_level, "field 'llInfoLevel'", LinearLayout.class);
    llInfoLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_info_phone, "field 'tvInfoPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_info_phone, "field 'llInfoPhone' and method 'onViewClicked'");
    target.llInfoPhone = Utils.castView(view, R.id.ll_info_phone, "field 'llInfoPhone'", LinearLayout.class);
    llInfoPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfoLevel = null;
    target.llInfoLevel = null;
    target.tvInfoPhone = null;
    target.llInfoPhone = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which they keep
    // through the captured target.
    llInfoLevelView.setOnClickListener(null);
    llInfoLevelView = null;
    llInfoPhoneView.setOnClickListener(null);
    llInfoPhoneView = null;
  }
}
