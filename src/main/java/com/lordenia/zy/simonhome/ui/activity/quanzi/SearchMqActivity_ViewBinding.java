/*
 * Binds the search input, the cancel text and the result list to SearchMqActivity's fields, and
 * releases them on unbind. Every lookup is required: a missing id or a mismatched type throws,
 * naming the field.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class SearchMqActivity_ViewBinding implements Unbinder {
  private SearchMqActivity target;

  public SearchMqActivity_ViewBinding(SearchMqActivity target) {
    // The search starts from the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public SearchMqActivity_ViewBinding(SearchMqActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.rvSearchMq = Utils.findRequiredViewAsType(source, R.id.rv_search_mq, "field 'rvSearchMq'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchMqActivity target = this.target;
    // A cleared binding rejects a repeat unbind with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields go back to null, so later use of them in the activity fails fast.
    target.etSearch = null;
    target.tvCancle = null;
    target.rvSearchMq = null;
  }
}
