/*
 * Connects LogAndRegActivity's annotated fields and click handler to views in its layout. The
 * constructor finds each of the five views by id, casts it into the matching activity field, keeps
 * its own reference, and sets a DebouncingOnClickListener that forwards the click to
 * onViewClicked. unbind reverses this by clearing the activity fields, removing the listeners and
 * dropping the references, and it may run only once.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class LogAndRegActivity_ViewBinding implements Unbinder {
  private LogAndRegActivity target;

  private View tvLoginView;
  private View tvRegView;
  private View loginQqView;
  private View loginWeixinView;
  private View loginSinaView;

  @UiThread
  public LogAndRegActivity_ViewBinding(LogAndRegActivity target) {
    // Uses the window's decor view as the search root, so it must be called after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogAndRegActivity_ViewBinding(final LogAndRegActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and this description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_btn_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_btn_login, "field 'tvLogin'", TextView.class);
    // Kept so unbind can later remove the listener from this view.
    tvLoginView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_reg, "field 'tvReg' and method 'onViewClicked'");
    target.tvReg = Utils.castView(view, R.id.tv_btn_reg, "field 'tvReg'", TextView.class);
    tvRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onViewClicked'");
    target.loginQq = Utils.castView(view, R.id.login_qq, "field 'loginQq'", ImageView.class);
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin, "field 'loginWeixin' and method 'onViewClicked'");
    target.loginWeixin = Utils.castView(view, R.id.login_weixin, "field 'loginWeixin'", ImageView.class);
    loginWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sina, "field 'loginSina' and method 'onViewClicked'");
    target.loginSina = Utils.castView(view, R.id.login_sina, "field 'loginSina'", ImageView.class);
    loginSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogAndRegActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;
    target.tvReg = null;
    target.loginQq = null;
    target.loginWeixin = null;
    target.loginSina = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners that call target.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegView.setOnClickListener(null);
    tvRegView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWeixinView.setOnClickListener(null);
    loginWeixinView = null;
    loginSinaView.setOnClickListener(null);
    loginSinaView = null;
  }
}
