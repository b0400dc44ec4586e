/*
 * Wires MorePageActivity to its layout. For each of the four rows, the constructor finds the
 * required view in the source, stores it in the activity's field and in a private field here, and
 * sets a debouncing listener that forwards the click to onViewClicked. unbind reverses this by
 * clearing the activity fields and removing the listeners, and it may run only once.
 */
package com.lordenia.zy.simonhome.ui.activity.more;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class MorePageActivity_ViewBinding implements Unbinder {
  private MorePageActivity target;

  private View ll_more_infoView;

  private View ll_more_aboutView;

  private View ll_more_adviceView;

  private View ll_more_ruleView;

  public MorePageActivity_ViewBinding(MorePageActivity target) {
    // With no source given, the activity's decor view is searched, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MorePageActivity_ViewBinding(final MorePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is not in the layout; castView then
    // checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_more_info, "field 'll_more_info' and method 'onViewClicked'");
    target.ll_more_info = Utils.castView(view, R.id.ll_more_info, "field 'll_more_info'", LinearLayout.class);
    // Kept here so unbind can still remove the listener after the activity field has been nulled.
    ll_more_infoView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not start two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_about, "field 'll_more_about' and method 'onViewClicked'");
    target.ll_more_about = Utils.castView(view, R.id.ll_more_about, "field 'll_more_about'", LinearLayout.class);
    ll_more_aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_advice, "field 'll_more_advice' and method 'onViewClicked'");
    target.ll_more_advice = Utils.castView(view, R.id.ll_more_advice, "field 'll_more_advice'", LinearLayout.class);
    ll_more_adviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_rule, "field 'll_more_rule' and method 'onViewClicked'");
    target.ll_more_rule = Utils.castView(view, R.id.ll_more_rule, "field 'll_more_rule'", LinearLayout.class);
    ll_more_ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MorePageActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_more_info = null;
    target.ll_more_about = null;
    target.ll_more_advice = null;
    target.ll_more_rule = null;

    // The listeners are removed so the views no longer hold anonymous classes that reference the
    // activity.
    ll_more_infoView.setOnClickListener(null);
    ll_more_infoView = null;
    ll_more_aboutView.setOnClickListener(null);
    ll_more_aboutView = null;
    ll_more_adviceView.setOnClickListener(null);
    ll_more_adviceView = null;
    ll_more_ruleView.setOnClickListener(null);
    ll_more_ruleView = null;
  }
}
