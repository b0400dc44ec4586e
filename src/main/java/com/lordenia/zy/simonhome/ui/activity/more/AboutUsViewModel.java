/*
 * Fetches the about-us data for a screen to observe. getAboutUsInfo asks RetrofitClient for it,
 * and a successful reply is stored in the aboutUsInfo LiveData.
 */
package com.lordenia.zy.simonhome.ui.activity.more;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.element.beans.AboutUsEmailBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

public class AboutUsViewModel extends ViewModel {

    MutableLiveData<AboutUsEmailBean> aboutUsInfo;

    public AboutUsViewModel() {
        aboutUsInfo = new MutableLiveData<>();
    }

    void getAboutUsInfo() {
        RetrofitClient.api().getAboutUsInfo().subscribe(new BaseObserver<AboutUsEmailBean>() {
            @Override
            protected void onSuccess(AboutUsEmailBean t) {
                // Only the success callback is overridden, so a failed request leaves aboutUsInfo
                // holding whatever it held before.
                aboutUsInfo.setValue(t);
            }
        });
    }
}
