/*
 * Binds the fragment's grid list and swipe-to-refresh layout from the root view it is given, and
 * throws if either id is missing or of the wrong type. unbind sets both fields to null so the
 * fragment no longer holds the old views, and a second call throws.
 */
package com.lordenia.zy.simonhome.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class SimonFragment_ViewBinding implements Unbinder {
  private SimonFragment target;

  public SimonFragment_ViewBinding(SimonFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SimonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.refresh = null;
  }
}
