/*
 * Wires a FriendListActivity's view fields to the views in its layout and sends clicks on six of
 * them to the activity's single onViewClicked handler. The constructor looks up each required id
 * and casts it to the field's declared type. It also keeps its own reference to every clickable
 * view so that unbind can detach their listeners later. It must be built after the activity's
 * content view is set, because a missing id or a wrong view type throws during binding. unbind may
 * run only once; it clears the activity's fields first and the listeners second.
 */
package com.lordenia.zy.simonhome.ui.activity.friendList;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.view.SideBar;

public class FriendListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FriendListActivity target;

  /**
   * These separate references exist because unbind nulls the activity's fields before removing
   * listeners, so it cannot reach the clickable views through the target.
   */
  private View viewIvBack;

  private View viewTvCommit;

  private View viewEtHint;

  private View viewTvBottom;

  private View viewImCancel;

  private View viewTvCancel;

  /**
   * Binds against the window's decor view, so any id in the activity's content layout can be
   * found.
   */
  public FriendListActivity_ViewBinding(FriendListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is absent or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // The view is cast to TextView; binding fails if the layout element with this id is not a
    // TextView or a subclass of it.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", TextView.class);
    viewIvBack = view;
    // A DebouncingOnClickListener ignores further clicks until its reset has run on the main
    // thread, so a quick double tap calls onViewClicked once; all six sources share that method,
    // so it must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.etHint, "field 'etHint' and method 'onViewClicked'");
    // Bound as a LinearLayout and used only as a clickable container; it takes no text input.
    target.etHint = Utils.castView(view, R.id.etHint, "field 'etHint'", LinearLayout.class);
    viewEtHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBottom, "field 'tvBottom' and method 'onViewClicked'");
    target.tvBottom = Utils.castView(view, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    viewTvBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.friendsSlideBar = Utils.findRequiredViewAsType(source, R.id.friends_slide_bar, "field 'friendsSlideBar'", SideBar.class);
    target.etShow = Utils.findRequiredViewAsType(source, R.id.etShow, "field 'etShow'", LinearLayout.class);
    // The only EditText bound here; it gets no listener from this binding, so text changes must be
    // watched by the activity itself.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imCancel, "field 'imCancel' and method 'onViewClicked'");
    target.imCancel = Utils.castView(view, R.id.imCancel, "field 'imCancel'", ImageView.class);
    viewImCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A second RecyclerView, separate from rvFriends; each needs its own adapter.
    target.searchList = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'searchList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendListActivity target = this.target;
    // Calling unbind again throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCommit = null;
    target.rlToolbar = null;
    target.etHint = null;
    target.rvFriends = null;
    target.llBottom = null;
    target.tvBottom = null;
    target.friendsSlideBar = null;
    target.etShow = null;
    target.edit = null;
    target.imCancel = null;
    target.tvCancel = null;
    target.searchList = null;

    // Listeners are removed after the fields are nulled, using the references saved in the
    // constructor.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewEtHint.setOnClickListener(null);
    viewEtHint = null;
    viewTvBottom.setOnClickListener(null);
    viewTvBottom = null;
    viewImCancel.setOnClickListener(null);
    viewImCancel = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
