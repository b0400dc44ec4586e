/*
 * Binds eleven clickable views of RegInfoActivity, the back area, the avatar image, the name, sex,
 * birthday, height, weight, appearance, city and age texts and the finish image, and sends every
 * tap to one onViewClicked with the tapped view. Each view goes through the same four steps:
 * required lookup, cast to its field type, saved for unbind, and given a debounced click listener.
 * Unbind nulls the eleven fields first, then removes each listener through its saved view.
 */
package com.lordenia.zy.simonhome.ui.activity.siginup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class RegInfoActivity_ViewBinding implements Unbinder {
  private RegInfoActivity target;

  /**
   * One saved view per clickable field, used only by unbind to detach that field's listener.
   */
  private View rlBackView;
  private View ivInfoAvatarView;
  private View tvRegNameView;
  private View tvRegSexView;
  private View tvRegBirthdayView;
  private View tvRegHeightView;
  private View tvRegWeightView;
  private View tvRegAppreanceView;
  private View tvRegCityView;
  private View ivPerfectBtnView;
  private View tvRegAgeView;

  /**
   * Looks views up from the window's decor view, so the activity's layout must be set first.
   */
  public RegInfoActivity_ViewBinding(RegInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every listener below calls target.onViewClicked after the constructor
   * has finished.
   */
  public RegInfoActivity_ViewBinding(final RegInfoActivity target, View source) {
    this.target = target;

    // One local holds each view in turn; the listeners don't capture it, because they use the p0
    // argument.
    View view;
    // A missing id throws an IllegalStateException that names the field and onViewClicked, so the
    // first absent view stops all later bindings.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener lets a second tap through only after the first has been handled, so
    // a double tap opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar image is clickable like the text rows and shares their handler, which must check
    // the view's id.
    view = Utils.findRequiredView(source, R.id.iv_info_avatar, "field 'ivInfoAvatar' and method 'onViewClicked'");
    target.ivInfoAvatar = Utils.castView(view, R.id.iv_info_avatar, "field 'ivInfoAvatar'", ImageView.class);
    ivInfoAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each text row repeats the same pattern, and only the id, the field and the saved view
    // change.
    view = Utils.findRequiredView(source, R.id.tv_reg_name, "field 'tvRegName' and method 'onViewClicked'");
    target.tvRegName = Utils.castView(view, R.id.tv_reg_name, "field 'tvRegName'", TextView.class);
    tvRegNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg_sex, "field 'tvRegSex' and method 'onViewClicked'");
    target.tvRegSex = Utils.castView(view, R.id.tv_reg_sex, "field 'tvRegSex'", TextView.class);
    tvRegSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg_birthday, "field 'tvRegBirthday' and method 'onViewClicked'");
    target.tvRegBirthday = Utils.castView(view, R.id.tv_reg_birthday, "field 'tvRegBirthday'", TextView.class);
    tvRegBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg_height, "field 'tvRegHeight' and method 'onViewClicked'");
    target.tvRegHeight = Utils.castView(view, R.id.tv_reg_height, "field 'tvRegHeight'", TextView.class);
    tvRegHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg_weight, "field 'tvRegWeight' and method 'onViewClicked'");
    target.tvRegWeight = Utils.castView(view, R.id.tv_reg_weight, "field 'tvRegWeight'", TextView.class);
    tvRegWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg_appreance, "field 'tvRegAppreance' and method 'onViewClicked'");
    target.tvRegAppreance = Utils.castView(view, R.id.tv_reg_appreance, "field 'tvRegAppreance'", TextView.class);
    tvRegAppreanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg_city, "field 'tvRegCity' and method 'onViewClicked'");
    target.tvRegCity = Utils.castView(view, R.id.tv_reg_city, "field 'tvRegCity'", TextView.class);
    tvRegCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivPerfectBtn is typed ImageView; if the layout gives this id another class, castView throws
    // here.
    view = Utils.findRequiredView(source, R.id.iv_perfect_btn, "field 'ivPerfectBtn' and method 'onViewClicked'");
    target.ivPerfectBtn = Utils.castView(view, R.id.iv_perfect_btn, "field 'ivPerfectBtn'", ImageView.class);
    ivPerfectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvRegAge comes last in both the lookup sequence and the unbind sequence. Adding a clickable
    // view means a new saved field, a block here, a null in unbind and a listener removal there.
    view = Utils.findRequiredView(source, R.id.tv_reg_age, "field 'tvRegAge' and method 'onViewClicked'");
    target.tvRegAge = Utils.castView(view, R.id.tv_reg_age, "field 'tvRegAge'", TextView.class);
    tvRegAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegInfoActivity target = this.target;
    // A repeat unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding views after unbind; using one of them
    // afterwards fails with a null reference.
    target.rlBack = null;
    target.ivInfoAvatar = null;
    target.tvRegName = null;
    target.tvRegSex = null;
    target.tvRegBirthday = null;
    target.tvRegHeight = null;
    target.tvRegWeight = null;
    target.tvRegAppreance = null;
    target.tvRegCity = null;
    target.ivPerfectBtn = null;
    target.tvRegAge = null;

    // Listeners are removed through the saved views, because the matching target fields are
    // already null at this point.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    ivInfoAvatarView.setOnClickListener(null);
    ivInfoAvatarView = null;
    tvRegNameView.setOnClickListener(null);
    tvRegNameView = null;
    tvRegSexView.setOnClickListener(null);
    tvRegSexView = null;
    tvRegBirthdayView.setOnClickListener(null);
    tvRegBirthdayView = null;
    tvRegHeightView.setOnClickListener(null);
    tvRegHeightView = null;
    tvRegWeightView.setOnClickListener(null);
    tvRegWeightView = null;
    tvRegAppreanceView.setOnClickListener(null);
    tvRegAppreanceView = null;
    tvRegCityView.setOnClickListener(null);
    tvRegCityView = null;
    ivPerfectBtnView.setOnClickListener(null);
    ivPerfectBtnView = null;
    tvRegAgeView.setOnClickListener(null);
    tvRegAgeView = null;
  }
}
