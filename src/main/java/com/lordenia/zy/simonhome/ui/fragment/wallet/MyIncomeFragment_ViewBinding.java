/*
 * Connects MyIncomeFragment's view fields to the views in its inflated layout and releases them
 * again. The constructor looks up each view by id and requires it to exist and be a TextView, and
 * unbind nulls every field so the fragment no longer holds views.
 */
package com.lordenia.zy.simonhome.ui.fragment.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class MyIncomeFragment_ViewBinding implements Unbinder {
  private MyIncomeFragment target;

  public MyIncomeFragment_ViewBinding(MyIncomeFragment target, View source) {
    this.target = target;

    target.tvIncomeDetail = Utils.findRequiredViewAsType(source, R.id.tvIncomeDetail, "field 'tvIncomeDetail'", TextView.class);
    target.tvCashDesc = Utils.findRequiredViewAsType(source, R.id.tvCashDesc, "field 'tvCashDesc'", TextView.class);
    target.tvLemon = Utils.findRequiredViewAsType(source, R.id.tvLemon, "field 'tvLemon'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tvIncome, "field 'tvIncome'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tvAuth, "field 'tvAuth'", TextView.class);
    target.ivCashOut = Utils.findRequiredViewAsType(source, R.id.ivCashOut, "field 'ivCashOut'", TextView.class);
  }

  @Override
  public void unbind() {
    MyIncomeFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped first so that the check above catches repeat calls.
    this.target = null;

    target.tvIncomeDetail = null;
    target.tvCashDesc = null;
    target.tvLemon = null;
    target.tvDesc = null;
    target.tvIncome = null;
    target.tvAuth = null;
    target.ivCashOut = null;
  }
}
