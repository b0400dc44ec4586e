/*
 * Renders a list of FMLiveMsgBean messages as RecyclerView rows, one layout per row with five
 * sections, of which only one is shown. onBindViewHolder picks the section from the bean's msgType
 * and fills it. For user messages from someone other than the stored current user, it hooks a row
 * click to the OnClickHeadListener supplied through setOnClickHeadListener. The list is held by
 * reference, so the caller changes it and then notifies the adapter.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.FMLiveMsgBean;

import java.util.List;

public class MsgAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private FragmentManager fragmentManager;

    /**
     * Same list object the caller passed in, never copied, so additions by the caller appear after
     * a notify call.
     */
    private final List<FMLiveMsgBean> list;
    private Context context;
    public MsgAdapter2(Context context, List<FMLiveMsgBean> list, FragmentManager fragmentManager) {
        this.context = context;
        this.list = list;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the RecyclerView's layout params are not applied to
        // the row root at inflation.
        View view = View.inflate(context, R.layout.party_message_layout2, null);
        return new MsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MsgViewHolder holder = (MsgViewHolder) viewHolder;
        FMLiveMsgBean fmLiveMsgBean = list.get(position);

        // All five sections are hidden first so a reused holder never keeps a section from an
        // earlier message; the branch below then shows exactly one.
        holder.tvWarringMsg.setVisibility(View.GONE);
        holder.rlUserMsg.setVisibility(View.GONE);
        holder.llWelcomeMsg.setVisibility(View.GONE);
        holder.llGiftMsg.setVisibility(View.GONE);
        holder.llLeaveMsg.setVisibility(View.GONE);

        // msgType 0 and any unknown value show the content as plain text in tvWarringMsg; 1 fills
        // rlUserMsg with name and content; 2 puts the sender name in llWelcomeMsg; 3 fills
        // llGiftMsg with content and an image; 4 fills the leave line.
        int msgType = fmLiveMsgBean.getMsgType();
        if(msgType == 0){
            holder.tvWarringMsg.setVisibility(View.VISIBLE);
            holder.tvWarringMsg.setText(fmLiveMsgBean.getContent());
        }else if(msgType == 1){
            holder.rlUserMsg.setVisibility(View.VISIBLE);
            // userType 0 shows ivFzTab next to the name; any other value hides it, which also
            // resets a reused holder.
            if(fmLiveMsgBean.getUserType() == 0){
                holder.ivFzTab.setVisibility(View.VISIBLE);
            }else{
                //用户
                holder.ivFzTab.setVisibility(View.GONE);
            }
            holder.tvUserName.setText(fmLiveMsgBean.getSendNickName());
            holder.tvMsgContent.setText(fmLiveMsgBean.getContent());
        }else if(msgType == 2){
            holder.llWelcomeMsg.setVisibility(View.VISIBLE);
            holder.tvComeName.setText(fmLiveMsgBean.getSendNickName());
        }else if(msgType == 3){
            holder.llGiftMsg.setVisibility(View.VISIBLE);
            holder.tvGiftInfo.setText(fmLiveMsgBean.getContent());
            // Glide ties the request to context and loads getGiftImgUrl into ivGiftImg
            // asynchronously.
            Glide.with(context)
                    .load(fmLiveMsgBean.getGiftImgUrl())
                    .into(holder.ivGiftImg);
        }else if(msgType == 4){
            holder.llLeaveMsg.setVisibility(View.VISIBLE);
            // Name and content are joined without a separator, e.g. "Amy" and " left" give "Amy
            // left".
            holder.tvLeaveName.setText(fmLiveMsgBean.getSendNickName() + fmLiveMsgBean.getContent());
        }else{
            holder.tvWarringMsg.setVisibility(View.VISIBLE);
            holder.tvWarringMsg.setText(fmLiveMsgBean.getContent());
        }

        if (msgType == 1) {
            // The row gets a click listener only when the sender id differs from the "user_id"
            // value stored in MyData, so no listener is set here for one's own messages.
            if (!MyData.INSTANCE.getString("user_id").equals(fmLiveMsgBean.getSendUserId())) {
                holder.rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so a listener set after
                        // binding still receives the click; position is the one captured when the
                        // row was bound.
                        onClickHeadListener.click(fmLiveMsgBean, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Set through setOnClickHeadListener and invoked only from msgType 1 rows.
     */
    private MsgAdapter2.OnClickHeadListener onClickHeadListener;



    public void setOnClickHeadListener(MsgAdapter2.OnClickHeadListener onClickHeadListener) {
        this.onClickHeadListener = onClickHeadListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fields are package-visible so the binding class can assign them; ButterKnife.bind in the
     * constructor fills all of them from the inflated view.
     */
    static class MsgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.iv_fz_tab)
        ImageView ivFzTab;
        @BindView(R.id.tv_msg_content)
        TextView tvMsgContent;
        @BindView(R.id.rl_user_msg)
        RelativeLayout rlUserMsg;
        @BindView(R.id.tv_warring_msg)
        TextView tvWarringMsg;
        @BindView(R.id.tv_come_name)
        TextView tvComeName;
        @BindView(R.id.ll_welcome_msg)
        LinearLayout llWelcomeMsg;
        @BindView(R.id.ll_gift_msg)
        LinearLayout llGiftMsg;
        @BindView(R.id.tv_gift_info)
        TextView tvGiftInfo;
        @BindView(R.id.iv_gift_img)
        ImageView ivGiftImg;
        @BindView(R.id.tv_leave_name)
        TextView tvLeaveName;
        @BindView(R.id.ll_leave_msg)
        LinearLayout llLeaveMsg;

        MsgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the bean and its adapter position when a row from another user is tapped.
     */
    public static interface OnClickHeadListener {
        void click(FMLiveMsgBean fmLiveMsgBean, int position);
    }
}
