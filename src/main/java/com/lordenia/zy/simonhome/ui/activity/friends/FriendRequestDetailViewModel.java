/*
 * Loads one friend request and sends the user's answer, publishing each outcome through its own
 * LiveData for the detail activity to observe. Each method subscribes to one RetrofitClient api
 * call with a BaseObserver and acts in onSuccess; a call that never reaches onSuccess sets nothing
 * here. Values are set with setValue, which LiveData allows only on the main thread.
 */
package com.lordenia.zy.simonhome.ui.activity.friends;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.RequestDetailBean;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

/**
 * One friend request: its details, and accepting or refusing it. Only a status 200 answer is
 * published; any other shows the server's message.
 */
public class FriendRequestDetailViewModel extends ViewModel {

    /**
     * Exposed as MutableLiveData, so the activity could also write to these; it only observes
     * them.
     */
    private final MutableLiveData<RequestDetailBean.DataBean> detailData = new MutableLiveData<>();
    private final MutableLiveData<AnyResult> acceptData = new MutableLiveData<>();
    private final MutableLiveData<AnyResult> refuseData = new MutableLiveData<>();

    public MutableLiveData<RequestDetailBean.DataBean> getDetailData() {
        return detailData;
    }

    public MutableLiveData<AnyResult> getAcceptData() {
        return acceptData;
    }

    public MutableLiveData<AnyResult> getRefuseData() {
        return refuseData;
    }

    //请求详情
    public void getRequestDetail(String requestId) {
        // No loading indicator is shown for this call, unlike accept and refuse.
        RetrofitClient.api().getRequestDetail(requestId)
                .subscribe(new BaseObserver<RequestDetailBean>() {
                    @Override
                    protected void onSuccess(RequestDetailBean bean) {
                        if (bean.getStatus() == 200) {
                            // A null getData() is set as it is; the activity's observer ignores
                            // null, so nothing is drawn.
                            detailData.setValue(bean.getData());
                        } else {
                            MyToast.showMessage(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * As in the request list, accepting sends the sender the greeting that tells them so.
     */
    public void acceptFriend(String requestId, String userId) {
        LoadingHelper.show();
        RetrofitClient.api().acceptFriend(requestId)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult result) {
                        if (result.getStatus() == 200) {
                            // Sent before setValue, because setValue notifies the observing
                            // activity at once and it then finishes.
                            RongHelper.sendHelloMsg(userId);
                            acceptData.setValue(result);
                        } else {
                            // acceptData is left unset, so the screen stays open with both buttons
                            // still shown for another try.
                            MyToast.showMessage(result.getMessage());
                        }
                    }
                });
    }

    //拒绝好友请求
    public void refuseFriend(String requestId) {
        LoadingHelper.show();
        RetrofitClient.api().refuseFriend(requestId)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult result) {
                        if (result.getStatus() == 200) {
                            // The result object serves only as a signal; the activity's observer
                            // does not read its contents.
                            refuseData.setValue(result);
                        } else {
                            MyToast.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
