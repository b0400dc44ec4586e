/*
 * Binds the phone and code inputs, the get-code button and the submit image to the activity. Both
 * clicks go to its single onViewClicked, which has to tell them apart by the view it receives.
 * Unbind nulls the four fields and detaches both listeners.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.Button.TimeButton;

public class AuthPhoneActivity_ViewBinding implements Unbinder {
  private AuthPhoneActivity target;

  /**
   * Kept only so that unbind can remove the listener after the target's own field has been nulled.
   */
  private View btnGetcodeView;

  private View ivPhoneSubmitView;

  public AuthPhoneActivity_ViewBinding(AuthPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthPhoneActivity_ViewBinding(final AuthPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Uses an untyped lookup followed by castView because the same view is also stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    // castView throws if the layout's view at btn_getcode is not a TimeButton.
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", TimeButton.class);
    btnGetcodeView = view;
    // The debouncing listener ignores a repeat tap that comes in before the earlier one has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_submit, "field 'ivPhoneSubmit' and method 'onViewClicked'");
    target.ivPhoneSubmit = Utils.castView(view, R.id.iv_phone_submit, "field 'ivPhoneSubmit'", ImageView.class);
    ivPhoneSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthPhoneActivity target = this.target;
    // A repeat unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.btnGetcode = null;
    target.ivPhoneSubmit = null;

    // The saved views are used here, because the target's fields were already set to null above.
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    ivPhoneSubmitView.setOnClickListener(null);
    ivPhoneSubmitView = null;
  }
}
