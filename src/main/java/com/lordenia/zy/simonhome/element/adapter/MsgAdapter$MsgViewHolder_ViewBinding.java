/*
 * Connects a MsgViewHolder to the views of its message row. The constructor finds each of the
 * thirteen ids in the row view and assigns that view, cast to the field's type, to the matching
 * field; unbind sets all those fields back to null. An id missing from the layout, or bound to a
 * view of another type, makes the constructor throw. The layout and the holder's fields must
 * therefore change together.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class MsgAdapter$MsgViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it so this object no longer refers to the holder.
   */
  private MsgAdapter.MsgViewHolder target;

  @UiThread
  public MsgAdapter$MsgViewHolder_ViewBinding(MsgAdapter.MsgViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message thrown when the view is missing or of
    // the wrong type.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.fzTab = Utils.findRequiredViewAsType(source, R.id.fz_tab, "field 'fzTab'", ImageView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.user_msg, "field 'userMsg'", RelativeLayout.class);
    target.warringMsg = Utils.findRequiredViewAsType(source, R.id.warring_msg, "field 'warringMsg'", TextView.class);
    target.comeName = Utils.findRequiredViewAsType(source, R.id.come_name, "field 'comeName'", TextView.class);
    target.welcomeMsg = Utils.findRequiredViewAsType(source, R.id.welcome_msg, "field 'welcomeMsg'", LinearLayout.class);
    target.giftmsg = Utils.findRequiredViewAsType(source, R.id.gift_msg, "field 'giftmsg'", LinearLayout.class);
    target.giftinfo = Utils.findRequiredViewAsType(source, R.id.gift_info, "field 'giftinfo'", TextView.class);
    target.giftimg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftimg'", ImageView.class);
    target.leavename = Utils.findRequiredViewAsType(source, R.id.leave_name, "field 'leavename'", TextView.class);
    target.lmsg = Utils.findRequiredViewAsType(source, R.id.leave_msg, "field 'lmsg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAdapter.MsgViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.userName = null;
    target.fzTab = null;
    target.msgContent = null;
    target.userMsg = null;
    target.warringMsg = null;
    target.comeName = null;
    target.welcomeMsg = null;
    target.giftmsg = null;
    target.giftinfo = null;
    target.giftimg = null;
    target.leavename = null;
    target.lmsg = null;
  }
}
