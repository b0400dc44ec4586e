/*
 * Ends the user's session. Both logout paths sign out of RongIM, leave any voice room, wipe local
 * data through MyData, then open the login screen as a fresh task. loginOut keeps a few
 * device-level values across the wipe, while cancelAccount keeps none and tags the login intent
 * with FROM_TYPE. checkData reports whether the stored user and chat tokens pass
 * MyData.translateData.
 */
package com.lordenia.zy.simonhome.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine
import com.dorrovan.common.lifecycle.ActivityStack
import com.lordenia.zy.simonhome.element.CommonUserInfo
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.ui.activity.home.LoginAndRegisterActivity
import io.rong.imkit.RongIM

object StateUtils {
    @JvmStatic
    fun loginOut(activity: Activity?) {
        RongIM.getInstance().logout()
        RongIM.getInstance().disconnect()
        RCVoiceRoomEngine.getInstance().leaveRoom(null)
        // values kept across logout
        val phone: String? = MyData.getString("user_phone")
        val isHasOaid: Boolean = MyData.getBoolean("支持获取oaid", true)
        val deviceId = MyData.getString(CommonUserInfo.DEVICE_ID)
        val isBdTest = MyData.getBoolean("bdsmtest", true);
        MyData.clearAll()
        MyData.clearSp()

        MyData.put("user_phone", phone)
        MyData.put(CommonUserInfo.NEED_GUIDE, false)
        MyData.put("支持获取oaid", isHasOaid)
        MyData.put(CommonUserInfo.DEVICE_ID, deviceId)
        MyData.put("IS_INIT", true)
        MyData.put("bdsmtest", isBdTest)

        // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so Back cannot
        // return to a logged-in screen; the Intent's context is the current stack top, not the
        // activity passed in.
        activity?.startActivity(
            Intent(
                ActivityStack.currentActivity() as Context?,
                LoginAndRegisterActivity::class.java
            ).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        )
        // This does nothing if no activity is current, and it runs even when nothing was started.
        ActivityStack.currentActivity()?.finish()
    }

    @JvmStatic
    fun loginOut() {
        loginOut(ActivityStack.currentActivity())
    }

    fun cancelAccount(
        activity: Activity? = ActivityStack.currentActivity()
    ) {
        RongIM.getInstance().logout()
        RongIM.getInstance().disconnect()
        RCVoiceRoomEngine.getInstance().leaveRoom(null)
        MyData.clearAll()
        MyData.clearSp()

        activity?.startActivity(
            Intent(
                ActivityStack.currentActivity() as Context?,
                LoginAndRegisterActivity::class.java
            ).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ).putExtra(
                FROM_TYPE,
                CANCEL_ACCOUNT
            )
        )
        ActivityStack.currentActivity()?.finish()

    }

    @JvmStatic
    fun checkData(): Boolean {
        // The && short-circuits, so the rong token is not checked when the user token fails.
        return MyData.translateData("user_token") &&
                MyData.translateData(
                    "rong_token"
                )
    }


}
