/*
 * ButterKnife binding class for VideoCallActivity2, generated for its @BindView fields. The
 * constructor looks up every annotated view by its id and assigns it straight into the activity's
 * package-visible fields. unbind releases those references. An instance is meant to be bound once
 * and unbound once.
 */
package com.lordenia.zy.simonhome.ui.activity.call;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class VideoCallActivity2_ViewBinding implements Unbinder {
  private VideoCallActivity2 target;

  /**
   * Activity form: searches the whole window's decor view, so it works only after the content view
   * has been set.
   */
  public VideoCallActivity2_ViewBinding(VideoCallActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is absent from the source hierarchy, so the
   * layout must contain all of these views; the quoted field names appear in that error message.
   */
  public VideoCallActivity2_ViewBinding(VideoCallActivity2 target, View source) {
    this.target = target;

    target.llHangUp = Utils.findRequiredViewAsType(source, R.id.ll_hangUp, "field 'llHangUp'", LinearLayout.class);
    // perch is declared as a plain View, so it needs no type cast.
    target.perch = Utils.findRequiredView(source, R.id.perch, "field 'perch'");
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
    target.llDialing = Utils.findRequiredViewAsType(source, R.id.ll_dialing, "field 'llDialing'", LinearLayout.class);
    target.ivSwitchCamera = Utils.findRequiredViewAsType(source, R.id.iv_switch_camera, "field 'ivSwitchCamera'", ImageView.class);
    target.ivHangup = Utils.findRequiredViewAsType(source, R.id.iv_hang_up, "field 'ivHangup'", ImageView.class);
    target.llCalling = Utils.findRequiredViewAsType(source, R.id.ll_calling, "field 'llCalling'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_Status, "field 'tvStatus'", TextView.class);
    target.tvIncomeTip = Utils.findRequiredViewAsType(source, R.id.tv_income_tip, "field 'tvIncomeTip'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", TextView.class);
    target.cView = Utils.findRequiredViewAsType(source, R.id.cView, "field 'cView'", RelativeLayout.class);
    target.flSmallContainer = Utils.findRequiredViewAsType(source, R.id.fl_small_container, "field 'flSmallContainer'", FrameLayout.class);
    target.flLargeContainer = Utils.findRequiredViewAsType(source, R.id.fl_large_container, "field 'flLargeContainer'", FrameLayout.class);
  }

  /**
   * Second call throws, because target is nulled before the fields are cleared.
   */
  @Override
  public void unbind() {
    VideoCallActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of nulling fields again.
    this.target = null;

    target.llHangUp = null;
    target.perch = null;
    target.llAnswer = null;
    target.llDialing = null;
    target.ivSwitchCamera = null;
    target.ivHangup = null;
    target.llCalling = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.ivGender = null;
    target.tvType = null;
    target.tvAge = null;
    target.tvStatus = null;
    target.tvIncomeTip = null;
    target.llTitle = null;
    target.report = null;
    target.cView = null;
    target.flSmallContainer = null;
    target.flLargeContainer = null;
  }
}
