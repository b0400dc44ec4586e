/*
 * Looks up five views of an AccountActivity under a root view and stores them in the activity's
 * fields, then clears those fields on unbind. Binding happens once, in the constructor; unbind
 * works only once, because it nulls the target and a second call throws.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.switchbutton.SwitchButton;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must exist in the layout the
   * activity has already inflated.
   */
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.llAccountPwd = Utils.findRequiredViewAsType(source, R.id.ll_account_pwd, "field 'llAccountPwd'", LinearLayout.class);
    target.sbHandpwd = Utils.findRequiredViewAsType(source, R.id.sb_handpwd, "field 'sbHandpwd'", SwitchButton.class);
    target.llHandpwdset = Utils.findRequiredViewAsType(source, R.id.ll_handpwdset, "field 'llHandpwdset'", LinearLayout.class);
    target.sbThumbpwd = Utils.findRequiredViewAsType(source, R.id.sb_thumbpwd, "field 'sbThumbpwd'", SwitchButton.class);
    target.llThumbpwd = Utils.findRequiredViewAsType(source, R.id.ll_thumbpwd, "field 'llThumbpwd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAccountPwd = null;
    target.sbHandpwd = null;
    target.llHandpwdset = null;
    target.sbThumbpwd = null;
    target.llThumbpwd = null;
  }
}
