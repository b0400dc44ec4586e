/*
 * Binds MengChatRecordActivity's RecyclerView field from the layout and clears it on unbind; the
 * one-argument constructor searches the window's decor view. findRequiredViewAsType fails if
 * rvMengChatList is missing or is not a RecyclerView, and a second unbind throws.
 */
package com.lordenia.zy.simonhome.ui.activity.notice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class MengChatRecordActivity_ViewBinding implements Unbinder {
  private MengChatRecordActivity target;

  public MengChatRecordActivity_ViewBinding(MengChatRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MengChatRecordActivity_ViewBinding(MengChatRecordActivity target, View source) {
    this.target = target;

    target.rvMengChatList = Utils.findRequiredViewAsType(source, R.id.rvMengChatList, "field 'rvMengChatList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MengChatRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMengChatList = null;
  }
}
