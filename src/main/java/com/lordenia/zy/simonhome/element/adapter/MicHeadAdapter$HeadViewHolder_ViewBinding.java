/*
 * Looks up the mic_head and mic_num views in a HeadViewHolder's item view and assigns them to its
 * fields. The constructor throws if either id is missing or has the wrong view type. unbind clears
 * both fields and can run only once.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class MicHeadAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private MicHeadAdapter.HeadViewHolder target;

  @UiThread
  public MicHeadAdapter$HeadViewHolder_ViewBinding(MicHeadAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.micHead = Utils.findRequiredViewAsType(source, R.id.mic_head, "field 'micHead'", CircleImageView.class);
    target.micNum = Utils.findRequiredViewAsType(source, R.id.mic_num, "field 'micNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicHeadAdapter.HeadViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.micHead = null;
    target.micNum = null;
  }
}
