/*
 * Binds the six annotated views of BillDetailActivity by id and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view, and the two-argument form
 * searches any given root. unbind works once: it drops the target reference first, so a second
 * call throws IllegalStateException.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillDetailActivity_ViewBinding(BillDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is of another class, naming
    // the field in its message.
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rbAll, "field 'rbAll'", RadioButton.class);
    target.rbCharge = Utils.findRequiredViewAsType(source, R.id.rbCharge, "field 'rbCharge'", RadioButton.class);
    target.rbConsume = Utils.findRequiredViewAsType(source, R.id.rbConsume, "field 'rbConsume'", RadioButton.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rgGroup, "field 'rgGroup'", RadioGroup.class);
    target.ryMain = Utils.findRequiredViewAsType(source, R.id.ryMain, "field 'ryMain'", RecyclerView.class);
    target.spMain = Utils.findRequiredViewAsType(source, R.id.spMain, "field 'spMain'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above detect a repeat unbind.
    this.target = null;

    target.rbAll = null;
    target.rbCharge = null;
    target.rbConsume = null;
    target.rgGroup = null;
    target.ryMain = null;
    target.spMain = null;
  }
}
