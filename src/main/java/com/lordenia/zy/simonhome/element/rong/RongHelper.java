/*
 * Wraps the Rong IM SDK for the app: it connects with a stored or given token, handles incoming
 * messages, supplies user and group display info, sends custom messages and deletes conversations.
 * A successful connect saves the token, registers the receive listener, sets quiet hours, installs
 * the user and group info providers and starts the pinned-user fetch, so all of that setup waits
 * on the connection. The info providers return null at once and fill the SDK cache later from
 * server responses. Private conversations use "xm" plus a user id and groups use "xmg" plus a
 * group id, but the gift, moment picture, red envelope and party senders use their target ids as
 * given.
 */
package com.lordenia.zy.simonhome.element.rong;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dorrovan.common.event.EventPool;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.FollowBeans;
import com.lordenia.zy.simonhome.element.beans.QunEasyInfoBean;
import com.lordenia.zy.simonhome.element.beans.QunTopBean;
import com.lordenia.zy.simonhome.element.beans.SimpleUserInfo;
import com.lordenia.zy.simonhome.element.beans.TopBean;
import com.lordenia.zy.simonhome.element.event.AdapterEvent;
import com.lordenia.zy.simonhome.element.event.BaseProintEvent;
import com.lordenia.zy.simonhome.element.event.CallEvent;
import com.lordenia.zy.simonhome.element.event.VoiceCallEvent;
import com.lordenia.zy.simonhome.element.rong.RongMessage.CallMessage;
import com.lordenia.zy.simonhome.element.rong.RongMessage.CustomMessage;
import com.lordenia.zy.simonhome.element.rong.RongMessage.MomentPictureMessage;
import com.lordenia.zy.simonhome.element.rong.RongMessage.PartyMessage;
import com.lordenia.zy.simonhome.element.rong.RongMessage.RedEnvelopeMessage;
import com.lordenia.zy.simonhome.element.rong.RongMessage.TipWelcomeMessageSend;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.home.FollowBeanss;
import com.lordenia.zy.simonhome.utils.GsonUtil;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RongHelper {

    /**
     * Holds the token that connect() read from storage; the two-argument connect uses its own
     * parameter, not this field.
     */
    public static String token = null;
    /**
     * Pinned user ids from setTop, replaced wholesale by the server list and left unchanged when a
     * response has no data.
     */
    public static List<String> list = new ArrayList<>();
    /**
     * Replaced by QunTop in the same way, and stays empty until that request succeeds.
     */
    public static List<String> qunlist = new ArrayList<>(); // 置顶的群名单
    /**
     * Shorthands used by the helpers below; they are public and not final, so reassigning one
     * changes the type those helpers use.
     */
    public static Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;
    public static Conversation.ConversationType GROUP = Conversation.ConversationType.GROUP;


    public static void connect() {
        // Reuses the token saved by an earlier successful connect.
        token = MyData.INSTANCE.getString("rong_token");
        connect(token, true);
    }


    /**
     * 通过token连接融云
     * */
    public static void connect(final String token, boolean canEmpty) {
        // All setup happens in onSuccess; a connection error is only logged, so no listener,
        // providers or pinned list are set up and the stored token is left as it was.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                // The token is saved only after the server accepts it, so a later connect() reuses
                // one that has worked.
                MyData.INSTANCE.put("rong_token", token);
                //设置未读消息数
                RongIM.getInstance().enableNewComingMessageIcon(true);
                RongIM.getInstance().enableUnreadMessageIcon(true);
                // Runs on every successful connect; addSystemInfoListener removes the earlier
                // listener itself.
                addSystemInfoListener();
                // Quiet hours start at 00:00:00 and span 23 * 60 + 59 = 1439 minutes, ending at
                // 23:59, so notifications are muted for the whole day; the result is ignored.
                RongIMClient.getInstance().setNotificationQuietHours("00:00:00", 23 * 60 + 59, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
                // Both providers are installed only after connecting; each returns null at first
                // and fills the cache once the server answers.
                setUserInfoProvider();
                setGroupInfoProvider();
                EventPool.callTag("显示融云会话");
                // Loads only the pinned user list; group pins come from QunTop, which this connect
                // does not call.
                setTop();
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                Log.i("RongLog", "onError: " + e);

            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }


    /** The listener added at the last connect, removed before the next one so that one listener hears each message. */
    private static OnReceiveMessageWrapperListener systemInfoListener;

    public static void removeSystemInfoListener() {
        RongIMClient.removeOnReceiveMessageListener(systemInfoListener);
    }

    /**
     * Removes the previous listener, then dispatches each incoming message by object name to app
     * events; names not listed in the switch have no effect.
     */
    public static void addSystemInfoListener() {
        removeSystemInfoListener();
        RongIMClient.addOnReceiveMessageListener(systemInfoListener = new OnReceiveMessageWrapperListener() {
            @Override
            public void onReceivedMessage(Message meedage, ReceivedProfile receivedProfile) {
                Log.i("RongLog", "addSystemInfoListener: " + meedage.getObjectName() + receivedProfile.isOffline());
                // While AppContext.ml equals 1, every message is ignored, including call messages.
                if (AppContext.ml == 1) return;
                // An exception from any branch, such as a failed cast of the call content, is
                // logged and dropped, so the SDK callback never throws.
                try {
                    switch (meedage.getObjectName()) {
                        case "Mt:AddBlackList":
                            EventPool.postTag("刷新好友状态");
                            // 继续执行下面的关注未读通知
                        case "xm:remindVipMsg"://激活vip的TipMsg
                        case "xm:quanFollowRemind"://关注朋友圈的TipMsg
                        // These four names share one path: store 1 in followUnread, then post
                        // FollowBeans with flag 5 and FollowBeanss with flag 2.
                        case "xm:welcome":
                            //云聊接到消息后，通知显示0关注未读
                            Log.e("talaile ", "ccc");
                            MyData.INSTANCE.put("followUnread", 1);
                            FollowBeans beans = new FollowBeans();
                            beans.setFlag(5);
                            EventBus.getDefault().post(beans);
                            FollowBeanss beans2 = new FollowBeanss();
                            beans2.setFlag(2);
                            EventBus.getDefault().post(beans2);
                            break;
                        case "RC:ML:Official:Upgrade":
                            EventPool.postTag("获取新未读消息");
                            break;
                        case "Mt:MakeFriendSuccess":
                            EventPool.postTag("刷新好友状态");
                            break;
                        case "xm:mengzhuStatus":
                            // A failure in the menu refresh is swallowed here, so the outer catch
                            // never logs it.
                            try {
                                EventPool.callTag("刷新我的菜单");
                            } catch (Exception ex) {
                            }
                            break;
                        case "xm:callInfo":
                            EventBus.getDefault().post(new VoiceCallEvent(13));
                            break;
                        case "xm:callGift":
                            EventBus.getDefault().post(new VoiceCallEvent(12));
                            break;
                        case "xm:buryingPoint":
                            EventBus.getDefault().post(new BaseProintEvent(0));
                            break;
                        case "xm:callSystem":
                            // Offline call messages are dropped, so only calls that arrive live
                            // reach the UI.
                            if (receivedProfile.isOffline()) return;
                            CallMessage msg = (CallMessage) meedage.getContent();
                            // The call content is serialized to JSON so that AdapterEvent can
                            // carry it as a string.
                            String str = GsonUtil.gson().toJson(msg);
                            EventBus.getDefault().post(new AdapterEvent(4, str));
                            if (AppContext.isBackground) //在后台时 告诉一声
                                EventBus.getDefault().post(new CallEvent(msg.getActionType(), msg.getRoomId()));
                    }
                } catch (Exception e) {
                    Log.i("RongLog", "Exception: " + e);
                }

            }
        });
    }

    /**
     * 设置用户信息提供者。
     * */
    public static void setUserInfoProvider() {
        // The SDK asks this provider for user ids it does not know; the lookup runs asynchronously
        // and null is returned, so the name shows only after refreshUserInfoCache runs.
        RongIM.setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                Log.i("RongLog", "setUserInfoProvider: ");
                // Cuts the two-character prefix, e.g. "xm123" becomes "123"; an id shorter than
                // two characters makes substring throw.
                getUserInfoById(s.substring(2));
                return null;
            }
        }, true);
    }

    public static void setGroupInfoProvider() {
        RongIM.setGroupInfoProvider(new UserDataProvider.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                Log.i("RongLog", "setGroupInfoProvider: ");
                // The id is passed on unchanged; the cached Group is keyed as "xmg" plus the id
                // the server returns.
                getQunInfoById(s);
                return null;
            }
        }, true);
    }

    public static void getQunInfoById(String id) {
        RetrofitClient.api().getQunEasyInfo(id).subscribe(new BaseObserver<QunEasyInfoBean>() {
            @Override
            protected void onSuccess(QunEasyInfoBean msg) {
                // Every status except 201 counts as success here, and its data is used.
                if (msg.getStatus() != 201) {
                    QunEasyInfoBean.DataBean bean = msg.getData();
                    Group info = new Group("xmg" + bean.getId(), bean.getTitle(), Uri.parse(bean.getAvatar()));
                    RongIM.getInstance().refreshGroupInfoCache(info);
                }
            }
        });
    }

    public static void getUserInfoById(String id) {
        // A non-numeric id makes Integer.parseInt throw before any request is made.
        RetrofitClient.api().getRongMsgForUserInfo(Integer.parseInt(id)).subscribe(new BaseObserver<SimpleUserInfo>() {

            @Override
            protected void onSuccess(SimpleUserInfo msg) {
                if (msg.getStatus() == 200) {
                    SimpleUserInfo.DataBean dataBean = msg.getData();
                    String userName = null;
                    // A non-empty remark is appended in full-width parentheses, e.g. nick "Tom"
                    // with remark "Boss" gives "Tom（Boss）"; an empty remark leaves the nick alone.
                    if (!dataBean.getRemark().isEmpty()) {
                        userName = dataBean.getNick_name() + "（" + dataBean.getRemark() + "）";
                    } else {
                        userName = dataBean.getNick_name();
                    }
                    UserInfo info = new UserInfo("xm" + dataBean.getUser_id(), userName, Uri.parse(dataBean.getAvatar()));
                    RongIM.getInstance().refreshUserInfoCache(info);

                } else if (msg.getStatus() == 201) {
                    // Status 201 removes the local private conversation with this user; any other
                    // status changes nothing.
                    RongIMClient.getInstance().removeConversation(PRIVATE, "xm" + id, null);
                }
            }

            @Override
            protected void onError(int code, String response) {
                // The same 201 code on the error path also removes the conversation, so both ways
                // the observer may report it are covered.
                if (code == 201) {
                    RongIMClient.getInstance().removeConversation(PRIVATE, "xm" + id, null);
                }
            }
        }

        );
    }

    /**
     * 刷新用户信息
     */
    public static void refreshUser(UserInfo userInfo) {
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }


    /**
     * 刷新群聊信息
     */
    public static void refreshGroup(Group groupInfo){
        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
    }

    /**
     * 获取群置顶的user_id 的集合
     */
    public static void QunTop() {
        RetrofitClient.api().qunTopInfo().subscribe(new BaseObserver<QunTopBean>() {
            @Override
            protected void onSuccess(QunTopBean msg) {
                // A response without data keeps the previous list.
                if (msg.getData() != null) {
                    qunlist = msg.getData().getList();
                }
            }
        });
    }

    /**
     * 设置置顶的用户
     */
    public static void setTop() {
        RetrofitClient.api().getTop().subscribe(new BaseObserver<TopBean>() {
            @Override
            protected void onSuccess(TopBean msg) {
                if (msg.getData() != null) {
                    list = msg.getData();
                }
            }

            // Errors are ignored, which leaves the previous pinned list in place.
            @Override
            protected void onError(int code, String response) {
            }
        });
    }

    /**
     * 跳转到与某人的会话页面
     */
    public static void chat(Context context, Conversation.ConversationType type, String user_id, String nickName) {
        // The "xm" prefix is added for every conversation type, so a group id passed here also
        // gets "xm", not "xmg".
        RongIM.getInstance().startConversation(context, type, "xm" + user_id, nickName);
    }


    /**
     * 发送礼物消息
     */
    public static void sendGiftMsg(String targetId, String giftimg, String url, String title) {
        // With the title "Rose" the text reads "送你一个 Rose"; targetId is used as given, with no
        // "xm" prefix added.
        String content = "送你一个 " + title;
        Conversation.ConversationType conversationType = PRIVATE;
        CustomMessage customMessage = new CustomMessage();
        customMessage.setIcon(giftimg);
        customMessage.setGiftUrl(url);
        customMessage.setGiftNameStr(title);
        customMessage.setContent(content);
        Message message1 = Message.obtain(targetId, conversationType, customMessage);
        // All three callbacks are empty, so a failed send goes unnoticed.
        RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public static void sendMomentPictureMsg(String path ,String targetId, Conversation.ConversationType conversationType){
        String content = "送你一个 闪照";
        // Any type other than GROUP is sent as PRIVATE, e.g. a CHATROOM target goes out as a
        // private message.
        if (conversationType == GROUP) {
            conversationType = GROUP;
        } else {
            conversationType = PRIVATE;
        }
        MomentPictureMessage momentPictureMessage = new MomentPictureMessage();
        momentPictureMessage.setImageUrl(path);
        momentPictureMessage.setThumbImageUrl("");
        momentPictureMessage.setContent(content);

        Message message1 = Message.obtain(targetId, conversationType, momentPictureMessage);
        RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 发送红包消息
     */
    public static void sendRedEnvelopeMsg(String targetId, String redEnvelopeId) {

        // Red envelopes always go to a group conversation; success and failure are only logged.
        Conversation.ConversationType conversationType = GROUP;
        RedEnvelopeMessage redMessage = new RedEnvelopeMessage();
        redMessage.setEnvelopeId(redEnvelopeId);
        Message message1 = Message.obtain(targetId, conversationType, redMessage);
        RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.i("RongLog", "onAttached: 消息已存库");
            }

            @Override
            public void onSuccess(Message message) {
                Log.i("RongLog", "onSuccess: 红包发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.i("RongLog", "onError: 红包发送失败");
            }
        });
    }

    /**
     * 往房间发送进房，上下麦，点赞，送礼物的消息
     * @param content 消息内容
     * */
    public static void sendPartyMsg(String content,String homeOnwer,String messageType,String nickName,String headImageUrl,String userid,String hot,OnMsgSuccessListener msgSuccessListener) {

        Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
        PartyMessage partyMessage = new PartyMessage();
        partyMessage.setContent(content);
        partyMessage.setHomeOnwer(homeOnwer);
        partyMessage.setMessageType(messageType);
        partyMessage.setNickName(nickName);
        partyMessage.setHeadImageUrl(headImageUrl);
        partyMessage.setUserId(userid);
        partyMessage.setHot(hot);
        // The target is the current room in AppContext.roomid rather than a parameter, so the room
        // must be set before this is called.
        Message message1 = Message.obtain(AppContext.roomid, conversationType, partyMessage);
        RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The listener is optional and runs only on success; a failure is logged with the
                // error code's message and value.
                if (msgSuccessListener!=null) {
                    msgSuccessListener.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.i("PartyLog", "发送失败"+errorCode.getMessage()+errorCode.getValue());
            }
        });
    }



    //发送一条默认的招呼消息
    public static void sendHelloMsg(String id) {
        TipWelcomeMessageSend message = new TipWelcomeMessageSend();
        message.setFromUserId(0);
        message.setToUserId(1);

        // The Chinese text is passed as the push content for notifications; all callbacks are
        // empty.
        RongIM.getInstance().sendMessage(PRIVATE, "xm" + id, message, "有人通过了您的好友请求,快来看看", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * 在群聊中发送只有 directionalUserIds 中的用户能看到的提示消息。
     */
    public static void sendRedEnvelopeTipMsg(String targetId, String msgText, String[] directionalUserIds) {
        Conversation.ConversationType conversationType = GROUP;
        InformationNotificationMessage infoMsg = InformationNotificationMessage.obtain(msgText);
        // Sent as a directional message, so only the listed users in the group receive it.
        RongIM.getInstance().sendDirectionalMessage(conversationType, targetId, infoMsg,directionalUserIds, null, null, new IRongCallback.ISendMessageCallback(){
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }


    /**
     * 删除与某人当前的会话（删除本地和远程）
     */
    public static void removeAndCleanConversation(final String user_id) {

        // History is cleared only after the conversation is removed; if removal fails, the
        // messages stay.
        IMCenter.getInstance().removeConversation(PRIVATE, "xm" + user_id, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                clearAllHistoryMsg(user_id);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * 删除该群当前的会话（删除本地和远程）
     */
    public static void QunRemoveAndCleanConversation(final String qun_id) {
        // As with private chats, group history is cleared only after removal succeeds.
        IMCenter.getInstance().removeConversation(GROUP, "xmg" + qun_id, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                QunclearAllHistoryMsg(qun_id);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * 删除消息记录
     * */
    public static void clearAllHistoryMsg(String id) {
        // Remote history is cleared first, then local messages; both calls pass null callbacks, so
        // neither result is checked.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(PRIVATE, "xm" + id, 0L, null);
        RongIM.getInstance().deleteMessages(PRIVATE, "xm" + id, null);
    }


    public static void QunclearAllHistoryMsg(String id) {
        // Same two steps, using the "xmg" group id.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(GROUP, "xmg" + id, 0L, null);
        RongIM.getInstance().deleteMessages(GROUP, "xmg" + id, null);
    }


    /**
     * Returns true when the top activity of the first task returned belongs to this app's package;
     * returns false when it belongs to another package or no task is returned.
     */
    public static boolean isAPPBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            String packname = context.getPackageName();
            return topActivity.getPackageName().equals(packname);
        }
        return false;
    }

    /**
     * Callback for sendPartyMsg, called with the sent Message once the SDK reports success.
     */
    public interface OnMsgSuccessListener{
        void onSuccess(Message message);
    }
}
