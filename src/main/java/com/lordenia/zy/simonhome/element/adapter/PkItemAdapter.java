/*
 * Binds party list entries to rows through BaseQuickAdapter: avatar, nickname, a gender icon, a
 * user-type icon and an invite button. The invite button hands its entry to an InviteListener
 * supplied from outside. The listener field is read when the button is tapped, so a listener set
 * after binding still takes effect.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.PartyListBean;

import java.util.List;

public class PkItemAdapter extends BaseQuickAdapter<PartyListBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Context used for the Glide avatar loads.
     */
    private Context mContext;

    public PkItemAdapter(Context context, int layoutResId, List<PartyListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, PartyListBean.DataBean.ListBean item) {
        //头像
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.user_head));
        //名字、性别、用户类型
        helper.setText(R.id.user_name, item.getNick_name());
        // Sex "0" shows the girl icon and "1" the boy icon; any other value clears the gender
        // icon here.
        if (item.getSex().equals("0")) {

            ((ImageView) helper.getView(R.id.iv_gender)).setImageResource(R.mipmap.icon_gender_girl);
        } else if (item.getSex().equals("1")) {
            ((ImageView) helper.getView(R.id.iv_gender)).setImageResource(R.mipmap.icon_gender_boy);
        } else {
            ((ImageView) helper.getView(R.id.iv_gender)).setImageDrawable(null);
        }
        // The M and S codes match in either case; values other than these and 未知 clear the type icon.
        switch (item.getUser_type()) {
            case "M":
            case "m":
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_m);
                break;
            case "S":
            case "s":
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_s);
                break;
            case "未知":
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_wei);
                break;
            // Clearing the icon matters because a recycled row would otherwise keep the previous
            // entry's icon.
            default:
                ((ImageView) helper.getView(R.id.iv_type)).setImageDrawable(null);
                break;

        }

        // The click handler is set on every bind, so its lambda captures the entry now bound to
        // this recycled row. With no listener set, taps do nothing.
        helper.setOnClickListener(R.id.tv_invite, v -> {
            if (inviteListener != null) {
                inviteListener.click(item);
            }
        });
    }

    //接口
    public interface InviteListener {
        /**
         * Receives the whole entry whose invite button was tapped.
         */
        void click(PartyListBean.DataBean.ListBean listBean);
    }

    private InviteListener inviteListener;

    /**
     * Can be called at any time. Passing null turns off invite handling.
     */
    public void setInviteListener(InviteListener inviteListener) {
        this.inviteListener = inviteListener;
    }
}
