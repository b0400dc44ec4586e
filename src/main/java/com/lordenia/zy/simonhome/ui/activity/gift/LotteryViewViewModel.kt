/*
 * Holds the data for the lottery wheel screen. Each public method sends one Retrofit request and,
 * when the response is accepted, publishes its payload through a matching MutableLiveData that the
 * screen observes. Most calls accept only status 200 and show the server message as a toast
 * otherwise. getWalletInfo publishes without checking the status, and postLotterCancelTip ignores
 * other statuses silently. getProductNingmeng chains into getLotteryViewDetailInfo, so loading the
 * ningmeng product data also refreshes the draw details.
 */
package com.lordenia.zy.simonhome.ui.activity.gift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.LotteryIndexBean
import com.lordenia.zy.simonhome.element.beans.LotteryRecordBean
import com.lordenia.zy.simonhome.element.beans.LotteryViewDetailInfoBean
import com.lordenia.zy.simonhome.element.beans.MyWalletBean
import com.lordenia.zy.simonhome.element.beans.NingMengProductBean
import com.lordenia.zy.simonhome.element.beans.NingmengBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.BaseDataResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

/**
 * 描述：大转盘
 */
class LotteryViewViewModel : ViewModel() {
    var lotteryViewDetailInfoData: MutableLiveData<LotteryViewDetailInfoBean> = MutableLiveData()
    var lotteryIndexData: MutableLiveData<LotteryIndexBean> = MutableLiveData()
    /**
     * Pairs each record page with the caller's isLoadMore flag, so an observer can decide to
     * append or replace without tracking its own requests.
     */
    var lotteryRecordUserListingData: MutableLiveData<Pair<LotteryRecordBean, Boolean>> = MutableLiveData()
    var ningmengData: MutableLiveData<List<NingmengBean>> = MutableLiveData()
    var walletData: MutableLiveData<MyWalletBean.DataBean> = MutableLiveData()
    /**
     * Only ever set to true, and only after the server accepts the close-tip request.
     */
    var lotterCancelTipData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 抽奖详细信息
     */
    fun getLotteryViewDetailInfo() {
        RetrofitClient.api().lotteryViewDetailInfo
                .subscribe(object : BaseObserver<BaseDataResult<LotteryViewDetailInfoBean>>() {
                    override fun onSuccess(response: BaseDataResult<LotteryViewDetailInfoBean>) {
                        when (response.status) {
                            // Assigning value uses setValue, which LiveData allows only on the
                            // main thread; a non-200 response keeps the previous value and shows
                            // the server message instead.
                            200 -> lotteryViewDetailInfoData.value = response.data
                            else -> MyToast.showMessage(response.message)
                        }
                    }
                })
    }

    /**
     * 大转盘list
     */
    fun getLotteryIndex(typeNums: Int, roomChannel: Long, roomMasterId: Int) {
        // All three arguments go straight into the request, and this model keeps no room state of
        // its own.
        RetrofitClient.api().getLotteryIndex(typeNums, roomChannel, roomMasterId)
                .subscribe(object : BaseObserver<BaseDataResult<LotteryIndexBean>>() {
                    override fun onSuccess(response: BaseDataResult<LotteryIndexBean>) {
                        when (response.status) {
                            200 -> lotteryIndexData.value = response.data
                            else -> MyToast.showMessage(response.message)
                        }
                    }
                })
    }

    /**
     * 中奖纪录
     */
    fun getLotteryRecordUserListing(page: Int, isLoadMore: Boolean) {
        RetrofitClient.api().getLotteryRecordUserListing(page)
                .subscribe(object : BaseObserver<BaseDataResult<LotteryRecordBean>>() {
                    override fun onSuccess(response: BaseDataResult<LotteryRecordBean>) {
                        when (response.status) {
                            // The flag is echoed back unchanged, and no page number is kept here,
                            // so the caller must track paging.
                            200 -> lotteryRecordUserListingData.value = response.data to isLoadMore
                            else -> MyToast.showMessage(response.message)
                        }
                    }
                })
    }

    /**
     * 转盘柠檬权益详情
     */
    fun getProductNingmeng() {
        RetrofitClient.api().productNingmeng
                .subscribe(object : BaseObserver<NingMengProductBean>() {
                    override fun onSuccess(response: NingMengProductBean) {
                        when (response.status) {
                            200 -> {
                                ningmengData.value = response.data
                                // Called only after the ningmeng data is published, so the detail
                                // request runs after it; a failed ningmeng call skips the detail
                                // refresh as well.
                                getLotteryViewDetailInfo()
                            }
                            else -> MyToast.showMessage(response.message)
                        }
                    }
                })
    }

    /**
     * 钱包信息
     */
    fun getWalletInfo() {
        RetrofitClient.api().walletInfo.subscribe(object : BaseObserver<MyWalletBean>() {
            override fun onSuccess(response: MyWalletBean) {
                // No status check here: the response's data is published whatever its status.
                walletData.value = response.data
            }
        })
    }

    /**
     * 提交关闭tips
     */
    fun postLotterCancelTip() {
        RetrofitClient.api().lotterCancelTip()
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(response: AnyResult) {
                        when (response.status) {
                            // Any other status leaves lotterCancelTipData unchanged and shows
                            // nothing to the user.
                            200 -> lotterCancelTipData.value = true
                        }

                    }

                })
    }


}
