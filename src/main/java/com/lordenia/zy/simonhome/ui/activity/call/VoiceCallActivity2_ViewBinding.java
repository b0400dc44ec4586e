/*
 * Connects VoiceCallActivity2's @BindView fields to views in its layout with ButterKnife and
 * clears them again. The constructor looks up each id under a root view and assigns the field
 * directly, which needs those fields to be non-private. unbind nulls the same fields. One binding
 * object serves one activity instance and can be unbound only once.
 */
package com.lordenia.zy.simonhome.ui.activity.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class VoiceCallActivity2_ViewBinding implements Unbinder {
  private VoiceCallActivity2 target;

  public VoiceCallActivity2_ViewBinding(VoiceCallActivity2 target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceCallActivity2_ViewBinding(VoiceCallActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or has the wrong
    // type, and the description string names the field in that message.
    target.ivMinimize = Utils.findRequiredViewAsType(source, R.id.iv_minimize, "field 'ivMinimize'", ImageView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_status_des, "field 'tvStatusDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llCancelCall = Utils.findRequiredViewAsType(source, R.id.ll_cancel_call, "field 'llCancelCall'", LinearLayout.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
    target.llDialing = Utils.findRequiredViewAsType(source, R.id.ll_dialing, "field 'llDialing'", LinearLayout.class);
    target.ivPublicVoice = Utils.findRequiredViewAsType(source, R.id.iv_public_voice, "field 'ivPublicVoice'", ImageView.class);
    target.ivHangUp = Utils.findRequiredViewAsType(source, R.id.iv_hang_up, "field 'ivHangUp'", ImageView.class);
    target.llCalling = Utils.findRequiredViewAsType(source, R.id.ll_calling, "field 'llCalling'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    // perch and viewGradient are plain View fields, so the lookup needs no type cast.
    target.perch = Utils.findRequiredView(source, R.id.perch, "field 'perch'");
    target.cView = Utils.findRequiredViewAsType(source, R.id.cView, "field 'cView'", RelativeLayout.class);
    target.viewGradient = Utils.findRequiredView(source, R.id.viewGradient, "field 'viewGradient'");
  }

  @Override
  public void unbind() {
    VoiceCallActivity2 target = this.target;
    // A second unbind fails fast rather than nulling fields of an activity that may be bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    target.ivMinimize = null;
    target.tvReport = null;
    target.rlToolbar = null;
    target.civAvatar = null;
    target.tvNickName = null;
    target.tvStatusDes = null;
    target.tvPrice = null;
    target.llCancelCall = null;
    target.llAnswer = null;
    target.llDialing = null;
    target.ivPublicVoice = null;
    target.ivHangUp = null;
    target.llCalling = null;
    target.parent = null;
    target.perch = null;
    target.cView = null;
    target.viewGradient = null;
  }
}
