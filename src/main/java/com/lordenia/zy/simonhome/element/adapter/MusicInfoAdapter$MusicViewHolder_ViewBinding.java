/*
 * Looks up the six views of a MusicInfoAdapter.MusicViewHolder in a row view, assigns them, and
 * later clears them. The lookup happens once, when MusicViewHolder's constructor calls
 * ButterKnife.bind; unbind may run only once.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class MusicInfoAdapter$MusicViewHolder_ViewBinding implements Unbinder {
  private MusicInfoAdapter.MusicViewHolder target;

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is absent or not of the given
   * class, naming the field from the quoted text.
   */
  public MusicInfoAdapter$MusicViewHolder_ViewBinding(MusicInfoAdapter.MusicViewHolder target,
      View source) {
    this.target = target;

    target.musicNum = Utils.findRequiredViewAsType(source, R.id.music_num, "field 'musicNum'", TextView.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
    target.musicTime = Utils.findRequiredViewAsType(source, R.id.music_time, "field 'musicTime'", TextView.class);
    // The field name and the id differ here, so this view is found in the layout under
    // R.id.bofangzhong.
    target.bofang = Utils.findRequiredViewAsType(source, R.id.bofangzhong, "field 'bofang'", ImageView.class);
    target.music = Utils.findRequiredViewAsType(source, R.id.music_info, "field 'music'", RelativeLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicInfoAdapter.MusicViewHolder target = this.target;
    // The target is nulled before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicNum = null;
    target.musicName = null;
    target.musicTime = null;
    target.bofang = null;
    target.music = null;
    target.ivClose = null;
  }
}
