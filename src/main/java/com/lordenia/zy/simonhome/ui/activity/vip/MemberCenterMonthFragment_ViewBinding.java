/*
 * Binds MemberCenterMonthFragment's six annotated fields to views found under a given root view,
 * and unbind() clears them again. Each lookup throws an IllegalStateException that names the field
 * if the id is missing or the view has another type. The fragment's layout must therefore provide
 * all six.
 */
package com.lordenia.zy.simonhome.ui.activity.vip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.view.PayView;

public class MemberCenterMonthFragment_ViewBinding implements Unbinder {
  private MemberCenterMonthFragment target;

  /**
   * Unlike the activity binding, this class has no decor-view constructor, so callers must pass
   * the inflated fragment view as the source.
   */
  public MemberCenterMonthFragment_ViewBinding(MemberCenterMonthFragment target, View source) {
    this.target = target;

    target.label3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'label3'", TextView.class);
    target.llVsCombo = Utils.findRequiredViewAsType(source, R.id.llVsCombo, "field 'llVsCombo'", LinearLayout.class);
    target.label5 = Utils.findRequiredViewAsType(source, R.id.label5, "field 'label5'", TextView.class);
    target.aliPay = Utils.findRequiredViewAsType(source, R.id.aliPay, "field 'aliPay'", PayView.class);
    target.wechatPay = Utils.findRequiredViewAsType(source, R.id.wechatPay, "field 'wechatPay'", PayView.class);
    target.gifMine = Utils.findRequiredViewAsType(source, R.id.gifMine, "field 'gifMine'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberCenterMonthFragment target = this.target;
    // A second unbind() throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label3 = null;
    target.llVsCombo = null;
    target.label5 = null;
    target.aliPay = null;
    target.wechatPay = null;
    target.gifMine = null;
  }
}
