/*
 * Binds the fragment's refresh layout and RecyclerView from the given root view, failing if either
 * id is missing or has the wrong type, and clears both fields on unbind.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordenia.zy.simonhome.R;

public class RecomendSimonFragment_ViewBinding implements Unbinder {
  private RecomendSimonFragment target;

  public RecomendSimonFragment_ViewBinding(RecomendSimonFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recRecomend = Utils.findRequiredViewAsType(source, R.id.rcy_recomend, "field 'recRecomend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecomendSimonFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recRecomend = null;
  }
}
