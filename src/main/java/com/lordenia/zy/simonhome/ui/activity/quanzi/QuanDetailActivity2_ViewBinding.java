/*
 * Looks up the comment input, its send button and the comment list in the given view, and stores
 * them on the activity's fields; unbind clears them again. Each lookup throws if the id is missing
 * or the view has another type, and the message names the field.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class QuanDetailActivity2_ViewBinding implements Unbinder {
  private QuanDetailActivity2 target;

  public QuanDetailActivity2_ViewBinding(QuanDetailActivity2 target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public QuanDetailActivity2_ViewBinding(QuanDetailActivity2 target, View source) {
    this.target = target;

    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.etCommentBtn = Utils.findRequiredViewAsType(source, R.id.et_comment_btn, "field 'etCommentBtn'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuanDetailActivity2 target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled, so the binding no longer holds
    // the activity.
    this.target = null;

    target.etComment = null;
    target.etCommentBtn = null;
    target.rvComment = null;
  }
}
