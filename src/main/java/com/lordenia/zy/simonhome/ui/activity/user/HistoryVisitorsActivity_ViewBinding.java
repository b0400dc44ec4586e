/*
 * Connects a HistoryVisitorsActivity to its layout views and clears that connection again. The
 * constructor looks up each required view by id and stores it in the matching field of the target.
 * For ivFilter it also installs a debouncing click listener that calls target.onViewClicked.
 * unbind reverses this: it nulls every field, detaches the listener and forgets the target, so a
 * second call throws.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorrovan.common.widget.MyToolBar;
import com.lordenia.zy.simonhome.R;

public class HistoryVisitorsActivity_ViewBinding implements Unbinder {
  private HistoryVisitorsActivity target;

  /**
   * Kept separately so unbind can remove the click listener even after target.ivFilter has been
   * nulled.
   */
  private View ivFilterView;

  public HistoryVisitorsActivity_ViewBinding(HistoryVisitorsActivity target) {
    // Uses the activity window's decor view as the root, so every id below is searched in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryVisitorsActivity_ViewBinding(final HistoryVisitorsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the layout has no view
    // with this id; the same holds for each findRequiredViewAsType below.
    view = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onViewClicked'");
    target.ivFilter = Utils.castView(view, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    ivFilterView = view;
    // A DebouncingOnClickListener ignores a second click that comes before the first one has
    // finished being handled, so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFilter = Utils.findRequiredViewAsType(source, R.id.rlFilter, "field 'rlFilter'", RelativeLayout.class);
    target.mRcvVisitors = Utils.findRequiredViewAsType(source, R.id.mRcvVisitors, "field 'mRcvVisitors'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.dataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'dataNull'", RelativeLayout.class);
    target.butIncrease = Utils.findRequiredViewAsType(source, R.id.but_increase, "field 'butIncrease'", Button.class);
    target.deleteItem = Utils.findRequiredViewAsType(source, R.id.delete_item, "field 'deleteItem'", ImageView.class);
    target.textLeft = Utils.findRequiredViewAsType(source, R.id.text_left, "field 'textLeft'", TextView.class);
    target.increaseBg = Utils.findRequiredViewAsType(source, R.id.increase_bg, "field 'increaseBg'", ImageView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.dataNullImage = Utils.findRequiredViewAsType(source, R.id.data_null_image, "field 'dataNullImage'", ImageView.class);
    target.nullText1 = Utils.findRequiredViewAsType(source, R.id.null_text1, "field 'nullText1'", TextView.class);
    target.nullText2 = Utils.findRequiredViewAsType(source, R.id.null_text2, "field 'nullText2'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.jump_layout = Utils.findRequiredViewAsType(source, R.id.jump_layout, "field 'jump_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryVisitorsActivity target = this.target;
    // A null target means unbind has already run; throwing here makes a second unbind fail loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer holds the activity once
    // unbind returns.
    this.target = null;

    target.ivFilter = null;
    target.rlFilter = null;
    target.mRcvVisitors = null;
    target.mSmartRefreshLayout = null;
    target.dataNull = null;
    target.butIncrease = null;
    target.deleteItem = null;
    target.textLeft = null;
    target.increaseBg = null;
    target.textRight = null;
    target.dataNullImage = null;
    target.nullText1 = null;
    target.nullText2 = null;
    target.toolbar = null;
    target.rightImg = null;
    target.jump_layout = null;

    // Removing the listener drops its reference to the target activity held through the anonymous
    // class.
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
  }
}
