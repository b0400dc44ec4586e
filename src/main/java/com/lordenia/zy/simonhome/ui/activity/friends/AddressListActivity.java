/*
 * Shows the contact list in a RecyclerView with a search header. It fetches friends, turns each
 * into a Contact with an index letter, and caches them as JSON in MyData and as FriendsCache rows
 * in Realm. tempList holds the full fetched list and is the source for search filtering. contacts
 * is what the adapter currently shows and is replaced by each filter result. Pull-to-refresh and a
 * refreshFriends event both clear the lists and fetch again. A tap opens a private RongIM chat, a
 * tap on a child view opens the user's profile, and a long press asks to remove the friend.
 */
package com.lordenia.zy.simonhome.ui.activity.friends;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.adapter.ContactsNewAdapter;
import com.lordenia.zy.simonhome.element.beans.Contact;
import com.lordenia.zy.simonhome.element.beans.FriendsCache;
import com.lordenia.zy.simonhome.element.beans.FriendsList;
import com.lordenia.zy.simonhome.element.event.DelConversation;
import com.lordenia.zy.simonhome.element.event.refreshFriends;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.qun.QunChatActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog;
import com.lordenia.zy.simonhome.utils.Utils;

import io.realm.Realm;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录列表界面
 */

public class AddressListActivity extends MyActivity {

    @BindView(R.id.srl_friendslist)
    SwipeRefreshLayout srlFriendslist;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;


    /**
     * Replaced as a whole by updateFriendsList, so after a fetch or a search it refers to tempList
     * or to a filtered list, not to this initial ArrayList.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Created in initView; getFriendsInfo appends to it, so every refetch must clear it first.
     */
    private List<Contact> tempList;

    private ContactsNewAdapter contactsAdapter;
    private EditText etSearch;

    //添加好友后更新好友列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshFriends refresh) {
        // Both lists are cleared before refetching because getFriendsInfo appends to tempList;
        // without the clear, every friend would appear twice. Removing the cached JSON means stale
        // data is not read back in the meantime.
        contacts.clear();
        tempList.clear();
        MyData.INSTANCE.remove("friendsLists");
        if(contactsAdapter != null) {
            contactsAdapter.notifyDataSetChanged();
        }
        getFriendsInfo(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }


