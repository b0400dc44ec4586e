/*
 * Fetches hot-post data through RetrofitClient and publishes it as LiveData for the screen to
 * observe. Each request's success callback posts its result into one MutableLiveData. The detail
 * request publishes its data only when the response status is 200.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lordenia.zy.simonhome.element.beans.HPCollectionDetail
import com.lordenia.zy.simonhome.element.beans.HotPostListBean
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

class HotPostViewModel:ViewModel() {

    val hotPostListLv=MutableLiveData<HotPostListBean>()
    fun getHotPostList(page:Int){
        RetrofitClient.api().getHotPostList(page.toString()).subscribe(object :
            BaseObserver<HotPostListBean>(){
            override fun onSuccess(t: HotPostListBean) {
                // postValue accepts values from any thread, whichever one the callback runs on.
                hotPostListLv.postValue(t)
            }
        })
    }
    val hpDetailLv=MutableLiveData<HPCollectionDetail.DataBean>()
    fun getHPDetail(id:String){
        RetrofitClient.api().getHPCollectionDetail(id).subscribe(object :BaseObserver<HPCollectionDetail>(){
            override fun onSuccess(t: HPCollectionDetail) {
                // A status other than 200 publishes nothing, so observers keep their last value.
                if (t.status==200){
                    hpDetailLv.postValue(t.getData())
                }
            }
        })
    }
}
