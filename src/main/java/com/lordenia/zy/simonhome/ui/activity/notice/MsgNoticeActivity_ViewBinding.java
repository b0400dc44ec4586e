/*
 * Binds MsgNoticeActivity's RecyclerView and SwipeRefreshLayout fields to views looked up by id,
 * and nulls them again on unbind. The one-argument constructor searches the activity window's
 * decor view, while the two-argument one searches any root it is given. unbind works once per
 * instance; a second call throws IllegalStateException because target has already been set to
 * null.
 */
package com.lordenia.zy.simonhome.ui.activity.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class MsgNoticeActivity_ViewBinding implements Unbinder {
  private MsgNoticeActivity target;

  @UiThread
  public MsgNoticeActivity_ViewBinding(MsgNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgNoticeActivity_ViewBinding(MsgNoticeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // quoted field in the message.
    target.rvMsgNotice = Utils.findRequiredViewAsType(source, R.id.rv_msg_notice, "field 'rvMsgNotice'", RecyclerView.class);
    target.selMsgNotice = Utils.findRequiredViewAsType(source, R.id.sel_msg_notice, "field 'selMsgNotice'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMsgNotice = null;
    target.selMsgNotice = null;
  }
}
