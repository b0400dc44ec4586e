/*
 * Binds ryMain and spMain of CashDetailActivity by id and releases them on unbind. The
 * one-argument constructor searches the window's decor view. A second unbind throws
 * IllegalStateException, because the first one clears the target reference.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class CashDetailActivity_ViewBinding implements Unbinder {
  private CashDetailActivity target;

  public CashDetailActivity_ViewBinding(CashDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashDetailActivity_ViewBinding(CashDetailActivity target, View source) {
    this.target = target;

    target.ryMain = Utils.findRequiredViewAsType(source, R.id.ryMain, "field 'ryMain'", RecyclerView.class);
    target.spMain = Utils.findRequiredViewAsType(source, R.id.spMain, "field 'spMain'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CashDetailActivity target = this.target;
    // Stops the bindings from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryMain = null;
    target.spMain = null;
  }
}
