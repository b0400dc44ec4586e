/*
 * A ViewModel for the host video screen that exposes banner and topic data and a position/tag
 * refresh request as LiveData, and sends advert-close calls. Each network call subscribes a
 * BaseObserver whose onSuccess alone updates state, so errors leave the LiveData unchanged.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.lordenia.zy.simonhome.element.beans.BannerAndTopicBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

class HostVideoViewModel : ViewModel() {
    /**
     * Not set here; a fragment may install a listener so the host can follow its list's scrolling.
     */
    var scrollListener: RecyclerView.OnScrollListener? = null
    var bannerAndTopicData: MutableLiveData<BannerAndTopicBean.DataBean> = MutableLiveData()
    val refreshTopData = MutableLiveData<Pair<Int, String>>()

    fun getBannerAndTopic() {
        RetrofitClient
            .api()
            .getBannerAndTopic()
            .subscribe(object : BaseObserver<BannerAndTopicBean>() {
                override fun onSuccess(data: BannerAndTopicBean) {
                    // Only the inner data field is published; the wrapper's other fields are
                    // dropped.
                    bannerAndTopicData.value = data.data
                }
            })
    }

    fun refresh(position: Int, tag: String) {
        // Every call emits a new pair, so observers see repeated requests for the same position.
        refreshTopData.value = Pair(position, tag)
    }

    fun closeAdv(aID: String) {
        RetrofitClient
            .api()
            .closeAdv(aID)
            .subscribe(object : BaseObserver<AnyResult>(){
                override fun onSuccess(data: AnyResult) {
                    // The server's reply is not used
                }
            })
    }

}
