/*
 * Binds one member row for a list of applying or present members: avatar, nickname, gender icon, a
 * user-type badge and two action buttons. The type string passed in decides which labels the
 * buttons show. Taps on the right button, the left button and the avatar go to three optional
 * listeners, each receiving the item and its current adapter position. Each listener field is read
 * when the tap happens, so a listener set after binding still receives taps on rows already on
 * screen.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.listener.NoDoubleClickListener;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.ApplyListBean;

import java.util.List;

public class ApplyMemberAdapter extends BaseQuickAdapter<ApplyListBean.Data, BaseViewHolder> {
    private Context mContext;
    /**
     * Chooses the button mode: "1", "2" and "3" each set their own labels; any other value leaves
     * the buttons as the layout or an earlier binding left them.
     */
    private String type;

    public ApplyMemberAdapter(String type, Context context, int layoutResId, List<ApplyListBean.Data> data) {
        super(layoutResId, data);
        mContext = context;
        this.type = type;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final ApplyListBean.Data item) {
        // Both the loading placeholder and the failure image are the default picture, so a missing
        // avatar URL still shows something.
        Glide.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(((ImageView) helper.getView(R.id.user_heads)));
        helper.setText(R.id.user_name,item.getNick_name());
        // The kick button is hidden on every row in this list.
        helper.setVisible(R.id.tv_kick,false);
        //性别和用户类型
        if (item.getSex().equals("2")) {
            // Only sex "2" gets the girl icon; any other value, including an empty one, shows the
            // boy icon.
            helper.setImageResource(R.id.user_gender,R.mipmap.icon_gender_girl);
        } else {
            helper.setImageResource(R.id.user_gender,R.mipmap.icon_gender_boy);
        }
        // s/S and m/M are both accepted. Any other value besides 未知 clears the image here.
        if (item.getUser_type().equals("未知")){
            helper.setImageResource(R.id.user_type,R.mipmap.icon_wei);
        }else if (item.getUser_type().equals("s")||item.getUser_type().equals("S")){
            helper.setImageResource(R.id.user_type,R.mipmap.icon_s);
        }else if (item.getUser_type().equals("m")||item.getUser_type().equals("M")){
            helper.setImageResource(R.id.user_type,R.mipmap.icon_m);
        }else {
            ((ImageView) helper.getView(R.id.user_type)).setImageDrawable(null);
        }

       if (type.equals("1")){
           // VISIBLE is set again in modes "1" and "2" because a recycled row may have been hidden
           // by mode "3".
           helper.getView(R.id.connect_talk).setVisibility(View.VISIBLE);
           helper.setText(R.id.connect_talk,"连麦");
           helper.setText(R.id.close_talk,"禁言");
       }else if (type.equals("2")){
           helper.getView(R.id.connect_talk).setVisibility(View.VISIBLE);
           helper.setText(R.id.connect_talk,"接受");
           helper.setText(R.id.close_talk,"拒绝");
       }else if (type.equals("3")){
           // Mode "3" hides the left button and only relabels the right one.
           helper.getView(R.id.connect_talk).setVisibility(View.GONE);
           helper.setText(R.id.close_talk,"解除禁言");
       }
        helper.getView(R.id.close_talk).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (clickMemberLisenter != null){
                    // The position is read when the tap happens, not at bind time, so it stays
                    // correct after rows are inserted or removed; RecyclerView gives NO_POSITION
                    // (-1) for a row that is being removed.
                    clickMemberLisenter.clickItem(item,helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.connect_talk).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (clickLMLisenter != null){
                    clickLMLisenter.clickLM(item,helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.user_heads).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (clickHeadLisenter != null){
                    clickHeadLisenter.clickHead(item,helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * A listener can be replaced or set to null at any time; a null listener makes the right
     * button do nothing.
     */
    public void setClickMemberLisenter(ApplyMemberAdapter.clickMemberLisenter clickMemberLisenter) {
        this.clickMemberLisenter = clickMemberLisenter;
    }

    public void setClickLMLisenter(clickLMLisenter clickLMLisenter) {
        this.clickLMLisenter = clickLMLisenter;
    }
    public void setClickHeadLisenter(clickHeadLisenter clickHeadLisenter) {
        this.clickHeadLisenter = clickHeadLisenter;
    }

    //禁言接口
    private clickMemberLisenter clickMemberLisenter;

    /**
     * Called by the right-hand close_talk button in every mode.
     */
    public interface clickMemberLisenter{
        public void clickItem(ApplyListBean.Data item, int position);
    }

    //连麦接口
    private clickLMLisenter clickLMLisenter;

    /**
     * Called by the left-hand connect_talk button, which only modes "1" and "2" make visible.
     */
    public interface clickLMLisenter{
        public void clickLM(ApplyListBean.Data item, int position);
    }

    //点击头像接口
    private clickHeadLisenter clickHeadLisenter;

    /**
     * Called when the avatar is tapped.
     */
    public interface clickHeadLisenter{
        public void clickHead(ApplyListBean.Data item, int position);
    }
}
