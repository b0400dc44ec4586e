/*
 * Looks up the fragment's list and refresh views by id when constructed and stores them in its
 * fields, then clears both fields on unbind.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordenia.zy.simonhome.R;

public class NearbySimonFragment_ViewBinding implements Unbinder {
  private NearbySimonFragment target;

  public NearbySimonFragment_ViewBinding(NearbySimonFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id, casts it, and uses the field name in its error message.
    target.recRecomend = Utils.findRequiredViewAsType(source, R.id.rcy_recomend, "field 'recRecomend'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NearbySimonFragment target = this.target;
    // A second unbind throws because target was set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recRecomend = null;
    target.refresh = null;
  }
}
