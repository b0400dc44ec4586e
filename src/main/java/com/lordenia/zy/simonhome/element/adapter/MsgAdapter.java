/*
 * Renders party chat messages in a RecyclerView, each row holding separate sections for user text,
 * welcomes, warnings, gifts and departures. onBindViewHolder reads the message type string, shows
 * the matching section, hides the others and fills the visible one from the message's fields.
 * Because getItemViewType returns the position, every position has its own view type, so a holder
 * is only reused for the position it was created for. Taps on the avatar or the name call the
 * OnClickHeadListener with the message and its position.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorrovan.common.listener.NoDoubleClickListener;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.rong.RongMessage.PartyMessage;

import java.util.ArrayList;

public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    /**
     * Replaced by the list passed to the constructor, and the adapter keeps reading that same
     * list. Items the caller adds to it appear once the adapter is notified.
     */
    private ArrayList<PartyMessage> list=new ArrayList<>();
    private OnClickHeadListener onClickHeadListener;
    //构造方法传入参数
    public MsgAdapter(Context context, ArrayList<PartyMessage> lists){
        this.context=context;
        this.list=lists;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView=View.inflate(context,R.layout.party_message_layout,null);
        return new MsgViewHolder(itemView);
    }
    //加入点击事件，及处理参数传入
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MsgViewHolder msgViewHolder=(MsgViewHolder)viewHolder;
        // With an empty list nothing is filled in and no click listeners are attached.
        if(list.size()!=0){
            //为信息类型页面进行分类型选择
            if(list.get(position).getMessageType().equals("1")){
                msgViewHolder.userMsg.setVisibility(View.VISIBLE);
                msgViewHolder.welcomeMsg.setVisibility(View.GONE);
                msgViewHolder.giftmsg.setVisibility(View.GONE);
                msgViewHolder.warringMsg.setVisibility(View.GONE);
                msgViewHolder.lmsg.setVisibility(View.GONE);
                // The owner badge appears only when the home-owner flag is "1".
                if(list.get(position).getHomeOnwer().equals("1")){
                    msgViewHolder.fzTab.setVisibility(View.VISIBLE);
                }else{
                    msgViewHolder.fzTab.setVisibility(View.GONE);
                }
                Glide.with(context).load(list.get(position).getHeadImageUrl()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(msgViewHolder.userHead);
                //设置用户名
                msgViewHolder.userName.setText(list.get(position).getNickName());
                //设置信息内容
                msgViewHolder.msgContent.setText(list.get(position).getContent());
            }else if(list.get(position).getMessageType().equals("2")){

                msgViewHolder.userMsg.setVisibility(View.GONE);
                msgViewHolder.welcomeMsg.setVisibility(View.VISIBLE);
                msgViewHolder.giftmsg.setVisibility(View.GONE);
                msgViewHolder.warringMsg.setVisibility(View.GONE);
                msgViewHolder.lmsg.setVisibility(View.GONE);
                // 去掉前2个和后5个字符，只保留名字
                String nameT=list.get(position).getContent().substring(2);
                String name=nameT.substring(0,nameT.length()-5);

                msgViewHolder.comeName.setText(name);
            }else if(list.get(position).getMessageType().equals("0")){
                // Only the warning section is switched on; the other sections are left as they
                // are, and no text is set on the warning here.
                msgViewHolder.warringMsg.setVisibility(View.VISIBLE);
            }else if(list.get(position).getMessageType().equals("3")){
                msgViewHolder.giftmsg.setVisibility(View.VISIBLE);
                msgViewHolder.userMsg.setVisibility(View.GONE);
                msgViewHolder.welcomeMsg.setVisibility(View.GONE);
                msgViewHolder.warringMsg.setVisibility(View.GONE);
                msgViewHolder.lmsg.setVisibility(View.GONE);
                msgViewHolder.giftinfo.setText(list.get(position).getContent());
                // The gift image is loaded from the value returned by getNickName, not from
                // getHeadImageUrl.
                Glide.with(context).load(list.get(position).getNickName()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(msgViewHolder.giftimg);

            }//离开
            else if (list.get(position).getMessageType().equals("15")){
                msgViewHolder.giftmsg.setVisibility(View.GONE);
                msgViewHolder.userMsg.setVisibility(View.GONE);
                msgViewHolder.welcomeMsg.setVisibility(View.GONE);
                msgViewHolder.warringMsg.setVisibility(View.GONE);
                msgViewHolder.lmsg.setVisibility(View.VISIBLE);
                // 去掉后5个字符，只保留名字
                msgViewHolder.leavename.setText(list.get(position).getContent().substring(0,list.get(position).getContent().length()-5));
            }

            //头像点击事件
            msgViewHolder.userHead.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (onClickHeadListener != null) {
                        onClickHeadListener.click(list.get(position), position);
                    }
                }
            });
            // Tapping the name reports the same message and position as tapping the avatar; both
            // use the position captured when the row was bound.
            msgViewHolder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickHeadListener != null) {
                        onClickHeadListener.click(list.get(position), position);
                    }
                }
            });
        }

    }

    /**
     * 条目数量
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * heler类加载布局
     */
    static class MsgViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.user_head)
        CircleImageView userHead;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.fz_tab)
        ImageView fzTab;
        @BindView(R.id.msg_content)
        TextView msgContent;
        @BindView(R.id.user_msg)
        RelativeLayout userMsg;
        @BindView(R.id.warring_msg)
        TextView warringMsg;
        @BindView(R.id.come_name)
        TextView comeName;
        @BindView(R.id.welcome_msg)
        LinearLayout welcomeMsg;
        @BindView(R.id.gift_msg)
        LinearLayout giftmsg;
        @BindView(R.id.gift_info)
        TextView giftinfo;
        @BindView(R.id.gift_img)
        ImageView giftimg;
        @BindView(R.id.leave_name)
        TextView leavename;
        @BindView(R.id.leave_msg)
        LinearLayout lmsg;
        MsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }
    public void setOnClickHeadListener(OnClickHeadListener onClickHeadListener) {
        this.onClickHeadListener = onClickHeadListener;
    }
    public interface OnClickHeadListener{
        public void click(PartyMessage data,int positon);
    }
    // 每个位置单独一种类型，避免复用其他位置的视图
    @Override
    public int getItemViewType(int position)
    {
        // Returning the position gives every row its own view type, so a holder is only ever
        // reused for that same position and never for a different message.
        return position;
    }
}
