/*
 * A ViewModel for a host screen that holds LiveData its fragments observe: banner and topic data,
 * a request to refresh a page, and recommended hot posts. Each fetch goes through RetrofitClient
 * and subscribes a BaseObserver; only onSuccess publishes a value, so a failed call leaves the
 * LiveData as it was. HotPostCollectionFragment gets this model scoped to its activity, so every
 * fragment in that activity shares one instance and its scrollListener.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.lordenia.zy.simonhome.element.beans.BannerAndTopicBean
import com.lordenia.zy.simonhome.element.beans.HotPostRecommendBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

class FindHostViewModel : ViewModel() {
    var scrollListener: RecyclerView.OnScrollListener? = null
    var bannerAndTopicData: MutableLiveData<BannerAndTopicBean.DataBean> = MutableLiveData()
    /**
     * Holds (position, tag); HotPostCollectionFragment reads only the position and reloads just
     * when it is 1.
     */
    val refreshTopData = MutableLiveData<Pair<Int, String>>()

    fun getBannerAndTopic() {
        RetrofitClient
            .api()
            .getBannerAndTopic()
            .subscribe(object : BaseObserver<BannerAndTopicBean>() {
                override fun onSuccess(data: BannerAndTopicBean) {
                    bannerAndTopicData.value = data.data
                }
            })
    }

    /**
     * Emits every time it is called, even with the same pair, so observers react to repeated
     * requests.
     */
    fun refresh(position: Int, tag: String) {
        refreshTopData.value = Pair(position, tag)
    }

    /**
     * The call is sent and its reply ignored; HotPostCollectionFragment removes the advert row
     * itself without waiting for it.
     */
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

    val hotPostRecommendLv = MutableLiveData<HotPostRecommendBean>()
    fun getHotPostRecommend() {
        RetrofitClient
            .api()
            .getHotPostRecommend()
            .subscribe(object : BaseObserver<HotPostRecommendBean>() {
                override fun onSuccess(t: HotPostRecommendBean) {
                    // Any other status is dropped, so observers only ever see replies with status
                    // 200; postValue lets this run off the main thread.
                    if (t.status == 200) {
                        hotPostRecommendLv.postValue(t)
                    }
                }
            })
    }

}
