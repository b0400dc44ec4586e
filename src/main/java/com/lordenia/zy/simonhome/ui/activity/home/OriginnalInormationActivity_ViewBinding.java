/*
 * Connects an OriginnalInormationActivity to the views in its layout and wires up its click
 * handling. The constructor finds sixteen views by resource id in the source view and stores each
 * in a field on the activity. Seven of them get a debounced click listener that passes the clicked
 * view to the activity's onViewClicked. Those seven views are also kept here, so unbind can later
 * null every activity field, detach the listeners and mark the binding as cleared. Unbind may run
 * only once per binding.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

public class OriginnalInormationActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and uses that null to detect a second call.
     */
    private OriginnalInormationActivity target;

    /**
     * The clickable views whose listeners unbind must remove; the other nine bound views get no
     * listener and need no field here.
     */
    private View rlYearView;
    private View flBoyView;
    private View flGirlView;
    private View ivBack1View;
    private View btNext1View;
    private View rlTouxingView;
    private View rlNameView;

    /**
     * Binds against the window's decor view, the root that holds the content view, so every id of
     * the set layout can be found; call it only after the layout is set.
     */
    public OriginnalInormationActivity_ViewBinding(OriginnalInormationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in a fixed order, and each required lookup stops binding with an error if its id
     * is absent from source, leaving the later fields unset.
     */
    public OriginnalInormationActivity_ViewBinding(final OriginnalInormationActivity target, View source) {
        this.target = target;

        target.tvIsUse = Utils.findRequiredViewAsType(source, R.id.tv_isUse, "field 'tvIsUse'", TextView.class);
        View view;
        // For clickable views the lookup and the type cast are split, so the same untyped View can
        // be stored for unbind and given a listener; the message names both the field and the
        // handler for the error report.
        view = Utils.findRequiredView(source, R.id.rl_year, "field 'rlYear' and method 'onViewClicked'");
        target.rlYear = Utils.castView(view, R.id.rl_year, "field 'rlYear'", RelativeLayout.class);
        rlYearView = view;
        // All seven listeners share one onViewClicked and pass it the clicked view, so that
        // handler can tell the sources apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_boy, "field 'flBoy' and method 'onViewClicked'");
        target.flBoy = Utils.castView(view, R.id.fl_boy, "field 'flBoy'", FrameLayout.class);
        flBoyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_girl, "field 'flGirl' and method 'onViewClicked'");
        target.flGirl = Utils.castView(view, R.id.fl_girl, "field 'flGirl'", FrameLayout.class);
        flGirlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back1, "field 'ivBack1' and method 'onViewClicked'");
        target.ivBack1 = Utils.castView(view, R.id.iv_back1, "field 'ivBack1'", ImageView.class);
        ivBack1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_next1, "field 'btNext1' and method 'onViewClicked'");
        target.btNext1 = Utils.castView(view, R.id.bt_next1, "field 'btNext1'", Button.class);
        btNext1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlBoy = Utils.findRequiredViewAsType(source, R.id.rl_boy, "field 'rlBoy'", RelativeLayout.class);
        target.rlGirl = Utils.findRequiredViewAsType(source, R.id.rl_girl, "field 'rlGirl'", RelativeLayout.class);
        // The layout id rltouxiang is bound to the field rlTouxing, so renaming either side needs
        // the matching change here.
        view = Utils.findRequiredView(source, R.id.rltouxiang, "field 'rlTouxing' and method 'onViewClicked'");
        target.rlTouxing = Utils.castView(view, R.id.rltouxiang, "field 'rlTouxing'", RelativeLayout.class);
        rlTouxingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_headportrait, "field 'ivHeader'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
        target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        rlNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNnm = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNnm'", TextView.class);
        target.ivLingdai = Utils.findRequiredViewAsType(source, R.id.iv_lingdai, "field 'ivLingdai'", ImageView.class);
        target.ivHudie = Utils.findRequiredViewAsType(source, R.id.iv_hudie, "field 'ivHudie'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        OriginnalInormationActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's view fields lets the views be released while the activity object
        // itself may live on.
        target.tvIsUse = null;
        target.rlYear = null;
        target.tvYear = null;
        target.flBoy = null;
        target.flGirl = null;
        target.etName = null;
        target.ivBack1 = null;
        target.btNext1 = null;
        target.rlBoy = null;
        target.rlGirl = null;
        target.rlTouxing = null;
        target.ivHeader = null;
        target.rlName = null;
        target.tvNnm = null;
        target.ivLingdai = null;
        target.ivHudie = null;
        // Each anonymous listener holds the activity through target, so removing the listeners
        // stops the views from keeping the activity reachable.
        rlYearView.setOnClickListener(null);
        rlYearView = null;
        flBoyView.setOnClickListener(null);
        flBoyView = null;
        flGirlView.setOnClickListener(null);
        flGirlView = null;
        ivBack1View.setOnClickListener(null);
        ivBack1View = null;
        btNext1View.setOnClickListener(null);
        btNext1View = null;
        rlTouxingView.setOnClickListener(null);
        rlTouxingView = null;
        rlNameView.setOnClickListener(null);
        rlNameView = null;
    }
}
