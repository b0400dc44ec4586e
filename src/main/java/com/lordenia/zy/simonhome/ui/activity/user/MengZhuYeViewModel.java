/*
 * Backs a user's home page: it loads the profile and changes friend and blacklist state for the
 * user in userId. Each result goes to its own LiveData. Only 200 replies change state or show
 * success toasts.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.ZhuboDataBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.utils.Utils;

/**
 * 蒙主页
 */
public class MengZhuYeViewModel extends ViewModel {

    String userId="";
    /**
     * Computed once, when the view model is built, from the userId value at that moment; later
     * changes to userId do not update it.
     */
    boolean isMine=Utils.compare(userId, MainActivity.getUid());

    MutableLiveData<ZhuboDataBean.DataBean> infoData=new MutableLiveData<>();
    MutableLiveData<Integer> infoErrData=new MutableLiveData<>();
    MutableLiveData<AnyResult> deleteFriendData=new MutableLiveData<>();
    /**
     * Holds 1 after a successful addBlackList and 0 after a successful removeBlackList.
     */
    MutableLiveData<Integer> isBlackData=new MutableLiveData<>();


    /**
     * Loads the user given as u, not the userId field.
     */
    public void getMengZhuboHome(String u){
        RetrofitClient.api().getZhuboData(u).subscribe(new BaseObserver<ZhuboDataBean>() {
            @Override
            protected void onSuccess(ZhuboDataBean bean) {
                if (bean.getStatus()==200) {
                   infoData.setValue(bean.getData());
                }else {
                    // Both a non-200 status and a request error post -1, so observers see one
                    // failure signal for either case.
                    infoErrData.setValue(-1);
                    MyToast.showMessage(bean.getMessage());
                }
            }
            @Override
            protected void onError(int status, String msg) {
                super.onError(status, msg);
                infoErrData.setValue(-1);
                MyToast.showMessage(msg);
            }
        });
    }



    /**
     * Sends the current userId field. A non-200 reply is ignored here, so observers hear only
     * about success.
     */
    public void deleteFriend() {
        RetrofitClient.api().deleteFriend(userId).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult bean) {
                if (bean.getStatus() == 200) {
                    MyToast.showMessage("删除好友成功");
                    deleteFriendData.setValue(bean);
                }
            }
        });
    }

    public void removeBlackList() {
        RetrofitClient.api().removeBlackList(userId).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult bean) {
                if (bean.getStatus() == 200) {
                    MyToast.showMessage("移除黑名单成功");
                    isBlackData.setValue(0);
                }
            }
        });
    }

    public void addBlackList() {
        RetrofitClient.api().addBlackList(userId).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult bean) {
                if (bean.getStatus() == 200) {
                    MyToast.showMessage("添加黑名单成功");
                    isBlackData.setValue(1);
                }
            }
        });
    }

}
