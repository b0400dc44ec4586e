/*
 * Binds MineFragment's annotated view fields to views found in an inflated layout, and wires every
 * view named in its @OnClick to onViewClicked. The constructor looks up each id in source, casts
 * it to the field's type and stores it on the fragment. For each clickable view it also keeps a
 * private reference, so that unbind can detach the listener later. unbind reverses all of this
 * exactly once: it clears the fragment's fields, removes the listeners and drops the references,
 * and a second call throws. Binding must come before unbinding, with one binder per inflated view
 * tree.
 */
package com.lordenia.zy.simonhome.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.imageView.CircleImageView;
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Its null state is how unbind detects a repeated
   * call.
   */
  private MineFragment target;

  /**
   * Clickable views are also held here, apart from the fragment's fields, because unbind nulls
   * those fields before it removes the listeners.
   */
  private View rlEditProfileView;

  private View mineAvatarView;

  private View mineVipView;

  private View tvCareView;

  private View mineCarenumView;

  private View tvFanView;

  private View mineFannumView;

  private View llVipContainerView;

  private View llSizhuContainerView;

  private View llInviteContainerView;

  private View llMoreContainerView;

  private View llSettingContainerView;

  /**
   * The fragment has no field for this view, so this reference is the only way unbind can reach
   * its listener.
   */
  private View llConsultContainerView;

  /**
   * Must run with a view tree that contains every bound id. Each field is assigned before its
   * listener is attached, so onViewClicked never sees a half-bound field for the view that was
   * tapped.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, when the id is absent from source. A
    // layout missing any bound view therefore fails here at construction rather than later on
    // first use.
    view = Utils.findRequiredView(source, R.id.rl_edit_profile, "field 'rlEditProfile' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout and fails with the field description
    // when it is not, for example if the layout uses a different container type.
    target.rlEditProfile = Utils.castView(view, R.id.rl_edit_profile, "field 'rlEditProfile'", RelativeLayout.class);
    rlEditProfileView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the main thread has re-enabled
    // clicks after the previous one. A quick double tap therefore calls onViewClicked once, which
    // avoids launching the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_avatar, "field 'mineAvatar' and method 'onViewClicked'");
    target.mineAvatar = Utils.castView(view, R.id.mine_avatar, "field 'mineAvatar'", CircleImageView.class);
    mineAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and type-checked in one call and need no stored
    // reference, because unbind has no listener to remove from them.
    target.img_vip_level = Utils.findRequiredViewAsType(source, R.id.img_vip_level, "field 'img_vip_level'", ImageView.class);
    target.mineUsername = Utils.findRequiredViewAsType(source, R.id.mine_username, "field 'mineUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_vip, "field 'mineVip' and method 'onViewClicked'");
    target.mineVip = Utils.castView(view, R.id.mine_vip, "field 'mineVip'", ImageView.class);
    mineVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineSizhu = Utils.findRequiredViewAsType(source, R.id.mine_sizhu, "field 'mineSizhu'", ImageView.class);
    target.mineAccount = Utils.findRequiredViewAsType(source, R.id.mine_account, "field 'mineAccount'", TextView.class);
    // The label and the count beside it get separate listeners but end up in the same
    // onViewClicked case.
    view = Utils.findRequiredView(source, R.id.tv_care, "field 'tvCare' and method 'onViewClicked'");
    target.tvCare = Utils.castView(view, R.id.tv_care, "field 'tvCare'", TextView.class);
    tvCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_carenum, "field 'mineCarenum' and method 'onViewClicked'");
    target.mineCarenum = Utils.castView(view, R.id.mine_carenum, "field 'mineCarenum'", TextView.class);
    mineCarenumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fan, "field 'tvFan' and method 'onViewClicked'");
    target.tvFan = Utils.castView(view, R.id.tv_fan, "field 'tvFan'", TextView.class);
    tvFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fannum, "field 'mineFannum' and method 'onViewClicked'");
    target.mineFannum = Utils.castView(view, R.id.mine_fannum, "field 'mineFannum'", TextView.class);
    mineFannumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFa = Utils.findRequiredViewAsType(source, R.id.tv_fa, "field 'tvFa'", TextView.class);
    target.mineFindnum = Utils.findRequiredViewAsType(source, R.id.mine_findnum, "field 'mineFindnum'", TextView.class);
    target.llMineContainer = Utils.findRequiredViewAsType(source, R.id.ll_mine_container, "field 'llMineContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_vip_container, "field 'llVipContainer' and method 'onViewClicked'");
    target.llVipContainer = Utils.castView(view, R.id.ll_vip_container, "field 'llVipContainer'", LinearLayout.class);
    llVipContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vipName = Utils.findRequiredViewAsType(source, R.id.vip_name, "field 'vipName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sizhu_container, "field 'llSizhuContainer' and method 'onViewClicked'");
    target.llSizhuContainer = Utils.castView(view, R.id.ll_sizhu_container, "field 'llSizhuContainer'", LinearLayout.class);
    llSizhuContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.levelName = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'levelName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_invite_container, "field 'llInviteContainer' and method 'onViewClicked'");
    target.llInviteContainer = Utils.castView(view, R.id.ll_invite_container, "field 'llInviteContainer'", LinearLayout.class);
    llInviteContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_container, "field 'llMoreContainer' and method 'onViewClicked'");
    target.llMoreContainer = Utils.castView(view, R.id.ll_more_container, "field 'llMoreContainer'", LinearLayout.class);
    llMoreContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch is bound for the fragment's use only and gets no listener here.
    target.testBt = Utils.findRequiredViewAsType(source, R.id.test_bt, "field 'testBt'", MySwitchButton.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_container, "field 'llSettingContainer' and method 'onViewClicked'");
    target.llSettingContainer = Utils.castView(view, R.id.ll_setting_container, "field 'llSettingContainer'", LinearLayout.class);
    llSettingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only to attach its listener; the description names just the method because no
    // field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_consult_container, "method 'onViewClicked'");
    llConsultContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor attached. The order is fragment fields first, then
   * listeners, then the held views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Binding state is single-use: after one unbind, any further call fails fast instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the cleanup below, so the binder stops pointing at the fragment even if a
    // later step throws.
    this.target = null;

    // Clearing the fields stops the fragment from keeping the old view tree reachable after its
    // view is destroyed.
    target.rlEditProfile = null;
    target.mineAvatar = null;
    target.img_vip_level = null;
    target.mineUsername = null;
    target.mineVip = null;
    target.mineSizhu = null;
    target.mineAccount = null;
    target.tvCare = null;
    target.mineCarenum = null;
    target.tvFan = null;
    target.mineFannum = null;
    target.tvFa = null;
    target.mineFindnum = null;
    target.llMineContainer = null;
    target.llVipContainer = null;
    target.vipName = null;
    target.llSizhuContainer = null;
    target.levelName = null;
    target.llInviteContainer = null;
    target.llMoreContainer = null;
    target.testBt = null;
    target.llSettingContainer = null;

    // Each listener is an anonymous class that captures target. Removing it breaks the link from a
    // still-living view back to the fragment, and nulling the field drops the binder's own hold on
    // the view.
    rlEditProfileView.setOnClickListener(null);
    rlEditProfileView = null;
    mineAvatarView.setOnClickListener(null);
    mineAvatarView = null;
    mineVipView.setOnClickListener(null);
    mineVipView = null;
    tvCareView.setOnClickListener(null);
    tvCareView = null;
    mineCarenumView.setOnClickListener(null);
    mineCarenumView = null;
    tvFanView.setOnClickListener(null);
    tvFanView = null;
    mineFannumView.setOnClickListener(null);
    mineFannumView = null;
    llVipContainerView.setOnClickListener(null);
    llVipContainerView = null;
    llSizhuContainerView.setOnClickListener(null);
    llSizhuContainerView = null;
    llInviteContainerView.setOnClickListener(null);
    llInviteContainerView = null;
    llMoreContainerView.setOnClickListener(null);
    llMoreContainerView = null;
    llSettingContainerView.setOnClickListener(null);
    llSettingContainerView = null;
    // The consult view is detached like the others, even though no fragment field was ever set for
    // it.
    llConsultContainerView.setOnClickListener(null);
    llConsultContainerView = null;
  }
}
