/*
 * Lists followed users or fans with avatar, name, age, gender icon and a follow button. Tapping
 * the avatar opens ZhuYeActivity for that user. Tapping the button sends postFollow for the user.
 * Depending on the reply status, the code reports to analytics, broadcasts refresh events, swaps
 * the button image and shows the server's message.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.Follow_Fans_Info;
import com.lordenia.zy.simonhome.element.event.UpdateInfoEvent;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZhuYe_Follow_Adapter extends BaseQuickAdapter<Follow_Fans_Info.DataBean.ListBean, BaseViewHolder> {

    /**
     * This field hides the base adapter's context of the same name. Every Glide call and activity
     * start here uses the Context passed to the constructor.
     */
    private Context mContext;

    public ZhuYe_Follow_Adapter(Context mContext, int layoutResId, List<Follow_Fans_Info.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Follow_Fans_Info.DataBean.ListBean item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.user_tou));
        helper.setText(R.id.user_name, item.getNick_name());
        helper.setText(R.id.user_age, item.getAge());

        // Sex "1" shows the boy icon and "2" the girl icon. Any other value leaves whatever icon
        // the view already had.
        if (item.getSex().equals("1")) {
            helper.setImageResource(R.id.user_gender, R.mipmap.icon_gender_boy);
        } else if (item.getSex().equals("2")) {
            helper.setImageResource(R.id.user_gender, R.mipmap.icon_gender_girl);
        }

        // is_sub 1 shows has_focus and 0 shows my_focus. Any other value leaves the current image
        // in place.
        if (item.getIs_sub() == 1) {
            Glide.with(mContext).load(R.mipmap.has_focus)
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .into((ImageView) helper.getView(R.id.follow_info));
        } else if (item.getIs_sub() == 0) {
            Glide.with(mContext).load(R.mipmap.my_focus)
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .into((ImageView) helper.getView(R.id.follow_info));
        }

        // The button always goes through unfollow, which calls postFollow. The reply status
        // decides which image ends up on the button.
        helper.getView(R.id.follow_info).setOnClickListener(view -> unfollow(helper, item.getUser_id(), item));
        // The distance extra is always the fixed string ">999km".
        helper.setOnClickListener(R.id.user_tou, view -> mContext.startActivity(new Intent(mContext, ZhuYeActivity.class)
                .putExtra("userId", item.getUser_id())
                .putExtra("distance", ">999km")));
    }

    /**
     * helper is final so the callback can update this row's button when the reply arrives.
     */
    private void unfollow(final BaseViewHolder helper, String userId, final Follow_Fans_Info.DataBean.ListBean item) {
        try {
            RetrofitClient.api().postFollow(userId).subscribe(new BaseObserver<AnyResult>() {
                @Override
                protected void onSuccess(AnyResult anyResult) {
                    // Status 200 reports a follow (true), refreshes the home screen and shows
                    // has_focus.
                    if (anyResult.getStatus() == 200) {
                        //统计关注
                        UmengUtils.btnClickfollow(mContext, userId, "fans", true);
                        //刷新首页页面
                        EventPool.callTag("刷新首页-我的");
                        // Refresh is sent through EventPool's tag and EventBus's UpdateInfoEvent,
                        // reaching listeners on either mechanism.
                        EventBus.getDefault().post(new UpdateInfoEvent());

                        // Only the button image changes. The item's is_sub value is not modified
                        // here.
                        Glide.with(mContext).load(R.mipmap.has_focus).into((ImageView) helper.getView(R.id.follow_info));
                        MyToast.showMessage(anyResult.getMessage());
                    } else if (anyResult.getStatus() == 210) {
                        //统计关注
                        UmengUtils.btnClickfollow(mContext, userId, "fans", false);
                        //刷新首页页面
                        EventPool.callTag("刷新首页-我的");
                        EventBus.getDefault().post(new UpdateInfoEvent());
                        Glide.with(mContext).load(R.mipmap.my_focus).into((ImageView) helper.getView(R.id.follow_info));

                        MyToast.showMessage(anyResult.getMessage());
                    } else {
                        //统计关注
                        UmengUtils.btnClickfollow(mContext, userId, "fans", false);

                        // Any other status reports false, sends no refresh and leaves the image as
                        // it was. Only the message is shown.
                        MyToast.showMessage(anyResult.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // This catches only exceptions thrown while building or subscribing to the request.
            // Errors that arrive later go to the observer instead.
            e.printStackTrace();
        }
    }

}
