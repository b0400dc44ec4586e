/*
 * Fills one list row per MengliaoListBean list entry. It loads the avatar into a circular image,
 * picks role and sex icons from code strings, and writes the name, description and time. It then
 * sets up an action button whose label, enabled state and colour depend on the entry's type and
 * invite flag. The button's click is registered with the base adapter, so the hosting screen
 * handles it through the adapter's child-click listener.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.MengliaoListBean;

import java.util.List;

public class MengLiaoAdapter extends BaseQuickAdapter<MengliaoListBean.DataBean.ListBean,BaseViewHolder>{
    public MengLiaoAdapter(int layoutResId, List<MengliaoListBean.DataBean.ListBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MengliaoListBean.DataBean.ListBean item) {
        Glide.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircleImageView) helper.getView(R.id.civ_msg_avatar));
        LinearLayout linearLayout = helper.getView(R.id.parent);
        ImageView imageView = helper.getView(R.id.iv_ms_sm);
        // Role codes "S" and "M" each get their own icon; any other value falls through to the
        // third icon.
        if (item.getUser_type().equals("S")){
            imageView.setImageResource(R.mipmap.icon_s);
        }else if (item.getUser_type().equals("M")){
            imageView.setImageResource(R.mipmap.icon_m);
        }else {
            imageView.setImageResource(R.mipmap.icon_wei);
        }
       ImageView            sex = helper.getView(R.id.iv_ms_sex);
        // Sex code "1" shows the male icon; every other value shows the female icon.
        if (item.getSex().equals("1")){
            sex.setImageResource(R.mipmap.icon_male);
        }else {
            sex.setImageResource(R.mipmap.icon_female);
        }
        helper.setText(R.id.civ_msg_name,item.getNick_name())
                .setText(R.id.civ_msg_sign,item.getClg_desc())
                .setText(R.id.civ_msg_time,item.getClg_created_at());
        TextView textView = helper.getView(R.id.tvBt);
        // Type "2" always gets an enabled call button. Other types show an enabled invite button
        // only while the invite flag is "0"; once invited, the button is disabled and greyed, so
        // it cannot be tapped again.
        if (item.getClg_type().equals("2")){
            textView.setText("拨打");
            textView.setEnabled(true);
            textView.setTextColor(Color.parseColor("#ffffff"));
        }else {
            if (item.getClg_is_invite().equals("0")){
                textView.setText("邀请");
                textView.setEnabled(true);
                textView.setTextColor(Color.parseColor("#ffffff"));
            }else {
                textView.setText("已邀请");
                textView.setEnabled(false);
                textView.setTextColor(Color.parseColor("#acacac"));

            }
        }
        // Registering the child click here sends taps on the button to the listener set on the
        // adapter, which receives the row position; a disabled button gets no taps.
        helper.addOnClickListener(R.id.tvBt
        );

    }
}
