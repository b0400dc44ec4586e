/*
 * Sets MiQuanActivity's three TextView and three RecyclerView fields by id from a source view, and
 * sets them back to null on unbind.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class MiQuanActivity_ViewBinding implements Unbinder {
  private MiQuanActivity target;

  @UiThread
  public MiQuanActivity_ViewBinding(MiQuanActivity target) {
    // This constructor searches the activity window's decor view, so it must run after the content
    // view is set, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiQuanActivity_ViewBinding(MiQuanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so all six views
    // must exist in the source view with these types.
    target.tvSearchQuan = Utils.findRequiredViewAsType(source, R.id.tv_search_quan, "field 'tvSearchQuan'", TextView.class);
    target.rvQuanlist = Utils.findRequiredViewAsType(source, R.id.rv_quanlist, "field 'rvQuanlist'", RecyclerView.class);
    target.myQuanlist = Utils.findRequiredViewAsType(source, R.id.my_quanlist, "field 'myQuanlist'", RecyclerView.class);
    target.myAddQuanlist = Utils.findRequiredViewAsType(source, R.id.my_add_quanlist, "field 'myAddQuanlist'", RecyclerView.class);
    target.tvMyQuan = Utils.findRequiredViewAsType(source, R.id.tv_my_quan, "field 'tvMyQuan'", TextView.class);
    target.tvMyAddQuan = Utils.findRequiredViewAsType(source, R.id.tv_my_add_quan, "field 'tvMyAddQuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiQuanActivity target = this.target;
    // unbind works once. The target reference is dropped before the fields are cleared, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, and code running later must not use them.
    target.tvSearchQuan = null;
    target.rvQuanlist = null;
    target.myQuanlist = null;
    target.myAddQuanlist = null;
    target.tvMyQuan = null;
    target.tvMyAddQuan = null;
  }
}
