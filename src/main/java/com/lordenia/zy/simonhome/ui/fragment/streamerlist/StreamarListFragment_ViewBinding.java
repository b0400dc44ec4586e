/*
 * Binds the fragment's list and its SmartRefreshLayout from the given root view by id, and throws
 * if either is missing or not of the expected type.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StreamarListFragment_ViewBinding implements Unbinder {
  private StreamarListFragment target;

  public StreamarListFragment_ViewBinding(StreamarListFragment target, View source) {
    this.target = target;

    target.ryMengChat = Utils.findRequiredViewAsType(source, R.id.ryMengChat, "field 'ryMengChat'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local before clearing the field lets the fields below be set to null,
    // while any second unbind call already throws.
    StreamarListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryMengChat = null;
    target.smartRefresh = null;
  }
}
