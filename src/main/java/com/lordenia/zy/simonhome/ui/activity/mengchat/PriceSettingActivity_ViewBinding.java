/*
 * Binds PriceSettingActivity's fields to views in its layout and routes taps on four of them to
 * onViewClicked. Each lookup throws if the id is absent or has the wrong type, so the layout must
 * contain every bound view. The four clickable views are also kept here, and unbind clears their
 * listeners after nulling the activity's fields. unbind may run once; the cleared target marks the
 * binding as spent.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;

public class PriceSettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private PriceSettingActivity target;

    /**
     * Held here because unbind nulls the activity's own fields before removing these listeners.
     */
    private View ivBackView;
    private View VoiceSettingView;
    private View VideoSettingView;
    private View tvDescView;

    public PriceSettingActivity_ViewBinding(PriceSettingActivity target) {
        // Searches the whole window from its decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PriceSettingActivity_ViewBinding(final PriceSettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the exception message when the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener drops a tap that arrives before the previous one has
        // finished its frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looks the view up and checks its type in one call, throwing if either fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
        target.tvTargetTime = Utils.findRequiredViewAsType(source, R.id.tvTargetTime, "field 'tvTargetTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.VoiceSetting, "field 'VoiceSetting' and method 'onViewClicked'");
        target.VoiceSetting = Utils.castView(view, R.id.VoiceSetting, "field 'VoiceSetting'", LinearLayout.class);
        VoiceSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.VideoSetting, "field 'VideoSetting' and method 'onViewClicked'");
        target.VideoSetting = Utils.castView(view, R.id.VideoSetting, "field 'VideoSetting'", LinearLayout.class);
        VideoSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvStreamerLevel = Utils.findRequiredViewAsType(source, R.id.tvStreamerLevel, "field 'tvStreamerLevel'", TextView.class);
        target.tvCurrentDesc = Utils.findRequiredViewAsType(source, R.id.tvCurrentDesc, "field 'tvCurrentDesc'", TextView.class);
        target.tvPriceDetails = Utils.findRequiredViewAsType(source, R.id.tvPriceDetails, "field 'tvPriceDetails'", TextView.class);
        target.tvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tvVoicePrice, "field 'tvVoicePrice'", TextView.class);
        target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tvVideoPrice, "field 'tvVideoPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onViewClicked'");
        target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        tvDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local so the field can be cleared at once and the fields below still be
        // reached.
        PriceSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.rlToolbar = null;
        target.seekBar = null;
        target.tvCurrentTime = null;
        target.tvTargetTime = null;
        target.VoiceSetting = null;
        target.VideoSetting = null;
        target.tvStreamerLevel = null;
        target.tvCurrentDesc = null;
        target.tvPriceDetails = null;
        target.tvVoicePrice = null;
        target.tvVideoPrice = null;
        target.tvDesc = null;

        // Removing listeners drops the anonymous classes' references to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        VoiceSettingView.setOnClickListener(null);
        VoiceSettingView = null;
        VideoSettingView.setOnClickListener(null);
        VideoSettingView = null;
        tvDescView.setOnClickListener(null);
        tvDescView = null;
    }
}
