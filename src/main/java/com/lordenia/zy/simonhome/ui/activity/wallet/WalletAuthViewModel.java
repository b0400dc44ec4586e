/*
 * Sends the wallet's identity checks to the server and sorts the replies by status. postIdInfo
 * posts the ID form fields. A 200 reply fills infoAuthData, 202 or 203 put the server's message in
 * idCradError, and any other status only shows the message as a toast. postAuthType reports an
 * auth step by its type number. It puts the message of a 200 reply in authData and shows any other
 * status as a toast.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.IdAuthBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

import java.util.Map;

/**
 * Identity check before cash-out: the ID details, then (when the server asks for it) the face
 * check, whose end is reported as auth type 6.
 */
public class WalletAuthViewModel extends ViewModel {
    /**
     * These fields are package-private, so screens in this package observe them directly. Each one
     * has no value until its call gets a matching reply.
     */
    MutableLiveData<IdAuthBean.DataBean> infoAuthData = new MutableLiveData<>();
    MutableLiveData<String> authData = new MutableLiveData<>();
    MutableLiveData<String> idCradError = new MutableLiveData<>();

    public void postIdInfo(Map<String, String> map) {
        RetrofitClient.api().postIdAuth(map).subscribe(new ProcessObserver<IdAuthBean>() {
            @Override
            protected void onSuccess(IdAuthBean bean) {
                if (bean.getStatus() == 200) {
                    infoAuthData.setValue(bean.getData());
                } else if (bean.getStatus() == 202 || bean.getStatus() == 203) {
                    idCradError.setValue(bean.getMessage());
                } else {
                    MyToast.showMessage(bean.getMessage());
                }
            }
        });
    }

    public void postAuthType(int type) {
        RetrofitClient.api().postAuth(type).subscribe(new ProcessObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult t) {
                if (t.getStatus() == 200) {
                    authData.setValue(t.getMessage());
                } else {
                    MyToast.showMessage(t.getMessage());
                }
            }
        });
    }
}
