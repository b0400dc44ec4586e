/*
 * Wires MineLevelActivity's five annotated view fields to views found in a root view and clears
 * them again. ButterKnife.bind(this) in the activity creates it, and unbind may run only once.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class MineLevelActivity_ViewBinding implements Unbinder {
  private MineLevelActivity target;

  public MineLevelActivity_ViewBinding(MineLevelActivity target) {
    // When no root is given, the activity's window decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MineLevelActivity_ViewBinding(MineLevelActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type. The quoted
    // field name goes into that error message.
    target.levelAvatar = Utils.findRequiredViewAsType(source, R.id.level_avatar, "field 'levelAvatar'", CircleImageView.class);
    target.levelNum = Utils.findRequiredViewAsType(source, R.id.level_num, "field 'levelNum'", TextView.class);
    target.levelCoin = Utils.findRequiredViewAsType(source, R.id.level_coin, "field 'levelCoin'", TextView.class);
    target.levelProgress = Utils.findRequiredViewAsType(source, R.id.level_progress, "field 'levelProgress'", ProgressBar.class);
    target.levelProgressNum = Utils.findRequiredViewAsType(source, R.id.level_progress_num, "field 'levelProgressNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MineLevelActivity target = this.target;
    // A second unbind fails at once rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.levelAvatar = null;
    target.levelNum = null;
    target.levelCoin = null;
    target.levelProgress = null;
    target.levelProgressNum = null;
  }
}
