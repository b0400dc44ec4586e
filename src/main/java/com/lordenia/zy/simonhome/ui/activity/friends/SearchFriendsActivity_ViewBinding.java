/*
 * Looks up the search screen's text box, result list and cancel label in a root view and stores
 * them in SearchFriendsActivity's fields; unbind clears those fields again. The one-argument
 * constructor uses the window's decor view as root, so the content view has to be set first. Each
 * lookup throws if its view is missing or has the wrong type.
 */
package com.lordenia.zy.simonhome.ui.activity.friends;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class SearchFriendsActivity_ViewBinding implements Unbinder {
  private SearchFriendsActivity target;

  public SearchFriendsActivity_ViewBinding(SearchFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchFriendsActivity_ViewBinding(SearchFriendsActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSearchUser = Utils.findRequiredViewAsType(source, R.id.rv_search_user, "field 'rvSearchUser'", RecyclerView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFriendsActivity target = this.target;
    // A second unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvSearchUser = null;
    target.tvCancle = null;
  }
}
