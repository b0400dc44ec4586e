/*
 * Connects LoginYanCodeActivity's @BindView fields and its onViewClicked handler to the views
 * under a root view. The one-argument constructor uses the window's decor view as that root. For
 * each id it finds the view, assigns the activity field, and for the five clickable views attaches
 * a debouncing listener that forwards to onViewClicked. unbind clears everything, and it can run
 * only once.
 */
package com.lordenia.zy.simonhome.ui.activity.siginin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.Button.TimeButton;

public class LoginYanCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; while it is non-null, the bindings are live.
   */
  private LoginYanCodeActivity target;

  /**
   * The five clickable views are kept here so unbind can detach their listeners.
   */
  private View tvForgetPwdView;
  private View switchYancodeView;
  private View ivLoginBtnView;
  private View rlBackView;
  private View tvGetCodeView;

  public LoginYanCodeActivity_ViewBinding(LoginYanCodeActivity target) {
    // Uses the decor view, so every id is looked up across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginYanCodeActivity_ViewBinding(final LoginYanCodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type; the description string names the field
    // in that error.
    target.phoneAreacon = Utils.findRequiredViewAsType(source, R.id.phone_areacon, "field 'phoneAreacon'", LinearLayout.class);
    target.phoneArea = Utils.findRequiredViewAsType(source, R.id.phone_area, "field 'phoneArea'", TextView.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // For a clickable view, lookup and cast are done separately so the plain View can be stored
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forgetPwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick succession
    // before passing the view on to onViewClicked.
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
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.btn_getcode, "field 'tvGetCode'", TimeButton.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginYanCodeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first and the click listeners after, so neither the fields
    // nor the views keep references once unbind ends.
    target.phoneAreacon = null;
    target.phoneArea = null;
    target.etUser = null;
    target.etPwd = null;
    target.tvForgetPwd = null;
    target.switchYancode = null;
    target.ivLoginBtn = null;
    target.rlBack = null;
    target.tvGetCode = null;

    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    switchYancodeView.setOnClickListener(null);
    switchYancodeView = null;
    ivLoginBtnView.setOnClickListener(null);
    ivLoginBtnView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
  }
}
