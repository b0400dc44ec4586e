/*
 * Shows a dialog listing tap actions for a long-pressed chat message or conversation row. Each
 * Builder constructor inflates the same layout, builds a list of ClickItem entries, and hands it
 * to a RongItemAdapter inside a vertical RecyclerView. It also registers one click handler. A tap
 * looks up the item at the tapped position, runs its action, then dismisses the dialog. The outer
 * class only wraps the Builder.
 */
package com.lordenia.zy.simonhome.element.rong.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.rong.item.ClickItem;
import com.lordenia.zy.simonhome.element.rong.item.ItemManager;
import com.lordenia.zy.simonhome.element.rong.item.MoreItem;
import com.lordenia.zy.simonhome.element.rong.item.RemoveConversationItem;
import com.lordenia.zy.simonhome.element.rong.item.RongItemAdapter;
import com.lordenia.zy.simonhome.element.rong.item.TopItem;
import com.lordenia.zy.simonhome.ui.view.dialog.MyDialogFragment;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessageLongClickDialog {

    public final static class Builder extends MyDialogFragment.Builder<MessageLongClickDialog.Builder> {

        private RecyclerView ryItem;
        private RongItemAdapter adapter;

        /**
         * Message variant: entries come from ItemManager for this message, and a MoreItem is
         * always appended last. The fragment reaches MoreItem only through the weak reference
         * passed in.
         */
        public Builder(FragmentActivity context, UiMessage uiMessage, WeakReference<MyMessageFragment> myMessageFragment) {
            super(context);
            setContentView(R.layout.dialog_message_long_click);
            setAnimStyle(R.style.IOSAnimStyle);
            setBackgroundDimAmount(0.5f);
            ryItem = findViewById(R.id.ryItem);
            adapter = new RongItemAdapter(R.layout.item_rong_text);
            // The list returned here must accept add, since MoreItem is appended to it directly.
            List<ClickItem> list = ItemManager.getList(uiMessage);
            list.add(new MoreItem(uiMessage, myMessageFragment));
            ryItem.setLayoutManager(new LinearLayoutManager(context));
            adapter.setNewData(list);
            ryItem.setAdapter(adapter);
            // Data is read by tapped position, so the list order is both the display order and the
            // lookup order; the lambda's adapter parameter shadows the field.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                ClickItem clickItem = (ClickItem) adapter.getData().get(position);
                clickItem.action(context);
                dismiss();
            });
        }

        /**
         * Conversation variant: builds its own list from the conversation type instead of asking
         * ItemManager.
         */
        public Builder(FragmentActivity context, BaseUiConversation baseUiConversation) {
            super(context);
            setContentView(R.layout.dialog_message_long_click);
            setAnimStyle(R.style.IOSAnimStyle);
            setBackgroundDimAmount(0.5f);
            ryItem = findViewById(R.id.ryItem);
            adapter = new RongItemAdapter(R.layout.item_rong_text);
            List<ClickItem> list = new ArrayList<>();
            // Only private and group conversations get a TopItem, created with their own type; any
            // other type yields a single remove entry.
            if (baseUiConversation.mCore.getConversationType() == Conversation.ConversationType.PRIVATE) {
                list.add(new TopItem(baseUiConversation, Conversation.ConversationType.PRIVATE));
            } else if (baseUiConversation.mCore.getConversationType() == Conversation.ConversationType.GROUP) {
                list.add(new TopItem(baseUiConversation, Conversation.ConversationType.GROUP));
            }
            list.add(new RemoveConversationItem(baseUiConversation));
            ryItem.setLayoutManager(new LinearLayoutManager(context));
            adapter.setNewData(list);
            ryItem.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                ClickItem clickItem = (ClickItem) adapter.getData().get(position);
                // Unlike the message variant, action receives null here instead of the activity.
                clickItem.action(null);
                dismiss();
            });
        }
    }
}
