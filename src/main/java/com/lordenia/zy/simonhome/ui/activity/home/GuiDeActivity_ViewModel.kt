/*
 * Loads guide content on each getinfo call and publishes the whole response to
 * guiDeBeanMutableLiveData.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lordenia.zy.simonhome.element.beans.GuiDeBean
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

class GuiDeActivity_ViewModel:ViewModel() {

    val guiDeBeanMutableLiveData = MutableLiveData<GuiDeBean>()

    fun getinfo() {
        RetrofitClient.api().guideInfo().subscribe(object : BaseObserver<GuiDeBean>() {
            override fun onSuccess(guiDeBean: GuiDeBean) {
                // Both branches publish the same bean, so observers receive it whatever its status
                // and must check the status themselves.
                if (guiDeBean.status == 200) {
                    guiDeBeanMutableLiveData.setValue(guiDeBean)
                } else {
                    guiDeBeanMutableLiveData.setValue(guiDeBean)
                }
            }
        })
    }

}
