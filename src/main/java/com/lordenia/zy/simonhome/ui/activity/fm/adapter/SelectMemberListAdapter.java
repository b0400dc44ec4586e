/*
 * Lists room members, each with a select button, and reports a pick to the SelectListener
 * registered through addSelectListener. A member whose isSelected flag is set binds as already
 * chosen with no click handler; otherwise a tap calls the listener and switches that row's button
 * to the chosen look. When built with FROM_PK_SETTING the adapter allows one pick in total,
 * tracked in a field shared by all rows, while other sources allow any number.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.AppGlobals;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomMemberBean;

import java.util.List;

public class SelectMemberListAdapter<T> extends RecyclerView.Adapter<SelectMemberListAdapter.MyViewHolder> {

    /**
     * Source tags passed as fromType; only FROM_PK_SETTING changes behaviour.
     */
    public static final String FROM_ROOM_INFO = "FROM_ROOM_INFO";
    public static final String FROM_PK_SETTING = "FROM_PK_SETTING";

    private List<T> mList;
    private Context mContext;
    private String fromType;
    private SelectListener selectListener;
    /**
     * Adapter-wide, unlike each member's isSelected: it becomes true on the first pick in PK mode
     * and nothing here resets it, so the one-pick limit lasts as long as the adapter.
     */
    private boolean isSelected = false;

    public SelectMemberListAdapter(List<T> list, Context context, String fromType) {
        this.mList = list;
        this.mContext = context;
        this.fromType = fromType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_select_member_layout,null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final RoomMemberBean.DataBean.UsersBean memberBean = (RoomMemberBean.DataBean.UsersBean) mList.get(position);
        holder.tvNickName.setText(memberBean.getNickName());
        Glide.with(mContext).load(memberBean.getAvatar()).into(holder.civAvatar);
        // Sex "2" shows the girl icon and any other value the boy icon.
        if(memberBean.getSex().equals("2")){
            holder.ivGender.setImageResource(R.mipmap.icon_gender_girl);
        }else{
            holder.ivGender.setImageResource(R.mipmap.icon_gender_boy);
        }
        // The host's row keeps the button's space but hides it, so the host cannot be picked.
        if(AppGlobals.INSTANCE.getHostUserId().equals(memberBean.getUserId())){
            //房主
            holder.tvSelect.setVisibility(View.INVISIBLE);
        }else{
            holder.tvSelect.setVisibility(View.VISIBLE);
        }
        if(memberBean.isSelected){
            //已选择
            holder.tvSelect.setText("已选择");
            holder.tvSelect.setBackgroundResource(R.drawable.bg_gray_on_round);
            // Clearing the listener matters because holders are reused: a holder bound earlier as
            // unselected would otherwise keep its click handler.
            holder.tvSelect.setOnClickListener(null);
        }else{
            //未选择
            holder.tvSelect.setText("选择");
            holder.tvSelect.setBackgroundResource(R.drawable.bg_yellow_on_round);
            holder.tvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("DevLog", "onClick: "+memberBean.getNickName()+"  userID:"+memberBean.getUserId());
                    // Example in PK mode: the first tap on any row sets isSelected and goes
                    // through; a later tap on another row only shows a toast saying at most one
                    // item may be chosen.
                    if(FROM_PK_SETTING.equals(fromType)){
                        //来自PK设置页面，只能选择一项
                        if(isSelected){
                            MyToast.showMessage("最多只能选择1项");
                            return;
                        }else {
                            isSelected = true;
                        }
                    }
                    // The row takes its chosen look right after the listener returns, without
                    // waiting for a rebind.
                    selectListener.onSelect(memberBean);
                    holder.tvSelect.setText("已选择");
                    holder.tvSelect.setBackgroundResource(R.drawable.bg_gray_on_round);
                    holder.tvSelect.setOnClickListener(null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addSelectListener(SelectListener selectListener){
        this.selectListener = selectListener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{

        CircleImageView civAvatar;
        TextView tvNickName;
        ImageView ivGender;
        TextView tvSelect;

        public MyViewHolder(View itemView) {
            super(itemView);
            civAvatar = itemView.findViewById(R.id.civ_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            ivGender = itemView.findViewById(R.id.iv_gender);
            tvSelect = itemView.findViewById(R.id.tv_select);
        }
    }

    public interface SelectListener{
        void onSelect(RoomMemberBean.DataBean.UsersBean memberBean);
    }

}
