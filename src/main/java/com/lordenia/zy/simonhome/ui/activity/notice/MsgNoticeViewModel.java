/*
 * Backs the message and notice screens. Each public method sends one request through
 * RetrofitClient.api() and subscribes with a BaseObserver. When the server answers with status
 * 200, the payload goes into a LiveData holder that the screen observes; many methods show the
 * server message as a toast otherwise. The clear and ignore calls also post an event on the
 * default EventBus so other screens can react. The calls share no state beyond these holders, so
 * they can be made in any order, and their results arrive asynchronously.
 */
package com.lordenia.zy.simonhome.ui.activity.notice;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.ApplyNumsBean;
import com.lordenia.zy.simonhome.element.beans.ArticleMsgBean;
import com.lordenia.zy.simonhome.element.beans.ChatFriendBean;
import com.lordenia.zy.simonhome.element.beans.HDNumsBean;
import com.lordenia.zy.simonhome.element.beans.HdListBean;
import com.lordenia.zy.simonhome.element.beans.MsgNoticeBean;
import com.lordenia.zy.simonhome.element.beans.MsgSettingBean;
import com.lordenia.zy.simonhome.element.event.ClearMsgEvent;
import com.lordenia.zy.simonhome.element.event.IgnoreAllUnreadMsgEvent;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * Each LiveData here gets at most one value per completed request, so an observer sees nothing for
 * a request whose status check fails.
 */
public class MsgNoticeViewModel extends ViewModel {

    /**
     * Receives one page of square push data from getPushList. It is package-private, so only
     * classes in this package can observe it.
     */
    MutableLiveData<MsgNoticeBean.DataBean> msgData = new MutableLiveData<>();
    /**
     * Carries the list position passed to DelMsgItem, not the deleted id, so the observer can
     * remove that row locally without reloading.
     */
    MutableLiveData<Integer> delData = new MutableLiveData<>();
    //清空数据
    MutableLiveData<Integer> clearData = new MutableLiveData<>();
    //刷新感谢数据
    public MutableLiveData<Integer> refreshThanksData = new MutableLiveData<>();

    /**
     * 活动消息数量
     */
    public MutableLiveData<HDNumsBean.DataBean> hdMsgNumsLv = new MutableLiveData<>();
    /**
     * 活动-关于管理
     */
    public MutableLiveData<HdListBean.DataBean> hdListLv1 = new MutableLiveData<>();
    /**
     * 活动-参加管理
     */
    public MutableLiveData<HdListBean.DataBean> hdListLv2 = new MutableLiveData<>();
    /**
     * 活动-开展管理
     */
    public MutableLiveData<HdListBean.DataBean> hdListLv3 = new MutableLiveData<>();
    /**
     * 申请消息数量
     */
    public MutableLiveData<ApplyNumsBean.DataBean> applyMsgNumsLv = new MutableLiveData<>();
    /**
     * 清空消息
     */
    public MutableLiveData<Integer> clearMsgLv = new MutableLiveData<>();
    /**
     * 文章消息列表
     */
    public MutableLiveData<ArticleMsgBean > articleMsgLv = new MutableLiveData<>();
    /**
     * 一键忽略
     */
    public MutableLiveData<Integer> ignoreMsgLv = new MutableLiveData<>();


    /**
     * 消息通知设置信息
     */
    private final MutableLiveData<MsgSettingBean.DataBean> msgSettingLv = new MutableLiveData<>();
    /**
     * 聊天好友列表
     */
    public MutableLiveData<ChatFriendBean> chatFriendsLv = new MutableLiveData<>();

    /**
     * Receives the whole AnyResult whatever its status, so the observer must check the status
     * itself.
     */
    public MutableLiveData<AnyResult> buyChartCardLv = new MutableLiveData<>();

