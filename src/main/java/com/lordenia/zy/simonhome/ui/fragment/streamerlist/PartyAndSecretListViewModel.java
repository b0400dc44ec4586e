/*
 * Fetches a page of the secret-chat list or the party list through the Retrofit API and publishes
 * each successful page's data to that list's own LiveData field, where observers such as a list
 * fragment pick it up. A response whose status is not 200 publishes nothing and shows its message
 * as a toast instead.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerlist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.PartyListBean2;
import com.lordenia.zy.simonhome.element.beans.SecretChatBean2;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

public class PartyAndSecretListViewModel extends ViewModel {
    public MutableLiveData<SecretChatBean2.DataBean> secretChatLv = new MutableLiveData<>();
    public MutableLiveData<PartyListBean2.DataBean> partyListLv = new MutableLiveData<>();


    public void getSecretChatList(int page) {
        RetrofitClient.api().getSecretChatList(String.valueOf(page)).subscribe(new BaseObserver<SecretChatBean2>() {
            @Override
            protected void onSuccess(SecretChatBean2 secretChatBean2) {
                if (secretChatBean2.getStatus() == 200) {
                    // postValue may be called from any thread and delivers on the main thread; if
                    // several values are posted before delivery, only the last one reaches
                    // observers.
                    secretChatLv.postValue(secretChatBean2.getData());
                } else {
                    MyToast.showMessage(secretChatBean2.getMessage());
                }
            }
        });
    }

    public void getPartyList(int page) {
        RetrofitClient.api().getPartyList(String.valueOf(page)).subscribe(new BaseObserver<PartyListBean2>() {
            @Override
            protected void onSuccess(PartyListBean2 listBean) {
                if (listBean.getStatus() == 200) {
                    // setValue must run on the main thread, so this callback has to be delivered
                    // there.
                    partyListLv.setValue(listBean.getData());
                } else {
                    MyToast.showMessage(listBean.getMessage());
                }
            }
        });
    }
}
