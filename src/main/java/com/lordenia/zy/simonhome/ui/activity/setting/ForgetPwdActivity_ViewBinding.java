/*
 * Binds the account, code and new-password inputs, the area-code text and its container, and three
 * clickable views (back, the submit image and the get-code button) to the activity. All three
 * clicks go to onViewClicked with the tapped view. Unbind nulls the eight fields, then removes
 * each listener through a saved view reference.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * The three saved views exist only so unbind can detach their listeners.
   */
  private View tvGetCodeView;

  private View ivLoginBtnView;

  private View rlBackView;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because the click listeners below call it after the constructor returns.
   */
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    // The required-view message names both the field and the method, so a missing id shows which
    // click handler lost its view.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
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
    // The id btn_getcode is bound to the field tvGetCode, typed TimeButton; if the layout changes
    // that view's class, castView throws when the binding is made.
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.btn_getcode, "field 'tvGetCode'", TimeButton.class);
    tvGetCodeView = view;
    // Each clickable view gets its own debounced listener, and all of them call the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The area-code views are only looked up and get no listener from this binding.
    target.phoneArea = Utils.findRequiredViewAsType(source, R.id.phone_area, "field 'phoneArea'", TextView.class);
    target.phoneAreacon = Utils.findRequiredViewAsType(source, R.id.phone_areacon, "field 'phoneAreacon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Throws on a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etPwd = null;
    target.etNewPwd = null;
    target.rlBack = null;
    target.ivLoginBtn = null;
    target.tvGetCode = null;
    target.phoneArea = null;
    target.phoneAreacon = null;

    // Listeners come off in a different order than they were set; each removal is independent of
    // the others.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ivLoginBtnView.setOnClickListener(null);
    ivLoginBtnView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