    /**
     * 获取广场推送列表数据
     */
    public void getPushList(int currPage) {
        // currPage is passed to the request unchanged; paging rules are left to the server.
        RetrofitClient.api().getDynamicList(currPage)
                .subscribe(new BaseObserver<MsgNoticeBean>() {
                    @Override
                    protected void onSuccess(MsgNoticeBean msgNoticeBean) {
                        if (msgNoticeBean.getStatus() == 200) {
                            // setValue delivers at once to active observers, but LiveData only
                            // allows it on the main thread. The methods further down use
                            // postValue, which may be called from any thread.
                            msgData.setValue(msgNoticeBean.getData());
                        } else {
                            // On a non-200 status msgData keeps its old value, so the screen gets
                            // only the toast.
                            MyToast.showMessage(msgNoticeBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除广场消息
     */
    public void DelMsgItem(String id, int position) {
        RetrofitClient.api().deleteDynamic(id)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() == 200) {
                            // Emits the caller's position, for example DelMsgItem("42", 3) emits 3
                            // once the server confirms, so the adapter can drop item 3.
                            delData.setValue(position);
                        } else {
                            MyToast.showMessage(anyResult.getMessage());
                        }
                    }
                });
    }

    /**
     * 清空广场列表
     */
    public void emptyList() {
        RetrofitClient.api().clearDynamicList()
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() == 200) {
                            // The value 0 only signals that the clear succeeded; observers react
                            // to the update, not to the number.
                            clearData.setValue(0);
                        } else {
                            MyToast.showMessage(anyResult.getMessage());
                        }
                    }
                });
    }

    /**
     * 感谢
     */
    public void toThanks(int id, int position) {
        RetrofitClient.api().toThanks(id)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() == 200) {
                            refreshThanksData.setValue(position);
                        }
                        // Unlike the methods above, the toast shows on success as well as on
                        // failure.
                        MyToast.showMessage(anyResult.getMessage());
                    }
                });
    }

    /**
     * 获取活动消息数量
     */
    public void getHdMsgCounts() {
        RetrofitClient.api().gerHdMsgCount()
                .subscribe(new BaseObserver<HDNumsBean>() {
                    @Override
                    protected void onSuccess(HDNumsBean bean) {
                        if (bean.getStatus() == 200){
                            // postValue hands the value to the main thread; if several posts land
                            // before it runs, observers see only the last one.
                            hdMsgNumsLv.postValue(bean.getData());
                        }
                    }
                });
    }

    /**
     * 获取活动列表
     */
    public void getHdList(String type,int page) {
        RetrofitClient.api().getHdList(type,String.valueOf(page))
                .subscribe(new BaseObserver<HdListBean>() {
                    @Override
                    protected void onSuccess(HdListBean listBean) {
                        if (listBean.getStatus() == 200){
                            // type picks the target holder, so type "2" fills hdListLv2. A type
                            // other than "1", "2" or "3" updates no LiveData even on status 200.
                            switch (type){
                                case "1":
                                    hdListLv1.postValue(listBean.getData());
                                    break;
                                case "2":
                                    hdListLv2.postValue(listBean.getData());
                                    break;
                                case "3":
                                    hdListLv3.postValue(listBean.getData());
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 获取申请消息数量
     */
    public void getApplyMsgCount() {
        RetrofitClient.api().getApplyMsgCount()
                .subscribe(new BaseObserver<ApplyNumsBean>() {
                    @Override
                    protected void onSuccess(ApplyNumsBean bean) {
                        if (bean.getStatus() == 200){
                            applyMsgNumsLv.postValue(bean.getData());
                        }
                    }
                });
    }

    /**
     * 清空
     */
    public void clearMsg(int type, String state) {
        // Logs the arguments before the request is sent, so they are visible even if the request
        // fails.
        Log.i("DevUser", "clearMsg-type: " + type + " state:" + state);
        RetrofitClient.api().clearMsg(type, state)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult bean) {
                        if (bean.getStatus() == 200){
                            // The event carries the cleared type so subscribers elsewhere can
                            // update their counts. It is posted before clearMsgLv changes and only
                            // on status 200.
                            EventBus.getDefault().post(new ClearMsgEvent(type));
                            clearMsgLv.postValue(1);
                        }
                        // Shown for every response, so the user sees the server text whether or
                        // not the clear succeeded.
                        MyToast.showMessage(bean.getMessage());
                    }
                });
    }

    /**
     * 获取文章消息列表
     */
    public void getArticleMsgList(int page) {
        RetrofitClient.api().getArticleMsgList(String.valueOf(page))
                .subscribe(new BaseObserver<ArticleMsgBean>() {
                    @Override
                    protected void onSuccess(ArticleMsgBean bean) {
                        // Posts the bean whatever its status, so the observer must check getStatus
                        // itself.
                        articleMsgLv.postValue(bean);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        // After the base error handling, a bean with status 201 and no other data
                        // set is posted. The observer still gets an update on failure, for example
                        // to end a loading state, and can tell it from a 200 result.
                        ArticleMsgBean bean = new ArticleMsgBean();
                        bean.setStatus(201);
                        articleMsgLv.postValue(bean);
                    }
                });
    }

    /**
     * 消息未读忽略
     */
    public void ignoreUnreadMsg() {
        RetrofitClient.api().ignoreUnreadMsg()
                .subscribe(new BaseObserver< AnyResult >() {
                    @Override
                    protected void onSuccess( AnyResult bean) {
                        if (bean.getStatus() == 200){
                            // IgnoreAllUnreadMsgEvent carries no data; subscribers treat it as a
                            // signal that every unread count should be reset.
                            EventBus.getDefault().post(new IgnoreAllUnreadMsgEvent());
                            ignoreMsgLv.postValue(1);
                        }
                        MyToast.showMessage(bean.getMessage());
                    }
                });
    }

    /**
     * 获取消息通知设置信息
     * @return MutableLiveData<MsgSettingBean.DataBean>
     */
    public MutableLiveData<MsgSettingBean.DataBean> getMsgSettingInfo(){
        // Each call starts a new request but returns the same msgSettingLv instance. Until the
        // response arrives, that holder keeps its previous value, which is null on the first call.
        RetrofitClient.api().getMsgSettingInfo()
                .subscribe(new BaseObserver<MsgSettingBean>() {
                    @Override
                    protected void onSuccess(MsgSettingBean bean) {
                        if (bean.getStatus() == 200) {
                            msgSettingLv.postValue(bean.getData());
                        }
                    }
                });
        // The field itself is private and only this getter exposes it, so callers cannot replace
        // the holder.
        return msgSettingLv;
    }

    /**
     * 设置通知消息设置
     */
    public void msgNotifySetting(String action, int value) {
        RetrofitClient.api().msgNotifySetting( action, value)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult bean) {
                        // Only a toast follows; no LiveData changes, so the settings screen must
                        // keep the switch state it already shows.
                        MyToast.showMessage(bean.getMessage());
                    }
                });
    }

    /**
     * 获取聊天列表
     */
    public void getChatFriends(String page,String pageSize,String isFirstShow,String sex,String isOnline) {
        // Every filter argument is a String passed as-is, so callers format page numbers and flags
        // themselves.
        RetrofitClient.api().getChatFriendList(page,pageSize,isFirstShow,sex,isOnline)
                .subscribe(new BaseObserver<ChatFriendBean>() {
                    @Override
                    protected void onSuccess(ChatFriendBean chatFriendBean) {
                        chatFriendsLv.postValue(chatFriendBean);
                    }
                });
    }

    /**
     * 购买聊天卡
     */
    public void buyChatCard() {
        RetrofitClient.api().buyChatCard()
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult result) {
                        // The raw result is posted with no status check or toast; the observer
                        // decides how to report success or failure.
                        buyChartCardLv.postValue(result);
                    }
                });
    }
}
