/*
 * Binds room members into rows showing avatar, nickname, gender icon and a host or admin badge,
 * plus per-row actions whose form depends on the page type given to the constructor. Page type 1
 * offers a single mic button on members not yet seated, plus a whole-row tap that ignores the
 * signed-in user's own row. Any other page type offers agree and reject buttons. Taps are not
 * handled here: each button calls the matching method of the OperateListener set through
 * setOperateListener, passing the member's user id, record id or whole bean. Whatever T is
 * declared as, the list items must be RoomMemberBean.DataBean.UsersBean.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.AppGlobals;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomMemberBean;

import java.util.List;

public class MemberListAdapter<T> extends RecyclerView.Adapter<MemberListAdapter.MyViewHolder> {

    /**
     * Role codes compared as strings against each member's getRole() to pick the badge; any other
     * code, the audience code included, shows no badge.
     */
    public static final String CURRENT_USER_ROLE_HOST = "10";//当前角色是房主
    public static final String CURRENT_USER_ROLE_ADMIN = "5";//当前角色是管理员
    public static final String CURRENT_ROLE_AUDIENCE = "1";//当前角色是观众

    private List<T> mList;
    private Context mContext;
    /**
     * 1 selects the mic-seat layout for every row; any other value selects the agree/reject
     * layout.
     */
    private int pageType;
    /**
     * Read only when a button is tapped, so it must be set before the user taps any row action.
     */
    public OperateListener operateListener;

    public MemberListAdapter(List<T> list, Context context, int pageType) {
        this.mList = list;
        this.mContext = context;
        this.pageType = pageType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_member_layout,null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Unchecked cast: a list holding any other type fails here with a ClassCastException
        // during bind.
        final RoomMemberBean.DataBean.UsersBean memberBean = (RoomMemberBean.DataBean.UsersBean) mList.get(position);
        holder.tvNickName.setText(memberBean.getNickName());
        Glide.with(mContext).load(memberBean.getAvatar()).into(holder.civAvatar);
        // Sex "1" shows the boy icon; any other value, null included, shows the girl icon.
        if ("1".equals(memberBean.getSex())) {
            holder.ivGender.setImageResource(R.mipmap.icon_gender_boy);
        } else {
            holder.ivGender.setImageResource(R.mipmap.icon_gender_girl);
        }
        if (CURRENT_USER_ROLE_HOST.equals(memberBean.getRole())) {
            holder.tvUserTypeLabel.setText("房主");
            holder.tvUserTypeLabel.setBackgroundResource(R.drawable.bg_red_on_round);
            holder.tvUserTypeLabel.setVisibility(View.VISIBLE);
        } else if (CURRENT_USER_ROLE_ADMIN.equals(memberBean.getRole())) {
            holder.tvUserTypeLabel.setText("管理");
            holder.tvUserTypeLabel.setBackgroundResource(R.drawable.bg_blue_on_round);
            holder.tvUserTypeLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the row.
            holder.tvUserTypeLabel.setVisibility(View.INVISIBLE);
        }
        //有操作权限的角色，列表显示同意/取消，否则不显示
        if(AppGlobals.INSTANCE.getRoomSelfRole() == 0 || AppGlobals.INSTANCE.getRoomSelfRole() == 1){
            // The operate area depends on the viewer's own room role from AppGlobals, not on the
            // member: viewer roles 0 and 1 see it on every row, other roles see it on none.
            holder.llOperateLabel.setVisibility(View.VISIBLE);
        }else{
            holder.llOperateLabel.setVisibility(View.GONE);
        }
        // In the mic page, agree shows only when getIsMicSeat() is exactly "0", and reject is
        // always hidden; visibility is set in both branches because holders are reused across
        // rows.
        if(pageType == 1){
            //连麦页面
            if("0".equals(memberBean.getIsMicSeat())){
                //未连麦
                holder.tvAgree.setVisibility(View.VISIBLE);
            }else {
                //已连麦
                holder.tvAgree.setVisibility(View.GONE);
            }
            holder.tvAgree.setText("连麦");
            holder.tvAgree.setTextColor(mContext.getResources().getColor(R.color.text_color_white));
            holder.tvAgree.setBackgroundResource(R.drawable.btn_yellow_round_half);
            holder.tvReject.setVisibility(View.GONE);
            holder.tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the member's user id, whereas the review page's buttons pass getId().
                    operateListener.onUpSeat(memberBean.getUserId());
                }
            });
            holder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The signed-in user's id is read from MyData under "user_id" at tap time, so
                    // tapping one's own row never reaches onItemClick.
                    String selfUserId = MyData.INSTANCE.getString("user_id");
                    if(memberBean.getUserId().equals(selfUserId)){
                        //点击自己的item，不处理
                        return;
                    }
                    operateListener.onItemClick(v,memberBean);
                }
            });
        }else {
            //审核页面
            holder.tvAgree.setText("同意");
            holder.tvAgree.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
            holder.tvAgree.setBackgroundResource(R.drawable.btn_black_round_half);
            holder.tvReject.setVisibility(View.VISIBLE);
            holder.tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operateListener.onAgree(memberBean.getId());
                }
            });
            holder.tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operateListener.onReject(memberBean.getId());
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the backing list directly; after changing the list the caller has to
        // notify the adapter.
        return mList.size();
    }

    public void setOperateListener(OperateListener operateListener){
        this.operateListener = operateListener;
    }

    /**
     * Callbacks for row actions: onAgree and onReject receive the member's record id, onUpSeat its
     * user id, and onItemClick the tapped view and full member bean.
     */
    public interface OperateListener{
        /**
         * 审核观众上麦
         * @param memberId
         */
        void onAgree(String memberId);

        /**
         * 审核观众上麦
         * @param memberId
         */
        void onReject(String memberId);

        /**
         * 房主管理员操作观众上麦
         * @param memberId
         */
        void onUpSeat(String memberId);

        void onItemClick(View view, RoomMemberBean.DataBean.UsersBean data);
    }

    /**
     * Looks up the row's child views once per inflated item, so binds reuse them instead of
     * searching again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout llRoot;
        CircleImageView civAvatar;
        TextView tvNickName;
        TextView tvUserTypeLabel;
        ImageView ivGender;
        LinearLayout llOperateLabel;
        TextView tvAgree;
        TextView tvReject;

        public MyViewHolder(View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.ll_root);
            civAvatar = itemView.findViewById(R.id.civ_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvUserTypeLabel = itemView.findViewById(R.id.iv_user_type_label);
            ivGender = itemView.findViewById(R.id.iv_gender);
            llOperateLabel = itemView.findViewById(R.id.ll_operate_label);
            tvAgree = itemView.findViewById(R.id.tv_agree);
            tvReject = itemView.findViewById(R.id.tv_reject);
        }
    }

}
