/*
 * Connects each view field of PayForVipActivity to its view in the layout and clears them again.
 * The constructor looks every id up under the given source view. findRequiredViewAsType checks
 * that the view exists and has the expected class, naming the field in its error otherwise. unbind
 * sets the same fields back to null.
 */
package com.lordenia.zy.simonhome.ui.activity.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.view.PayView;
import com.lordenia.zy.simonhome.ui.view.view.VipSelectView;

public class PayForVipActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as released.
     */
    private PayForVipActivity target;

    /**
     * Without a source view, the window's decor view is searched, so the activity's layout must
     * already be set.
     */
    public PayForVipActivity_ViewBinding(PayForVipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayForVipActivity_ViewBinding(PayForVipActivity target, View source) {
        this.target = target;

        // A layout that uses a class other than CircleImageView for iv_user_profile would fail at
        // this lookup.
        target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.iv_user_profile, "field 'ivUserProfile'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
        target.vsMonth = Utils.findRequiredViewAsType(source, R.id.vs_month, "field 'vsMonth'", VipSelectView.class);
        target.vsYear = Utils.findRequiredViewAsType(source, R.id.vs_year, "field 'vsYear'", VipSelectView.class);
        target.aliPay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'aliPay'", PayView.class);
        target.wechatPay = Utils.findRequiredViewAsType(source, R.id.wechat_pay, "field 'wechatPay'", PayView.class);
        target.gifDayMine = Utils.findRequiredViewAsType(source, R.id.gif_day_mine, "field 'gifDayMine'", TextView.class);
        target.ivPay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
        target.ivVipLevel = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'ivVipLevel'", ImageView.class);
    }

    @Override
    public void unbind() {
        PayForVipActivity target = this.target;
        // A second unbind throws rather than doing nothing, because the first call already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected with their layout even if the
        // activity object lives on.
        target.ivUserProfile = null;
        target.tvUserName = null;
        target.tvUserLevel = null;
        target.vsMonth = null;
        target.vsYear = null;
        target.aliPay = null;
        target.wechatPay = null;
        target.gifDayMine = null;
        target.ivPay = null;
        target.ivVipLevel = null;
    }
}
