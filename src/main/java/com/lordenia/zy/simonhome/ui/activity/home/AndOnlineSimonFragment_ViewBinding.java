/*
 * Connects AndOnlineSimonFragment's two annotated fields to views found by id in the given root
 * view, and clears them again in unbind. The binder keeps the fragment until unbind, and a second
 * call to unbind throws because the target has already been cleared.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordenia.zy.simonhome.R;

public class AndOnlineSimonFragment_ViewBinding implements Unbinder {
  private AndOnlineSimonFragment target;

  public AndOnlineSimonFragment_ViewBinding(AndOnlineSimonFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has a different type.
    target.recRecomend = Utils.findRequiredViewAsType(source, R.id.rcy_recomend, "field 'recRecomend'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AndOnlineSimonFragment target = this.target;
    // The target being null means unbind already ran, so a repeat call is refused instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no references to views that belong to the
    // unbound layout.
    target.recRecomend = null;
    target.refresh = null;
  }
}
