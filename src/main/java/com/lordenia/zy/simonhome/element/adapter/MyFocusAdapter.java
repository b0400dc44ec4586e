/*
 * Binds each followed user from FollowBean.DataBean into a list row with avatar, name, area, age,
 * a sex-specific label carrying the user type, and a follow-state icon. Tapping the icon sends
 * postFollow for that user. Depending on the returned status, the handler swaps the icon, posts
 * refresh events and shows the server message. Tapping the row opens ZhuYeActivity for that user.
 * The BaseQuickAdapter base calls convert once for each row it binds.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.FollowBean;
import com.lordenia.zy.simonhome.element.event.UpdateInfoEvent;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @#描述：我的关注列表适配器
 */

public class MyFocusAdapter extends BaseQuickAdapter<FollowBean.DataBean, BaseViewHolder> {
    /**
     * Context from the caller, used for Glide requests, for starting the profile screen and for
     * UmengUtils.btnClickfollow.
     */
    private Context mContext;

    /**
     * layoutId is the row layout, and it must contain every view id that convert looks up.
     */
    public MyFocusAdapter(Context context, int layoutId, List<FollowBean.DataBean> data) {
        super(layoutId, data);
        mContext = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final FollowBean.DataBean item) {
        //头像
        Glide.with(mContext).load(item.getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((ImageView) helper.getView(R.id.civ_user_avatar));
        helper.setText(R.id.tv_user_name, item.getNick_name());
        helper.setText(R.id.tv_user_loc, item.getArea());
        // Concatenating with "" turns the age into a String before it is handed to setText.
        helper.setText(R.id.tv_user_age, item.getAge() + "");
        //回显性别
        final TextView tv_user_sex_s = helper.getView(R.id.tv_user_sex_s);
        TextView tv_user_sex_m = helper.getView(R.id.tv_user_sex_m);
        // Sex "1" shows the s label and hides the m label, and any other value does the reverse.
        // The visible label gets the user type text. getSex must not return null here, or equals
        // throws.
        if (item.getSex().equals("1")) {
            tv_user_sex_s.setVisibility(View.VISIBLE);
            tv_user_sex_m.setVisibility(View.GONE);
            tv_user_sex_s.setText(item.getUser_type());
        } else {
            tv_user_sex_s.setVisibility(View.GONE);
            tv_user_sex_m.setVisibility(View.VISIBLE);
            tv_user_sex_m.setText(item.getUser_type());
        }
        //关注按钮
        if (item.getIs_sub() == 1) {
            Glide.with(mContext).
                    load(R.mipmap.has_focus).
                    placeholder(R.mipmap.img_default).
                    error(R.mipmap.img_default)
                    .into((ImageView) helper.getView(R.id.iv_user_care));
        } else {
            Glide.with(mContext).
                    load(R.mipmap.my_focus).
                    placeholder(R.mipmap.img_default).
                    error(R.mipmap.img_default)
                    .into((ImageView) helper.getView(R.id.iv_user_care));
        }
        ((ImageView) helper.getView(R.id.iv_user_care)).setOnClickListener(v -> unfollow(helper, item.getUser_id(), item));
        helper.setOnClickListener(R.id.ll_my_focus, v -> {
                    // Opens the profile screen with the user id and a fixed distance extra of
                    // ">999km".
                    mContext.startActivity(new Intent(mContext, ZhuYeActivity.class).putExtra("userId", item.getUser_id()).putExtra("distance", ">999km"));
                }
        );
    }

    /**
     * 关注操作
     */
    private void unfollow(final BaseViewHolder helper, final String other_id, final FollowBean.DataBean item) {
        try {
            RetrofitClient.api().postFollow(other_id).subscribe(new BaseObserver<AnyResult>() {
                @Override
                protected void onSuccess(AnyResult anyResult) {
                    // Status 200 means the user is now followed. The click is recorded with true,
                    // the EventPool tag and an UpdateInfoEvent are posted so listeners can
                    // refresh, the followed icon is set and the message is shown.
                    if (anyResult.getStatus() == 200) {
                        UmengUtils.btnClickfollow(mContext, other_id, "fans", true);

                        EventPool.callTag("\u5237\u65b0\u9996\u9875-\u6211\u7684");
                        EventBus.getDefault().post(new UpdateInfoEvent());
                        Glide.with(mContext).load(R.mipmap.has_focus).into((ImageView) helper.getView(R.id.iv_user_care));
                        MyToast.showMessage(anyResult.getMessage());
                    } else if (anyResult.getStatus() == 210) {
                        UmengUtils.btnClickfollow(mContext, other_id, "fans", false);

                        EventPool.callTag("\u5237\u65b0\u9996\u9875-\u6211\u7684");
                        EventBus.getDefault().post(new UpdateInfoEvent());
                        Glide.with(mContext).load(R.mipmap.my_focus).into((ImageView) helper.getView(R.id.iv_user_care));
                        MyToast.showMessage(anyResult.getMessage());
                    } else {
                        UmengUtils.btnClickfollow(mContext, other_id, "fans", false);

                        MyToast.showMessage(anyResult.getMessage());

                    }
                }
            });
        } catch (Exception e) {
            // This catch covers only exceptions thrown synchronously while creating or subscribing
            // to the request.
            e.printStackTrace();
        }
    }
}
