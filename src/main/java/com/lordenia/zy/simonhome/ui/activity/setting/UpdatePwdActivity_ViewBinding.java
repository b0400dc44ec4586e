/*
 * Binds the old, new and confirm password inputs and the update button, and sends the button's
 * taps to onViewClicked. Unbind clears the four fields and removes the button's listener.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  /**
   * Saved so that unbind can detach the listener once the field has been nulled.
   */
  private View iv_update_pwdView;

  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    // The three inputs get no listener; the activity reads their text itself.
    target.orginPwd = Utils.findRequiredViewAsType(source, R.id.orgin_pwd, "field 'orginPwd'", EditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwd'", EditText.class);
    target.surePwd = Utils.findRequiredViewAsType(source, R.id.sure_pwd, "field 'surePwd'", EditText.class);
    // The id iv_update_pwd is a Button in the layout, and the field keeps that same name.
    view = Utils.findRequiredView(source, R.id.iv_update_pwd, "field 'iv_update_pwd' and method 'onViewClicked'");
    target.iv_update_pwd = Utils.castView(view, R.id.iv_update_pwd, "field 'iv_update_pwd'", Button.class);
    iv_update_pwdView = view;
    // Debouncing stops a quick double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // A second call throws instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orginPwd = null;
    target.newPwd = null;
    target.surePwd = null;
    target.iv_update_pwd = null;

    // Removing the listener stops the click callback from holding the activity after unbind.
    iv_update_pwdView.setOnClickListener(null);
    iv_update_pwdView = null;
  }
}
