/*
 * Binds group search results: avatar, title and bracketed id with keyword highlighting, male and
 * female member counts, and a join button whose state comes from is_join. Taps on the whole row go
 * to the SousuoItemClick callback supplied by the caller. A tap on an active join button calls the
 * joinQun API with the stored user id. On a 200 reply the button turns grey, but only if the
 * holder still shows the same position. setKeyWord and setSousuoItemClick only store values that
 * are read later, so they take effect on the next bind or tap.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.graphics.Color;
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
import com.lordenia.zy.simonhome.element.beans.SearchQunInfoBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.utils.StringFormatUtil;

import java.util.List;

public class SearchQunInfoAdapter extends BaseQuickAdapter<SearchQunInfoBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * An empty string means no highlighting. This must be non-null, because convert calls equals
     * on it.
     */
    private String keyword="";

    public void setSousuoItemClick(SousuoItemClick sousuoItemClick) {
        this.sousuoItemClick = sousuoItemClick;
    }

    /**
     * This callback is optional; when it is null, row taps do nothing.
     */
    private SousuoItemClick sousuoItemClick;
    public SearchQunInfoAdapter(int layoutResId, List<SearchQunInfoBean.DataBean.ListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchQunInfoBean.DataBean.ListBean item) {
        RelativeLayout layout=helper.getView(R.id.qun_layout);
        // The listener reads the field when the row is tapped, so a callback set after binding
        // still receives taps.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sousuoItemClick!=null){
                    sousuoItemClick.click(item);
                }
            }
        });
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.qun_tou));
        if(!keyword.equals("")){
            // The title is coloured tab_yellow when the keyword is a substring of it. Otherwise,
            // or if fillColor returns null, the plain title is shown.
            if(item.getTitle().contains(keyword)){
                StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext,item.getTitle(),keyword,R.color.tab_yellow).fillColor();
                if(stringFormatUtil!=null){
                    helper.setText(R.id.qun_name,stringFormatUtil.getResult());
                }else{
                    helper.setText(R.id.qun_name,item.getTitle());
                }
            }else{
                helper.setText(R.id.qun_name,item.getTitle());
            }
        }else{
            helper.setText(R.id.qun_name,item.getTitle());
        }
        if(!keyword.equals("")){
            // The match is tested on the bare id, but colouring runs on the bracketed text. For
            // example, id "123" with keyword "2" formats "(123)".
            if(item.getId().contains(keyword)){
                StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext,"("+item.getId()+")",keyword,R.color.tab_yellow).fillColor();
                if(stringFormatUtil!=null){
                    helper.setText(R.id.qun_number,stringFormatUtil.getResult());
                }else{
                    helper.setText(R.id.qun_number,"("+item.getId()+")");
                }
            }else{
                helper.setText(R.id.qun_number,"("+item.getId()+")");
            }
        }else{
            helper.setText(R.id.qun_number,"("+item.getId()+")");
        }
        // Counts arrive as strings. parseInt throws on a non-numeric or null value. A count of "0"
        // hides the whole male block instead of showing zero.
        if(Integer.parseInt(item.getBoyMemberCount())>0){
            ((LinearLayout) helper. getView(R.id.man_layout)).setVisibility(View.VISIBLE);
            helper.setText(R.id.man_number,item.getBoyMemberCount());
        }else {
            ((LinearLayout) helper. getView(R.id.man_layout)).setVisibility(View.GONE);
        }
        // The female count follows the same rule: it is shown only when it is above zero.
        if(Integer.parseInt(item.getGirlMemberCount())>0){
            ((LinearLayout) helper. getView(R.id.woman_layout)).setVisibility(View.VISIBLE);
            helper.setText(R.id.woman_number,item.getGirlMemberCount());
        }else {
            ((LinearLayout) helper. getView(R.id.woman_layout)).setVisibility(View.GONE);
        }
        // "0" gives a live join button, while "1" and "2" give a grey, unclickable label. Any
        // other value leaves the button as this holder was last set.
        if(item.getIs_join().equals("0")){
            TextView tv = helper.getView(R.id.qun_zt);
            tv.setText("加入");
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(R.drawable.bg_yellow_button);
            // Re-enabling here matters because a recycled holder may carry a button that was
            // disabled by an earlier tap.
            tv.setEnabled(true);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is disabled at once so repeated taps cannot send duplicate join
                    // requests while one is pending.
                    tv.setEnabled(false);
                    // The position is captured at tap time. onSuccess compares it to detect that
                    // the holder was rebound to another item while the request was in flight.
                    final int pos = helper.getAdapterPosition();
                    LoadingHelper.show();
                    // The request sends the group id and the user id stored in MyData, or an empty
                    // string if none is stored.
                    RetrofitClient.api().joinQun(item.getId(), MyData.INSTANCE.getString("user_id",""))
                            .subscribe(new BaseObserver<AnyResult>() {
                                @Override
                                protected void onSuccess(AnyResult anyResult) {
                                    // Only status 200 updates the row. Any other status shows the
                                    // message, dismisses loading and re-enables the button so the
                                    // user can retry.
                                    if(anyResult.getStatus()==200){
                                        MyToast.showMessage(anyResult.getMessage());
                                        TextView tv=helper.getView(R.id.qun_zt);
                                        // The reply is classified by the first three characters of
                                        // the message. Any other prefix keeps
                                        // the button text but still turns it grey. The row is only
                                        // updated while the holder still shows this item.
                                        String s = anyResult.getMessage();
                                        if(helper.getAdapterPosition()==pos){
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
                                        LoadingHelper.dismiss();
                                        tv.setEnabled(true);
                                    }
                                }
                            });
                }
            });
        }else if(item.getIs_join().equals("1"))
        {
            TextView tv = helper.getView(R.id.qun_zt);
            // Clearing the listener removes a join handler this recycled holder may still carry
            // from an "0" row, so tapping a joined group sends nothing.
            tv.setOnClickListener(null);
            tv.setClickable(false);
            tv.setText("已加入");
            tv.setTextColor(Color.GRAY);
            tv.setBackgroundResource(R.drawable.bg_white_button);
        }else if(item.getIs_join().equals("2")){
            TextView tv = helper.getView(R.id.qun_zt);
            // Same reset as the joined case, with the pending-application label.
            tv.setOnClickListener(null);
            tv.setClickable(false);
            tv.setText("已申请");
            tv.setTextColor(Color.GRAY);
            tv.setBackgroundResource(R.drawable.bg_white_button);
        }
    }

    /**
     * Rows already on screen keep their old highlighting until they are bound again.
     */
    public void setKeyWord(String keyWord){
        this.keyword=keyWord;
    }

    /**
     * Callback for taps anywhere on a row; it receives the item that row was bound to.
     */
    public interface  SousuoItemClick{
        void click(SearchQunInfoBean.DataBean.ListBean item);
    }

}
