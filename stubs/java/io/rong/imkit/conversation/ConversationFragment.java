// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.conversation, not served): one conversation of
// the connected user, named by the host activity's intent ("ConversationType", lower-case, and
// "targetId", as RouteUtils puts them). It lists the conversation's messages from the store, each
// drawn by the message item provider that takes it, clears the conversation's unread count while
// shown, and has the input (RongExtension) below. Taps go to the provider first, then to the
// app's ConversationClickListener; a tap on a sender's name is a portrait click.
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.MessageProviders;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Unlike IMKit's fragment, which loads history in pages, this stub reloads every message of the
 * conversation on each store change and scrolls to the last one.
 */
public class ConversationFragment extends Fragment {

    private final Runnable reload = this::reload;
    private final IMCenter.MessageRefreshListener refresh = this::refresh;
    private final MessageAdapter adapter = new MessageAdapter();
    private RecyclerView list;
    private RongExtension extension;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(requireContext());
        root.addView(extension);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = requireActivity().getIntent();
        String type = intent.getStringExtra("ConversationType");
        targetId = intent.getStringExtra("targetId");
        if (type == null || targetId == null) {
            return;
        }
        conversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
        extension.bind(this, conversationType, targetId);
        IMCenter.getInstance().observe(reload);
        IMCenter.getInstance().addMessageRefreshListener(refresh);
        reload();
    }

    @Override
    public void onDestroyView() {
        IMCenter.getInstance().unobserve(reload);
        IMCenter.getInstance().removeMessageRefreshListener(refresh);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        extension.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    private void reload() {
        List<UiMessage> messages = new ArrayList<>();
        for (Message m : MessageStore.get().getMessages(conversationType, targetId)) {
            messages.add(new UiMessage(m));
        }
        adapter.setData(messages);
        if (!messages.isEmpty()) {
            list.scrollToPosition(messages.size() - 1);
        }
        MessageStore.get().clearUnread(conversationType, targetId);
    }

    private void refresh(Message message) {
        for (int i = 0; i < adapter.data.size(); i++) {
            UiMessage ui = adapter.data.get(i);
            if (ui.getMessageId() == message.getMessageId()) {
                ui.setMessage(message);
                adapter.notifyItemChanged(i);
            }
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {

        final List<UiMessage> data = new ArrayList<>();
        final IViewProviderListener<UiMessage> listener = new IViewProviderListener<UiMessage>() {
        };
        List<BaseMessageItemProvider<?>> providers = MessageProviders.all();

        void setData(List<UiMessage> messages) {
            providers = MessageProviders.all();
            data.clear();
            data.addAll(messages);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return MessageProviders.indexFor(providers, data.get(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return providers.get(viewType).onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            BaseMessageItemProvider<?> provider = providers.get(getItemViewType(position));
            UiMessage ui = data.get(position);
            String senderId = ui.getSenderUserId();
            UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(senderId);
            UserInfo who = sender != null ? sender : new UserInfo(senderId, senderId, null);
            provider.bindViewHolder(holder, ui, who.getName(), position, data, listener);
            ConversationClickListener clicks = RongConfigCenter.conversationConfig().getConversationClickListener();
            holder.getConvertView().setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (at >= 0 && !provider.onItemClick(holder, data.get(at), at, data, listener) && clicks != null) {
                    clicks.onMessageClick(v.getContext(), v, data.get(at).getMessage());
                }
            });
            // When the app's listener does not take a long click, nothing else happens here,
            // whereas IMKit then shows its own menu of message actions.
            holder.getConvertView().setOnLongClickListener(v -> clicks != null
                    && clicks.onMessageLongClick(v.getContext(), v, ui.getMessage()));
            // onUserPortraitLongClick, onMessageLinkClick and onReadReceiptStateClick are never
            // called from this view, unlike IMKit.
            provider.senderView(holder).setOnClickListener(v -> {
                if (clicks != null) {
                    clicks.onUserPortraitClick(v.getContext(), conversationType, who, targetId);
                }
            });
        }
    }
}
