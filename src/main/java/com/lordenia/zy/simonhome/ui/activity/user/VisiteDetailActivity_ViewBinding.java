/*
 * Binds the activity's annotated views by id. The one-argument constructor searches the window's
 * decor view, and each lookup fails fast when its view is absent. unbind nulls the fields and
 * throws if it is called a second time.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.view.EmptyView;

public class VisiteDetailActivity_ViewBinding implements Unbinder {
  private VisiteDetailActivity target;

  public VisiteDetailActivity_ViewBinding(VisiteDetailActivity target) {
    // The whole window is the search root, so ids anywhere in the content layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  public VisiteDetailActivity_ViewBinding(VisiteDetailActivity target, View source) {
    this.target = target;

    target.rcvTimeLine = Utils.findRequiredViewAsType(source, R.id.rcvTimeLine, "field 'rcvTimeLine'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rlEmpty, "field 'rlEmpty'", EmptyView.class);
  }

  @Override
  public void unbind() {
    VisiteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvTimeLine = null;
    target.rlEmpty = null;
  }
}
