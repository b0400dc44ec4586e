/*
 * Fills AddressListActivity's two bound fields, the refresh layout and the friends RecyclerView,
 * from its layout and clears them again on unbind. The search box inside the adapter header is not
 * part of that layout and is not bound here. ButterKnife.bind in initView creates this binding, so
 * it needs the content view already set.
 */
package com.lordenia.zy.simonhome.ui.activity.friends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    this.target = target;

    target.srlFriendslist = Utils.findRequiredViewAsType(source, R.id.srl_friendslist, "field 'srlFriendslist'", SwipeRefreshLayout.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlFriendslist = null;
    target.rvFriends = null;
  }
}
