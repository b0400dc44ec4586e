/*
 * Finds rvZanList in ZanListAvtivity's layout by id and assigns it, failing with a message naming
 * the field if it is missing.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class ZanListAvtivity_ViewBinding implements Unbinder {
  private ZanListAvtivity target;

  public ZanListAvtivity_ViewBinding(ZanListAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZanListAvtivity_ViewBinding(ZanListAvtivity target, View source) {
    this.target = target;

    target.rvZanList = Utils.findRequiredViewAsType(source, R.id.rv_zan_list, "field 'rvZanList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZanListAvtivity target = this.target;
    // unbind can run only once; after clearing, target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvZanList = null;
  }
}
