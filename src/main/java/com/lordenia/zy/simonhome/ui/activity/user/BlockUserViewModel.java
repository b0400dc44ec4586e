/*
 * Wraps two block requests for a user. getBlockConfig publishes the server's block options, and
 * blockPerson sends the chosen values and reports success.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.BlockBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

/**
 * 拉黑
 */
public class BlockUserViewModel extends ViewModel {

    /**
     * Set to the reply's data on every reply that reaches onSuccess, with no status check.
     */
    MutableLiveData<BlockBean.DataBean> blockData=new MutableLiveData<>();
    /**
     * Only ever set to true, and only on a 200 reply. A failed block leaves it unchanged.
     */
    MutableLiveData<Boolean> blockRsq=new MutableLiveData<>();




    public void getBlockConfig(String uid){
        RetrofitClient.api().getBlockConfig(uid).subscribe(new BaseObserver<BlockBean>() {
            @Override
            protected void onSuccess(BlockBean bean) {
                blockData.setValue(bean.getData());
            }
        });
    }

    public void blockPerson(String uid,int descValue,int timeValue,int statusValue,boolean blockDevice,boolean blockIp){
        // The two booleans are sent as 1 or 0, for example blockDevice true and blockIp false give
        // 1 and 0.
        RetrofitClient.api().blockUser(uid,descValue,timeValue,statusValue,blockDevice?1:0,blockIp?1:0).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult bean) {
                if (bean.getStatus()==200) {
                    blockRsq.setValue(true);
                }
                // The server message is shown whether or not the status was 200.
                MyToast.showMessage(bean.getMessage());
            }
        });
    }

}
