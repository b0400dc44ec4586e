/*
 * Wires LoginAndRegisterActivity's @BindView fields and its single @OnClick handler to the views
 * under a given root. The constructor looks up each id, stores the view in the matching target
 * field, and gives each of the seven clickable ids a DebouncingOnClickListener that calls
 * target.onViewClicked. Each clickable view is also kept in a field of its own. unbind reverses
 * all of this: it clears the target's view fields, removes every listener it set, and may run only
 * once.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class LoginAndRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call.
   */
  private LoginAndRegisterActivity target;

  /**
   * These fields exist so that unbind can remove the listeners; tv_go_xieyi and tv_privacy are
   * held only here, not on the activity.
   */
  private View ivDeleteView;
  private View btNextView;
  private View ivAgreeView;
  private View tvQuhaoView;
  private View rlPhoneView;
  private View tvGoXieyiView;
  private View tvPrivacyView;

  public LoginAndRegisterActivity_ViewBinding(LoginAndRegisterActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginAndRegisterActivity_ViewBinding(final LoginAndRegisterActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView methods throw if the id is missing under the root, and the typed forms
    // also throw when the view has a different class; the quoted text names the member in that
    // error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // The debouncing listener drops further clicks until the main thread runs the re-enable it
    // posts, and this holds across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
    target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    ivAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quhao, "field 'tvQuhao' and method 'onViewClicked'");
    target.tvQuhao = Utils.castView(view, R.id.tv_quhao, "field 'tvQuhao'", TextView.class);
    tvQuhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlphone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rlphone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only as a field; it gets no click handler.
    target.llReg = Utils.findRequiredViewAsType(source, R.id.ll_reg, "field 'llReg'", RelativeLayout.class);
    // Bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_go_xieyi, "method 'onViewClicked'");
    tvGoXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAndRegisterActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.etPhone = null;
    target.ivDelete = null;
    target.btNext = null;
    target.ivAgree = null;
    target.tvQuhao = null;
    target.rlPhone = null;
    target.llReg = null;

    // Removing the listeners ends the link from each view back to the activity through the
    // anonymous listeners.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    ivAgreeView.setOnClickListener(null);
    ivAgreeView = null;
    tvQuhaoView.setOnClickListener(null);
    tvQuhaoView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    tvGoXieyiView.setOnClickListener(null);
    tvGoXieyiView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
  }
}
