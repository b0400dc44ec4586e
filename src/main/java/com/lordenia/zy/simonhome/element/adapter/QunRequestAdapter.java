/*
 * Lists requests to join a group, one per row, with the requester's avatar, nickname and the group
 * title. Status "1" shows the accept and reject buttons, while "0" and "2" hide them and show the
 * rejected or accepted label instead. The buttons send the decision through RetrofitClient's
 * qunRequest. On a 200 reply the row switches to its label, the item's status is set and all rows
 * are redrawn; the server message is shown in every case. A tap anywhere on the row goes to the
 * listener set by setClickReqInfoLisenter.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.QunRequestBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import java.util.List;

public class QunRequestAdapter extends BaseQuickAdapter<QunRequestBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Null until setClickReqInfoLisenter is called, and row taps are ignored until then.
     */
    private ClickReqInfoLisenter clickReqInfoLisenters;
    public QunRequestAdapter(int layoutResId, List<QunRequestBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QunRequestBean.DataBean.ListBean item) {
        ImageView imageView =helper.getView(R.id.req_head);
        Glide.with(mContext).load(item.getAvatar()).into(imageView);
        helper.setText(R.id.req_name,item.getNick_name());
        // The group title appears inside Chinese quotation marks after the joining text.
        helper.setText(R.id.req_info,"想加入“"+item.getGroupTitle()+"”");
        final TextView yes = helper.getView(R.id.req_yes);
        final TextView no = helper.getView(R.id.req_no);
        final TextView zt=helper.getView(R.id.req_zt);
        // Only the three statuses are handled. For any other value no visibility is set, so the
        // row keeps what the reused view last showed. getStatus must not return null.
        if (item.getStatus().equals("1")){
            zt.setVisibility(View.GONE);
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.VISIBLE);
        }else if (item.getStatus().equals("0")){//拒绝
            yes.setVisibility(View.GONE);
            no.setVisibility(View.GONE);
            zt.setText("已拒绝");
            zt.setVisibility(View.VISIBLE);
        }else if (item.getStatus().equals("2")){//同意
            yes.setVisibility(View.GONE);
            no.setVisibility(View.GONE);
            zt.setText("已同意");
            zt.setVisibility(View.VISIBLE);
        }

        //点击整条item回调
        helper.getView(R.id.qun_req_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickReqInfoLisenters!=null){
                    clickReqInfoLisenters.click(item);
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The id is parsed with Integer.parseInt, so a non-numeric id throws
                // NumberFormatException on the tap; 1 is the code sent for accepting.
                RetrofitClient.api().qunRequest(Integer.parseInt(item.getId()), 1)
                        .subscribe(new BaseObserver<AnyResult>() {
                            @Override
                            protected void onSuccess(AnyResult anyResult) {
                                // Only status 200 changes the views, and a message is shown either
                                // way. item's status is updated too, and the rows are redrawn from
                                // it, in case this row now shows another request.
                                if (anyResult.getStatus()==200){
                                    yes.setVisibility(View.GONE);
                                    no.setVisibility(View.GONE);
                                    zt.setText("已同意");
                                    zt.setVisibility(View.VISIBLE);
                                    item.setStatus("2");
                                    notifyDataSetChanged();
                                    MyToast.showMessage(anyResult.getMessage());
                                }else {
                                    MyToast.showMessage(anyResult.getMessage());
                                }
                            }
                        });
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting sends 2 to the server, but the item is stored with status "0", which
                // is the value convert reads as rejected.
                RetrofitClient.api().qunRequest(Integer.parseInt(item.getId()), 2)
                        .subscribe(new BaseObserver<AnyResult>() {
                            @Override
                            protected void onSuccess(AnyResult anyResult) {
                                if (anyResult.getStatus()==200){
                                    yes.setVisibility(View.GONE);
                                    no.setVisibility(View.GONE);
                                    zt.setText("已拒绝");
                                    zt.setVisibility(View.VISIBLE);
                                    // Setting status before notifyDataSetChanged keeps the row in
                                    // its rejected state when it is redrawn.
                                    item.setStatus("0");
                                    notifyDataSetChanged();
                                    MyToast.showMessage(anyResult.getMessage());
                                }else {
                                    MyToast.showMessage(anyResult.getMessage());
                                }

                            }
                        });
            }
        });
    }
    /**
     * Carries the tapped request; the accept and reject buttons do not go through this listener.
     */
    public interface  ClickReqInfoLisenter{
        void click(QunRequestBean.DataBean.ListBean item);
    }
    public void  setClickReqInfoLisenter(ClickReqInfoLisenter clickReqInfoLisenter){
        this.clickReqInfoLisenters=clickReqInfoLisenter;
    }
}