    @Override
    public void initView() {
        // Must run before srlFriendslist or rvFriends is used, since it fills those fields.
        ButterKnife.bind(this);
        // The check avoids EventBus's exception on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tempList = new ArrayList<>();

        myToolBar.setRightIcon1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressListActivity.this, FriendQuanActivity.class));
            }
        });
        myToolBar.setRightIcon2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressListActivity.this, QunChatActivity.class));
            }
        });
        // The header is inflated detached and added to the adapter, so the search box scrolls with
        // the list and is looked up on the header, not on the activity's layout.
        View header = View.inflate(this, R.layout.item_friendslist_header, null);//装载上面搜索框
        etSearch = (EditText) header.findViewById(R.id.et_search);


        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        rvFriends.setHasFixedSize(true);
        contactsAdapter = new ContactsNewAdapter(R.layout.item_friendslist, contacts);
        contactsAdapter.addHeaderView(header);
        // Keeps the search header visible even when the empty view is showing.
        contactsAdapter.setHeaderAndEmpty(true);
        rvFriends.setAdapter(contactsAdapter);
        contactsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        contactsAdapter.disableLoadMoreIfNotFullPage(rvFriends);
        initListener();
    }


    private void initListener() {
        //item点击事件
        contactsAdapter.setOnItemClickListener((adapter, view, position) -> {
            Contact contact = (Contact) adapter.getItem(position);
            if (contact != null) {
                String displayName = "";
                // Example: name "Li" with remark "Boss" gives the title "Li（Boss）"; an empty
                // remark gives just "Li". getRemark must not be null.
                if(contact.getRemark().isEmpty()){
                    displayName = contact.getName();
                }else {
                    displayName = contact.getName() + "（" + contact.getRemark() + "）";
                }
                // The conversation target id is the user id with "xm" in front of it.
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, "xm" + contact.getUserId(), displayName);
            }
        });
        contactsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Contact contact = (Contact) adapter.getItem(position);
            if (contact != null) {
                startActivity(new Intent(AddressListActivity.this, ZhuYeActivity.class).putExtra("userId", contact.getUserId()));
            } else {
                Toast.makeText(AddressListActivity.this, "请刷新列表再试", Toast.LENGTH_SHORT).show();
            }
        });
        //长按点击事件
        contactsAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            Contact contact = (Contact) adapter.getItem(position);
            new Message3Dialog.Builder(AddressListActivity.this)
                    .setMessage("确认删除" + contact.getName() + "？")
                    // 取消按钮文本
                    .setCancel("取消")
                    // 确定按钮文本
                    .setConfirm("确认")
                    .setListener(new RemoveFriendListener(AddressListActivity.this, contact))
                    .show();
            // Returning true consumes the long press, so the normal item click does not also fire.
            return true;
        });

        //  好友列表下拉刷新事件
        srlFriendslist.setOnRefreshListener(() -> {
            // Cleared before refetching for the same reason as in the refreshFriends handler: the
            // fetch appends to tempList.
            contacts.clear();
            tempList.clear();
            contactsAdapter.notifyDataSetChanged();
            getFriendsInfo(true);

        });

        //监听搜索输入字符
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                contactsAdapter.setKeyWord(str);
                //过滤符合搜索条件的数据，并下一层传递更新适配器数据
                List<Contact> filterList = fuzzySearch(tempList, str);
                // Passing true replaces the adapter's data instead of appending the filtered list
                // to it.
                updateFriendsList(filterList, true);
            }

        });
    }

    /**
     * Matches a case-sensitive substring in the name or the remark. Example: key "an" matches
     * "Fang" but not "ANNA". Both fields must be non-null.
     */
    public List<Contact> fuzzySearch(List<Contact> original, String key) {
        List<Contact> result = new ArrayList<>();
        for (Contact item : original) {
            if (item.getName().contains(key) || item.getRemark().contains(key)) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public void initData() {
        getFriendsInfo(true);
    }

    /**
     * 获取好友列表
     */

    private void getFriendsInfo(final boolean isRefresh) {
        RetrofitClient.api().getFriendLists("1").subscribe(new BaseObserver<FriendsList>() {
            @Override
            protected void onSuccess(FriendsList response) {
                if (response.getStatus() == 200) {
                    if (response.getData() != null) {
                        if (response.getData().size() > 0) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                Contact contact = new Contact();
                                contact.setUserId(response.getData().get(i).getUser_id());
                                contact.setAvatar(response.getData().get(i).getAvatar());
                                contact.setName(response.getData().get(i).getNick_name());

                                contact.setIndex(Utils.getLetter(contact.getName()).toUpperCase());
                                contact.setRemark(response.getData().get(i).getRemark());
                                contact.setOnlineStatus(response.getData().get(i).getOnlineStatus());

                                contact.setSex(response.getData().get(i).getSex());
                                contact.setAge(response.getData().get(i).getAge());
                                contact.setUser_type(response.getData().get(i).getUser_type());
                                // Entries are appended, never replaced, so callers must clear
                                // tempList before fetching again.
                                tempList.add(contact);
                            }

                            // Stores the full list under "friendsLists"; the refreshFriends
                            // handler removes this key before it refetches.
                            String json = new Gson().toJson(tempList);
                            MyData.INSTANCE.put("friendsLists", json);
                            // From here on contacts and tempList are the same object.
                            updateFriendsList(tempList, isRefresh);
                            List<FriendsCache> friendsCaches = new ArrayList<>();
                            for (int i = 0; i < response.getData().size(); i++) {
                                FriendsCache cache = new FriendsCache();
                                // Every user id must be numeric; a non-numeric id throws
                                // NumberFormatException here, before the Realm write starts.
                                cache.setUserId(Long.parseLong(response.getData().get(i).getUser_id()));
                                cache.setUserAvatar(response.getData().get(i).getAvatar());
                                cache.setNickName(response.getData().get(i).getNick_name());
                                friendsCaches.add(cache);
                            }
                            try {
                                // A Realm instance is opened and closed around this one write.
                                // copyToRealmOrUpdate overwrites rows that share a primary key, so
                                // repeated fetches update cached friends rather than adding
                                // copies.
                                Realm realm = Realm.getDefaultInstance();
                                try {
                                    realm.executeTransaction(r -> r.copyToRealmOrUpdate(friendsCaches));
                                } finally {
                                    realm.close();
                                }
                            } catch (Exception e) {
                                // Storage failures are only logged; the on-screen list has already
                                // been updated.
                                Log.e("33", "存储异常:" + e.toString());
                            }
                        } else {
                            // The server returned an empty list: the adapter shows the
                            // already-cleared contacts with an empty view, and loadMoreEnd marks
                            // that no further pages follow.
                            contactsAdapter.setNewData(contacts);
                            View emptyView = View.inflate(AddressListActivity.this, R.layout.item_empty_layout, null);
                            contactsAdapter.setEmptyView(emptyView);
                            contactsAdapter.loadMoreEnd();
                        }
                    } else {
                        // With null data, tempList is still empty after the earlier clear, so this
                        // path also ends on the empty view.
                        updateFriendsList(tempList, isRefresh);
                        contactsAdapter.setNewData(contacts);
                        View emptyView = View.inflate(AddressListActivity.this, R.layout.item_empty_layout, null);
                        contactsAdapter.setEmptyView(emptyView);
                        contactsAdapter.loadMoreEnd();
                    }
                    // The refresh spinner is stopped here on the status-200 path, and below on other statuses.
                    if (srlFriendslist != null && srlFriendslist.isRefreshing()) {
                        srlFriendslist.setRefreshing(false);
                    }
                } else {
                    MyToast.showMessage(response.getMessage());
                    if (srlFriendslist != null && srlFriendslist.isRefreshing()) {
                        srlFriendslist.setRefreshing(false);
                    }
                }
            }
        });
    }


    private void updateFriendsList(List<Contact> list, boolean isRefreesh) {
        // contacts is pointed at the given list before the adapter is updated, so later clears act
        // on that list.
        contacts = list;
        if (isRefreesh) {
            contactsAdapter.setNewData(contacts);
        } else {
            contactsAdapter.addData(list);
        }
    }


    //删除好友
    final void removeFriend(String id) {
        // The try covers only building and subscribing to the request; exceptions thrown later in
        // onSuccess are not caught here.
        try {
            final String friUserId = id;
            HashMap<String, Object> map = new HashMap<>();
            map.put("friend_id", friUserId);
            RetrofitClient.api().deleteFriend(friUserId).subscribe(new BaseObserver<AnyResult>() {
                @Override
                protected void onSuccess(AnyResult response) {
                    if (response.getStatus() == 200) {
                        DelConversation conversation = new DelConversation();
                        conversation.setTargetId(friUserId);
                        // After a successful delete, DelConversation is posted so other
                        // subscribers can drop the chat, RongHelper removes the conversation with
                        // the bare user id, and the screen closes.
                        EventBus.getDefault().post(conversation);
                        MyToast.showMessage(response.getMessage());
                        RongHelper.removeAndCleanConversation(friUserId);
                        finish();
                    } else MyToast.showMessage(response.getMessage());
                }
            });
        } catch (Exception e) {
            Utils.ToastMessage(this, e.toString());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Realm.getDefaultInstance().close();
        // Unregistering stops EventBus from delivering refreshFriends events to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


}
