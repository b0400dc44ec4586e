/*
 * Binds TaskActivity's @BindView fields to the views of a layout and clears them again, in
 * ButterKnife's Unbinder form. Construction looks up every id in a root view and assigns the cast
 * result to the matching field. unbind nulls those same fields and may run only once per binding.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.dorrovan.common.widget.MyToolBar;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.view.EveryDayTaskView;
import com.lordenia.zy.simonhome.ui.view.view.SignInView;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which also marks this binding as cleared.
   */
  private TaskActivity target;

  /**
   * For an activity, the root is its window's decor view, so ids anywhere in its content are
   * found. The content must already be set before this runs.
   */
  public TaskActivity_ViewBinding(TaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same lookups can run against a view other than the decor view.
   */
  public TaskActivity_ViewBinding(TaskActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, fails with an error
    // naming the quoted field, so a layout that drops one of these ids fails here rather than at a
    // later use.
    target.myToolBar = Utils.findRequiredViewAsType(source, R.id.my_tool_bar, "field 'myToolBar'", MyToolBar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.taskProgressBar = Utils.findRequiredViewAsType(source, R.id.task_progress_bar, "field 'taskProgressBar'", ProgressBar.class);
    target.tvProgressGradeStart = Utils.findRequiredViewAsType(source, R.id.tv_progress_grade_start, "field 'tvProgressGradeStart'", TextView.class);
    target.tvProgressExperience = Utils.findRequiredViewAsType(source, R.id.tv_progress_experience, "field 'tvProgressExperience'", TextView.class);
    target.tvProgressGradeEnd = Utils.findRequiredViewAsType(source, R.id.tv_progress_grade_end, "field 'tvProgressGradeEnd'", TextView.class);
    target.tvSignDayCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_day_count, "field 'tvSignDayCount'", TextView.class);
    // The seven sign-in views are bound one by one, and TaskActivity lists them in this same
    // order.
    target.signIn1 = Utils.findRequiredViewAsType(source, R.id.sign_in_1, "field 'signIn1'", SignInView.class);
    target.signIn2 = Utils.findRequiredViewAsType(source, R.id.sign_in_2, "field 'signIn2'", SignInView.class);
    target.signIn3 = Utils.findRequiredViewAsType(source, R.id.sign_in_3, "field 'signIn3'", SignInView.class);
    target.signIn4 = Utils.findRequiredViewAsType(source, R.id.sign_in_4, "field 'signIn4'", SignInView.class);
    target.signIn5 = Utils.findRequiredViewAsType(source, R.id.sign_in_5, "field 'signIn5'", SignInView.class);
    target.signIn6 = Utils.findRequiredViewAsType(source, R.id.sign_in_6, "field 'signIn6'", SignInView.class);
    target.signIn7 = Utils.findRequiredViewAsType(source, R.id.sign_in_7, "field 'signIn7'", SignInView.class);
    target.btnSignIn = Utils.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'btnSignIn'", Button.class);
    target.tvTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_task_count, "field 'tvTaskCount'", TextView.class);
    target.edtvPublish = Utils.findRequiredViewAsType(source, R.id.edtv_publish, "field 'edtvPublish'", EveryDayTaskView.class);
    target.edtvComment = Utils.findRequiredViewAsType(source, R.id.edtv_comment, "field 'edtvComment'", EveryDayTaskView.class);
    target.edtvLike = Utils.findRequiredViewAsType(source, R.id.edtv_like, "field 'edtvLike'", EveryDayTaskView.class);
    target.edtvSendGift = Utils.findRequiredViewAsType(source, R.id.edtv_send_gift, "field 'edtvSendGift'", EveryDayTaskView.class);
    target.edtvSignIn = Utils.findRequiredViewAsType(source, R.id.edtv_sign_in, "field 'edtvSignIn'", EveryDayTaskView.class);
    target.edtvAuthentication = Utils.findRequiredViewAsType(source, R.id.edtv_authentication, "field 'edtvAuthentication'", EveryDayTaskView.class);
    target.edtvPhotoWall = Utils.findRequiredViewAsType(source, R.id.edtv_photo_wall, "field 'edtvPhotoWall'", EveryDayTaskView.class);
    target.edtvAnchor = Utils.findRequiredViewAsType(source, R.id.edtv_anchor, "field 'edtvAnchor'", EveryDayTaskView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  /**
   * Drops the activity's view references so the binding no longer holds the views.
   */
  @Override
  public void unbind() {
    TaskActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding stops referring to the activity.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a new binding has to be added in
    // both places.
    target.myToolBar = null;
    target.ivHead = null;
    target.tvNickName = null;
    target.tvGrade = null;
    target.taskProgressBar = null;
    target.tvProgressGradeStart = null;
    target.tvProgressExperience = null;
    target.tvProgressGradeEnd = null;
    target.tvSignDayCount = null;
    target.signIn1 = null;
    target.signIn2 = null;
    target.signIn3 = null;
    target.signIn4 = null;
    target.signIn5 = null;
    target.signIn6 = null;
    target.signIn7 = null;
    target.btnSignIn = null;
    target.tvTaskCount = null;
    target.edtvPublish = null;
    target.edtvComment = null;
    target.edtvLike = null;
    target.edtvSendGift = null;
    target.edtvSignIn = null;
    target.edtvAuthentication = null;
    target.edtvPhotoWall = null;
    target.edtvAnchor = null;
    target.scrollView = null;
  }
}
