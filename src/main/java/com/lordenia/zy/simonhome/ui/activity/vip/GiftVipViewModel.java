/*
 * Fetches data for the gift screen and publishes it through LiveData. getProductVip parses the
 * uid, calls the API and posts the result to infoData, which GiftVipActivity observes. getUserInfo
 * signs its request with the current time and posts to userData. A response without data, or one
 * whose status is not 200, ends in a toast and leaves the LiveData unchanged.
 */
package com.lordenia.zy.simonhome.ui.activity.vip;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.PayBean;
import com.lordenia.zy.simonhome.element.beans.ProductVipBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;

public class GiftVipViewModel extends ViewModel {
    MutableLiveData<PayBean> userData = new MutableLiveData<>();
    MutableLiveData<ProductVipBean.DataBean> infoData = new MutableLiveData<>();

    public void getUserInfo(String uid) {
        // Unix time in seconds. The same string is sent as a parameter and folded into the md5
        // signature, which is trimmed and lowercased.
        String time = String.valueOf((System.currentTimeMillis() / 1000));
        String sign = EnctyUtils.md5("SIGN_SALT_PLACEHOLDER" + time).trim().toLowerCase();
        RetrofitClient.api().getVipInfo(sign, time, uid).subscribe(new BaseObserver<PayBean>() {
            @Override
            protected void onSuccess(PayBean payBean) {
                if (payBean.getData() != null) {
                    userData.setValue(payBean);
                } else {
                    MyToast.showMessage("获取数据异常");
                }
            }
        });
    }

    public void getProductVip(String uid) {
        // The uid must be numeric, because it is parsed before the request is made.
        RetrofitClient.api().getProductVip(3, Integer.parseInt(uid)).subscribe(new BaseObserver<ProductVipBean>() {
            @Override
            protected void onSuccess(ProductVipBean productVipBean) {
                if (productVipBean.getData() != null) {
                    if (productVipBean.getStatus()==200){
                        infoData.setValue(productVipBean.getData());
                    }else {
                        MyToast.showMessage(productVipBean.getMessage());
                    }

                } else {
                    MyToast.showMessage("获取数据异常");
                }
            }
        });
    }
}
