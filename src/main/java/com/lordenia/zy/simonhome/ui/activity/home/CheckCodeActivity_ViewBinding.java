/*
 * Connects CheckCodeActivity's views to its fields: ivFini, tvPhone11, the four text inputs tv1 to
 * tv4, btObtainCode and rlQuestion. ivFini, btObtainCode and rlQuestion also get click listeners,
 * each forwarding to the activity's onViewClicked with the clicked view. Those three views are
 * also kept in fields of their own, so that unbind can take their listeners off after clearing the
 * activity's references.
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

public class CheckCodeActivity_ViewBinding implements Unbinder {
  private CheckCodeActivity target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View ivFiniView;
  private View btObtainCodeView;
  private View rlQuestionView;

  /**
   * Uses the window's decor view as root, so setContentView must already have run.
   */
  public CheckCodeActivity_ViewBinding(CheckCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckCodeActivity_ViewBinding(final CheckCodeActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and used for both the field and the listener; castView throws if it
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_fini, "field 'ivFini' and method 'onViewClicked'");
    target.ivFini = Utils.castView(view, R.id.iv_fini, "field 'ivFini'", ImageView.class);
    ivFiniView = view;
    // Debounced: a click is dropped if another debounced click was taken before the main thread
    // next ran its queue, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone11 = Utils.findRequiredViewAsType(source, R.id.tv_phone11, "field 'tvPhone11'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", EditText.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", EditText.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", EditText.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_obtain_code, "field 'btObtainCode' and method 'onViewClicked'");
    target.btObtainCode = Utils.castView(view, R.id.bt_obtain_code, "field 'btObtainCode'", Button.class);
    btObtainCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_question, "field 'rlQuestion' and method 'onViewClicked'");
    target.rlQuestion = Utils.castView(view, R.id.rl_question, "field 'rlQuestion'", RelativeLayout.class);
    rlQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckCodeActivity target = this.target;
    // Guards against a second unbind, where target would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFini = null;
    target.tvPhone11 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.btObtainCode = null;
    target.rlQuestion = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // on to it.
    ivFiniView.setOnClickListener(null);
    ivFiniView = null;
    btObtainCodeView.setOnClickListener(null);
    btObtainCodeView = null;
    rlQuestionView.setOnClickListener(null);
    rlQuestionView = null;
  }
}
