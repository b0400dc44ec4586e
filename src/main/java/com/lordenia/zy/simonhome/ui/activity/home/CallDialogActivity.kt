/*
 * Shows a call-options dialog for one anchor and, if the user picks voice or video and grants
 * microphone and camera access, starts the matching call screen. initView asks the view model for
 * the anchor's dialog data, and initData observes three view-model streams. Dialog data opens the
 * dialog, a call result goes through toVoiceCall, and a finish signal closes the screen. The
 * permission callback stores the chosen type in mCallType before initiateCall, and toVoiceCall
 * reads it to pick the voice or video activity. Most paths end in finish, so the activity lives
 * only as long as its dialogs.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils

import androidx.lifecycle.ViewModelProvider

import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.beans.AnchorDialogBean
import com.lordenia.zy.simonhome.element.beans.InitiateCallbackBean
import com.lordenia.zy.simonhome.ui.activity.call.VideoCallActivity2
import com.lordenia.zy.simonhome.ui.activity.call.VoiceCallActivity2
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message2Dialog
import com.lordenia.zy.simonhome.ui.view.dialog.ZhuboCallDataDialog

import org.jetbrains.anko.startActivity

class CallDialogActivity : KMyActivity(R.layout.activity_call_dialog) {

    var isCheck: Boolean = false

    /**
     * Set just before the permission request so the dialog's dismiss listener leaves the activity
     * open while the call is set up; while it is false, dismissing the dialog finishes the
     * activity.
     */
    private var isCheckNingMeng: Boolean = false
    private val zbId: String by lazy {
        intent.getStringExtra(ANCHOR_ID_KEY) ?: ""
    }

    private val fromType: String by lazy {
        intent.getStringExtra(FROM_TYPE_KEY) ?: ""
    }

    /**
     * 1  语音
     * 2 视频
     */
    private var mCallType = CALL_VOICE_TYPE
    private val viewModel: CallDialogViewModel by lazy {
        ViewModelProvider(this).get(CallDialogViewModel::class.java)
    }

    override fun initView() {
        viewModel.getSecretChatDialogInfo(zbId)
    }

    override fun initData() {
        viewModel.infoCallIndexData.observe(
            this
        ) {
            setCallData(it!!)
        }
        viewModel.initiateSuccessLv.observe(
            this,
        ) {
            toVoiceCall(it)
        }
        viewModel.finishActivity.observe(
            this,
        ) {
            finish()
        }
    }

    /**
     * 发起通话
     */
    private fun toVoiceCall(it: InitiateCallbackBean) {
        LoadingHelper.dismiss()
        // Status 200 opens the call screen, 202 offers a recharge dialog, and any other status
        // shows the server message and closes.
        if (it.status == 200) {
            val bundle = Bundle()
            val intent = if (mCallType == CALL_VOICE_TYPE) {
                Intent(
                    this,
                    VoiceCallActivity2::class.java
                )
            } else {
                Intent(
                    this,
                    VideoCallActivity2::class.java
                )
            }
            bundle.putParcelable(INITIATE_DATA_KEY, it.data as Parcelable)
            bundle.putString(FROM_TYPE_KEY, CALL_USER)

            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        } else if (it.status == 202) {
            Message2Dialog.Builder(this)
                .setMessage(it.message)
                .setBtnLeft("知道了")
                .setBtnRight("充值")
                .setAutoDismiss(false)
                .addOnDismissListener {
                    // Auto-dismiss is off, so each button dismisses the dialog itself; either way
                    // this listener then closes the activity.
                    finish()
                }
                .setListener(object : Message2Dialog.OnListener {
                    override fun onBtnLeft(dialog: BaseDialog?) {
                        dialog?.dismiss()
                    }

                    override fun onBtnRight(dialog: BaseDialog?) {
                        dialog?.dismiss()
                        startActivity<MyWalletActivity>(
                            "entrance" to "callcoin_short",
                        )
                    }
                }).show()
        } else {
            MyToast.showMessage(it.message)
            finish()
        }
    }

    /**
     * 显示对话框
     */
    private fun setCallData(it: AnchorDialogBean.DataBean) {
        // Visitors from the profile page see a fixed prompt saying a call will be placed, instead
        // of the anchor's nickname.
        val nickName = if (fromType == FROM_ZHUYE) {
            "将向对方发起通话"
        } else {
            (it.nick_name)
        }

        ZhuboCallDataDialog.Builder(activity)
            .setAvator(it.avatar)
            .setNickName(nickName)
            .setCallData(it)
            .setAutoDismiss(false)
            .setListener { dialog, string ->
                if (!AppContext.isCalling) {
                    // When AppContext.ml equals 1 the click is refused with a live-room toast; the
                    // return skips the later dismiss, so the dialog is dismissed here.
                    if (AppContext.ml == 1) {
                        MyToast.showMessage("在直播间不可做以下操作")
                        dialog?.dismiss()
                        return@setListener
                    }
                    val currentClickTime = System.currentTimeMillis()
                    // A click less than 1000 ms after the previous click is ignored, and
                    // toCallClickTime is updated even then. With clicks at t, t+500 and t+1200
                    // only the first passes, because 1200 - 500 = 700.
                    if (currentClickTime - toCallClickTime > 1000) {
                        isCheckNingMeng = true
                        if (TextUtils.equals(string, "拨打语音")) {
                            requestRecordPermission(it, CALL_VOICE_TYPE)
                        } else {
                            requestRecordPermission(it, CALL_VIDEO_TYPE)
                        }
                    }
                    toCallClickTime = currentClickTime
                } else {
                    MyToast.showMessage(getString(R.string.calling_please_wait))
                }
                // The dialog closes after every handled click; if no call was started,
                // isCheckNingMeng is still false and the activity finishes.
                dialog?.dismiss()
            }
            .addOnDismissListener {
                if (!isCheckNingMeng) {
                    finish()
                }
            }
            .show()
    }

    private var toCallClickTime = 0L
    private fun requestRecordPermission(bean: AnchorDialogBean.DataBean, callType: Int) {
        XXPermissions.with(this)
            .permission(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
            )
            .request(object : OnPermission {
                override fun hasPermission(granted: MutableList<String>?, all: Boolean) {
                    if (all) {
                        mCallType = callType
                        // mCallType must be set before initiateCall because toVoiceCall reads it
                        // to choose the call screen; the type is sent in string form, such as "2"
                        // for video.
                        viewModel.initiateCall(bean.userId.toString(), "$callType")
                    } else {
                        // Both permissions are requested even for a voice call, and a partial
                        // grant closes the screen just as a denial does.
                        finish()
                    }
                }

                override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                    finish()
                }
            })
    }
}
