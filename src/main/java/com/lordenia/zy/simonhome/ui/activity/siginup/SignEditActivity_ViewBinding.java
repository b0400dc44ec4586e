/*
 * Wires the sign-edit screen's views into the activity's fields and sends taps on the back row and
 * the finish image to its onViewClicked. The constructor looks up each view by id in the given
 * root and throws if one is missing or of the wrong type. It keeps the two clickable views so that
 * unbind can later remove their listeners. unbind may run only once: it clears the activity's
 * fields and listeners, and a second call throws.
 */
package com.lordenia.zy.simonhome.ui.activity.siginup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.ui.view.TagLayout;
import com.lordenia.zy.simonhome.R;

public class SignEditActivity_ViewBinding implements Unbinder {
  private SignEditActivity target;

  private View rlBackView;
  private View ivPerfectBtnView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run when this is
   * built.
   */
  public SignEditActivity_ViewBinding(SignEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignEditActivity_ViewBinding(final SignEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes in the same frame as
    // another and passes the rest to doClick. Both clickable views call the one onViewClicked,
    // which tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signEditTab = Utils.findRequiredViewAsType(source, R.id.sign_edit_tab, "field 'signEditTab'", TagLayout.class);
    target.etSignEdit = Utils.findRequiredViewAsType(source, R.id.et_sign_edit, "field 'etSignEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_perfect_btn, "field 'ivPerfectBtn' and method 'onViewClicked'");
    target.ivPerfectBtn = Utils.castView(view, R.id.iv_perfect_btn, "field 'ivPerfectBtn'", ImageView.class);
    ivPerfectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.signEditTab = null;
    target.etSignEdit = null;
    target.ivPerfectBtn = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    ivPerfectBtnView.setOnClickListener(null);
    ivPerfectBtnView = null;
  }
}
