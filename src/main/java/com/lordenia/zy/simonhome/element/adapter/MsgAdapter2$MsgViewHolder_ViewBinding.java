/*
 * Wires the view references of a MsgAdapter2.MsgViewHolder to views inside an inflated row, and
 * later releases them. MsgViewHolder's constructor calls ButterKnife.bind, which creates this
 * binding. The constructor looks up all thirteen views at once, and unbind sets the same fields
 * back to null.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class MsgAdapter2$MsgViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, which is how a second unbind is detected.
   */
  private MsgAdapter2.MsgViewHolder target;

  /**
   * Each lookup searches source for the id and casts it to the named widget class.
   * Utils.findRequiredViewAsType throws IllegalStateException if the id is missing or has another
   * type, and the quoted field name goes into that message. So a layout lacking any of these ids
   * fails when the holder is created rather than when it is bound.
   */
  public MsgAdapter2$MsgViewHolder_ViewBinding(MsgAdapter2.MsgViewHolder target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivFzTab = Utils.findRequiredViewAsType(source, R.id.iv_fz_tab, "field 'ivFzTab'", ImageView.class);
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tvMsgContent'", TextView.class);
    target.rlUserMsg = Utils.findRequiredViewAsType(source, R.id.rl_user_msg, "field 'rlUserMsg'", RelativeLayout.class);
    target.tvWarringMsg = Utils.findRequiredViewAsType(source, R.id.tv_warring_msg, "field 'tvWarringMsg'", TextView.class);
    target.tvComeName = Utils.findRequiredViewAsType(source, R.id.tv_come_name, "field 'tvComeName'", TextView.class);
    target.llWelcomeMsg = Utils.findRequiredViewAsType(source, R.id.ll_welcome_msg, "field 'llWelcomeMsg'", LinearLayout.class);
    target.llGiftMsg = Utils.findRequiredViewAsType(source, R.id.ll_gift_msg, "field 'llGiftMsg'", LinearLayout.class);
    target.tvGiftInfo = Utils.findRequiredViewAsType(source, R.id.tv_gift_info, "field 'tvGiftInfo'", TextView.class);
    target.ivGiftImg = Utils.findRequiredViewAsType(source, R.id.iv_gift_img, "field 'ivGiftImg'", ImageView.class);
    target.tvLeaveName = Utils.findRequiredViewAsType(source, R.id.tv_leave_name, "field 'tvLeaveName'", TextView.class);
    target.llLeaveMsg = Utils.findRequiredViewAsType(source, R.id.ll_leave_msg, "field 'llLeaveMsg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MsgAdapter2.MsgViewHolder target = this.target;
    // Clearing the target before the fields makes unbind one-shot: a second call finds null and
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the row's views be collected even if the holder object
    // lives on.
    target.rlRoot = null;
    target.tvUserName = null;
    target.ivFzTab = null;
    target.tvMsgContent = null;
    target.rlUserMsg = null;
    target.tvWarringMsg = null;
    target.tvComeName = null;
    target.llWelcomeMsg = null;
    target.llGiftMsg = null;
    target.tvGiftInfo = null;
    target.ivGiftImg = null;
    target.tvLeaveName = null;
    target.llLeaveMsg = null;
  }
}
