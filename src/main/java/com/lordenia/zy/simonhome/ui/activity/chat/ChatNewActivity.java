/*
 * Runs one private or group chat screen on top of the RongIM kit. It reads the target id and
 * conversation type from the intent, then installs a message interceptor that decides what happens
 * to each outgoing message. Until checkFriendShip answers, the interceptor set in initView keeps
 * every send only as a local failed copy. The server's friendship status then swaps in a
 * pass-through, a refusal, or a tip interceptor. The right icon and popup menu lead to group
 * details, settings, report, blacklist and delete-friend calls, which on success post EventBus
 * events so other screens refresh and this chat closes.
 */
package com.lordenia.zy.simonhome.ui.activity.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.OssBean;
import com.lordenia.zy.simonhome.element.beans.QunDetailsBean;
import com.lordenia.zy.simonhome.element.beans.QunMemberBean;
import com.lordenia.zy.simonhome.element.event.DelConversation;
import com.lordenia.zy.simonhome.element.event.backMsg;
import com.lordenia.zy.simonhome.element.event.refreshFriends;
import com.lordenia.zy.simonhome.element.event.updateFriState;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.element.rong.RongMessage.TipOneMessageSend;
import com.lordenia.zy.simonhome.element.rong.SendMessageIntercepter;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.qun.QunDetailsActivity;
import com.lordenia.zy.simonhome.ui.activity.report.ReportActivity;
import com.lordenia.zy.simonhome.ui.view.popwindowview.HintPopupWindowAdd;
import com.lordenia.zy.simonhome.utils.ImageUtils.ImageUtils;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.RongIM;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天详情
 */
public class ChatNewActivity extends BaseFragmentActivityAddAdd {

    protected LinearLayout share;
    protected ImageView img_cancel;
    //是否在黑名单
    private boolean isBlack;
    private HintPopupWindowAdd hintPopupWindow;
    /**
     * Parallel to strList and clickList: the same index gives the icon, label and click handler of
     * one popup entry, in the order report, blacklist toggle, delete friend.
     */
    private ArrayList<Integer> strListAdd = new ArrayList<>();
    /**
     * Menu labels. Index 1 is rewritten between the blacklist and remove-from-blacklist wording
     * whenever isBlack changes, so the three lists must keep the same order.
     */
    private ArrayList<String> strList = new ArrayList<>();
    private ArrayList<View.OnClickListener> clickList = new ArrayList<>();


    /**
     * targetId without its first two characters; this is the id sent to the friend, blacklist and
     * report APIs.
     */
    private String userId;

    /**
     * 目标 Id
     */
    private String targetId;

    /**
     * 会话类型
     */
    private Conversation.ConversationType mConversationType;

    private String targetName;

    /**
     * Last group built by getInfo from the server's reply.
     */
    private Group group;

    /**
     * Created on first use inside the pass-through interceptor and reused for every later send to
     * the special target.
     */
    private SendMessageIntercepter sendMessageListener;
    /**
     * Notice view shown when the group lookup fails with any message other than the one that means
     * the user has left.
     */
    private RelativeLayout qunfj;

    @Override
    public void setRes() {
        res = R.layout.activity_chat;
    }

