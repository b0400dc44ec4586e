/*
 * Connects a GLViewHolder2 to its row views: the constructor finds the three views by id in source
 * and stores them in the holder's fields, cast to their types, and unbind sets those fields back
 * to null so the holder no longer refers to them.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class QunGLAdapter2$GLViewHolder2_ViewBinding implements Unbinder {
  private QunGLAdapter2.GLViewHolder2 target;

  public QunGLAdapter2$GLViewHolder2_ViewBinding(QunGLAdapter2.GLViewHolder2 target,
      View source) {
    this.target = target;

    target.glTou = Utils.findRequiredViewAsType(source, R.id.gl_tou, "field 'glTou'", CircleImageView.class);
    target.glMing = Utils.findRequiredViewAsType(source, R.id.gl_ming, "field 'glMing'", TextView.class);
    target.removeGl = Utils.findRequiredViewAsType(source, R.id.remove_gl, "field 'removeGl'", ImageView.class);
  }

  @Override
  public void unbind() {
    QunGLAdapter2.GLViewHolder2 target = this.target;
    // A second call to unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glTou = null;
    target.glMing = null;
    target.removeGl = null;
  }
}
