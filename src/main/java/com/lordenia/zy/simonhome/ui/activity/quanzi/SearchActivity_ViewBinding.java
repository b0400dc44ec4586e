/*
 * Finds the search input, the cancel text and the result list, and puts them on the activity's
 * fields; unbind empties those fields. A missing id or a view of the wrong class stops binding
 * with an exception that names the field.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the lookup root, so this constructor is only usable after the layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.rvSearchQuan = Utils.findRequiredViewAsType(source, R.id.rv_search_quan, "field 'rvSearchQuan'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Unbinding twice throws, because target is already null the second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released together with the layout.
    target.etSearch = null;
    target.tvCancle = null;
    target.rvSearchQuan = null;
  }
}
