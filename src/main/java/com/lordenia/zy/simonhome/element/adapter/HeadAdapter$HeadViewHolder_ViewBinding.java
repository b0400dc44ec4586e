/*
 * Binds and releases the avatar view of HeadAdapter's row holder. The constructor finds head_info
 * in the row and assigns it to the holder's field, and it fails if that view is missing or of the
 * wrong type. unbind clears the field and may run only once, because the stored target is nulled
 * and a second call throws IllegalStateException.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class HeadAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private HeadAdapter.HeadViewHolder target;

  @UiThread
  public HeadAdapter$HeadViewHolder_ViewBinding(HeadAdapter.HeadViewHolder target, View source) {
    this.target = target;

    target.headInfo = Utils.findRequiredViewAsType(source, R.id.head_info, "field 'headInfo'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headInfo = null;
  }
}
