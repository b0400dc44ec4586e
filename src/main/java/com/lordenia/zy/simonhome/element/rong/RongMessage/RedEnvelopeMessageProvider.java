/*
 * Renders red envelope messages in the Rong conversation list and runs the claim flow when one is
 * tapped. Binding picks a cover from the message's extra string, which holds the envelope state. A
 * tap calls receiveRedEnvelope, whose success callback calls getRedEnvelopeDetailInfo. That method
 * stores the server state in the extra through receiveSuccess and usually opens
 * RedEnvelopeDetailActivity with the id, the message and the detail. Once the extra is saved,
 * refreshMessage rebinds the row so its cover matches the new state.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.CommonObjectBean;
import com.lordenia.zy.simonhome.element.beans.RedEnvelopeDetailData;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.qun.RedEnvelopeDetailActivity;
import com.lordenia.zy.simonhome.utils.DoubleUtils;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * 自定义红包消息列表显示
 */
public class RedEnvelopeMessageProvider extends BaseMessageItemProvider<RedEnvelopeMessage> {

    // 红包状态（已过期，已经完，已领取，可再领取）
    private final String ENVELOPE_TYPE_EXPIRED = "-1";
    /**
     * Each code is compared with the message extra and with the toString of the detail state. They
     * must stay the string forms of the server's state values.
     */
    private final String ENVELOPE_TYPE_RECEIVED = "2";
    private final String ENVELOPE_TYPE_NONE_LEFT = "1";
    private final String ENVELOPE_TYPE_NORMAL = "0";

    {
        // Runs for each provider instance before use and turns off the default content bubble, so
        // the envelope image stands alone.
        mConfig.showContentBubble = false;
    }

