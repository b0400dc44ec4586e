/*
 * Finds MineTagActivity's one bound TagLayout by id in a root view and nulls it on unbind, which
 * may be called only once.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.TagLayout;

public class MineTagActivity_ViewBinding implements Unbinder {
  private MineTagActivity target;

  public MineTagActivity_ViewBinding(MineTagActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MineTagActivity_ViewBinding(MineTagActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a TagLayout, naming the field in the error message.
    target.tagEditTab = Utils.findRequiredViewAsType(source, R.id.tag_edit_tab, "field 'tagEditTab'", TagLayout.class);
  }

  @Override
  public void unbind() {
    MineTagActivity target = this.target;
    // A repeat unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagEditTab = null;
  }
}
