/*
 * Wraps the audio-room server calls behind one ViewModel that screens call and observe. Each
 * method sends one request through RetrofitClient.api() and handles the reply in a BaseObserver. A
 * 200 status either posts data to a LiveData or changes the private isPk flag; any other status
 * shows the server message as a toast. Some actions only toast the reply, and the two list loaders
 * also post counts on the default EventBus. The isPk flag, set by getRoomDetailInfo, startPK and
 * endPK, is read by getRoomOnlineList, so the room details should load before the member list.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.view_model

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.activity.fm.beans.ClosePartyInfo
import com.lordenia.zy.simonhome.ui.activity.fm.beans.PKInfoBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.PartyRankBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.PartySettingInfoBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomInfoBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomMemberBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomUserInfoBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.StartPkBean
import com.lordenia.zy.simonhome.ui.activity.fm.event.MsgEvent

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class AudioRoomViewModel : ViewModel() {
    /**
     * Private, so callers reach it only through the value returned by leaveRoom; closeRoomLv works
     * the same way for closeRoom.
     */
    private val leaveRoomLv = MutableLiveData<Int>()
    private val closeRoomLv = MutableLiveData<Int>()
    /**
     * Kept as a "0"/"1" string because getRoomOnlineList sends it to the server as a parameter. It
     * starts at "0" and changes only on a 200 reply to getRoomDetailInfo, startPK or endPK.
     */
    private var isPk = "0"

    /**
     * 房间内成员列表
     */
    val roomMemberListLv = MutableLiveData<RoomMemberBean.DataBean>()

    /**
     * 房间内申请成员列表
     */
    val roomApplyListLv = MutableLiveData<RoomMemberBean.DataBean>()

    /**
     * 房间详情
     */
    val roomDetailInfoLv = MutableLiveData<RoomInfoBean.DataBean>()

    /**
     * 房间设置信息
     */
    private val partySettingInfoLv = MutableLiveData<PartySettingInfoBean.DataBean>()

    /**
     * 同意，接受上麦邀请
     */
    val acceptOrRefuseLv = MutableLiveData<Int>()

    /**
     * 踢人 接口请求，是否成功
     */
    val kickUserLv = MutableLiveData<Int>()

    /**
     * 抱人上麦 接口请求，是否成功
     */
    val pullUpSeatLv = MutableLiveData<Int>()

    /**
     * 房间排行榜
     */
    val partyRankInfoLv = MutableLiveData<List<PartyRankBean.DataBean.ListBean>>()

    /**
     * 获取当前房间 用户信息
     */
    val roomUserInfoLv = MutableLiveData<RoomUserInfoBean.DataBean>()

    /**
     * 房间 PK 详情数据
     */
    val pkInfoLv = MutableLiveData<PKInfoBean.DataBean>()

    /**
     * 获取关闭房间排行榜
     */
    private val closePartyInfoLv = MutableLiveData<ClosePartyInfo.DataBean>()


    /**
     * 离开房间
     */
    fun leaveRoom(roomId: String, pkId: String, isAccept1v1: Boolean = false): MutableLiveData<Int> {
        // A 200 reply posts the status code itself (200) to leaveRoomLv rather than a flag such as
        // 1.
        RetrofitClient.api().leaveRoom(roomId, pkId)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply {
                            if (status == 200) {
                                leaveRoomLv.postValue(status)
                            } else if (!isAccept1v1) { // 接受 1v1 邀请离开房间时，失败不再弹出提示
                                MyToast.showMessage(message)
                            }
                        }
                    }
                })
        // Returned at once, before the reply arrives. Every call returns the same instance, so an
        // observer added later still gets the last status posted by an earlier call.
        return leaveRoomLv
    }

    /**
     * 关闭当前房间
     */
    fun closeRoom(roomId: String): MutableLiveData<Int> {
        // Works like leaveRoom, except that every non-200 reply shows a toast.
        RetrofitClient.api().closeRoom(roomId)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply {
                            if (status == 200) {
                                // On success the value posted is 200. The same closeRoomLv
                                // instance is returned by every call.
                                closeRoomLv.postValue(status)
                            } else {
                                MyToast.showMessage(message)
                            }
                        }
                    }

                })
        return closeRoomLv
    }

    /**
     * 获取 房间成员列表
     */
    fun getRoomOnlineList(roomId: String, page: String, isHiddenMaster: String) {
        // The isPk value sent here is whatever the last room-detail, startPK or endPK reply left.
        // If none has succeeded yet, it is still "0".
        RetrofitClient.api().getRoomMemberList(roomId, page, isPk, isHiddenMaster)
                .subscribe(object : BaseObserver<RoomMemberBean>() {
                    override fun onSuccess(t: RoomMemberBean) {
                        t.apply {
                            when (status) {
                                200 -> {
                                    roomMemberListLv.postValue(data)
                                    // Beyond the LiveData, subscribers of the default EventBus get
                                    // MsgEvent(1, …) with the member total as a string. For
                                    // example, a total of 12 is sent as "12". Code 1 tells this
                                    // count apart from the apply-list count, which uses code 2.
                                    EventBus.getDefault().post(MsgEvent(1, data.total.toString()))
                                }

                                else -> MyToast.showMessage(message)
                            }
                        }
                    }

                })
    }

    /**
     * 获取 申请列表
     */
    fun getRoomApplyList(roomId: String, page: String) {
        RetrofitClient.api().getRoomApplyList(roomId, page)
                .subscribe(object : BaseObserver<RoomMemberBean>() {
                    override fun onSuccess(t: RoomMemberBean) {
                        t.apply {
                            when (status) {
                                200 -> {
                                    roomApplyListLv.postValue(data)
                                    // Code 2 marks the apply-list total, unlike the code 1 posted
                                    // by getRoomOnlineList. The total is turned into a string the
                                    // same way.
                                    EventBus.getDefault().post(MsgEvent(2, data.total.toString()))
                                }

                                else -> MyToast.showMessage(message)
                            }
                        }
                    }

                })
    }


    /**
     * 房间信息 详情
     */
    fun getRoomDetailInfo(roomId: String) {
        RetrofitClient.api().getRoomDetailInfo(roomId)
                .subscribe(object : BaseObserver<RoomInfoBean>() {
                    override fun onSuccess(t: RoomInfoBean) {
                        t.apply {
                            when (status) {
                                // isPk is assigned before the details are posted, so code that
                                // reacts to roomDetailInfoLv by loading members already sends the
                                // matching flag. For example, a pkId of "0" gives "0", and any
                                // other value such as "15" gives "1".
                                200 -> {
                                    // 根据 pkId 设置 isPk
                                    isPk = if (data.pkId.equals("0")) "0" else "1"
                                    roomDetailInfoLv.postValue(data)
                                }
                                else -> MyToast.showMessage(message)
                            }
                        }
                    }

                })
    }

    /**
     * 上下麦
     */
    fun upOrDownSeat(roomId: String, micId: String, status: String, userId: String) {
        RetrofitClient.api().upOrDownSeat(roomId, micId, status, userId)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        // The server message is shown whatever the status, so success and failure
                        // look the same to the user and no LiveData changes. The same holds for
                        // applyUpSeat, lockOrUnlockSeat, updateMode, clearCharmValue,
                        // allLockOrUnlockSeat and the other toast-only methods below.
                        t.apply { MyToast.showMessage(message) }
                    }

                })
    }

    /**
     * 申请上麦
     */
    fun applyUpSeat(roomId: String, micId: String) {
        RetrofitClient.api().applyUpSeat(roomId, micId)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply { MyToast.showMessage(message) }
                    }

                })
    }

    /**
     * 麦位 上锁 / 解锁
     */
    fun lockOrUnlockSeat(roomId: String, micId: String, status: String) {
        RetrofitClient.api().lockOrUnlockSeat(roomId, micId, status)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply { MyToast.showMessage(message) }
                    }

                })
    }

    /**
     * 房间模式设置
     */
    fun updateMode(roomId: String, mode: String) {
        RetrofitClient.api().updateMode(roomId, mode)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply { MyToast.showMessage(message) }
                    }

                })
    }

    /**
     * 清除魅力值
     */
    fun clearCharmValue(roomId: String, micId: String) {
        RetrofitClient.api().clearCharmValue(roomId, micId)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply { MyToast.showMessage(message) }
                    }

                })
    }

    /**
     * 全麦 上锁 / 解锁
     */
    fun allLockOrUnlockSeat(roomId: String, status: String) {
        RetrofitClient.api().allLockOrUnlockSeat(roomId, status)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply { MyToast.showMessage(message) }
                    }

                })
    }

    /**
     * 获取派对设置信息
     */
    fun getPartySettingInfo(roomId: String?): MutableLiveData<PartySettingInfoBean.DataBean> {
        // roomId may be null and is passed to the API as it is. The shared partySettingInfoLv is
        // returned before the reply arrives.
        RetrofitClient.api().getPartySettingInfo(roomId)
                .subscribe(object : BaseObserver<PartySettingInfoBean>() {
                    override fun onSuccess(t: PartySettingInfoBean) {
                        t.apply {
                            if (status == 200) {
                                partySettingInfoLv.postValue(data)
                            } else {
                                MyToast.showMessage(message)
                            }
                        }
                    }
                })
        // Because the returned instance is shared, repeated calls reuse it, and a new observer
        // first sees the last settings that were posted.
        return partySettingInfoLv
    }

    /**
     * 派对设置信息 提交
     */
    fun commitRoomSetting(title: String?, roomId: String, adminIdListStr: String?, notice: String?, isPassword: String?, password: String?) {
        // Every field except roomId is nullable and forwarded unchanged. Only a toast reports the
        // outcome, so callers that need fresh settings must call getPartySettingInfo again.
        RetrofitClient.api().commitRoomSetting(title, roomId, adminIdListStr, notice, isPassword, password)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply { MyToast.showMessage(message) }
                    }

                })
    }

    /**
     * 麦位备注
     */
    fun addSeatRemarkName(roomId: String, micId: String, micTitle: String) {
        RetrofitClient.api().addSeatRemarkName(roomId, micId, micTitle)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply { MyToast.showMessage(message) }
                    }

                })
    }

    /**
     * 设置麦位发言倒计时
     */
    fun setSpeechCountdown(roomId: String, micId: String, countdown: String) {
        RetrofitClient.api().setSpeechCountdown(roomId, micId, countdown)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply { MyToast.showMessage(message) }
                    }

                })
    }

    /**
     * 接受/拒绝 上麦邀请
     */
    fun acceptOrRefuseUpSeat(roomId: String, status: String, id: String) {
        RetrofitClient.api().acceptOrRefuseUpSeat(roomId, status, id)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply {
                            // Inside apply, the String parameter status would shadow the reply's
                            // own status field. this.status is needed to read the server code, and
                            // an unqualified status would compare the request string with 200.
                            if (this.status == 200) acceptOrRefuseLv.postValue(1)
                            else MyToast.showMessage(message)
                        }
                    }

                })
    }


    /**
     * 踢人出房间
     */
    fun kickUserFromRoom(roomId: String, kickedUserId: String, seconds: String) {
        RetrofitClient.api().kickUserFromRoom(roomId, kickedUserId, seconds)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply {
                            // A 200 reply posts 1 to kickUserLv. The following toast runs on
                            // success and failure alike, so the user always sees the server
                            // message.
                            if (status == 200) kickUserLv.postValue(1)
                            MyToast.showMessage(message)
                        }
                    }

                })
    }

    /**
     * 禁言  取消禁言
     */
    fun muteOrUnmute(roomId: String, status: String, silencedUserId: String, seconds: String) {
        RetrofitClient.api().muteOrUnmute(roomId, status, silencedUserId, seconds)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply {
                            MyToast.showMessage(message)
                        }
                    }

                })
    }

    /**
     * 抱人上麦
     */
    fun pullUpSeat(roomId: String, userId: String) {
        RetrofitClient.api().pullUpSeat(roomId, userId)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply {
                            // The toast runs before the post, and it runs for every reply. Only a
                            // 200 reply posts 1 to pullUpSeatLv.
                            MyToast.showMessage(message)
                            if (status == 200) pullUpSeatLv.postValue(1)
                        }
                    }

                })
    }

    /**
     * 开关麦
     */
    fun openOrCloseMic(roomId: String, micId: String, status: String) {
        // status here is the request parameter and is only forwarded. Inside apply only the
        // message is read, so the shadowing seen in acceptOrRefuseUpSeat does not matter here.
        RetrofitClient.api().OpenOrCloseMic(roomId, micId, status)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply {
                            MyToast.showMessage(message)
                        }
                    }

                })
    }

    /**
     * 房间排行榜
     */
    fun getPartyRankInfo(roomId: String, type: String, timeType: String) {
        // type and timeType are passed straight to the server, which selects the ranking.
        RetrofitClient.api().getPartyRankInfo(roomId, type, timeType)
                .subscribe(object : BaseObserver<PartyRankBean>() {
                    override fun onSuccess(t: PartyRankBean) {
                        t.apply {
                            // Only the inner list is posted, not the whole data bean, so observers
                            // get the rows without any other fields the reply carries.
                            if (status == 200) partyRankInfoLv.postValue(data.list)
                            else MyToast.showMessage(message)
                        }
                    }

                })
    }

    /**
     * 获取 房间用户详情信息
     */
    fun getRoomUserInfoByUserId(roomId: String, userId: String, pkId: String) {
        // pkId goes to the server next to roomId and userId. On 200 the user details are posted to
        // roomUserInfoLv; otherwise a toast is shown.
        RetrofitClient.api().getUserInfoByUserId(roomId, userId, pkId)
                .subscribe(object : BaseObserver<RoomUserInfoBean>() {
                    override fun onSuccess(t: RoomUserInfoBean) {
                        t.apply {
                            if (status == 200) roomUserInfoLv.postValue(data)
                            else MyToast.showMessage(message)
                        }
                    }

                })
    }

    /**
     * 发起 PK
     */
    fun startPK(body: String) {
        // The caller passes the request JSON already serialized, and it is logged before sending.
        Log.i("TaylorReed", "startPK: $body")
        // The string is wrapped as the request body with the application/json media type. It is
        // sent as given, with no checks here.
        val requestBody =
                RequestBody.create("application/json".toMediaTypeOrNull(), body)
        RetrofitClient.api().startPk(requestBody)
                .subscribe(object : BaseObserver<StartPkBean>() {
                    override fun onSuccess(t: StartPkBean) {
                        t.apply {
                            // Only the flag changes on success. The StartPkBean data is not posted
                            // to any LiveData, so observers learn nothing from this call.
                            if (status == 200) isPk = "1"
                            else MyToast.showMessage(message)
                        }
                    }

                })
    }

    /**
     * 关闭PK
     */
    fun endPK(pkId: String) {
        RetrofitClient.api().endPk(pkId)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply {
                            // Clearing isPk means later member-list requests send "0" again until
                            // a room-detail reply or startPK sets it back.
                            if (status == 200) isPk = "0"
                            else MyToast.showMessage(message)
                        }
                    }
                })
    }

    /**
     * PK 详情
     */
    fun getPkInfo(pkId: String) {
        // On 200 the PK details are posted to pkInfoLv for observers; otherwise a toast is shown.
        RetrofitClient.api().getPkInfo(pkId)
                .subscribe(object : BaseObserver<PKInfoBean>() {
                    override fun onSuccess(t: PKInfoBean) {
                        t.apply {
                            if (status == 200) pkInfoLv.postValue(data)
                            else MyToast.showMessage(message)
                        }
                    }

                })
    }

    /**
     * 上下麦
     */
    fun upOrDownSeatForPk(pkId: String, micId: String, status: String) {
        // Same toast-only pattern as upOrDownSeat, but the seat is addressed by pkId and micId
        // instead of roomId.
        RetrofitClient.api().upOrDownSeatForPk(pkId, micId, status)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply { MyToast.showMessage(message) }
                    }

                })
    }

    /**
     * 开 / 关 麦
     */
    fun openOrCloseSeatForPk(pkId: String, micId: String, status: String) {
        // The PK counterpart of openOrCloseMic: addressed by pkId and toast-only.
        RetrofitClient.api().openOrCloseMicForPk(pkId, micId, status)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply {
                            MyToast.showMessage(message)
                        }
                    }

                })
    }

    /**
     * 获取关闭房间排行榜
     */
    fun getClosePartyInfo(roomId: String): MutableLiveData<ClosePartyInfo.DataBean> {
        // Same shape as getPartySettingInfo: the shared closePartyInfoLv is returned at once and
        // filled when a 200 reply arrives.
        RetrofitClient.api().getClosePartyInfo(roomId)
                .subscribe(object : BaseObserver<ClosePartyInfo>() {
                    override fun onSuccess(t: ClosePartyInfo) {
                        t.apply {
                            if (status == 200) closePartyInfoLv.postValue(data)
                            else MyToast.showMessage(message)
                        }
                    }

                })
        // Callers observe this instance to get the closing rankings. A later call posts to the
        // same instance again.
        return closePartyInfoLv
    }

    /**
     * 关注
     */
    fun followByUserId(userId: String) {
        // Toast-only: the server message is shown for any status, and no LiveData records whether
        // the follow succeeded.
        RetrofitClient.api().postFollow(userId)
                .subscribe(object : BaseObserver<AnyResult>() {
                    override fun onSuccess(t: AnyResult) {
                        t.apply {
                            MyToast.showMessage(message)
                        }
                    }

                })
    }

}
