package com.lordenia.zy.simonhome.ui.fragment.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

/**
 * Clears the red dots of the "mine" tab on the server: a menu item's (by its key) and the profile
 * editor's. Each LiveData emits the reply's status once the server has answered.
 */
class NewMineViewModel : ViewModel() {

    val redCancleData = MutableLiveData<Int>()
    val editRedCancleData = MutableLiveData<Int>()

    fun redcancel(key: String) {
        RetrofitClient.api().redCancel(key).subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(result: AnyResult) {
                redCancleData.value = result.status
            }
        })
    }

    fun editRed() {
        RetrofitClient.api().deleteRed().subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(result: AnyResult) {
                editRedCancleData.value = result.status
            }
        })
    }
}
