/*
 * Replaces the default text message row with an AutoLinkTextView that shows formatted content,
 * routes link taps and removes link underlines. The formatted text is cached on the UiMessage, so
 * later binds of the same message reuse it instead of formatting again. The view's tag holds the
 * id of the bound message, so a later formatting result is applied only if the view still shows
 * that message. Summaries turn newlines into spaces and cap the text at 100 characters.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;

import com.lordenia.zy.simonhome.R;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMessageItemProvider extends BaseMessageItemProvider<TextMessage> {

    private static final String TAG = "TextMessageItemProvider";

    private static class ViewHolder {
        AutoLinkTextView message;
    }

    /**
     * Holds the text view of the most recently created holder; each new holder overwrites it.
     */
    AutoLinkTextView textView;

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return false;
    }

    @Override
    protected io.rong.imkit.widget.adapter.ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rong_text_msg_layout, null);
        ViewHolder holder = new ViewHolder();
        // The layout's text1 view must be an AutoLinkTextView, or this cast and the one in bind
        // throw ClassCastException.
        holder.message = (AutoLinkTextView) view.findViewById(R.id.text1);
        textView = holder.message;
        view.setTag(holder);

        return new io.rong.imkit.widget.adapter.ViewHolder(viewGroup.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(io.rong.imkit.widget.adapter.ViewHolder holder, io.rong.imkit.widget.adapter.ViewHolder parentHolder, TextMessage textMessage, final UiMessage uiMessage, int i, List<UiMessage> list, final IViewProviderListener<UiMessage> viewProviderListener) {
        final TextView view = holder.getView(R.id.text1);

        // In right-to-left locales the text is aligned to the view's end.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        }
        // Tagging the view with the message id lets the callback detect that a recycled view now
        // shows another message.
        view.setTag(uiMessage.getMessageId());

        if (uiMessage.getContentSpannable() == null) {

            // The callback stores the formatted result in the cache. If the view still shows the
            // same message, it posts setText to the view's thread.
            Spannable spannable = TextViewUtils.getSpannable(textMessage.getContent(), new TextViewUtils.RegularCallBack() {
                @Override
                public void finish(SpannableStringBuilder spannableStringBuilder) {
                    uiMessage.setContentSpannable(spannableStringBuilder);
                    // 仅在该 View 仍显示同一条消息时刷新
                    if (view.getTag().equals(uiMessage.getMessageId())) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setText(uiMessage.getContentSpannable());
                            }
                        });
                    }
                }
            });
            // Caches the returned spannable so that the line below has text to show even before
            // the callback runs.
            uiMessage.setContentSpannable(spannable);
        }
        view.setText(uiMessage.getContentSpannable());



        // Link taps go first to the app's conversation click listener. If that listener reports
        // the link as handled, nothing else runs.
        view.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                boolean isDealt = false;
                if (RongConfigCenter.conversationConfig().getConversationClickListener() != null) {
                    isDealt = RongConfigCenter.conversationConfig().getConversationClickListener().onMessageLinkClick(holder.getContext(), link, uiMessage.getMessage());
                }
                if (isDealt) {
                    return true;
                }
                String url = link.toLowerCase();
                if (url.startsWith("http") || url.startsWith("https")) {
                    RouteUtils.routeToWebActivity(view.getContext(), link);
                    return true;
                }
                return false;
            }
        }));



        // Runs after setText and the movement method, so it acts on the final text of the bound
        // view.
        AutoLinkTextView boundView = (AutoLinkTextView) view;
        stripTopicLines(boundView);
        boundView.stripUnderlines();
    }


    @Override
    public Spannable getSummarySpannable(Context context, TextMessage textMessage) {
        String content;
        String summary;
        // A null message or empty content gives an empty summary.
        if (textMessage == null || TextUtils.isEmpty(textMessage.getContent())) {
            return new SpannableString(summary = "");
        } else {
            // Example: 250 characters of content with line breaks become one line, and only the
            // first 100 characters are kept before emoji are ensured.
            content = textMessage.getContent().replace("\n", " ");
            summary = ((textMessage.getContent() == null || content.length() <= 100) ? content : content.substring(0, 100));

            return new SpannableString(AndroidEmoji.ensure(summary));
        }
    }

    /**
     * Acts only when the text is a Spannable, and sets that same text back onto the view.
     */
    private void stripTopicLines(TextView textView){
        if(textView.getText() instanceof Spannable){
            Spannable sp = (Spannable) textView.getText();
            textView.setText(sp);
        }
    }
    /**
     * Matches the shortest run of non-whitespace characters that has a double quote right before
     * it and right after it.
     */
    private static final Pattern pattern1 = Pattern.compile("(?<=\")([\\S]+?)(?=\")");

    /**
     * Keeps only matches that start with '#'. Positions come from indexOf, so a repeated topic
     * gets the range of its first occurrence. Example: in say "#cat" now, the match #cat gives
     * start 5 and end 9, with end exclusive.
     */
    private static List<TopicBean> decodeTopic(String s) {
        Matcher m = pattern1.matcher(s);

        List<TopicBean> topicBeans = new ArrayList<>();

        while (m.find()) {
            String group = m.group();
            if (group != null && group.indexOf("#") == 0) {
                //解析
                topicBeans.add(new TopicBean(group, s.indexOf(group), s.indexOf(group) + group.length()));
            }
        }
        return topicBeans;
    }

    /**
     * A topic string with its start offset and exclusive end offset in the source text.
     */
    static class TopicBean {
        String topic;
        int start;
        int end;

        TopicBean(String topic, int start, int end) {
            this.topic = topic;
            this.start = start;
            this.end = end;
        }
    }

    @Override
    protected boolean onItemClick(io.rong.imkit.widget.adapter.ViewHolder viewHolder, TextMessage textMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Reports the tap on a text row as not handled.
        return false;
    }
}
