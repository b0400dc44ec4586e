/*
 * Finds the RecyclerView and SwipeRefreshLayout of a MyFocusActivity in its view tree and stores
 * them in the activity's fields, then sets those fields back to null in unbind. Binding happens in
 * the constructor, so the activity's layout must already be in place, and unbind may run only
 * once.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class MyFocusActivity_ViewBinding implements Unbinder {
  private MyFocusActivity target;

  public MyFocusActivity_ViewBinding(MyFocusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFocusActivity_ViewBinding(MyFocusActivity target, View source) {
    this.target = target;

    target.myFocusRecyleview = Utils.findRequiredViewAsType(source, R.id.my_focus_recyleview, "field 'myFocusRecyleview'", RecyclerView.class);
    target.myFocusSwipelayout = Utils.findRequiredViewAsType(source, R.id.my_focus_swipelayout, "field 'myFocusSwipelayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFocusActivity target = this.target;
    // A second unbind finds target already null and throws here, so a repeated call cannot pass
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myFocusRecyleview = null;
    target.myFocusSwipelayout = null;
  }
}