    /**
     * Posted by removeFriend, addBlackList and removeBlackList, or by other screens, and closes
     * the chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(backMsg backMsg) {
        finish();
    }


    /**
     * Re-runs the friendship check so the interceptor and menu match the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updateFriState ufs) {
        checkFriendShip();
    }

    @Override
    public void initView() {
        // The intent must carry targetId and ConversationType. A missing value throws, and valueOf
        // rejects names that are not a ConversationType. Upper-casing lets "group" or "private"
        // match.
        targetId = getIntent().getStringExtra("targetId");
        targetName = getIntent().getStringExtra("title");
        mConversationType = Conversation.ConversationType.valueOf(getIntent().getStringExtra("ConversationType").toUpperCase(Locale.US));
        Log.i("SeanYuan", "initView: " + targetId + " mConversationType: " + mConversationType);
        // Drops a two-character prefix, so "xm1057" gives "1057". A targetId shorter than two
        // characters throws here.
        userId = targetId.substring(2);
        back.setVisibility(View.VISIBLE);
        title.setText(targetName);
        qunfj = findViewById(R.id.qun_fj);
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UmengUtils.pageviewChat(activity, targetId);
        back.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.mipmap.news_icon_more);
        // The right icon stays hidden for this one fixed target id.
        if ("xm31942".equals(targetId)) {
            img_right.setVisibility(View.INVISIBLE);
        } else {

            img_right.setVisibility(View.VISIBLE);
        }
        strList.add("举报");
        strList.add("拉黑");
        strList.add("删除好友");
        strListAdd.add(R.mipmap.icon_report);
        strListAdd.add(R.mipmap.icon_black);
        strListAdd.add(R.mipmap.icon_deletef);
        // All three entries share clickListener, which tells them apart by the tapped view's tag.
        clickList.add(clickListener);
        clickList.add(clickListener);
        clickList.add(clickListener);
        hintPopupWindow = new HintPopupWindowAdd(ChatNewActivity.this, strList, strListAdd, clickList);
        // For a group this opens the group details. For a private chat it opens the settings with
        // isBlack as read at tap time, then closes this screen. Before checkFriendShip answers,
        // that value is still false.
        img_right.setOnClickListener(v -> {
            if (mConversationType == Conversation.ConversationType.GROUP) {
                Intent intent = new Intent(getApplicationContext(), QunDetailsActivity.class);
                intent.putExtra("id", targetId);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, ChatSettingActivity.class).
                        putExtra("targetId", targetId).
                        putExtra("isBlack", isBlack));
                finish();
            }
        });

        // Interim interceptor until checkFriendShip replaces it. Each outgoing message is stopped
        // by returning true, and only a local copy marked FAILED is inserted into the
        // conversation, so nothing reaches the server.
        if (mConversationType == Conversation.ConversationType.GROUP) {
            RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
                @Override
                public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
                    return false;
                }

                @Override
                public boolean interceptOnSendMessage(Message message) {
                    RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP, targetId,
                            Message.SentStatus.FAILED, message.getContent(), new RongIMClient.ResultCallback<Message>() {
                                @Override
                                public void onSuccess(Message message) {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                    return true;
                }

                @Override
                public boolean interceptOnSentMessage(Message message) {
                    return false;
                }
            });
        } else {
            // Same behaviour for private chats, storing the failed copy under the private
            // conversation type.
            RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
                @Override
                public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
                    return false;
                }

                @Override
                public boolean interceptOnSendMessage(Message message) {
                    RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId,
                            Message.SentStatus.FAILED, message.getContent(), new RongIMClient.ResultCallback<Message>() {
                                @Override
                                public void onSuccess(Message message) {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                    return true;
                }

                @Override
                public boolean interceptOnSentMessage(Message message) {
                    return false;
                }
            });
        }


        LiveEventBus.get("TakePhotoEvent", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {

            }
        });

    }

    /**
     * Tag "0" picks report and tag "1" picks the blacklist toggle. Any other tag, including a
     * missing one that becomes the text "null", opens the delete dialog.
     */
    View.OnClickListener clickListener = v -> {
        hintPopupWindow.dismissPopupWindow();
        String s = v.getTag() + "";
        if (s.equals("0")) {
            skipToReport();
        } else if (s.equals("1")) {
            // Adding to the blacklist asks for confirmation first, while removing from it runs at
            // once.
            if (!isBlack) {
                setDialog();
                msgDia.setText("确认拉黑" + targetName + "？");
                yssDia.setText("确认");
                noDia.setText("取消");
                // Only the confirm button calls the API; both buttons close the dialog first.
                yssDia.setOnClickListener(v1 -> {
                    alertDialog.cancel();
                    addBlackList();
                });
                noDia.setOnClickListener(v1 -> {
                    alertDialog.cancel();
                });
            } else {
                removeBlackList();
            }


        } else {
            setDialog();
            msgDia.setText("确认删除" + targetName + "？");
            yssDia.setText("确认");
            noDia.setText("取消");
            yssDia.setOnClickListener(v1 -> {
                alertDialog.cancel();
                removeFriend();
            });
            noDia.setOnClickListener(v1 -> {
                alertDialog.cancel();
            });
        }

    };


