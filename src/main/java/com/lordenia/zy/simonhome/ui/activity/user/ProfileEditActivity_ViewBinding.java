/*
 * Wires up the views of a ProfileEditActivity. The constructor finds each view by id, writes it
 * into the activity's fields and gives fourteen views a click listener, and unbind undoes all of
 * that. Every listener forwards to the activity's single onViewClicked(View), which gets only the
 * clicked view and so must tell the rows apart by it. The binding keeps its own reference to each
 * clicked view so it can detach the listeners later, including two views the activity holds no
 * field for.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class ProfileEditActivity_ViewBinding implements Unbinder {
  private ProfileEditActivity target;

  /**
   * These are the fourteen views that get a listener, kept so unbind can remove each listener.
   * Twelve are also stored on the activity; the two hsv views are reachable only through these
   * fields.
   */
  private View llUpdateAvatarClickView;
  private View llUpdateUsernameClickView;
  private View llUpdateSignClickView;
  private View llUpdateBirthdayClickView;
  private View llUpdateHeightClickView;
  private View llUpdateWeightClickView;
  private View llUpdatePreClickView;
  private View llUpdateLocClickView;
  private View lrTagMineClickView;
  private View llTagMineClickView;
  private View lrTagWantClickView;
  private View llTagWantClickView;
  private View hsvTagMineClickView;
  private View hsvTagWantClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups throw.
   */
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, makes Utils throw
   * IllegalStateException naming the quoted field or method. The constructor stops at that point,
   * and fields and listeners already set stay in place with no binding object returned to undo
   * them.
   */
  public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
    this.target = target;

    View view;
    // The six circleEdit views are fetched as plain View with no class check, so any view type in
    // the layout satisfies them.
    target.circleEdit1 = Utils.findRequiredView(source, R.id.circle_edit1, "field 'circleEdit1'");
    target.circleEdit2 = Utils.findRequiredView(source, R.id.circle_edit2, "field 'circleEdit2'");
    target.circleEdit3 = Utils.findRequiredView(source, R.id.circle_edit3, "field 'circleEdit3'");
    target.circleEdit4 = Utils.findRequiredView(source, R.id.circle_edit4, "field 'circleEdit4'");
    target.circleEdit5 = Utils.findRequiredView(source, R.id.circle_edit5, "field 'circleEdit5'");
    target.circleEdit6 = Utils.findRequiredView(source, R.id.circle_edit6, "field 'circleEdit6'");
    // infoAvatar must be the common widget CircleImageView, because findRequiredViewAsType casts
    // the found view to that class.
    target.infoAvatar = Utils.findRequiredViewAsType(source, R.id.info_avatar, "field 'infoAvatar'", CircleImageView.class);
    // Each clickable row follows one pattern: find the view once, cast that same instance into the
    // activity's LinearLayout field, keep it in the matching ClickView field, then attach the
    // listener. The description names both the field and the method, so an error points at either
    // use.
    view = Utils.findRequiredView(source, R.id.ll_update_avatar, "field 'llUpdateAvatar' and method 'onViewClicked'");
    target.llUpdateAvatar = Utils.castView(view, R.id.ll_update_avatar, "field 'llUpdateAvatar'", LinearLayout.class);
    llUpdateAvatarClickView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick. doClick
    // passes the clicked view on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tv views are typed lookups only and get no listener of their own.
    target.tvUpdateUsername = Utils.findRequiredViewAsType(source, R.id.tv_update_username, "field 'tvUpdateUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_username, "field 'llUpdateUsername' and method 'onViewClicked'");
    target.llUpdateUsername = Utils.castView(view, R.id.ll_update_username, "field 'llUpdateUsername'", LinearLayout.class);
    llUpdateUsernameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdateSign = Utils.findRequiredViewAsType(source, R.id.tv_update_sign, "field 'tvUpdateSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_sign, "field 'llUpdateSign' and method 'onViewClicked'");
    target.llUpdateSign = Utils.castView(view, R.id.ll_update_sign, "field 'llUpdateSign'", LinearLayout.class);
    llUpdateSignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdateBirthday = Utils.findRequiredViewAsType(source, R.id.tv_update_birthday, "field 'tvUpdateBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_birthday, "field 'llUpdateBirthday' and method 'onViewClicked'");
    target.llUpdateBirthday = Utils.castView(view, R.id.ll_update_birthday, "field 'llUpdateBirthday'", LinearLayout.class);
    llUpdateBirthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdateHeight = Utils.findRequiredViewAsType(source, R.id.tv_update_height, "field 'tvUpdateHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_height, "field 'llUpdateHeight' and method 'onViewClicked'");
    target.llUpdateHeight = Utils.castView(view, R.id.ll_update_height, "field 'llUpdateHeight'", LinearLayout.class);
    llUpdateHeightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdateWeight = Utils.findRequiredViewAsType(source, R.id.tv_update_weight, "field 'tvUpdateWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_weight, "field 'llUpdateWeight' and method 'onViewClicked'");
    target.llUpdateWeight = Utils.castView(view, R.id.ll_update_weight, "field 'llUpdateWeight'", LinearLayout.class);
    llUpdateWeightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdatePre = Utils.findRequiredViewAsType(source, R.id.tv_update_pre, "field 'tvUpdatePre'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_pre, "field 'llUpdatePre' and method 'onViewClicked'");
    target.llUpdatePre = Utils.castView(view, R.id.ll_update_pre, "field 'llUpdatePre'", LinearLayout.class);
    llUpdatePreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdateLoc = Utils.findRequiredViewAsType(source, R.id.tv_update_loc, "field 'tvUpdateLoc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_loc, "field 'llUpdateLoc' and method 'onViewClicked'");
    target.llUpdateLoc = Utils.castView(view, R.id.ll_update_loc, "field 'llUpdateLoc'", LinearLayout.class);
    llUpdateLocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lr_tag_mine and ll_tag_mine are separate ids bound to separate fields, each with its own
    // listener. Both forward to the same onViewClicked, so the activity must tell them apart by
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.lr_tag_mine, "field 'lr_tag_mine' and method 'onViewClicked'");
    target.lr_tag_mine = Utils.castView(view, R.id.lr_tag_mine, "field 'lr_tag_mine'", LinearLayout.class);
    lrTagMineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_mine, "field 'llTagMine' and method 'onViewClicked'");
    target.llTagMine = Utils.castView(view, R.id.ll_tag_mine, "field 'llTagMine'", LinearLayout.class);
    llTagMineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_tag_want, "field 'lr_tag_want' and method 'onViewClicked'");
    target.lr_tag_want = Utils.castView(view, R.id.lr_tag_want, "field 'lr_tag_want'", LinearLayout.class);
    lrTagWantClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_want, "field 'llTagWant' and method 'onViewClicked'");
    target.llTagWant = Utils.castView(view, R.id.ll_tag_want, "field 'llTagWant'", LinearLayout.class);
    llTagWantClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two TextViews are bound after the tag rows and receive no listener.
    target.tvUpdateWant = Utils.findRequiredViewAsType(source, R.id.tv_update_want, "field 'tvUpdateWant'", TextView.class);
    target.tvUpdateMine = Utils.findRequiredViewAsType(source, R.id.tv_update_mine, "field 'tvUpdateMine'", TextView.class);
    // The hsv views carry only a listener. The description mentions just the method, no activity
    // field is written, and hsvTagMineClickView is the only reference unbind can use to reach this
    // view.
    view = Utils.findRequiredView(source, R.id.hsv_tag_mine, "method 'onViewClicked'");
    hsvTagMineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hsv_tag_want, "method 'onViewClicked'");
    hsvTagWantClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets the activity's 28 view fields to null, then removes the 14 listeners and drops the
   * binding's own view references. After this, the activity and its views no longer point at each
   * other through this object.
   */
  @Override
  public void unbind() {
    ProfileEditActivity target = this.target;
    // Clearing target first makes a second call throw here with a clear message, instead of
    // failing later on the ClickView fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleEdit1 = null;
    target.circleEdit2 = null;
    target.circleEdit3 = null;
    target.circleEdit4 = null;
    target.circleEdit5 = null;
    target.circleEdit6 = null;
    target.infoAvatar = null;
    target.llUpdateAvatar = null;
    target.tvUpdateUsername = null;
    target.llUpdateUsername = null;
    target.tvUpdateSign = null;
    target.llUpdateSign = null;
    target.tvUpdateBirthday = null;
    target.llUpdateBirthday = null;
    target.tvUpdateHeight = null;
    target.llUpdateHeight = null;
    target.tvUpdateWeight = null;
    target.llUpdateWeight = null;
    target.tvUpdatePre = null;
    target.llUpdatePre = null;
    target.tvUpdateLoc = null;
    target.llUpdateLoc = null;
    target.lr_tag_mine = null;
    target.llTagMine = null;
    target.lr_tag_want = null;
    target.llTagWant = null;
    target.tvUpdateWant = null;
    target.tvUpdateMine = null;

    // Each listener is an anonymous class holding the final target, so removing it means the view
    // no longer references the activity. This step has to use the ClickView fields, since the hsv
    // views have no activity field to reach them through.
    llUpdateAvatarClickView.setOnClickListener(null);
    llUpdateAvatarClickView = null;
    llUpdateUsernameClickView.setOnClickListener(null);
    llUpdateUsernameClickView = null;
    llUpdateSignClickView.setOnClickListener(null);
    llUpdateSignClickView = null;
    llUpdateBirthdayClickView.setOnClickListener(null);
    llUpdateBirthdayClickView = null;
    llUpdateHeightClickView.setOnClickListener(null);
    llUpdateHeightClickView = null;
    llUpdateWeightClickView.setOnClickListener(null);
    llUpdateWeightClickView = null;
    llUpdatePreClickView.setOnClickListener(null);
    llUpdatePreClickView = null;
    llUpdateLocClickView.setOnClickListener(null);
    llUpdateLocClickView = null;
    lrTagMineClickView.setOnClickListener(null);
    lrTagMineClickView = null;
    llTagMineClickView.setOnClickListener(null);
    llTagMineClickView = null;
    lrTagWantClickView.setOnClickListener(null);
    lrTagWantClickView = null;
    llTagWantClickView.setOnClickListener(null);
    llTagWantClickView = null;
    hsvTagMineClickView.setOnClickListener(null);
    hsvTagMineClickView = null;
    hsvTagWantClickView.setOnClickListener(null);
    hsvTagWantClickView = null;
  }
}
