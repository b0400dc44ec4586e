/*
 * Loads and changes the signed-in user's incoming friend requests through the Retrofit API, and
 * publishes each outcome on its own LiveData for the screen to observe. Each public method starts
 * one call and subscribes a BaseObserver, whose onSuccess or onError calls setValue, so those
 * callbacks are expected on the main thread. The list and its errors go to separate streams.
 * Accept and single-delete results carry the adapter position in anyData. Clear-all publishes only
 * a status of 200.
 */
package com.lordenia.zy.simonhome.ui.activity.friends;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.FriendRequestBean;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

/**
 * The friend requests sent to the signed-in user: one page of the list, accepting one, deleting
 * one, clearing all. Accept and delete results carry the adapter position in anyData, so the
 * observer knows which row they answer.
 */
public class FriendsRequestViewModel extends ViewModel {

    /**
     * Each successful load replaces the value with that page alone, so earlier pages are not kept
     * here.
     */
    private final MutableLiveData<FriendRequestBean.DataBean> requestListData = new MutableLiveData<>();
    /**
     * Gets the server's message for a non-200 status and the observer's message for a failed call,
     * so one observer covers both cases.
     */
    private final MutableLiveData<String> requestListErrorData = new MutableLiveData<>();
    /**
     * Gets every accept outcome, success or failure, each tagged with its row position.
     */
    private final MutableLiveData<AnyResult> acceptData = new MutableLiveData<>();
    /**
     * Set only on status 200; any other status shows a toast and publishes nothing.
     */
    private final MutableLiveData<AnyResult> deleteAllData = new MutableLiveData<>();
    /**
     * Set for every successful response whatever its status, tagged with the row position.
     */
    private final MutableLiveData<AnyResult> deleteItemData = new MutableLiveData<>();

    public MutableLiveData<FriendRequestBean.DataBean> getRequestListData() {
        return requestListData;
    }

    public MutableLiveData<String> getRequestListErrorData() {
        return requestListErrorData;
    }

    public MutableLiveData<AnyResult> getAcceptData() {
        return acceptData;
    }

    public MutableLiveData<AnyResult> getDeleteAllData() {
        return deleteAllData;
    }

    public MutableLiveData<AnyResult> getDeleteItemData() {
        return deleteItemData;
    }

    //好友请求列表
    public void getFriendList(int page) {
        // The page number is sent as text, e.g. page 2 becomes "2".
        RetrofitClient.api().getFriendReqList(String.valueOf(page))
                .subscribe(new BaseObserver<FriendRequestBean>() {
                    @Override
                    protected void onSuccess(FriendRequestBean bean) {
                        // A response can arrive and still report failure in its status; only 200
                        // counts as data.
                        if (bean.getStatus() == 200) {
                            requestListData.setValue(bean.getData());
                        } else {
                            MyToast.showMessage(bean.getMessage());
                            requestListErrorData.setValue(bean.getMessage());
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        // The base error handling runs first, then the message is published on the
                        // error stream.
                        super.onError(errorCode, errorMessage);
                        requestListErrorData.setValue(errorMessage);
                    }
                });
    }

    /**
     * Accepting sends the sender a greeting, which tells them that the request went through. A
     * failed call is published too, with its error code, so the row's button stops loading.
     */
    public void acceptFriend(String requestId, int position, String userId) {
        RetrofitClient.api().acceptFriend(requestId)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult result) {
                        if (result.getStatus() == 200) {
                            // The greeting is sent only for 200, and before the result is
                            // published.
                            RongHelper.sendHelloMsg(userId);
                        } else {
                            MyToast.showMessage(result.getMessage());
                        }
                        // The position is stored even on a non-200 status, so the observer can
                        // find the row either way; e.g. accepting the row at position 3 publishes
                        // anyData 3.
                        result.setAnyData(position);
                        acceptData.setValue(result);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        // A failed call has no reply body, so a result is built by hand: the error
                        // code goes in the status field and the message beside it, giving the
                        // observer the same shape as a server reply.
                        AnyResult result = new AnyResult();
                        result.setStatus(errorCode);
                        result.setMessage(errorMessage);
                        result.setAnyData(position);
                        acceptData.setValue(result);
                    }
                });
    }

    //删除一条请求
    public void deleteRequestItem(String requestId, int position) {
        RetrofitClient.api().deleteRequestItem(requestId)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult result) {
                        // Tags the reply with its row position; the status is not checked here, so
                        // the observer has to read it.
                        result.setAnyData(position);
                        deleteItemData.setValue(result);
                    }
                });
    }

    //清空全部请求
    public void deleteAllRequest() {
        RetrofitClient.api().deleteAllRequest()
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult result) {
                        if (result.getStatus() == 200) {
                            deleteAllData.setValue(result);
                        } else {
                            MyToast.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
