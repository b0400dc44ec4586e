/*
 * Binds six views of HandMainActivity: a text for the fingerprint hint, a frame layout, a tip
 * text, a round avatar and two clickable texts, tv_forget and tv_zhiwen. Taps on both clickable
 * texts go to the same onViewClicked. Unbind nulls the six fields and detaches the two listeners
 * through their saved views.
 */
package com.lordenia.zy.simonhome.ui.activity.siginin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class HandMainActivity_ViewBinding implements Unbinder {
  private HandMainActivity target;

  /**
   * Only the two clickable views are kept here, so their listeners can be removed.
   */
  private View tvForgetView;
  private View tvZhiwenView;

  public HandMainActivity_ViewBinding(HandMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * final lets the anonymous listeners keep calling target after construction.
   */
  public HandMainActivity_ViewBinding(final HandMainActivity target, View source) {
    this.target = target;

    View view;
    target.tvUseZhiwen = Utils.findRequiredViewAsType(source, R.id.tv_use_zhiwen, "field 'tvUseZhiwen'", TextView.class);
    // A missing tv_forget throws at once, naming both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    // The debounced listener passes the tapped view on, so onViewClicked must check its id to tell
    // the two texts apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups sit between the clickable ones; each lookup stands alone, so the order matters
    // only for which missing id is reported first.
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_zhiwen, "field 'tvZhiwen' and method 'onViewClicked'");
    target.tvZhiwen = Utils.castView(view, R.id.tv_zhiwen, "field 'tvZhiwen'", TextView.class);
    tvZhiwenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvForgetTip = Utils.findRequiredViewAsType(source, R.id.tv_forget_tip, "field 'tvForgetTip'", TextView.class);
    // castView checks the view against CircleImageView from the common widget package, not a
    // platform ImageView.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    HandMainActivity target = this.target;
    // Unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUseZhiwen = null;
    target.tvForget = null;
    target.framelayout = null;
    target.tvZhiwen = null;
    target.tvForgetTip = null;
    target.ivAvatar = null;

    // The saved views are needed here because tvForget and tvZhiwen were just set to null.
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    tvZhiwenView.setOnClickListener(null);
    tvZhiwenView = null;
  }
}
