/*
 * Backs a screen that shows a user's quan items and acts on them. Each public method sends one
 * request through RetrofitClient.api(), and its observer callback writes the outcome into a
 * matching MutableLiveData that the screen observes. Requests that act on one list row put the
 * row's position into the result's anyData so the observer knows which row to update. The card
 * flow is chained: getUserCardBag looks for a card whose id is "4" and, only if one is found,
 * calls postShopPayUseCard with the same quanId.
 */
package com.lordenia.zy.simonhome.ui.fragment.zhuye

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.ShopCatePropListBean
import com.lordenia.zy.simonhome.element.beans.UserAllQuanBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.BaseDataResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.AnyToastObserver
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.net.observer.KBaseObserver
import com.lordenia.zy.simonhome.utils.UmengUtils

class ZhuYeQuanZiViewModel: ViewModel() {

    val zanData = MutableLiveData<AnyResult>()
    val followData = MutableLiveData<AnyResult>()
    val quanData = MutableLiveData<List<UserAllQuanBean.DataBean>>()
    val quanErrData = MutableLiveData<Int>()
    val deleteQuanData = MutableLiveData<AnyResult>()
    val createQuanTopData = MutableLiveData<AnyResult>()
    val cancelQuanTopData = MutableLiveData<AnyResult>()
    val lockOrUnLockItemLiveData = MutableLiveData<AnyResult>()

    /**
     * The position is put into anyData before publishing so the list can update the right row. The
     * server message is toasted whatever the status, and the analytics event reports success only
     * for status 200.
     */
    fun postZan(context: Context, userId: String, quanId: String, position: Int) {
        RetrofitClient.api().postComm(quanId).subscribe(object : BaseObserver<AnyResult>(){
            override fun onSuccess(t: AnyResult) {
                t.anyData = position
                zanData.value = t
                MyToast.showMessage(t.message)
                if(t.status == 200) {
                    UmengUtils.btnClicklike(context, "photowall", "user_id", userId, true)
                } else {
                    UmengUtils.btnClicklike(context, "photowall", "user_id", userId, false)
                }
            }
        })
    }

    /**
     * Statuses 200 and 210 both count as success: no toast is shown and analytics logs true. Any
     * other status toasts the server message and logs false.
     */
    fun postFollow(context: Context, uid: String, position: Int) {
        RetrofitClient.api().postFollow(uid).subscribe(object : BaseObserver<AnyResult>(){
            override fun onSuccess(t: AnyResult) {
                t.anyData = position
                followData.value = t
                if(t.status == 200) {
                    UmengUtils.btnClickfollow(context, uid, "momentdetails", true)
                } else if (t.status == 210) {
                    UmengUtils.btnClickfollow(context, uid, "momentdetails", true)
                } else {
                    MyToast.showMessage(t.message)
                    UmengUtils.btnClickfollow(context, uid, "momentdetails", false)
                }
            }
        })
    }

    /**
     * On success the whole page replaces quanData's value, so paging must be merged by the
     * observer. On error only the code reaches quanErrData, and quanData keeps its previous value.
     */
    fun geQuanList(uid: String?, page: Int) {
        RetrofitClient.api().getUserQaunList(uid, page).subscribe(object : BaseObserver<UserAllQuanBean>() {
            override fun onSuccess(t: UserAllQuanBean) {
                quanData.value = t.data
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                // The base observer's own error handling runs before the code is published.
                super.onError(errorCode, errorMessage)
                quanErrData.value = errorCode
            }
        })
    }

    fun deleteQuan(quanId: String, position: Int) {
        RetrofitClient.api().deleteQuan(quanId).subscribe(KBaseObserver( {
            it.anyData = position
            deleteQuanData.value = it
        }))
    }

    /**
     * This error lambda wraps the code and message in a new AnyResult, so observers of
     * createQuanTopData also receive failures and must check status to tell them apart.
     */
    fun createQuanTop(quanId: String) {
        RetrofitClient.api().createQuanTop(quanId).subscribe(KBaseObserver( {
            createQuanTopData.value = it
        }, {code,msg ->
            val anyResult = AnyResult()
            anyResult.message = msg
            anyResult.status = code
            createQuanTopData.value = anyResult
        }))
    }

    /**
     * Only a success lambda is passed, so a failed cancel never reaches cancelQuanTopData.
     */
    fun cancelQuanTop(quanId: String) {
        RetrofitClient.api().cancelQuanTop(quanId).subscribe(KBaseObserver( {
            cancelQuanTopData.value = it
        }))
    }

    /**
     * The response is not stored in any LiveData; AnyToastObserver alone handles it.
     */
    fun postQuanReport(map: Map<String, String>) {
        RetrofitClient.api().postQuanReport(map)
                .subscribe(AnyToastObserver())
    }

    fun lockOrUnLockItemQuan(quanId : String, isHide : String) {
            RetrofitClient.api().lockOrUnlockQuan(quanId, isHide)
                .subscribe(KBaseObserver({
                    // Results whose status is not 200 are dropped silently, so observers only ever
                    // see accepted lock or unlock changes.
                    if (it.status == 200) {
                        lockOrUnLockItemLiveData.value = it
                    }
                }))
    }

    var userCardBagData = MutableLiveData<ShopCatePropListBean>()
    fun getUserCardBag(quanId: String) {
        // quanId is not sent with this request; it is only passed on to postShopPayUseCard.
        RetrofitClient.api().userCardBag.subscribe(object : BaseObserver<BaseDataResult<ShopCatePropListBean>>() {
            override fun onSuccess(bean: BaseDataResult<ShopCatePropListBean>) {
                if (bean.status == 200) {
                    var isCard = false
                    if (!bean.data.list.isNullOrEmpty()) {
                        // The loop does not stop at the first match; any item with id "4" sets
                        // isCard.
                        for (t in bean.data.list) {
                            if (t.id == "4") {
                                isCard = true
                            }
                        }
                    }
                    if (isCard) {
                        postShopPayUseCard(quanId)
                    }
                }
            }
        })
    }

    /**
     * Only ever set to true; a non-200 reply shows the server message instead and leaves the value
     * unchanged.
     */
    var postShopPayUseCardData = MutableLiveData<Boolean>()
    fun postShopPayUseCard(quanId: String) {
        RetrofitClient.api().shopPayUseCard("4", null, quanId).subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(bean: AnyResult) {
                if (bean.status == 200) {
                    postShopPayUseCardData.value = true
                } else {
                    MyToast.showMessage(bean.message)
                }
            }
        })
    }

}
