/*
 * Looks up the activity's RecyclerView and SwipeRefreshLayout by id in a view tree and assigns
 * them to its fields, and unbind clears those fields again. The one-argument constructor searches
 * the activity's decor view, so the layout must already be set. A missing view or a view of the
 * wrong type makes the lookup fail, with the quoted field name in the error. Calling unbind a
 * second time throws.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class CallHistoryActivity_ViewBinding implements Unbinder {
  private CallHistoryActivity target;

  public CallHistoryActivity_ViewBinding(CallHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallHistoryActivity_ViewBinding(CallHistoryActivity target, View source) {
    this.target = target;

    target.ryMain = Utils.findRequiredViewAsType(source, R.id.ryMain, "field 'ryMain'", RecyclerView.class);
    target.spMain = Utils.findRequiredViewAsType(source, R.id.spMain, "field 'spMain'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CallHistoryActivity target = this.target;
    // target is cleared on the first unbind, so a repeat call lands here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryMain = null;
    target.spMain = null;
  }
}
