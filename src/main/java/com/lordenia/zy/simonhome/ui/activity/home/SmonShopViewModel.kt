/*
 * Wraps the shop's network requests and exposes each result as LiveData for screens to observe.
 * Each public method subscribes a BaseObserver to one RetrofitClient request. In onSuccess it
 * checks the response status: on 200 it stores the payload in the matching field, and otherwise it
 * shows the server message as a toast. Screens start a request and read the result only through
 * the observed field. LiveData hands its latest value to an observer when it becomes active, so a
 * result is not lost whether the screen observes before or after the call.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.MyWalletBean
import com.lordenia.zy.simonhome.element.beans.NingMengProductBean
import com.lordenia.zy.simonhome.element.beans.NingmengBean
import com.lordenia.zy.simonhome.element.beans.ShopCatePropListBean
import com.lordenia.zy.simonhome.element.beans.ShopCateWelfareListBean
import com.lordenia.zy.simonhome.element.beans.ShopGoodsListBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.BaseDataResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

class SmonShopViewModel : ViewModel() {
    var shopCatePropData   = MutableLiveData<ShopCatePropListBean>()
    var shopCateWelfareData   = MutableLiveData<ShopCateWelfareListBean>()
    var shopGoodsData   = MutableLiveData<ShopGoodsListBean>()
    /**
     * The purchase outcome is split across two fields so screens can react to success and failure
     * separately. Both hold the whole AnyResult, not just its data.
     */
    var shopPayBuyCardSuccessData   = MutableLiveData<AnyResult>()
    var shopPayBuyCardErrorData   = MutableLiveData<AnyResult>()

    var ningmengData   = MutableLiveData<List<NingmengBean>>()

    var walletData   = MutableLiveData<MyWalletBean.DataBean>()

    fun getShopCatePropList() {
        RetrofitClient.api().shopCatePropList.subscribe(object : BaseObserver<BaseDataResult<ShopCatePropListBean>>() {
            override fun onSuccess(bean: BaseDataResult<ShopCatePropListBean>) {
                if (bean.status == 200) {
                    // The value is assigned directly rather than posted, so onSuccess must be
                    // delivered on the main thread. On a non-200 status the field keeps its
                    // previous value and observers get no new result.
                    shopCatePropData.value = bean.data
                } else {
                    MyToast.showMessage(bean.message)
                }
            }
        })
    }

    fun getShopCateWelfareList() {
        RetrofitClient.api().shopCateWelfareList.subscribe(object : BaseObserver<BaseDataResult<ShopCateWelfareListBean>>() {
            override fun onSuccess(bean: BaseDataResult<ShopCateWelfareListBean>) {
                if (bean.status == 200) {
                    shopCateWelfareData.value = bean.data
                } else {
                    MyToast.showMessage(bean.message)
                }
            }
        })
    }

    /**
     * Publishes the goods of the given category id, and each call replaces the previously stored
     * category's list.
     */
    fun getShopGoodsList(cateId:Int) {
        RetrofitClient.api().getShopGoodsList(cateId).subscribe(object : BaseObserver<BaseDataResult<ShopGoodsListBean>>() {
            override fun onSuccess(bean: BaseDataResult<ShopGoodsListBean>) {
                if (bean.status == 200) {
                    shopGoodsData.value = bean.data
                } else {
                    MyToast.showMessage(bean.message)
                }
            }
        })
    }

    fun postShopPayBuyCard(goodId:Int) {
        RetrofitClient.api().postShopPayBuyCard(goodId).subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(bean: AnyResult) {
                // The message is toasted before the status check, so the user sees it on both
                // success and failure, unlike the fetch methods.
                MyToast.showMessage(bean.message)
                if (bean.status == 200) {
                    shopPayBuyCardSuccessData.value = bean
                } else {
                    shopPayBuyCardErrorData.value = bean
                }
            }
        })
    }

    fun getProductNingmeng() {
        RetrofitClient.api().productNingmeng.subscribe(object : BaseObserver<NingMengProductBean>() {
            override fun onSuccess(bean: NingMengProductBean) {
                if (bean.status == 200) {
                    ningmengData.value = bean.data
                } else {
                    MyToast.showMessage(bean.message)
                }
            }
        })
    }

    /**
     * No status check is made here, so whatever data the response carries is always assigned to
     * walletData.
     */
    fun getWalletInfo() {
        RetrofitClient.api().walletInfo.subscribe(object : BaseObserver<MyWalletBean>() {
            override fun onSuccess(myWalletBean: MyWalletBean) {
                walletData.value = myWalletBean.data
            }
        })
    }
}
