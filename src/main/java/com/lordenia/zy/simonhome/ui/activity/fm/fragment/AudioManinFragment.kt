/*
 * Runs one voice-room screen: it reads the room and user ids from its arguments, asks the view
 * model for room details, and fills in the role, seats and PK panel when that data arrives.
 * onViewCreated fixes the order: views, arguments and observers are set up first, then click
 * listeners, then the service binding, then the chat list, because the first chat entry needs the
 * user name read from the arguments. Seat taps and toolbar buttons either call the view model or
 * open dialogs. Chat text goes to the bound AIDL interface as Gson JSON and is also added to the
 * local list. Two EventBus subscriptions handle the unread-message dot and leaving the room.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.dorrovan.audio.room.remote.IMyAidlInterface
import com.dorrovan.audio.room.remote.RemoteService
import com.dorrovan.audio.room.view.SeatsGroupLayout
import com.dorrovan.audio.room.view.VCUserInfo
import com.dorrovan.common.AppGlobals
import com.dorrovan.common.dialog.SVGADialog
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.adapter.MsgAdapter2
import com.lordenia.zy.simonhome.element.beans.FMLiveMsgBean
import com.lordenia.zy.simonhome.element.event.UnreadMsgEventNoGroup
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomInfoBean
import com.lordenia.zy.simonhome.ui.activity.fm.event.MsgEvent2
import com.lordenia.zy.simonhome.ui.activity.fm.event.SwitchRoomEvent
import com.lordenia.zy.simonhome.ui.activity.fm.providers.AudioMainProvider
import com.lordenia.zy.simonhome.ui.activity.fm.view_model.AudioRoomViewModel
import com.lordenia.zy.simonhome.ui.activity.gift.LotteryViewBottomSheetDialogFragment
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity
import com.lordenia.zy.simonhome.ui.view.dialog.ExitPartyDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog
import com.lordenia.zy.simonhome.ui.view.dialog.bottom.BottomMessageDialog
import com.lordenia.zy.simonhome.ui.view.dialog.bottom.DownSeatDialog
import com.lordenia.zy.simonhome.ui.view.dialog.bottom.MemberManagerDialog
import com.lordenia.zy.simonhome.ui.view.dialog.bottom.RoomManagerDialog
import com.lordenia.zy.simonhome.ui.view.dialog.center.EmptySeatDialog
import com.lordenia.zy.simonhome.utils.GsonUtil
import com.lordenia.zy.simonhome.utils.InputUtils
import com.lordenia.zy.simonhome.utils.SoftHideKeyBoardUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioManinFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * The four bundle keys here must match the keys initData reads back; initData asserts each
         * one with !!, so a missing key fails when the view is created.
         */
        fun newInstance(roomId: String, token: String, mSelfUserId: String, mSelfUserName: String): AudioManinFragment {
            val args = Bundle()
            args.putString("ROOM_ID_KEY", roomId)
            args.putString("TOKEN_KEY", token)
            args.putString("USER_ID_KEY", mSelfUserId)
            args.putString("USER_NAME_KEY", mSelfUserName)
            val fragment = AudioManinFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null until the service connection fills it; every use goes through ?., so room
     * messages and destroyRoom calls are quietly skipped until then.
     */
    var iMyAidlInterface: IMyAidlInterface? = null
    // "0" means the room is not in PK mode
    var pkId = "0"
    /**
     * isSelfOnSeat and isSelfOnHostSeat are not read in this class; seat clicks check
     * AppGlobals.isSelfOnHostSeat instead.
     */
    var isSelfOnSeat = false
    var isSelfOnHostSeat = false
    /**
     * Copied from roomInfo.mode; seat clicks treat "0" as the mode where any user can take an
     * empty unlocked seat directly.
     */
    var roomModeType = ""
    var isAccept1v1 = false
    lateinit var token: String
    // 0 = room owner, 1 = admin, 2 = audience
    var mSelfRole = 2
    lateinit var mSelfUserId: String
    lateinit var mSelfUserName: String
    lateinit var roomId: String
    lateinit var roomInfo: RoomInfoBean.DataBean

    /**
     * Lets other code check the lateinit roomInfo first, because reading it before the room detail
     * observer runs throws UninitializedPropertyAccessException.
     */
    fun hasRoomInfo() = this::roomInfo.isInitialized
    private lateinit var clRoot: ConstraintLayout
    lateinit var mSeatGroupLayout: SeatsGroupLayout
    private lateinit var flInputMsg: FrameLayout
    private lateinit var etInputMsg: EditText
    lateinit var viewInputMsg: View
    private lateinit var ivExternalMsg: ImageView
    private lateinit var newMsgRed: View
    lateinit var ivMic: ImageView
    private lateinit var ivRoomManager: ImageView
    lateinit var mRecyclerView: RecyclerView
    private lateinit var ivRoomPublish: ImageView
    private lateinit var ivGift: ImageView
    private lateinit var ivLottery:ImageView
    lateinit var tvNameByEnterRoom: TextView
    private var tvNameByEnterRoomTest: TextView? = null
    lateinit var msgAdapter: MsgAdapter2
    /**
     * The same list object is handed to MsgAdapter2, so messages are appended here and the adapter
     * is then notified.
     */
    val partyMsgList: MutableList<FMLiveMsgBean> = mutableListOf()
    /**
     * Built on first access through the initializer; initData's getRoomDetailInfo call is the
     * first use, during onViewCreated.
     */
    val audioRoomViewModel: AudioRoomViewModel by lazy(AudioRoomViewModelInitializer(this))
    val  mProvider: AudioMainProvider by lazy(AudioManinFragmentProvider(this))
    private var roomManagerDialog: RoomManagerDialog? = null
    private lateinit var mHostUserId: String
    /**
     * Read by initView to pick the mic icon and by the mic button to pick the status to request;
     * "1" leads to a request for "0", and any other value leads to "1".
     */
    var currentMicStatus="1"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_audio, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
        startRemoteService()
        initAdapter()
    }

    private fun initAdapter() {
        // Seeds the chat with a type-0 tip entry that uses the user name and role. It needs
        // initData to have run already, which is why initAdapter comes last in onViewCreated.
        val sendMsg = mProvider.getSendMsg(0, mSelfUserName, getString(R.string.fm_live_tip), "", "", mSelfRole)
        partyMsgList.add(sendMsg)
        msgAdapter = MsgAdapter2(requireContext(), partyMsgList, this.parentFragmentManager)
        val linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = msgAdapter
        msgAdapter.setOnClickHeadListener(AudioManinFragmentAdapterClickListener(this))
    }

    private fun initView(view: View) {
        // Registered here and unregistered in onDestroy; both subscriber methods touch views, so
        // registration has to come after the view exists.
        EventBus.getDefault().register(this)
        SoftHideKeyBoardUtil.assistActivity(requireActivity())
        clRoot = view.findViewById(R.id.cl_root)
        mSeatGroupLayout = view.findViewById(R.id.seat_group_layout)
        flInputMsg = view.findViewById(R.id.fl_input_msg)
        etInputMsg = view.findViewById(R.id.et_input_msg)
        viewInputMsg = view.findViewById(R.id.view_input_chat_msg)
        ivExternalMsg = view.findViewById(R.id.iv_external_msg)
        newMsgRed = view.findViewById(R.id.view_new_msg_red)
        ivMic = view.findViewById(R.id.iv_mic)
        ivRoomManager = view.findViewById(R.id.iv_room_manager)
        mRecyclerView = view.findViewById(R.id.recycler_view)
        ivRoomPublish = view.findViewById(R.id.iv_room_publish)
        ivGift=view.findViewById(R.id.iv_gift)
        ivLottery=view.findViewById(R.id.iv_lottery)
        tvNameByEnterRoom = view.findViewById(R.id.tv_name_by_enter_room)
        if (currentMicStatus=="1") {
            ivMic.setImageResource(R.mipmap.icon_open_mic3)
        } else {
            ivMic.setImageResource(R.mipmap.icon_close_mic)
        }

        // Starts in the normal layout; only the pkInfo observer switches it to PK.
        mSeatGroupLayout.showPkOrNormalUI(false)
        // initData must run before initObserver and before any click, because both read the
        // lateinit roomId, mSelfUserId and related fields that it assigns.
        initData()
        initObserver()
    }

    /**
     * Slides in "<content> 来了", then slides it out and hides the label. The label is made visible
     * at the start only when isFirst is false.
     */
    fun startEnterRoomAnim(content: String, isFirst: Boolean) {
        tvNameByEnterRoom.text = content + " 来了"
        val alphaAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.enter_voice_room_tip) as TranslateAnimation
        val alphaAnim3 = AnimationUtils.loadAnimation(requireContext(), R.anim.enter_voice_room_tip_out) as TranslateAnimation
        alphaAnim.setAnimationListener(AudioManinFragmentAnimationListener(isFirst, this, alphaAnim3))
        tvNameByEnterRoom.startAnimation(alphaAnim)
        alphaAnim3.setAnimationListener(AudioManinFragmentAnimationEndListener(this))
    }

    /**
     * Leaves roomId and the other lateinit fields unset when there are no arguments, so the
     * getRoomDetailInfo call below would then throw.
     */
    private fun initData() { 
        val arguments: Bundle? = this.getArguments()
        if (arguments != null) {
            roomId = arguments.getString("ROOM_ID_KEY")!!
            mSelfUserId = arguments.getString("USER_ID_KEY")!!
            mSelfUserName = arguments.getString("USER_NAME_KEY")!!
            token = arguments.getString("TOKEN_KEY")!!
        }
        // Uses the global unread count for the red dot's first state; later changes come through
        // onEvent(UnreadMsgEventNoGroup).
        val unreadMsgNumNoGroup = AppContext.unreadMsgNumNoGroup
        if (unreadMsgNumNoGroup>0) {
            newMsgRed.visibility = View.VISIBLE
        } else {
            newMsgRed.visibility = View.GONE
        }
        audioRoomViewModel.getRoomDetailInfo(roomId)
    }

    private fun refreshRoomInfo() {
        // Called from the room detail observer after roomInfo is set. It replaces the input view's
        // click listener each time, so a mute change takes effect when new details arrive.
        mHostUserId = roomInfo.anchorUserId
        roomModeType = roomInfo.mode
        // Only "0" enables the input; any other isSilenced value shows the muted background and a
        // toast on click.
        if ("0" == roomInfo.isSilenced) {
            viewInputMsg.setBackgroundResource(R.drawable.icon_input)
            viewInputMsg.setOnClickListener {
                showInputRoomMsg("")
            }
        } else {
            viewInputMsg.setBackgroundResource(R.mipmap.icon_mutting)
            viewInputMsg.setOnClickListener {
                MyToast.showMessage("正在禁言中")
            }
        }
        // isLiveMaster is checked before isAdmin, so a user flagged as both gets role 0. Every
        // branch sets the manager button's visibility.
        if (roomInfo.isLiveMaster == "1") {
            mSelfRole = 0
            showAudience(false)
        } else if (roomInfo.isAdmin == "1") {
            mSelfRole = 1
            showAudience(false)
        } else {
            mSelfRole = 2
            showAudience(true)
        }
        // Mirrored globally so code outside this fragment can read the role.
        AppGlobals.roomSelfRole = mSelfRole

        // the first seat in the list is the host seat
        for ((i, seatInfo) in roomInfo.micSeatList.withIndex()) {
            // Seats at index 1 and up go to bindSeatInfo with their list index; for example, the
            // third entry (i = 2) is bound as seat 2.
            if (i==0) {
                mSeatGroupLayout.bindHostInfo(mProvider.getSeatInfo(seatInfo))
            } else {
                mSeatGroupLayout.bindSeatInfo(i, mProvider.getSeatInfo(seatInfo))
            }
        }
    }

    private fun initObserver() {
        // Each emission assigns roomInfo before refreshRoomInfo, which reads it, and updates pkId
        // and AppGlobals.pkId only after the refresh. PK info is only requested when the new pkId
        // is not "0".
        audioRoomViewModel.roomDetailInfoLv.observe(requireActivity()) {
            roomInfo = it
            addSeatChangeListener()
            refreshRoomInfo()
            pkId = roomInfo.pkId
            AppGlobals.pkId = pkId
            if (pkId != "0") {
                audioRoomViewModel.getPkInfo(pkId)
            }
        }
        audioRoomViewModel.pkInfoLv.observe(requireActivity()) {
            // The end-PK button is wired only once PK data exists, using whatever pkId holds when
            // it is tapped.
            mSeatGroupLayout.tvEndPk.setOnClickListener {
                audioRoomViewModel.endPK(pkId)
            }
            mSeatGroupLayout.showPkOrNormalUI(true)
            roomManagerDialog?.dismiss()
            EventBus.getDefault().post(MsgEvent2(0, "PK模式"))
            mSeatGroupLayout.addPkInfo(it)

            // the mic button is only shown when the current user is on a PK seat
            for (item in it.micList) {
                if (mSelfUserId == item.userId) {
                    ivMic.visibility = View.VISIBLE
                    break
                } else {
                    ivMic.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Delivered on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msgEvent: UnreadMsgEventNoGroup) {
        val unreadMsgCount = msgEvent.unreadMsgCount
        if (unreadMsgCount>0) {
            newMsgRed.visibility = View.VISIBLE
        } else {
            newMsgRed.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchRoom(switchRoomEvent: SwitchRoomEvent) {
        // Only actions 0 and 1 close this room; other actions are ignored. leaveRoom runs before
        // exitRoom finishes the activity.
        if (switchRoomEvent.action==0 || switchRoomEvent.action==1) {
            isAccept1v1 = true
            AppContext.isInChatVoiceRoom = false
            audioRoomViewModel.leaveRoom(roomId, pkId, true)
            exitRoom("")
        }
    }

    private fun addSeatChangeListener() {
        mSeatGroupLayout.addSeatChangeListener(AudioManinSeatChangeListener(this))
    }

    private fun initListener() {
        ivExternalMsg.setOnClickListener(this)
        ivRoomManager.setOnClickListener(this)
        ivRoomPublish.setOnClickListener(this)
        ivGift.setOnClickListener(this)
        ivLottery.setOnClickListener(this)
        ivMic.setOnClickListener(this)
        mSeatGroupLayout.setAllSeatClick {
            // The host seat (index "0") does nothing during PK, and audience members get a
            // no-permission toast for it.
            if (it.seatIndex=="0" && pkId!="0") {
                return@setAllSeatClick
            } else if (it.seatIndex=="0" && mSelfRole==2) {
                MyToast.showMessage("您无权操作")
                return@setAllSeatClick
            }
            if (it.userId.isEmpty()) {
                // During PK, a user on the host seat cannot take another empty seat.
                if (pkId!="0" && AppGlobals.isSelfOnHostSeat) return@setAllSeatClick
                if (roomModeType=="0") {
                    // seatStatus "1" blocks joining with a locked-seat toast. Without PK the join
                    // goes through the room seat API; with PK it goes through the PK seat API
                    // using pkId.
                    if (it.seatStatus=="1") {
                        MyToast.showMessage("该麦位已锁定无法上麦")
                        return@setAllSeatClick
                    }
                    if (pkId=="0") {
                        audioRoomViewModel.upOrDownSeat(roomId, it.micId, "1", mSelfUserId)
                    } else {
                        audioRoomViewModel.upOrDownSeatForPk(pkId, it.micId, "1")
                    }
                } else if (mSelfRole==0 || mSelfRole==1) {
                    // Owners and admins get a dialog for the empty seat instead of joining; the
                    // seat bean goes to the callback.
                    EmptySeatDialog().setSeatStatus(it.seatStatus)
                        .setSeatIndex(it.seatIndex)
                        .setSeatListener(AudioManinFragmentSeatCallback(this, it))
                        .show(childFragmentManager, "AudioManinFragment")
                } else {
                    // Audience in the other room mode must ask to join; locked seats are rejected
                    // before the confirm dialog.
                    if (it.seatStatus=="1") {
                        MyToast.showMessage("该麦位已锁定无法上麦")
                        return@setAllSeatClick
                    }
                    Message3Dialog.Builder(requireActivity())
                        .setTitle("是否申请上麦")
                        .setCancel("取消")
                        .setConfirm("确定")
                        .setListener(AudioManinFragmentMessageListener(this, it)).show()
                }
            } else {
                // For an occupied seat: your own seat opens the leave-seat dialog, owner/admin get
                // the member dialog with the seat's speech countdown, and audience get it with
                // only the @-mention.
                if (mSelfUserId==it.userId) {
                    DownSeatDialog().addSeatUserId(it.userId)
                        .setRoomId(roomId)
                        .setPKId(pkId)
                        .setRoomViewModel(audioRoomViewModel)
                        .show(childFragmentManager, "AudioManinFragment")
                } else if (mSelfRole==0 || mSelfRole==1) {
                    MemberManagerDialog().addUserId(it.userId)
                        .setRoomId(roomId)
                        .setPKId(pkId)
                        .setFromType("FROM_MAIN")
                        .setRoomViewModel(audioRoomViewModel)
                        .addUserRole(mSelfRole)
                        .setOperateCallback(AudioManinFragmentSpeechCallback(this, it))
                         .show(childFragmentManager, "AudioManinFragment")
                } else {
                    MemberManagerDialog().addUserId(it.userId)
                        .setRoomId(roomId)
                        .setPKId(pkId)
                        .setFromType("FROM_MAIN")
                        .setRoomViewModel(audioRoomViewModel)
                        .addUserRole(mSelfRole)
                        .setOperateCallback(AudioManinFragmentOperateCallback(this))
                         .show(childFragmentManager, "AudioManinFragment")
                }
            }
        }

        // Any touch-down on the root hides the keyboard and the input bar. Returning false leaves
        // the event unconsumed, so child views and other handlers still receive it.
        clRoot.setOnTouchListener { _, event ->
            if (event.action==MotionEvent.ACTION_DOWN) {
                InputUtils.hideSoftKeyboard(requireActivity())
                flInputMsg.visibility = View.GONE
            }
            false
        }
    }

    /**
     * Time of the last lottery dialog opened, used to drop repeat taps.
     */
    private var lastClickTime:Long=0
    override fun onClick(v: View?) {
        v?.let {
            when(it.id) {
                R.id.iv_lottery -> {
                    if (!this::roomInfo.isInitialized) return
                    if (AppContext.isNetworkAvailable(requireContext())) {
                        val curTime = System.currentTimeMillis()
                        // Taps must be more than 1000 ms apart. For example, with a last open at
                        // 5000, a tap at 5600 (diff 600) and one at 6000 (diff exactly 1000) are
                        // both ignored, and 6001 opens the dialog.
                        if ((curTime - lastClickTime) > 1000) {
                            lastClickTime = curTime
                            val dialogFragment = LotteryViewBottomSheetDialogFragment()
                            val bundle: Bundle = Bundle()
                            bundle.putString("roomChannel", roomId)
                            bundle.putString("roomMasterId",roomInfo.anchorUserId)
                            dialogFragment.setArguments(bundle)
                            dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreen)
                            dialogFragment.isCancelable = true
                            dialogFragment.show(requireFragmentManager(), "dialog")
                        }
                    } else {
                        MyToast.showMessage("网络无连接")
                    }
                }
                R.id.iv_gift-> {
                    sendRoomGift()
                }
                R.id.iv_external_msg-> {
                    val bottomMessageDialog = BottomMessageDialog()
                    bottomMessageDialog.show(childFragmentManager, "AudioManinFragment")
                }
                R.id.iv_mic-> {
                    // Requests the opposite of currentMicStatus, using the mic id of the user's
                    // own seat; room and PK modes call different view model methods.
                    var micStatus = "1"
                    if (currentMicStatus=="1")
                        micStatus = "0"
                    if ("0" == pkId) {
                        val micIdByUserId = mSeatGroupLayout.getMicIdByUserId(mSelfUserId)
                        audioRoomViewModel.openOrCloseMic(roomId, micIdByUserId, micStatus)
                    } else {
                        val micIdByUserId = mSeatGroupLayout.getMicIdByUserId(mSelfUserId)
                        audioRoomViewModel.openOrCloseSeatForPk(pkId, micIdByUserId, micStatus)
                    }
                }
                R.id.iv_room_publish -> {
                    if (!this::roomInfo.isInitialized) return
                    val notice = roomInfo.notice
                    mProvider.showPublishDialog(notice, mSelfRole, requireActivity())
                }
                R.id.iv_room_manager -> {
                    if (!this::roomInfo.isInitialized) return
                    // Kept in a field so the pkInfo observer can dismiss it when PK starts.
                    roomManagerDialog = RoomManagerDialog().setRoomId(roomId)
                        .setmSelfRole(mSelfRole)
                        .setRoomMode(roomInfo.mode)
                        .setRoomViewModel(audioRoomViewModel)
                    roomManagerDialog!!.show(childFragmentManager, "AudioMainFragment")
                }
            }
        }
    }

    /**
     * Shows the input bar with the given text prefilled and focused, and passes 50 to the delayed
     * keyboard call.
     */
    fun showInputRoomMsg(text: String) {
        flInputMsg.visibility = View.VISIBLE
        etInputMsg.setText(text)
        etInputMsg.setFocusable(true)
        etInputMsg.setFocusableInTouchMode(true)
        etInputMsg.requestFocus()
        InputUtils.showSoftInputDelay(requireContext(), 50)
        etInputMsg.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Runs for any editor action, because the action id is not checked. The text is sent
            // as a type-1 message through the service, and a local copy is appended and scrolled
            // into view.
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                InputUtils.hideSoftKeyboard(requireActivity())
                flInputMsg.visibility = View.GONE
                val text = p0!!.text;
                Log.i("DevUser_AudioMain", "showInputRoomMsg: " + text)
                sendRoomMessage(1, p0.text.toString(), "", "")
                val sendMsg = mProvider.getSendMsg(1, mSelfUserName, p0.text.toString(), "", "", mSelfRole)
                partyMsgList.add(sendMsg)
                msgAdapter.notifyDataSetChanged()
                mRecyclerView.smoothScrollToPosition(msgAdapter.itemCount - 1)
                return true
            }
        })
    }

    private fun startRemoteService() {
        val intent = Intent(requireContext(), RemoteService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running. The connection field below is
        // set in the constructor, so it already exists when onViewCreated calls this.
        requireContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    private val connection = AudioManinFragmentConnection(this)

    fun showGift(fmLiveBean: FMLiveMsgBean) {
        // Only type-3 messages open the animation dialog, using the bean's giftMediaUrl; other
        // types are ignored.
        if (fmLiveBean.msgType==3) {
            val svgaDialog = SVGADialog.newInstance(fmLiveBean.giftMediaUrl)
            svgaDialog.show(fragmentManager!!, "MsgAdapter2")
        }
    }

    fun showExitPartyDialog() {
        try {
            // The try only covers registering the observer; the lambda runs later, when the
            // close-party data arrives, and is outside the try. It calls destroyRoom before the
            // summary dialog appears.
            audioRoomViewModel.getClosePartyInfo(roomId).observe(this) {
                iMyAidlInterface?.destroyRoom()
                ExitPartyDialog.Builder(requireActivity())
                    .setHead(it.avatar)
                    .setName(it.nickName)
                    .setTime(it.timeLong)
                    .setfollow(it.isSubUser)
                    .setExitClick(AudioManinFragmentExitPartyListener(this, it))
                    .show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendRoomMessage(msgType: Int, content: String, giftImgUrl: String, giftMediaUrl: String) {
        try {
            // Uses the same provider call as the local chat entries, so local and remote copies
            // share one shape; type 1 comes from typed input and type 4 from exitRoom.
            val toJson = GsonUtil.gson().toJson(mProvider.getSendMsg(msgType, mSelfUserName, content, giftImgUrl, giftMediaUrl, mSelfRole))
            iMyAidlInterface?.sendRoomMsg(toJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendRoomGift() {
        // builds "userId_seatIndex" pairs for the host and all seated users, comma separated
        val stringBuffer = StringBuffer()
        val usersFromSeat: List<VCUserInfo> = mSeatGroupLayout.getCurrentUsersFromSeat()
        val hostFromSeat: VCUserInfo = mSeatGroupLayout.hostFromSeat
        // The host entry always comes first and each entry ends with a comma, so the buffer is
        // never empty and the last comma is always trimmed. For example, host u1 on seat 0 and u2
        // on seat 2 give "u1_0,u2_2," and then "u1_0,u2_2".
        stringBuffer.append(hostFromSeat.userId + "_" + hostFromSeat.seatIndex + ",")
        for (seatUserInfo in usersFromSeat) {
            stringBuffer.append(seatUserInfo.userId + "_" + seatUserInfo.seatIndex + ",")
        }
        var substring = ""
        if (stringBuffer.isNotEmpty()) {
            substring = stringBuffer.substring(0, stringBuffer.length - 1)
            Log.i("DevUser", "sendRoomGift: $substring")
        }

        // Requires the room detail to have arrived, because mHostUserId is lateinit and is only
        // set in refreshRoomInfo.
        val intent = Intent(requireContext(), ShowGiftDialogActivity::class.java)
        intent.putExtra("user_id", mSelfUserId)
        intent.putExtra("scene", 2)
        intent.putExtra("sceneValue", "1")
        intent.putExtra("ttt", "2")
        intent.putExtra("pkId", pkId)
        intent.putExtra("userIds", substring)
        intent.putExtra("ROOM_ID_KEY", roomId)
        intent.putExtra("ROOM_HOST_ID_KEY", mHostUserId)
        startActivityForResult(intent, giftRequestCode)
    }

    private val giftRequestCode = 100

    override fun onResume() {
        super.onResume()
        // Marks the user as inside a voice room; onDestroy and onSwitchRoom clear the flag.
        AppContext.isInChatVoiceRoom = true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        AppContext.isInChatVoiceRoom = false
        // Closing the fragment also leaves the room: the leave message is sent and the room
        // destroyed before the service is unbound.
        exitRoom("")
        requireContext().unbindService(connection)
    }

    fun exitRoom(toastTip: String) {
        try {
            // An empty toastTip skips the toast; the leave message, room teardown and activity
            // finish still run.
            if (toastTip.isNotEmpty()) {
                MyToast.showMessage(toastTip)
            }
            // Sent before destroyRoom so the type-4 leave message goes out while the room still
            // exists.
            sendRoomMessage(4, " 离开房间", "", "")
            iMyAidlInterface?.destroyRoom()
            requireActivity().finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showAudience(isAudience: Boolean) {
        // Only audience members (role 2) lose the room manager button; owners and admins see it.
        if (isAudience) {
            ivRoomManager.visibility = View.GONE
        } else {
            ivRoomManager.visibility = View.VISIBLE
        }
    }
}
