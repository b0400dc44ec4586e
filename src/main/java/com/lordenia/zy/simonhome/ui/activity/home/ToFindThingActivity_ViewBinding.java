/*
 * Links ToFindThingActivity's annotated fields and click handler to its layout. The constructor
 * finds each required view by id under source, casts it and assigns it to the activity's field.
 * The seven clickable views also get a listener that forwards to onViewClicked, and each is kept
 * so unbind can detach it. unbind clears every field and listener, and a second call throws.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class ToFindThingActivity_ViewBinding implements Unbinder {
  private ToFindThingActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View ivBack1View;
  private View tvsView;
  private View tvmView;
  private View tvweizhiView;
  private View rl3View;
  private View btPutOnView;
  private View rl5View;

  public ToFindThingActivity_ViewBinding(ToFindThingActivity target) {
    // The decor view is the window's root, so every view in the activity's content can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public ToFindThingActivity_ViewBinding(final ToFindThingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout;
    // castView fails the same way when the view has another type.
    view = Utils.findRequiredView(source, R.id.iv_back1, "field 'ivBack1' and method 'onViewClicked'");
    target.ivBack1 = Utils.castView(view, R.id.iv_back1, "field 'ivBack1'", ImageView.class);
    ivBack1View = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click has
    // been handled, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvs, "field 'tvs' and method 'onViewClicked'");
    target.tvs = Utils.castView(view, R.id.tvs, "field 'tvs'", TextView.class);
    tvsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvm, "field 'tvm' and method 'onViewClicked'");
    target.tvm = Utils.castView(view, R.id.tvm, "field 'tvm'", TextView.class);
    tvmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvweizhi, "field 'tvweizhi' and method 'onViewClicked'");
    target.tvweizhi = Utils.castView(view, R.id.tvweizhi, "field 'tvweizhi'", TextView.class);
    tvweizhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl3, "field 'rl3' and method 'onViewClicked'");
    target.rl3 = Utils.castView(view, R.id.rl3, "field 'rl3'", RelativeLayout.class);
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field-only bindings get no click listener.
    target.tvAge1 = Utils.findRequiredViewAsType(source, R.id.tv_age1, "field 'tvAge1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_put_on, "field 'btPutOn' and method 'onViewClicked'");
    target.btPutOn = Utils.castView(view, R.id.bt_put_on, "field 'btPutOn'", Button.class);
    btPutOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl5, "field 'rl5' and method 'onViewClicked'");
    target.rl5 = Utils.castView(view, R.id.rl5, "field 'rl5'", RelativeLayout.class);
    rl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.invitationcode = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'invitationcode'", EditText.class);
  }

  @Override
  public void unbind() {
    ToFindThingActivity target = this.target;
    // A null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack1 = null;
    target.tvs = null;
    target.tvm = null;
    target.tvweizhi = null;
    target.rl3 = null;
    target.tvAge1 = null;
    target.btPutOn = null;
    target.etSign = null;
    target.rl5 = null;
    target.tvSelf = null;
    target.tvNotice = null;
    target.invitationcode = null;

    // Detaching each listener drops the anonymous class's hold on the activity, so the views no
    // longer reference it.
    ivBack1View.setOnClickListener(null);
    ivBack1View = null;
    tvsView.setOnClickListener(null);
    tvsView = null;
    tvmView.setOnClickListener(null);
    tvmView = null;
    tvweizhiView.setOnClickListener(null);
    tvweizhiView = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
    btPutOnView.setOnClickListener(null);
    btPutOnView = null;
    rl5View.setOnClickListener(null);
    rl5View = null;
  }
}
