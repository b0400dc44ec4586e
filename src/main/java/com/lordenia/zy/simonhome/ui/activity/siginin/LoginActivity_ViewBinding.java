/*
 * Connects LoginActivity's annotated fields to the views in its layout and sends clicks on the
 * back area, login image, forgot-password text and code-login switch to onViewClicked. The
 * constructor looks each view up by id and fails if a required one is missing. It also keeps the
 * four clickable views so unbind can detach their listeners. unbind clears everything and throws
 * if it is called a second time.
 */
package com.lordenia.zy.simonhome.ui.activity.siginin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvForgetPwdView;
  private View switchYancodeView;
  private View ivLoginBtnView;
  private View rlBackView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forgetPwd, "field 'tvForgetPwd'", TextView.class);
    // The view is also stored here, because unbind clears the activity's fields first but still
    // needs these views to remove their listeners.
    tvForgetPwdView = view;
    // The debouncing listener filters rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_yancode, "field 'switchYancode' and method 'onViewClicked'");
    target.switchYancode = Utils.castView(view, R.id.switch_yancode, "field 'switchYancode'", TextView.class);
    switchYancodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_btn, "field 'ivLoginBtn' and method 'onViewClicked'");
    target.ivLoginBtn = Utils.castView(view, R.id.iv_login_btn, "field 'ivLoginBtn'", ImageView.class);
    ivLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target marks bindings that were already cleared, which makes a second unbind an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etPwd = null;
    target.tvForgetPwd = null;
    target.switchYancode = null;
    target.ivLoginBtn = null;
    target.rlBack = null;

    // Removing each listener drops its reference to the activity.
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    switchYancodeView.setOnClickListener(null);
    switchYancodeView = null;
    ivLoginBtnView.setOnClickListener(null);
    ivLoginBtnView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
