/*
 * Backs a user profile screen. Each request goes through RetrofitClient, and its outcome is
 * published to a MutableLiveData field that the screen observes. getUserInfo, the blacklist calls,
 * deleteFriend, changeFollow and requestFriend all send userId, so it must be assigned before any
 * of them is called. The call, dialog and recommendation requests take their ids as parameters
 * instead. Most callbacks publish with value/setValue, which LiveData requires on the main thread;
 * getSecretChatDialogInfo uses postValue.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.AnchorDialogBean
import com.lordenia.zy.simonhome.element.beans.CallIndexBean
import com.lordenia.zy.simonhome.element.beans.CallRecommentBean
import com.lordenia.zy.simonhome.element.beans.UserInfoBean
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils

import io.rong.imlib.model.UserInfo

class ZhuYeViewModel : ViewModel() {
    //用户id
    var userId: String? = null

    val refreshData = MutableLiveData<Any>()

    //请求信息回调
    val infoData = MutableLiveData<UserInfoBean>()
    /**
     * Receives one of two things: the status 201 from a successful response, or the raw error code
     * passed to onError. Any other status publishes nothing here.
     */
    val infoErrData = MutableLiveData<Int>()

    //判断是否是自己
    fun isMine(): Boolean = Utils.compare(userId, MainActivity.getUid())

    //判断是否在黑名单中
    private val isBlackData = MutableLiveData<Int>()
    /**
     * Holds the whole AnyResult of a successful delete request.
     */
    val deleteFriendData = MutableLiveData<AnyResult>()

    //关注结果
    val followData = MutableLiveData<Int>()

    /**
     * Set only when requestFriend gets status 200.
     */
    val requestData = MutableLiveData<AnyResult>()
    /**
     * Carries only the server message, and only for status 203.
     */
    val requestErrData = MutableLiveData<String>()

    //密聊对话框信息 弹窗用
    val infoCallIndexData = MutableLiveData<AnchorDialogBean.DataBean>()

    //直接呼叫
    val againType = MutableLiveData<CallIndexBean>()
    val recommentData = MutableLiveData<CallRecommentBean>()

    //checkNingMeng 的结果，附带主播id与类型
    val checkNingMengData = MutableLiveData<AnyResult>()

    //获取个人信息
    fun getUserInfo() {
        // userId is passed as is, so a null id is sent to the server unchanged.
        RetrofitClient.api().getZhuYeInfo(userId)
            .subscribe(object : BaseObserver<UserInfoBean>() {
                override fun onSuccess(info: UserInfoBean) {
                    // infoData fires only for status 200 with non-null data and user_id. A 200
                    // response missing either is dropped silently, as is any status other than 200
                    // or 201.
                    if (info.status == 200) {
                        if (info.data != null && info.data.user_id != null) {
                            val remark = info.data.remark
                            val mNickName: String
                            // A non-empty remark is appended in full-width parentheses. For
                            // example, nick_name "Tom" with remark "Boss" gives "Tom（Boss）".
                            if (remark.length > 0) {
                                mNickName = info.data.nick_name + "（" + (info.data.remark) + "）"
                            } else {
                                mNickName = info.data.nick_name
                            }
                            // The Rong user id is "xm" followed by user_id. This cache refresh
                            // happens before infoData fires, so observers run after the refresh.
                            RongHelper.refreshUser(
                                UserInfo(
                                    "xm" + info.data.user_id,
                                    mNickName,
                                    Uri.parse(info.data.avatar)
                                )
                            )
                            infoData.value = info
                        }
                    } else if (info.status == 201) {
                        MyToast.showMessage(info.message)
                        infoErrData.value = info.status
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    // super.onError runs first, then the raw error code is published for the
                    // screen to react to.
                    infoErrData.value = errorCode
                }

            })
    }

    /**
     * Returns the private field itself rather than a read-only view, so callers can both observe
     * it and write to it.
     */
    fun isBlackData(): MutableLiveData<Int> {
        return isBlackData
    }

    //移除黑名单
    fun removeBlackList() {
        RetrofitClient.api().removeBlackList(userId)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    // Publishes 0 after removal and 1 after adding. Neither callback looks at the
                    // response status: any successful response counts.
                    isBlackData().value = 0
                    MyToast.showMessage("移除黑名单成功")
                }

            })
    }

    //添加黑名单
    fun addBlackList() {
        RetrofitClient.api().addBlackList(userId)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    isBlackData().value = 1
                    MyToast.showMessage("添加黑名单成功")
                }

            })
    }

    //删除好友
    fun deleteFriend() {
        RetrofitClient.api().deleteFriend(userId)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    // Publishes the result without checking its status field.
                    deleteFriendData.setValue(t)
                    MyToast.showMessage("删除好友成功")
                }

            })
    }

    //关注/取消关注
    fun changeFollow(
        context: Context,
        uid: String,
        black: Int,
        inblack: Int
    ) {
        if (inblack != 0) {
            MyToast.showMessage("由于对方的设置，您无法进行此操作")
            return
        }
        if (black != 0) {
            MyToast.showMessage("由于您的设置，您无法进行此操作")
            return
        }
        // The request is sent for userId. The uid parameter is used only for the analytics calls.
        RetrofitClient.api().postFollow(userId)
            .subscribe(object : BaseObserver<AnyResult>() {

                // Both flags are checked before the request is sent. A nonzero inblack wins over
                // black, and either flag being nonzero sends nothing and publishes nothing to
                // followData.
                override fun onSuccess(t: AnyResult) {

                    //对方的设置是否允许
                    if (inblack == 0) {
                        //自己的设置是否允许
                        if (black == 0) {
                            if (t.status == 200) {
                                //请求成功
                                UmengUtils.btnClickfollow(context, uid, "userhomepage", true)
                                // Status 200 logs the follow with true and publishes 200. Status
                                // 210 logs with false and publishes 210. Any other status only
                                // shows the server message.
                                followData.setValue(200)
                                MyToast.showMessage("关注成功")
                            } else if (t.status == 210) {
                                UmengUtils.btnClickfollow(context, uid, "userhomepage", false)
                                followData.setValue(t.status)
                                MyToast.showMessage(t.message)
                            } else {
                                MyToast.showMessage(t.message)
                            }
                        } else {
                            MyToast.showMessage("由于您的设置，您无法进行此操作")
                        }
                    } else {
                        MyToast.showMessage("由于对方的设置，您无法进行此操作")
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    // Mirrors the 210 success branch, so observers see 210 whether it comes back
                    // as a response or as an error.
                    if (errorCode == 210) {
                        UmengUtils.btnClickfollow(context, uid, "userhomepage", false)
                        followData.setValue(errorCode)
                    }
                }
            })
    }

    //请求好友验证
    fun requestFriend(desc: String) {
        // The loading indicator is shown before the request is sent.
        LoadingHelper.show()
        RetrofitClient.api().requestFriend(userId, desc)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    // Only status 200 reaches requestData. Status 203 goes to requestErrData
                    // without a toast, and any other status just shows the message.
                    if (t.status == 200) {
                        requestData.value = t
                        MyToast.showMessage(t.message)
                    } else if (t.status == 203) {
                        requestErrData.value = t.message
                    } else {
                        MyToast.showMessage(t.message)
                    }
                }

            })
    }

    fun getSecretChatDialogInfo(anchorUserId: String) {
        RetrofitClient.api()
            .getSecretChatDialogInfo(anchorUserId)
            .subscribe(object : BaseObserver<AnchorDialogBean>() {
                override fun onSuccess(t: AnchorDialogBean) {
                    if (t.status == 200) {
                        // postValue may be called from any thread. Delivery to observers happens
                        // later on the main thread, unlike the other setters here.
                        infoCallIndexData.postValue(t.data)
                    } else {
                        MyToast.showMessage(t.message)
                    }
                }
            })
    }

    fun creatCall(zhuboId: Int, type: Int) {
        // A zero anchor id sends no request and publishes nothing.
        if (zhuboId != 0) {
            RetrofitClient.api().getCallIndex(zhuboId, type)
                .subscribe(object : BaseObserver<CallIndexBean>() {
                    override fun onSuccess(it: CallIndexBean) {
                        // The requested type is written into the response data so observers know
                        // which call kind was asked for. The bean is published for every status,
                        // and 205 additionally shows the server message.
                        it.data.type = type
                        againType.value = it
                        if (it.status == 205) {
                            MyToast.showMessage(it.message)
                        }
                    }
                })
        }
    }

    /**
     * Another name for againType: both return the same LiveData instance.
     */
    val indexBean: MutableLiveData<CallIndexBean>
        get() = againType

    fun getRecommend() {
        // Publishes every successful response without checking its status.
        RetrofitClient.api().recommend.subscribe(object : BaseObserver<CallRecommentBean>() {
            override fun onSuccess(it: CallRecommentBean) {
                recommentData.value = it
            }
        })
    }

    fun checkNingMeng(zbId: Int, type: Int) {
        // As in creatCall, a zero id sends nothing.
        if (zbId != 0) {
            RetrofitClient.api().checkNingMeng(zbId, type)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(it: AnyResult) {
                        // The requested id and type are stored on the result so the observer can
                        // tell which anchor and type the check was for.
                        it.anyData = zbId
                        it.type = type
                        checkNingMengData.value = it
                    }
                })
        }
    }
}
