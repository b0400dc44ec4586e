/*
 * Connects eight clickable views of the settings screen to SettingActivity.onViewClicked and later
 * detaches them. The constructor looks up each view by id inside a source view, keeps it in a
 * field and gives it a debouncing click listener that passes the clicked view to the activity.
 * unbind then clears the target and every listener and field. unbind may run only once, because a
 * second call finds target null and throws.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the clicks; unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  private SettingActivity target;

  /**
   * Each view field is kept only so unbind can remove its listener; the handler tells the views
   * apart by the View it receives.
   */
  private View llSettingAccount;

  private View llNotice;

  private View llSettingPrivacy;

  private View llSettingDownload;

  private View llClearstorage;

  private View tvExit;

  private View llSettingAbout;

  private View llSettingLogoff;

  /**
   * Searches the activity's whole window decor view, so the activity's layout must already be set
   * when this runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source, and the description string names
    // the bound method in that failure. Every listener forwards to the same onViewClicked, which
    // must branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_setting_account, "method 'onViewClicked'");
    llSettingAccount = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enabling post runs on the
    // main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notice, "method 'onViewClicked'");
    llNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_privacy, "method 'onViewClicked'");
    llSettingPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_download, "method 'onViewClicked'");
    llSettingDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clearstorage, "method 'onViewClicked'");
    llClearstorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    tvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_about, "method 'onViewClicked'");
    llSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_logoff, "method 'onViewClicked'");
    llSettingLogoff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind, which would otherwise call methods on views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it after unbinding.
    llSettingAccount.setOnClickListener(null);
    llSettingAccount = null;
    llNotice.setOnClickListener(null);
    llNotice = null;
    llSettingPrivacy.setOnClickListener(null);
    llSettingPrivacy = null;
    llSettingDownload.setOnClickListener(null);
    llSettingDownload = null;
    llClearstorage.setOnClickListener(null);
    llClearstorage = null;
    tvExit.setOnClickListener(null);
    tvExit = null;
    llSettingAbout.setOnClickListener(null);
    llSettingAbout = null;
    llSettingLogoff.setOnClickListener(null);
    llSettingLogoff = null;
  }
}
