/*
 * Sends a friend's three special-care switches to the server; when the server does not return
 * status 200, it shows the server message and publishes the affected list position through
 * careErrorData.
 */
package com.lordenia.zy.simonhome.ui.activity.chat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

public class SpecialCareViewModel extends ViewModel {

    /**
     * Holds the list position of the row whose change the server rejected; it is set only for
     * statuses other than 200.
     */
    MutableLiveData<Integer> careErrorData = new MutableLiveData<>();

    public void ChangeCare(String user_id, boolean istop, boolean onlineRemind, boolean secret, int position){
        // Booleans go out as 1 or 0: istop true, onlineRemind false and secret true give 1, 0, 1.
        // The position only comes back on failure.
        RetrofitClient.api().setCare(user_id, istop?1:0, onlineRemind?1:0 , secret?1:0 )
                .subscribe(new ProcessObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if(anyResult.getStatus() != 200){
                            careErrorData.setValue(position);
                            MyToast.showMessage(anyResult.getMessage());
                        }
                    }
                });
    }

}