    @Override
    protected io.rong.imkit.widget.adapter.ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent. The ViewHolder is stored as the root's tag so bind can reach
        // the views without further lookups.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.red_envelope_message, null);
        ViewHolder holder = new ViewHolder();
        holder.ivRedEnvelope = view.findViewById(R.id.iv_red_envelope);
        holder.tvRedEnvelopeStatus = view.findViewById(R.id.tv_red_envelope_status);
        view.setTag(holder);
        return new io.rong.imkit.widget.adapter.ViewHolder(viewGroup.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(io.rong.imkit.widget.adapter.ViewHolder holder, io.rong.imkit.widget.adapter.ViewHolder parentHolder,
                                                RedEnvelopeMessage redEnvelopeMessage, UiMessage uiMessage,
                                                int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // The tag set when the view holder was created gives direct access to the cover image and
        // the status label.
        ViewHolder holderView = (ViewHolder) holder.getConvertView().getTag();
        if (uiMessage.getMessage() != null) {
            String extra = uiMessage.getMessage().getExtra();
            // An extra of -1, 2 or 1 shows the drawn cover with a label. Any other value,
            // including null or 0, shows the closed cover and hides the label.
            if (ENVELOPE_TYPE_EXPIRED.equals(extra)) {
                setRedEnvelopeCover(holderView, "已过期");
            } else if (ENVELOPE_TYPE_RECEIVED.equals(extra)) {
                setRedEnvelopeCover(holderView, "已领取");
            } else if (ENVELOPE_TYPE_NONE_LEFT.equals(extra)) {
                setRedEnvelopeCover(holderView, "已被领完");
            } else {
                holderView.ivRedEnvelope.setImageResource(R.mipmap.img_red_envelope_cover);
                holderView.tvRedEnvelopeStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the opened cover and the given status text. The parameter is the label to display, not
     * the raw extra.
     */
    private void setRedEnvelopeCover(ViewHolder holderView, String extra) {
        holderView.ivRedEnvelope.setImageResource(R.mipmap.img_red_envelope_cover_draw);
        holderView.tvRedEnvelopeStatus.setVisibility(View.VISIBLE);
        holderView.tvRedEnvelopeStatus.setText(extra);
    }

    @Override
    protected boolean onItemClick(io.rong.imkit.widget.adapter.ViewHolder holder, RedEnvelopeMessage redEnvelopeMessage,
                                  UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Repeated taps within the DoubleUtils window are ignored, so one tap sends one claim
        // request.
        if (DoubleUtils.NoDoubleClick()) {
            Log.i("c", "RedEnvelopeMessageProvider:onItemClick " + uiMessage.getMessage().getExtra());
            // The id must parse as a decimal int for Integer.parseInt. A null id shows a status
            // error toast instead of sending a request.
            if (redEnvelopeMessage.getEnvelopeId() != null) {
                // 领取红包，成功后打开 RedEnvelopeDetailActivity
                receiveRedEnvelope(Integer.parseInt(redEnvelopeMessage.getEnvelopeId()), holder, uiMessage.getMessage());
            } else {
                MyToast.showMessage("该红包状态异常");
            }
        }
        // Always reports the click as handled, even when it was ignored as a double tap.
        return true;
    }

    // 根据红包id获取 红包详情
    private void getRedEnvelopeDetailInfo(int redEnvelopeId, io.rong.imkit.widget.adapter.ViewHolder holder, Message message) {
        // Called only after a claim returns status 200. Nothing happens unless this detail
        // response also has status 200.
        RetrofitClient.api().getRedEnvelopeInfo(redEnvelopeId).subscribe(new BaseObserver<CommonObjectBean<RedEnvelopeDetailData>>() {
            @Override
            protected void onSuccess(CommonObjectBean<RedEnvelopeDetailData> dataCommonObjectBean) {
                if (dataCommonObjectBean.getStatus() != null && dataCommonObjectBean.getStatus() == 200) {
                    if (dataCommonObjectBean.getData() != null) {
                        // When the state or user_id is missing, the extra is not synced, but the
                        // detail screen still opens.
                        if (dataCommonObjectBean.getData().getState() != null && dataCommonObjectBean.getData().getUser_id() != null) {
                            // 红包不为自己的，且已经过期
                            if (ENVELOPE_TYPE_EXPIRED.equals(dataCommonObjectBean.getData().getState().toString()) &&
                                    !dataCommonObjectBean.getData().getUser_id().equals(MyData.INSTANCE.getString("user_id"))) {
                                // Example: state -1 and a user_id different from the stored
                                // user_id. The toast shows, the extra becomes "-1", the row
                                // rebinds as expired, and the return skips the detail screen. An
                                // expired envelope the user sent themselves falls through and
                                // opens the detail screen.
                                MyToast.showMessage("该红包已过期");
                                receiveSuccess(dataCommonObjectBean.getData(), message);
                                return;
                            } else {
                                receiveSuccess(dataCommonObjectBean.getData(), message);
                            }
                        }
                    }
                    // The message and the fetched detail go in as Parcelables, so the detail
                    // screen gets the message with its extra already updated in memory.
                    Intent intent = new Intent(holder.getContext(), RedEnvelopeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("RED_ENVELOPE_ID", redEnvelopeId);
                    bundle.putParcelable("PARCELABLE_MESSAGE", message);
                    bundle.putParcelable("PARCELABLE_DETAIL_DATA", dataCommonObjectBean.getData());
                    intent.putExtras(bundle);
                    holder.getContext().startActivity(intent);
                }
            }
        });

    }

    /**
     * Sends the claim request. On status 200 it chains to the detail fetch; otherwise the server's
     * message is shown as a toast.
     */
    private void receiveRedEnvelope(int redEnvelopeId, io.rong.imkit.widget.adapter.ViewHolder holder, Message message) {
        // 领取红包
        RetrofitClient.api().receiveRedEnvelope(redEnvelopeId).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult anyResult) {
                // 领取成功，获取红包详情
                if (anyResult.getStatus() == 200) {
                    getRedEnvelopeDetailInfo(redEnvelopeId, holder, message);
                } else {
                    MyToast.showMessage(anyResult.getMessage());
                }
            }
        });
    }

    /**
     * Does nothing when the state is null.
     */
    private void receiveSuccess(RedEnvelopeDetailData detailData, Message message) {
        if (detailData.getState() != null) {
            // 将红包状态同步
            String extra = detailData.getState().toString();
            // The extra is set in memory first, so the passed message already carries the new
            // state before the stored copy is written.
            message.setExtra(extra);
            // 将红包状态存为消息的附加信息（0：普通，1：红包已被领完，2：红包已经领取，-1：红包过期）
            RongIMClient.getInstance().setMessageExtra(message.getMessageId(), extra,
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            // Rebinding this row runs bindMessageContentViewHolder again, which
                            // turns the new extra into the matching cover. On error no refresh
                            // happens.
                            IMCenter.getInstance().refreshMessage(message);// 仅刷新列表中的一条消息
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Claims every RedEnvelopeMessage for this provider.
        return messageContent instanceof RedEnvelopeMessage;
    }


    @Override
    public Spannable getSummarySpannable(Context context, RedEnvelopeMessage redEnvelopeMessage) {
        // Fixed preview text for conversation summaries, whatever the envelope id.
        return new SpannableString("[红包]");
    }

    /**
     * Holds the two views that are reused on every bind of a row.
     */
    class ViewHolder {
        ImageView ivRedEnvelope;
        TextView tvRedEnvelopeStatus;
    }


}
