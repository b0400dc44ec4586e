/*
 * Renders TipRedEnvelopeMessage text as a notification row, colouring the first occurrence of the
 * character 红 and the character after it. It builds the conversation summary from the same text
 * with its first two characters dropped. The row's ViewHolder is stored as the inflated view's tag
 * at creation and read back in bindMessageContentViewHolder, so binding works only on views
 * created here.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class TipRedEnvelopeMessageReceive extends BaseNotificationMessageItemProvider<TipRedEnvelopeMessage> {
    /**
     * Caches the tip TextView; stored as the row view's tag.
     */
    static class ViewHolder {
        TextView tvTipRedEnvelope;
    }
    /**
     * Holds the text of the most recently bound row. getSummarySpannable reads its content argument,
     * not this field.
     */
    private String spannableContent="";
    @Override
    protected io.rong.imkit.widget.adapter.ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messge_tip_red_envelope, null);
        ViewHolder viewHolder1 = new ViewHolder();
        viewHolder1.tvTipRedEnvelope = view.findViewById(R.id.tv_tip_red_envelope);
        view.setTag(viewHolder1);
        return new io.rong.imkit.widget.adapter.ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(io.rong.imkit.widget.adapter.ViewHolder viewHolder, io.rong.imkit.widget.adapter.ViewHolder parentHolder, TipRedEnvelopeMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ViewHolder viewHolder1 = (ViewHolder) viewHolder.getConvertView().getTag();
        String tvTipText = content.getMessage();
        // A null message is shown as an empty row rather than failing in indexOf below.
        if (tvTipText == null) {
            tvTipText = "";
        }

        spannableContent=tvTipText;

        // indexOf finds only the first occurrence; text without the character gets no span at all.
        int startIndex = tvTipText.indexOf("红");
        SpannableString spannableString = new SpannableString(tvTipText);
        if (startIndex >= 0) {
            // The colour comes from app resources through the holder's context.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(viewHolder.getContext().getResources().getColor(R.color.tab_yellow));
            // The end is clamped to the text length: for "ab红包" the span is 2..4, and for "ab红" it
            // is 2..3, one character, instead of running past the end.
            spannableString.setSpan(colorSpan, startIndex, Math.min(startIndex + 2, tvTipText.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder1.tvTipRedEnvelope.setText(spannableString);
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof TipRedEnvelopeMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, TipRedEnvelopeMessage content) {

        // For "ab红包" the summary is "红包" and for a two-character text it is empty. Text shorter
        // than two characters, including a null message turned into "", is returned whole.
        String summaryText = content.getMessage() == null ? "" : content.getMessage();
        if(summaryText.length() >= 2){
            return new SpannableString(summaryText .substring(2));
        }else {
            return new SpannableString(summaryText);
        }
    }

}
