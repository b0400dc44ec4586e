/*
 * Connects a QunAllAdapter.MemberViewHolder to its row view. The constructor looks up the avatar,
 * name and jiaren views by id and assigns them to the holder's fields. unbind clears those fields
 * again. findRequiredViewAsType fails if a view is missing or has another type, and its message
 * names the field.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class QunAllAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private QunAllAdapter.MemberViewHolder target;

  public QunAllAdapter$MemberViewHolder_ViewBinding(QunAllAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    target.mHead = Utils.findRequiredViewAsType(source, R.id.m_head, "field 'mHead'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.m_name, "field 'mName'", TextView.class);
    target.jiaren = Utils.findRequiredViewAsType(source, R.id.jiaren, "field 'jiaren'", ImageView.class);
  }

  @Override
  public void unbind() {
    QunAllAdapter.MemberViewHolder target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above catches a repeated call.
    this.target = null;

    target.mHead = null;
    target.mName = null;
    target.jiaren = null;
  }
}
