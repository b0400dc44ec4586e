/*
 * Binds FeedBackActivity's annotated views and click handlers for ButterKnife. The constructor
 * looks up each view by id in the source view, stores it in the activity's field and, for the four
 * clickable views, installs a listener that forwards to onViewClicked. Those four views are kept
 * so unbind can detach them. unbind nulls every field and listener; a second call throws.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View btPutOnView;

  private View ivBack2View;

  private View rlDetailView;

  private View rlPhone1View;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view, so the layout must already be set; initView calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is absent from the layout or has another
    // view type.
    target.feedBackParent = Utils.findRequiredViewAsType(source, R.id.feed_back_parent, "field 'feedBackParent'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etPhoneFeed = Utils.findRequiredViewAsType(source, R.id.et_phone_feed, "field 'etPhoneFeed'", EditText.class);
    // The description names both the field and the handler method, so a failure message points to
    // both.
    view = Utils.findRequiredView(source, R.id.bt_put_on, "field 'btPutOn' and method 'onViewClicked'");
    target.btPutOn = Utils.castView(view, R.id.bt_put_on, "field 'btPutOn'", Button.class);
    // Kept only so unbind can clear this view's listener.
    btPutOnView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on submit does
    // not send two requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back2, "field 'ivBack2' and method 'onViewClicked'");
    target.ivBack2 = Utils.castView(view, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
    ivBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail, "field 'rlDetail' and method 'onViewClicked'");
    target.rlDetail = Utils.castView(view, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    rlDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_detail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'et_detail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_phone1, "field 'rlPhone1' and method 'onViewClicked'");
    target.rlPhone1 = Utils.castView(view, R.id.rl_phone1, "field 'rlPhone1'", RelativeLayout.class);
    rlPhone1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.copywc = Utils.findRequiredViewAsType(source, R.id.copy_wc, "field 'copywc'", ImageView.class);
    target.wcnumber = Utils.findRequiredViewAsType(source, R.id.wc_number, "field 'wcnumber'", TextView.class);
    target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // The binding is single-use: a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedBackParent = null;
    target.recyclerView = null;
    target.etPhoneFeed = null;
    target.btPutOn = null;
    target.ivBack2 = null;
    target.rlDetail = null;
    target.et_detail = null;
    target.rlPhone1 = null;
    target.copywc = null;
    target.wcnumber = null;
    target.tvQuestionType = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    btPutOnView.setOnClickListener(null);
    btPutOnView = null;
    ivBack2View.setOnClickListener(null);
    ivBack2View = null;
    rlDetailView.setOnClickListener(null);
    rlDetailView = null;
    rlPhone1View.setOnClickListener(null);
    rlPhone1View = null;
  }
}
