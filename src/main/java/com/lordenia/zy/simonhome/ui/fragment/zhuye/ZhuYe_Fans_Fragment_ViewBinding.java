/*
 * Connects ZhuYe_Fans_Fragment's list and refresh-layout fields to the views fans_rec and
 * flash_fans inside the given root view, and clears them again on unbind. The constructor fails if
 * either view is missing or has the wrong type.
 */
package com.lordenia.zy.simonhome.ui.fragment.zhuye;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class ZhuYe_Fans_Fragment_ViewBinding implements Unbinder {
  private ZhuYe_Fans_Fragment target;

  public ZhuYe_Fans_Fragment_ViewBinding(ZhuYe_Fans_Fragment target, View source) {
    this.target = target;

    target.fansRec = Utils.findRequiredViewAsType(source, R.id.fans_rec, "field 'fansRec'", RecyclerView.class);
    target.flash = Utils.findRequiredViewAsType(source, R.id.flash_fans, "field 'flash'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZhuYe_Fans_Fragment target = this.target;
    // Unbinding a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fansRec = null;
    target.flash = null;
  }
}
