package com.lordenia.zy.simonhome.net;

import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

/**
 * Calls made from several screens whose reply needs no screen: pinning and unpinning a chat on the
 * server, dropping the pin tip, and reading the signed-in user again after a VIP change.
 */
public class Requester {

    public static void createTop(String targetId) {
        RetrofitClient.api().createTop(targetId).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult result) {
            }
        });
    }

    public static void cancelTop(String targetId) {
        RetrofitClient.api().cancelTop(targetId).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult result) {
            }
        });
    }

    public static void cancelTopTip() {
        RetrofitClient.api().cancelTopTip().subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult result) {
            }
        });
    }

    /**
     * Stores the signed-in user's VIP level and end date as the server now reports them.
     */
    public static void refreshUser() {
        RetrofitClient.api().getUserInfo(MyData.INSTANCE.getString("user_id", ""))
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean bean) {
                        if (bean.getStatus() == 200 && bean.getData() != null) {
                            MyData.INSTANCE.put("vip_level", bean.getData().getVip_level());
                            MyData.INSTANCE.put("vip_end_date", bean.getData().getVip_end_date());
                        }
                    }
                });
    }
}
