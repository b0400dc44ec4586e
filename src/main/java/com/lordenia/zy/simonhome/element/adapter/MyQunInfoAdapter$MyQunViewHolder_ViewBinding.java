/*
 * Binds the four views of a MyQunViewHolder by id when constructed and clears them again in
 * unbind. Each lookup fails with an error naming the field if the layout lacks that id or holds
 * another view type there. A second unbind throws IllegalStateException.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class MyQunInfoAdapter$MyQunViewHolder_ViewBinding implements Unbinder {
  private MyQunInfoAdapter.MyQunViewHolder target;

  public MyQunInfoAdapter$MyQunViewHolder_ViewBinding(MyQunInfoAdapter.MyQunViewHolder target,
      View source) {
    this.target = target;

    target.qunTou = Utils.findRequiredViewAsType(source, R.id.qun_tou, "field 'qunTou'", CircleImageView.class);
    target.qunName = Utils.findRequiredViewAsType(source, R.id.qun_name, "field 'qunName'", TextView.class);
    target.qunZt = Utils.findRequiredViewAsType(source, R.id.qun_zt, "field 'qunZt'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'info'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyQunInfoAdapter.MyQunViewHolder target = this.target;
    // After the first unbind target is null, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so a repeated call is caught by the check above.
    this.target = null;

    target.qunTou = null;
    target.qunName = null;
    target.qunZt = null;
    target.info = null;
  }
}
