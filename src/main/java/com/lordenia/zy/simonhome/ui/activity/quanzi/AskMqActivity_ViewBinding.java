/*
 * Connects AskMqActivity's etInputReason field to the et_input_reason view, and clears it on
 * unbind.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class AskMqActivity_ViewBinding implements Unbinder {
  private AskMqActivity target;

  @UiThread
  public AskMqActivity_ViewBinding(AskMqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskMqActivity_ViewBinding(AskMqActivity target, View source) {
    this.target = target;

    // Throws if the source view has no such id or the view is not an EditText.
    target.etInputReason = Utils.findRequiredViewAsType(source, R.id.et_input_reason, "field 'etInputReason'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskMqActivity target = this.target;
    // unbind works once. The target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputReason = null;
  }
}
