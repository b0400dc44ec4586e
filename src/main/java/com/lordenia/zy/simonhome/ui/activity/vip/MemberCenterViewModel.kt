/*
 * Fetches VIP product info for a given type and reports the outcome through two LiveData fields
 * that a screen observes: infoData receives a successful response's data, and infoErrData receives
 * a failed request's error code.
 */
package com.lordenia.zy.simonhome.ui.activity.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.ProductVipBean
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

class MemberCenterViewModel : ViewModel() {
    val infoData = MutableLiveData<ProductVipBean.DataBean>()
    val infoErrData = MutableLiveData<Int>()
    fun getProductVip(type: Int) {
        RetrofitClient.api().getProductVip(type)
            .subscribe(object : BaseObserver<ProductVipBean>() {
                override fun onSuccess(it: ProductVipBean) {
                    // A response whose data is null is dropped. Neither LiveData changes and no
                    // message is shown, even when the status is not 200.
                    if (it.data != null) {
                        if (it.status == 200) {
                            infoData.value = it.data
                        } else {
                            MyToast.showMessage(it.message)
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    super.onError(errorCode, errorMessage)
                    // Only the error code is published here. The message is passed on to the
                    // superclass handler.
                    infoErrData.value = errorCode
                }
            })

    }
}
