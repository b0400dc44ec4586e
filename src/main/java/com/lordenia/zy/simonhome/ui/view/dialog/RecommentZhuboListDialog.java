/*
 * Bottom sheet listing recommended users: each row shows avatar, name, age, level, city, a sex
 * icon and a call icon. Tapping a row opens ZhuYeActivity for that user and closes the sheet, and
 * tapping the call icon is passed to OnListener.onItemPhone. setAutoDismiss controls whether
 * backdrop taps close the sheet.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.CallRecommentBean;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;

import java.util.List;

public class RecommentZhuboListDialog {

    public static final class Builder extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        private boolean mAutoDismiss = true;
        private RecyclerView mRecyclerView;
        private RecommentAdapter mAdapter;
        private TextView dialogCancel;
        private OnListener mListener;
        private View parent;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_recomment_zhubo);
            setAnimStyle(R.style.BottomAnimStyle);
            mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
            dialogCancel = (TextView) findViewById(R.id.dialogCancel);
            parent = findViewById(R.id.parent);
            mAdapter = new RecommentAdapter(R.layout.item_recomment_zhubo);
            mRecyclerView.setAdapter(mAdapter);
            setBackgroundDimEnabled(true);
            setAnimStyle(R.style.S_SheetDialog_Animation);
            parent.setOnClickListener(this);
            dialogCancel.setOnClickListener(this);
            // Child clicks arrive only for views that convert registers, which is ivPhone alone;
            // mListener is read at tap time, so set it before the list is shown.
            mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
                if(view.getId() == R.id.ivPhone){
                    mListener.onItemPhone(getDialog(),
                            (CallRecommentBean.DataBean.ListBean) adapter.getData().get(i));
                }
            });
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                CallRecommentBean.DataBean.ListBean listBean
                        = (CallRecommentBean.DataBean.ListBean) adapter.getData().get(position);
                // The row's zb_user_id goes in the "userId" extra, and the sheet closes after
                // every row tap regardless of setAutoDismiss.
                activity.startActivity(new Intent(activity, ZhuYeActivity.class)
                        .putExtra("userId", listBean.getZb_user_id()));
                dismiss();
            });
        }

        /**
         * This takes a raw List, but both click handlers cast its items to
         * CallRecommentBean.DataBean.ListBean, so it must hold only that type or a tap throws
         * ClassCastException.
         */
        public Builder setList(List list) {
            mAdapter.setNewData(list);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener){
            this.mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // With mAutoDismiss true (the default), any click handled here closes the sheet; with
            // it false, the cancel text still closes it but a backdrop tap does nothing.
            if (mAutoDismiss) {
                dismiss();
            }

            if(v == dialogCancel){
                dismiss();
            }
            if(v == parent && mAutoDismiss){
                dismiss();
            }

        }


    }


    public static class RecommentAdapter extends BaseQuickAdapter<CallRecommentBean.DataBean.ListBean, BaseViewHolder> {

        public RecommentAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CallRecommentBean.DataBean.ListBean item) {
            Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.ivPhoto));
            helper.setText(R.id.tvName , item.getNick_name());
            helper.setText(R.id.tvAge,String.valueOf(item.getAge()));
            helper.setText(R.id.tvLevel,item.getUser_type());
            helper.setText(R.id.tvCity,item.getArea());
            // Only the string "2" selects the girl icon; every other value shows the man icon.
            if(item.getZb_sex().equals("2")){
                helper.setImageResource(R.id.ivAllSex, R.mipmap.icon_girl_14);
            } else {
                helper.setImageResource(R.id.ivAllSex, R.mipmap.icon_man_14);
            }
            ImageView ivPhone = helper.getView(R.id.ivPhone);
            // The status string is parsed on every bind: any positive value shows the video icon,
            // zero or a negative value shows the phone icon, and a non-numeric string throws
            // NumberFormatException.
            if(Integer.parseInt(item.getZb_video_line_status()) > 0){
                helper.setImageResource(R.id.ivPhone, R.mipmap.icon_video_34_line_nor);
            } else {
                helper.setImageResource(R.id.ivPhone, R.mipmap.icon_phone_34_line);
            }
            // Registering ivPhone here is what makes its taps reach the dialog's item-child click
            // listener.
            helper.addOnClickListener(R.id.ivPhone);
        }

    }



    public interface OnListener{

        void onItemPhone(BaseDialog dialog , CallRecommentBean.DataBean.ListBean listBean);

    }

}
