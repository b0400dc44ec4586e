/*
 * Fetches the VIP function list and creates coupons through the Retrofit API, publishing each
 * outcome into LiveData fields that an observing screen reads. getVisiteDetail sets vipFunctonData
 * to the payload when the body status is 200, or to null otherwise, and posts the code of a failed
 * request to vipFunctonErrData. createCoupon ends by posting one CreateCouponDataBean either way:
 * on success it carries code 200, the caller's toast text and true, and on failure it carries the
 * error code, the error message and false. The caller's needJumpVipCenter flag is passed through
 * in both cases.
 */
package com.lordenia.zy.simonhome.ui.activity.vip;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.CreateCouponDataBean;
import com.lordenia.zy.simonhome.element.beans.VipFunctionBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

public class VipCenterViewModel extends ViewModel {
    MutableLiveData<VipFunctionBean.DataBean> vipFunctonData = new MutableLiveData<>();
    MutableLiveData<Integer> vipFunctonErrData = new MutableLiveData<>();
    MutableLiveData<CreateCouponDataBean> createCouponData = new MutableLiveData<>();



    public void getVisiteDetail() {
        RetrofitClient.api().getVipFunctionList().subscribe(new ProcessObserver<VipFunctionBean>() {
            @Override
            protected void onSuccess(VipFunctionBean vipFunctionBean) {
                // A delivered response can still carry a non-200 status. Setting null then clears
                // the old value for observers, and the server message is shown in its place.
                if (vipFunctionBean.getStatus() == 200) {
                    vipFunctonData.setValue(vipFunctionBean.getData());
                } else {
                    vipFunctonData.setValue(null);
                    MyToast.showMessage(vipFunctionBean.getMessage());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                vipFunctonErrData.setValue(errorCode);
            }
        });
    }

    public void createCoupon(int promotion_id, String toast, boolean needJumpVipCenter) {
        RetrofitClient.api().createCoupon(promotion_id).subscribe(new ProcessObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult anyResult) {
                MyToast.showMessage(anyResult.getMessage());
                // The toast and jump flag are the caller's own arguments, echoed back unchanged so
                // the observer knows what to do next.
                createCouponData.setValue(new CreateCouponDataBean(200, toast, needJumpVipCenter, true));
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                createCouponData.setValue(new CreateCouponDataBean(errorCode, errorMessage, needJumpVipCenter, false));
            }
        });
    }

}
