/*
 * Connects NoticeActivity's notice list and swipe layout fields to views found by id, and releases
 * them on unbind. Passing only the activity makes the search start at its window's decor view; the
 * other constructor accepts any root view. Each instance can unbind just once, because the cleared
 * target makes a repeat call throw.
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

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.rvNoticeList = Utils.findRequiredViewAsType(source, R.id.rv_notice_list, "field 'rvNoticeList'", RecyclerView.class);
    target.noticeListSwipelayout = Utils.findRequiredViewAsType(source, R.id.notice_list_swipelayout, "field 'noticeListSwipelayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind reaches the throw above rather than
    // nulling the fields twice.
    this.target = null;

    target.rvNoticeList = null;
    target.noticeListSwipelayout = null;
  }
}
