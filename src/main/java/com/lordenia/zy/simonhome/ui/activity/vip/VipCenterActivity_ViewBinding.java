/*
 * Wires VipCenterActivity's fourteen bound view fields to the views with the matching ids under a
 * root view. Each lookup is required: a missing view makes ButterKnife throw, with the quoted
 * field description in the message. unbind clears every field again and can run only once.
 */
package com.lordenia.zy.simonhome.ui.activity.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.WrapContentHeightViewPager;

public class VipCenterActivity_ViewBinding implements Unbinder {
    private VipCenterActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set when
     * this runs.
     */
    public VipCenterActivity_ViewBinding(VipCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
        this.target = target;

        target.levelTipadd = Utils.findRequiredViewAsType(source, R.id.level_tipadd, "field 'levelTipadd'", TextView.class);
        target.levelBtn = Utils.findRequiredViewAsType(source, R.id.level_btn, "field 'levelBtn'", ImageView.class);
        target.levelupLay = Utils.findRequiredViewAsType(source, R.id.levelup_lay, "field 'levelupLay'", RelativeLayout.class);
        target.ivUserhomeBg = Utils.findRequiredViewAsType(source, R.id.iv_userhome_bg, "field 'ivUserhomeBg'", ImageView.class);
        target.vipAvatar = Utils.findRequiredViewAsType(source, R.id.vip_avatar, "field 'vipAvatar'", CircleImageView.class);
        target.imgVipLevel = Utils.findRequiredViewAsType(source, R.id.img_vip_level, "field 'imgVipLevel'", ImageView.class);
        target.tvVipUsername = Utils.findRequiredViewAsType(source, R.id.tv_vip_username, "field 'tvVipUsername'", TextView.class);
        target.btGiveVip = Utils.findRequiredViewAsType(source, R.id.bt_give_vip, "field 'btGiveVip'", ImageView.class);
        target.ivYear = Utils.findRequiredViewAsType(source, R.id.iv_year, "field 'ivYear'", ImageView.class);
        target.ivMonth = Utils.findRequiredViewAsType(source, R.id.iv_month, "field 'ivMonth'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        // These two fields are plain View, so they are found without a type cast.
        target.ivMonthView = Utils.findRequiredView(source, R.id.iv_month_view, "field 'ivMonthView'");
        target.ivYearView = Utils.findRequiredView(source, R.id.iv_year_view, "field 'ivYearView'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_Pager, "field 'viewPager'", WrapContentHeightViewPager.class);
    }

    @Override
    public void unbind() {
        VipCenterActivity target = this.target;
        // target is null only after an earlier unbind, so a second call fails here instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binder's reference is cleared before the fields, so the binder no longer holds the
        // activity after this call.
        this.target = null;

        target.levelTipadd = null;
        target.levelBtn = null;
        target.levelupLay = null;
        target.ivUserhomeBg = null;
        target.vipAvatar = null;
        target.imgVipLevel = null;
        target.tvVipUsername = null;
        target.btGiveVip = null;
        target.ivYear = null;
        target.ivMonth = null;
        target.tabLayout = null;
        target.ivMonthView = null;
        target.ivYearView = null;
        target.viewPager = null;
    }
}
