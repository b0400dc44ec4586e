/*
 * Wraps four Retrofit API calls, and each one publishes its result into its own MutableLiveData
 * for screens to observe. Every call subscribes a BaseObserver and writes the LiveData value
 * inside onSuccess, so callers only see results through observation. Three of the calls treat
 * status 200 as success and show the server message as a toast otherwise. The wallet call
 * publishes its data without checking status.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.MyWalletBean
import com.lordenia.zy.simonhome.element.beans.NingMengProductBean
import com.lordenia.zy.simonhome.element.beans.NingmengBean
import com.lordenia.zy.simonhome.element.beans.ShopCatePropListBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.BaseDataResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

class MyShopCatePropViewModel : ViewModel() {

    var userCardBagData =  MutableLiveData<ShopCatePropListBean>()
    /**
     * Only ever receives true, so a failed payment leaves this unchanged and is reported only
     * through the toast.
     */
    var shopPayUseCardData =  MutableLiveData<Boolean>()
    var ningmengData =  MutableLiveData<List<NingmengBean>>()
    var walletData = MutableLiveData<MyWalletBean.DataBean>()

    fun getUserCardBag(){
        RetrofitClient.api().userCardBag
            .subscribe(object : BaseObserver<BaseDataResult<ShopCatePropListBean>>(){
                override fun onSuccess(bean: BaseDataResult<ShopCatePropListBean>) {
                    if (bean.status == 200) {
                        // Assigning value uses LiveData.setValue, which must run on the main
                        // thread, so this relies on BaseObserver delivering onSuccess there.
                        userCardBagData.value = bean.data
                    }else{
                        MyToast.showMessage(bean.message)
                    }
                }

            })
    }

    fun postShopPayUseCard(goodId :String,groupId:String?){
        RetrofitClient.api().shopPayUseCard(goodId,groupId,null)
            .subscribe(object : BaseObserver<AnyResult>(){
                override fun onSuccess(bean: AnyResult) {
                    if (bean.status == 200) {
                        shopPayUseCardData.value = true
                    }
                    // Shown for both success and failure statuses, after any LiveData update.
                    MyToast.showMessage(bean.message)
                }

            })
    }

    fun getProductNingmeng(){
        RetrofitClient.api().productNingmeng
            .subscribe(object : BaseObserver<NingMengProductBean>(){
                override fun onSuccess(bean: NingMengProductBean) {
                    if (bean.status == 200) {
                        ningmengData.value = bean.data
                    } else {
                        MyToast.showMessage(bean.message)
                    }
                }

            })
    }

    fun getWalletInfo() {
        RetrofitClient.api().walletInfo
            .subscribe(object : BaseObserver<MyWalletBean>(){
                override fun onSuccess(myWalletBean: MyWalletBean) {
                    // No status check here: whatever data the response carries, including null, is
                    // published.
                    walletData.value = myWalletBean.data
                }
            })
    }
}
