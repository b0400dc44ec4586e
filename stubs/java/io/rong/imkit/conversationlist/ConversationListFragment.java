// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.conversationlist, not served): the connected
// user's conversations from the message store, as the data processor set in RongConfigCenter
// chooses them (types, filter, gathered types folded into one row), pinned ones first, then the
// newest; titles come from the user and group info. It follows every change of the store.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.BaseDataProcessor;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationListFragment extends Fragment {

    protected ConversationListAdapter mAdapter = new ConversationListAdapter();
    private final Runnable reload = this::reload;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is a bare list. IMKit's fragment also puts a connection-status bar,
        // pull-to-refresh and an empty-list view around it.
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter.setItemClickListener(this::onItemClick);
        IMCenter.getInstance().observe(reload);
        reload();
    }

    @Override
    public void onDestroyView() {
        IMCenter.getInstance().unobserve(reload);
        super.onDestroyView();
    }

    public void onItemClick(View view, ViewHolder holder, int position) {
        BaseUiConversation ui = mAdapter.getItem(position);
        if (ui == null) {
            return;
        }
        if (ui instanceof GatheredConversation) {
            RouteUtils.routeToSubConversationListActivity(view.getContext(),
                    ((GatheredConversation) ui).mGatheredType, ui.mCore.getConversationTitle());
        } else {
            RouteUtils.routeToConversationActivity2(view.getContext(), ui.mCore.getConversationType(),
                    ui.mCore.getTargetId(), ui.mCore.getConversationTitle());
        }
    }

    private void reload() {
        BaseDataProcessor<Conversation> processor = RongConfigCenter.conversationListConfig().getDataProcessor();
        List<Conversation.ConversationType> types = Arrays.asList(processor.supportedTypes());
        List<Conversation> conversations = new ArrayList<>();
        for (Conversation c : MessageStore.get().getConversationList()) {
            if (types.contains(c.getConversationType())) {
                c.setConversationTitle(titleOf(c));
                conversations.add(c);
            }
        }
        conversations = processor.filtered(conversations);
        conversations.sort((a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(b.getSentTime(), a.getSentTime()));
        List<BaseUiConversation> rows = new ArrayList<>();
        Map<Conversation.ConversationType, GatheredConversation> gathered = new LinkedHashMap<>();
        for (Conversation c : conversations) {
            Conversation.ConversationType type = c.getConversationType();
            if (!processor.isGathered(type)) {
                rows.add(new BaseUiConversation(c));
            } else if (gathered.containsKey(type)) {
                Conversation newest = gathered.get(type).mCore;
                newest.setUnreadMessageCount(newest.getUnreadMessageCount() + c.getUnreadMessageCount());
            } else {
                Conversation newest = c.copy();
                newest.setConversationTitle(type == Conversation.ConversationType.SYSTEM ? "系统消息" : type.getName());
                GatheredConversation row = new GatheredConversation(newest, type);
                gathered.put(type, row);
                rows.add(row);
            }
        }
        mAdapter.setData(rows);
    }

    private static String titleOf(Conversation c) {
        String name = null;
        if (c.getConversationType() == Conversation.ConversationType.GROUP) {
            Group g = RongUserInfoManager.getInstance().getGroupInfo(c.getTargetId());
            name = g == null ? null : g.getName();
        } else {
            UserInfo u = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
            name = u == null ? null : u.getName();
        }
        return name == null ? c.getTargetId() : name;
    }
}
