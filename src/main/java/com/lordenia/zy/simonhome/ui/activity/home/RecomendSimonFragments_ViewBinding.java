/*
 * Binds the fragment's refresh layout and recycler view from the inflated view, and clears both
 * fields again on unbind.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordenia.zy.simonhome.R;

public class RecomendSimonFragments_ViewBinding implements Unbinder {
  private RecomendSimonFragments target;

  public RecomendSimonFragments_ViewBinding(RecomendSimonFragments target, View source) {
    this.target = target;

    // Both lookups are required, so a missing or wrongly typed view fails here instead of leaving
    // a null field.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recRecomend = Utils.findRequiredViewAsType(source, R.id.rcy_recomend, "field 'recRecomend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecomendSimonFragments target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recRecomend = null;
  }
}
