/*
 * Binds group summaries with avatar, title, bracketed id, gender counts and a right-hand button or
 * label, in a display mode fixed at construction. Outside mode 1, the button follows is_join, and
 * a tap on an unjoined group calls joinQun with the stored user id. In mode 1, the button area
 * instead shows the user's role from isAdmin. Row taps go to the ClickLayoutLisenter together with
 * the mode, so one callback can serve lists in different modes.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.QunSimpleInfo;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import java.util.List;

/**
 * Group list rows whose look depends on the mode given to the constructor. Mode 2 shows the
 * hot_qun badge and mode 3 the new_qun badge. Mode 1 hides the id, the gender counts, the badge
 * and the join button, and shows the user's role in the group instead.
 */
public class SimpleQunInfoAdapter extends BaseQuickAdapter<QunSimpleInfo.DataBean.ListBean,BaseViewHolder> {
    /**
     * Set once in the constructor and shared by every row, so no holder is ever left in the state
     * of a different mode. Values other than 1, 2 or 3 skip the badge setup and take the
     * join-button branch.
     */
    private int mode;

    public void setClickLayoutLisenter(ClickLayoutLisenter clickLayoutLisenter) {
        this.clickLayoutLisenter = clickLayoutLisenter;
    }

    /**
     * This listener is optional; when it is null, row taps do nothing.
     */
    private ClickLayoutLisenter clickLayoutLisenter;
    public SimpleQunInfoAdapter(int layoutResId, List<QunSimpleInfo.DataBean.ListBean> data,int mode) {
        super(layoutResId, data);
        this.mode=mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, QunSimpleInfo.DataBean.ListBean item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.qun_tou));
        helper.setText(R.id.qun_name,item.getTitle());
        helper.setText(R.id.qun_number,"("+item.getId()+")");
        ImageView zt_img =  helper.getView(R.id.zt_img);
        // Only modes 2 and 3 set the badge image and make it and the id visible. Other modes leave
        // both views as the layout defines them here.
        if(this.mode==2){
            zt_img.setImageResource(R.mipmap.hot_qun);
            zt_img.setVisibility(View.VISIBLE);
            helper. getView(R.id.qun_number).setVisibility(View.VISIBLE);
        }else if(this.mode==3){
            zt_img.setImageResource(R.mipmap.new_qun);
            zt_img.setVisibility(View.VISIBLE);
            helper. getView(R.id.qun_number).setVisibility(View.VISIBLE);
        }
        // Mode 1 hides the id. This is checked separately from the badge chain above.
        if(this.mode==1){
            helper. getView(R.id.qun_number).setVisibility(View.GONE);
        }
        // parseInt throws on a non-numeric or null count. A count of "0" hides the block instead
        // of showing zero.
        if(Integer.parseInt(item.getBoyMemberCount())>0){
            ((LinearLayout) helper. getView(R.id.man_layout)).setVisibility(View.VISIBLE);
            helper.setText(R.id.man_number,item.getBoyMemberCount());
        }else {
            ((LinearLayout) helper. getView(R.id.man_layout)).setVisibility(View.GONE);
        }
        // The female count follows the same rule as the male count.
        if(Integer.parseInt(item.getGirlMemberCount())>0){
            ((LinearLayout) helper. getView(R.id.woman_layout)).setVisibility(View.VISIBLE);
            helper.setText(R.id.woman_number,item.getGirlMemberCount());
        }else {
            ((LinearLayout) helper. getView(R.id.woman_layout)).setVisibility(View.GONE);
        }
        // The join button is handled only outside mode 1; mode 1 reuses the same view for the role
        // label.
        if(this.mode!=1){
            if(item.getIs_join().equals("0")){
                TextView tv = helper.getView(R.id.qun_zt);
                tv.setText("加入");
                // Re-enabled explicitly because a recycled holder may keep a button that was
                // disabled by an earlier tap.
                tv.setEnabled(true);
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(R.drawable.bg_yellow_button);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabling the button at once blocks duplicate join requests while one is
                        // in flight.
                        tv.setEnabled(false);
                        // This position is compared on reply to skip updating a holder that has
                        // been rebound to another item.
                        final int pos = helper.getAdapterPosition();
                        LoadingHelper.show();
                        RetrofitClient.api().joinQun(item.getId(), MyData.INSTANCE.getString("user_id",""))
                                .subscribe(new BaseObserver<AnyResult>() {
                                    @Override
                                    protected void onSuccess(AnyResult anyResult) {
                                        // Only status 200 counts as success. Any other status
                                        // shows the message, re-enables the button for a retry and
                                        // dismisses loading.
                                        if(anyResult.getStatus()==200){
                                            MyToast.showMessage(anyResult.getMessage());
                                            TextView tv=helper.getView(R.id.qun_zt);
                                            // The reply is classified by how the message
                                            // begins. The loading indicator is dismissed for
                                            // every reply, and the row is only updated while the
                                            // holder still shows this item.
                                            String s = anyResult.getMessage();
                                            LoadingHelper.dismiss();
                                            if(helper.getAdapterPosition()==pos){
                                            // A message starting "已加入" keeps that text and "入群申"
                                            // switches to "已申请". Any other message leaves "加入" but
                                            // still greys the button.
                                            if(s.startsWith("已加入")){
                                                tv.setText("已加入");
                                            }else if(s.startsWith("入群申")){
                                                tv.setText("已申请");
                                            }
                                            tv.setTextColor(Color.GRAY);
                                            tv.setBackgroundResource(R.drawable.bg_white_button);
                                            }
                                        }else{
                                            MyToast.showMessage(anyResult.getMessage());
                                            tv.setEnabled(true);
                                            LoadingHelper.dismiss();
                                        }
                                    }
                                });
                    }
                });
            }else if(item.getIs_join().equals("1"))
            {
                TextView tv = helper.getView(R.id.qun_zt);
                // Dropping the listener and clickability stops a holder recycled from an unjoined
                // row from sending a join request for this group.
                tv.setOnClickListener(null);
                tv.setClickable(false);
                tv.setText("已加入");
                tv.setTextColor(Color.GRAY);
                tv.setBackgroundResource(R.drawable.bg_white_button);
            }else if(item.getIs_join().equals("2")){
                // Same reset as the joined case, with the pending label.
                TextView tv = helper.getView(R.id.qun_zt);
                tv.setOnClickListener(null);
                tv.setClickable(false);
                tv.setText("已申请");
                tv.setTextColor(Color.GRAY);
                tv.setBackgroundResource(R.drawable.bg_white_button);
            }
        }else{

            // These lines must stay after the count block: in mode 1 they hide the gender blocks
            // even when the counts above made them visible.
            helper. getView(R.id.man_layout).setVisibility(View.GONE);
            helper. getView(R.id.woman_layout).setVisibility(View.GONE);
            zt_img.setVisibility(View.GONE);
            TextView tv = helper.getView(R.id.qun_zt);
            // In mode 1 the button view becomes a plain label with a white background and black
            // text.
            tv.setBackgroundResource(R.drawable.bg_white_button);
            tv.setTextColor(Color.BLACK);
            // "1" and "2" show the role labels; "0", any other value, null or empty leave it blank.
            tv.setText("");
            if(!TextUtils.isEmpty(item.getIsAdmin())){
                if(item.getIsAdmin().equals("0")){
                    tv.setText("");
                }else if(item.getIsAdmin().equals("1")){
                    tv.setText("管理员");
                }else if(item.getIsAdmin().equals("2")){
                    tv.setText("群主");
                }
            }

        }

        // The listener reads clickLayoutLisenter at tap time, so it may be set after the adapter
        // is attached.
        RelativeLayout layout=helper.getView(R.id.qun_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickLayoutLisenter!=null){
                    clickLayoutLisenter.click(item,mode);
                }
            }
        });
    }
    /**
     * Callback for row taps; it passes the adapter's mode so the receiver knows which kind of list
     * the item came from.
     */
    public interface  ClickLayoutLisenter{
        void click(QunSimpleInfo.DataBean.ListBean item,int mode);
    }
}
