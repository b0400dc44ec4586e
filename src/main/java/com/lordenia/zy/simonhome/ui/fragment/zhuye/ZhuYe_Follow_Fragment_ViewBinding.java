/*
 * Connects ZhuYe_Follow_Fragment's list and refresh-layout fields to the views follow_rec and
 * flash_info inside the given root view, and sets them back to null on unbind. The constructor
 * throws if either view cannot be found or has the wrong type.
 */
package com.lordenia.zy.simonhome.ui.fragment.zhuye;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class ZhuYe_Follow_Fragment_ViewBinding implements Unbinder {
  private ZhuYe_Follow_Fragment target;

  public ZhuYe_Follow_Fragment_ViewBinding(ZhuYe_Follow_Fragment target, View source) {
    this.target = target;

    target.followRec = Utils.findRequiredViewAsType(source, R.id.follow_rec, "field 'followRec'", RecyclerView.class);
    target.flash = Utils.findRequiredViewAsType(source, R.id.flash_info, "field 'flash'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZhuYe_Follow_Fragment target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followRec = null;
    target.flash = null;
  }
}
