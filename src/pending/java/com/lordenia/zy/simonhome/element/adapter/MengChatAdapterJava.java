package com.lordenia.zy.simonhome.element.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyOptions;
import com.lordenia.zy.simonhome.element.beans.StreamerListBean;
import com.lordenia.zy.simonhome.element.event.AdapterEvent;
import com.lordenia.zy.simonhome.utils.StringUtils;
import com.dorrovan.common.utils.MyToast;

import io.rong.eventbus.EventBus;

/**
 * 介绍:页面的适配器
 */
public class MengChatAdapterJava extends BaseQuickAdapter<StreamerListBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * This is one field for the whole adapter, so the one-second call limit is shared by all rows.
     */
    private long toCallClickTime;

    public MengChatAdapterJava(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StreamerListBean.DataBean.ListBean voiceBean) {
        //昵称
        helper.setText(R.id.tvNickName, voiceBean.getNick_name());
        //头像
        Glide.with(mContext).load(voiceBean.getAvatar()).apply(MyOptions.INSTANCE.placeHolder2()).into((ImageView) helper.getView(R.id.ivPortrait));
        //年龄
        helper.setText(R.id.tvAge, String.valueOf(voiceBean.getAge()));
        //星座
        helper.setText(R.id.tvAstro, voiceBean.getUser_type());
        //城市
        helper.setText(R.id.tvCity, voiceBean.getArea());
        //声音时长
        helper.setText(R.id.audioLength2, voiceBean.getZb_voice_seconds());
        //自定义标签
        helper.setVisible(R.id.tvTag, !voiceBean.getZb_tag().equals(""));
        helper.setText(R.id.tvTag, voiceBean.getZb_tag());
        //男、女背景
        if (voiceBean.getZb_sex().equals("2")) {
            // Only "2" picks the girl icon. Any other value shows the man icon.
            helper.setImageResource(R.id.itemSexllbl, R.mipmap.icon_girl_14);
        } else {
            helper.setImageResource(R.id.itemSexllbl, R.mipmap.icon_man_14);
        }
        //推荐图标
        helper.setVisible(R.id.ivCommentTag, !StringUtils.isEmpty(voiceBean.getRecmment_tag()));
        // Loading runs even for an empty tag, so a recycled view doesn't keep the previous row's
        // image.
        Glide.with(mContext).load(voiceBean.getRecmment_tag()).into((ImageView) helper.getView(R.id.ivCommentTag));
        //在线状态
        if (voiceBean.getZb_line_status().equals("0")) {
            helper.setImageResource(R.id.ivStatus, R.mipmap.icon_gray_point_5);
            helper.setText(R.id.tvStatus, "休息");
        } else if (voiceBean.getZb_line_status().equals("1")) {
            helper.setImageResource(R.id.ivStatus, R.mipmap.icon_pink_point_5);
            helper.setText(R.id.tvStatus, "正忙");
        } else {
            helper.setImageResource(R.id.ivStatus, R.mipmap.icon_green_point);
            helper.setText(R.id.tvStatus, "空闲");
        }
        //声音播放动画
        ImageView playerView = helper.getView(R.id.ivLabel2);
        // This throws if the layout's background is not an AnimationDrawable.
        AnimationDrawable playBack = (AnimationDrawable) playerView.getBackground();
        //按钮：1. 声音播放
        helper.setOnClickListener(R.id.trvPlayVoice, v -> {
            // Voice previews are blocked while a call is in progress.
            if (!AppContext.isCalling) {
                AppContext.setVoicePlayerView(playerView, voiceBean.getZb_voice());
            } else {
                MyToast.showMessage(mContext.getString(R.string.calling_please_wait));
            }
        });
        //按钮：2. 通话（多次点击进房间会有频率限制）
        helper.setOnClickListener(R.id.ivToCall, v -> {
            long cTime = SystemClock.uptimeMillis();
            if (cTime - toCallClickTime > 1000)
                EventBus.getDefault().post(new AdapterEvent(1, voiceBean.getZb_id()));
            // The timestamp is updated on every tap, even suppressed ones, so steady tapping keeps
            // blocking the call. Taps at t, t+600 and t+1500 post only once, because each gap is
            // measured from the previous tap.
            toCallClickTime = cTime;
        });
        //按钮：3. 主页
        helper.setOnClickListener(R.id.parent, v -> {
            // Type 2 sends the user id, while the call event sends zb_id.
            EventBus.getDefault().post(new AdapterEvent(2, voiceBean.getZb_user_id()));
        });

    }
}
