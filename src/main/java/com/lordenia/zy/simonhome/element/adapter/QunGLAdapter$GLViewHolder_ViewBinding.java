/*
 * Connects a QunGLAdapter.GLViewHolder to its row view. The constructor looks up the avatar and
 * name views by id and assigns them, and unbind clears them. findRequiredViewAsType fails if a
 * view is missing or has another type, and names the field in its message.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class QunGLAdapter$GLViewHolder_ViewBinding implements Unbinder {
  private QunGLAdapter.GLViewHolder target;

  public QunGLAdapter$GLViewHolder_ViewBinding(QunGLAdapter.GLViewHolder target, View source) {
    this.target = target;

    target.mHead = Utils.findRequiredViewAsType(source, R.id.m_head, "field 'mHead'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.m_name, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    QunGLAdapter.GLViewHolder target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above catches a repeated call.
    this.target = null;

    target.mHead = null;
    target.mName = null;
  }
}