    @Override
    protected void onResume() {
        super.onResume();
        //重新进入activity获取群名称信息是否为null
        if (mConversationType == Conversation.ConversationType.GROUP) {
            // Runs on every resume, including the first, so group info is fetched again after
            // returning from QunDetailsActivity.
            getInfo();
        }
    }

    /**
     * Fetches the group. On status 200 it rebuilds the Group under id "xmg" plus the server id (id
     * 57 gives "xmg57") and hands it to RongHelper so the title and avatar refresh. Otherwise it
     * removes the local group conversation and hides the right icon.
     */
    public void getInfo() {
        RetrofitClient.api().getQunInfo(targetId).subscribe(new BaseObserver<QunDetailsBean>() {
            @Override
            protected void onSuccess(QunDetailsBean qunDetailsBean) {
                if (qunDetailsBean.getStatus() == 200) {
                    QunDetailsBean.DataBean.InfoBean data = qunDetailsBean.getData().getInfo();
                    group = new Group("xmg" + data.getId(), data.getTitle(), Uri.parse(data.getAvatar()));
                    RongHelper.refreshGroup(group);
                    img_right.setVisibility(View.VISIBLE);
                    qunfj.setVisibility(View.GONE);
                    img_right.setVisibility(View.VISIBLE);
                } else {
                    RongIMClient.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, null);
                    // Exact string match against the server message: only that text hides the
                    // notice view, and any other failure shows it.
                    if (qunDetailsBean.getMessage().equals("您已不在群组当中")) {
                        qunfj.setVisibility(View.GONE);
                    } else {
                        qunfj.setVisibility(View.VISIBLE);
                    }
                    img_right.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void initData() {
        // Registers the member list used by the @mention picker. Each request loads the members of
        // this screen's targetId through the API.
        RongMentionManager.getInstance().setGroupMembersProvider(new RongMentionManager.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String groupId, RongMentionManager.IGroupMemberCallback iGroupMemberCallback) {
                RetrofitClient.api().getQunMemberInfo(targetId).subscribe(new BaseObserver<QunMemberBean>() {
                    @Override
                    protected void onSuccess(QunMemberBean qunMemberBean) {
                        List<QunMemberBean.DataBean.ListBean> data = qunMemberBean.getData().getList();
                        ArrayList<UserInfo> userInfoList = new ArrayList<>();
                        userInfoList.clear();
                        for (int i = 0; i < data.size(); i++) {
                            // Member ids get the same "xm" prefix as chat targets, so user_id 42
                            // becomes "xm42".
                            userInfoList.add(new UserInfo("xm" + data.get(i).getUser_id(), data.get(i).getNick_name(), Uri.parse(data.get(i).getAvatar())));
                        }
                        iGroupMemberCallback.onGetGroupMembersResult(userInfoList);
                    }
                });
            }
        });

        // Runs for group chats too, so the interceptor it installs replaces the group one set in
        // initView.
        checkFriendShip();
        // Also re-checks whenever this event tag fires, alongside the updateFriState subscription.
        EventPool.getTag("刷新好友状态").unSticky(this, o -> {
            checkFriendShip();
        });
    }

    /**
     * Asks the server about the friendship with userId and installs an interceptor chosen by
     * status. 201 marks the user blacklisted and stores sends as failed with a refusal notice. 202
     * stores sends as failed with a TipOneMessageSend tip. Any other status keeps the current
     * interceptor and shows the server message.
     */
    private void checkFriendShip() {
        Log.i("SeanYuan", "checkFriendShip: ");
        try {
            Map<String, String> map = new HashMap<>();
            map.put("friend_id", userId);
            RetrofitClient.api().checkFriendShip(map).subscribe(new BaseObserver<AnyResult>() {
                @Override
                protected void onSuccess(AnyResult baseResponse) {
                    if (baseResponse.getStatus() == 200) {
                        isBlack = false;
                        // Status 200 clears isBlack, and every message is let through. Messages
                        // addressed to "xm31942" are first handed to a single
                        // SendMessageIntercepter, which is created on first use and reused after
                        // that.
                        RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
                            @Override
                            public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
                                return false;
                            }

                            @Override
                            public boolean interceptOnSendMessage(Message message) {
                                if ("xm31942".equals(message.getTargetId())) {
                                    if (sendMessageListener == null) {
                                        sendMessageListener = new SendMessageIntercepter(ChatNewActivity.this);
                                    }
                                    // No message back: the interceptor has kept it and posted it itself.
                                    return sendMessageListener.beforeSend(message) == null;
                                }
                                return false;
                            }

                            @Override
                            public boolean interceptOnSentMessage(Message message) {
                                return false;
                            }
                        });
                    } else if (baseResponse.getStatus() == 201) {
                        isBlack = true;
                        strList.set(1, "取消拉黑");
                        // A fresh popup is built from the changed label list and replaces the old
                        // window.
                        hintPopupWindow = new HintPopupWindowAdd(ChatNewActivity.this, strList, strListAdd, clickList);
                        RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
                            @Override
                            public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
                                return false;
                            }

                            @Override
                            public boolean interceptOnSendMessage(Message message) {
                                // The user's own message is kept locally as FAILED, then a notice
                                // is inserted with status SENT right after it.
                                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId,
                                        Message.SentStatus.FAILED, message.getContent(), new RongIMClient.ResultCallback<Message>() {
                                            @Override
                                            public void onSuccess(Message message) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain("您的消息已经发出，但被对方拒收");
                                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId, Message.SentStatus.SENT, informationNotificationMessage, new RongIMClient.ResultCallback<Message>() {
                                    @Override
                                    public void onSuccess(Message message) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                                return true;
                            }

                            @Override
                            public boolean interceptOnSentMessage(Message message) {
                                return false;
                            }
                        });

                    } else if (baseResponse.getStatus() == 202) {
                        // Unlike 201, this branch leaves isBlack and the menu unchanged.
                        RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
                            @Override
                            public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
                                return false;
                            }

                            @Override
                            public boolean interceptOnSendMessage(Message message) {
                                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId,
                                        Message.SentStatus.FAILED, message.getContent(), new RongIMClient.ResultCallback<Message>() {
                                            @Override
                                            public void onSuccess(Message message) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                TipOneMessageSend informationNotificationMessage2 = new TipOneMessageSend();
                                informationNotificationMessage2.setFromUserId(0);
                                informationNotificationMessage2.setToUserId(1);
                                // This tip is stored under the message's own target id, while the
                                // failed copy above uses targetId.
                                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, message.getTargetId(), Message.SentStatus.FAILED, informationNotificationMessage2, new RongIMClient.ResultCallback<Message>() {
                                    @Override
                                    public void onSuccess(Message message) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        Log.e("33", "发送失败");
                                    }
                                });

                                return true;
                            }

                            @Override
                            public boolean interceptOnSentMessage(Message message) {
                                return false;
                            }
                        });
                    } else {
                        MyToast.showMessage(baseResponse.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while building or subscribing to the request.
            // Failures reported later by the request go to the observer, not here.
            Utils.ToastMessage(ChatNewActivity.this, e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: image picker request
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first selected item is used.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String imagePath = selectList.get(0).getPath();
            // Path choice order: the plain path, replaced on Android 10 and above by the Android Q
            // path, and replaced again by the compressed file when compression ran. A compressed
            // image therefore always wins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imagePath = selectList.get(0).getAndroidQToPath();
            }
            if (selectList.get(0).isCompressed()) {
                imagePath = selectList.get(0).getCompressPath();
            }
            if (Utils.checkEmpty(imagePath)) {
                MyToast.showMessage("获取图片失败");
                return;
            }
            // The image is uploaded inline as a base64 string. On status 200 the returned server
            // path, not the local file, is sent as a picture message to this conversation.
            String base64 = ImageUtils.getBase64ImageStr(imagePath);
            LoadingHelper.showWith("加载中");
            RetrofitClient.api().uploadImg(base64).subscribe(new BaseObserver<OssBean>() {
                @Override
                protected void onSuccess(OssBean BaseResponse) {
                    if (BaseResponse.getStatus() == 200) {
                        String path = BaseResponse.getData().getImagePath();
                        Log.i("SeanYuan", "uploadImg: " + targetId);
                        //发送图片
                        RongHelper.sendMomentPictureMsg(path, targetId, mConversationType);
                    }
                }
            });
        }
    }

    /**
     * 删除好友 同时删除对话
     */
    private void removeFriend() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("friend_id", userId);
            RetrofitClient.api().deleteFriend(userId).subscribe(new BaseObserver<AnyResult>() {
                @Override
                protected void onSuccess(AnyResult baseResponse) {
                    // On success it posts DelConversation for userId, refreshFriends and backMsg.
                    // backMsg also reaches this activity's own handler, which finishes it as well.
                    // Dropping the cached "friendsLists" entry makes the list load again.
                    if (baseResponse.getStatus() == 200) {
                        DelConversation delv = new DelConversation();
                        delv.setTargetId(userId);
                        EventBus.getDefault().post(delv);
                        EventBus.getDefault().post(new refreshFriends());
                        EventBus.getDefault().post(new backMsg());
                        MyData.INSTANCE.remove("friendsLists");
                        MyToast.showMessage(baseResponse.getMessage());
                        finish();

                    } else {
                        MyToast.showMessage(baseResponse.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Utils.ToastMessage(ChatNewActivity.this, e.toString());
        }
    }

    /**
     * 拉黑对方并且将对方从好友列表中移除
     * 同时删除对话
     */
    private void addBlackList() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("friend_id", userId);
            RetrofitClient.api().addBlackList(userId).subscribe(new BaseObserver<AnyResult>() {
                @Override
                protected void onSuccess(AnyResult baseResponse) {
                    if (baseResponse.getStatus() == 200) {
                        // Same follow-up as removeFriend, and the menu also switches to the
                        // remove-from-blacklist label before the screen closes.
                        isBlack = true;
                        strList.set(1, "取消拉黑");
                        hintPopupWindow = new HintPopupWindowAdd(ChatNewActivity.this, strList, strListAdd, clickList);
                        DelConversation delv = new DelConversation();
                        delv.setTargetId(userId);
                        EventBus.getDefault().post(delv);
                        EventBus.getDefault().post(new refreshFriends());
                        EventBus.getDefault().post(new backMsg());
                        MyData.INSTANCE.remove("friendsLists");
                        MyToast.showMessage(baseResponse.getMessage());
                        finish();
                    } else {

                        MyToast.showMessage(baseResponse.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Utils.ToastMessage(ChatNewActivity.this, e.toString());
        }
    }

    /**
     * 取消拉黑对方
     */
    private void removeBlackList() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("friend_id", getIntent().getStringExtra("userId"));
            // The friend id here is the "userId" intent extra, not the userId field derived from
            // targetId.
            RetrofitClient.api().removeBlackList(getIntent().getStringExtra("userId")).subscribe(new BaseObserver<AnyResult>() {
                @Override
                protected void onSuccess(AnyResult response) {
                    if (response.getStatus() == 200) {
                        // No DelConversation is posted, so the conversation is kept; friend lists
                        // refresh and chats close.
                        isBlack = false;
                        strList.set(1, "拉黑");
                        hintPopupWindow = new HintPopupWindowAdd(ChatNewActivity.this, strList, strListAdd, clickList);
                        EventBus.getDefault().post(new refreshFriends());
                        EventBus.getDefault().post(new backMsg());
                        MyData.INSTANCE.remove("friendsLists");
                    }
                    // The server message is shown for success and failure alike.
                    MyToast.showMessage(response.getMessage());
                }
            });
        } catch (Exception e) {
            Utils.ToastMessage(ChatNewActivity.this, e.toString());
        }
    }

    private void skipToReport() {
        // Fixed report extras for a one-to-one report against userId; ReportActivity reads them.
        Intent intent = new Intent(ChatNewActivity.this, ReportActivity.class);
        intent.putExtra("jubao_model", "1");
        intent.putExtra("jubao_user_id", userId);
        intent.putExtra("jubao_quan_id", "0");
        intent.putExtra("room", "pt");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Leaves a pass-through interceptor on the shared RongIM instance, so this screen's send
        // rules stop applying once it closes.
        RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
            @Override
            public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
                return false;
            }

            @Override
            public boolean interceptOnSendMessage(Message message) {
                return false;
            }

            @Override
            public boolean interceptOnSentMessage(Message message) {
                return false;
            }
        });
    }

}
