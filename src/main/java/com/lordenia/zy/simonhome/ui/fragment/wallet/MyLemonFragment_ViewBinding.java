/*
 * Wires MyLemonFragment's four view fields to views in its layout by id, each required to exist
 * with the declared type. unbind nulls them so the fragment stops referencing the views.
 */
package com.lordenia.zy.simonhome.ui.fragment.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.view.MultipleText;

public class MyLemonFragment_ViewBinding implements Unbinder {
  private MyLemonFragment target;

  public MyLemonFragment_ViewBinding(MyLemonFragment target, View source) {
    this.target = target;

    target.ryMain = Utils.findRequiredViewAsType(source, R.id.ryMain, "field 'ryMain'", RecyclerView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tvService, "field 'tvService'", MultipleText.class);
    target.tvLemon = Utils.findRequiredViewAsType(source, R.id.tvLemon, "field 'tvLemon'", TextView.class);
    target.tvBill = Utils.findRequiredViewAsType(source, R.id.tvBill, "field 'tvBill'", TextView.class);
  }

  @Override
  public void unbind() {
    MyLemonFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.ryMain = null;
    target.tvService = null;
    target.tvLemon = null;
    target.tvBill = null;
  }
}
