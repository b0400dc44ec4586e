/*
 * Shows and edits the user's privacy switches: a blacklist row, a gift-wall switch, follow and
 * fans switches, and two hiding switches gated on a VIP level above zero. initData loads the
 * stored settings from the server once. It sets each switch from them, except the gift wall, which
 * comes from a local preference. Only then does it attach the listeners, so nothing reacts unless
 * that load returns 200. Each listener posts a privacySetting request and flips its own switch
 * only after a 200 reply, while viplevel is read at creation and reread in onResume.
 */
package com.lordenia.zy.simonhome.ui.activity.setting

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.beans.MyPrivacyBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity
import com.lordenia.zy.simonhome.ui.view.dialog.PushDialog
import com.lordenia.zy.simonhome.utils.PreferencesUtils
import kotlinx.android.synthetic.main.activity_privacy_setting.*
import org.jetbrains.anko.startActivity

class PrivacySettingActivity:KMyActivity(R.layout.activity_privacy_setting) {
    /**
     * Cached VIP level checked by the two hiding switches; a value of 0 or below sends the user to
     * the membership dialog instead of the server.
     */
    var viplevel = MyData.getInt("vip_level")
    override fun initView() {
        llSettingBlack.setOnClickListener { startActivity<BlacklistActivity>() }
    }

    override fun onResume() {
        super.onResume()
        // Reread on every resume, so a level gained in VipCenterActivity takes effect on return
        // without reloading the settings.
        viplevel = MyData.getInt("vip_level")
    }

    override fun initData() {
        // Listeners are bound only inside onSuccess; with a non-200 status every switch keeps its
        // layout default and never reacts.
        RetrofitClient.api().myPrivacyInfo.subscribe(object : BaseObserver<MyPrivacyBean>() {
            override fun onSuccess(t: MyPrivacyBean) {
                if (t.status == 200) {
                    /**设置用户资料展示开关**/
                    sbShowWall.isChecked = PreferencesUtils.getBoolean(this@PrivacySettingActivity.activity, "isShowGiftWall", true)
                    sbShowWall.setOnCheckedChangeListener{ _, _ ->
                        var params = HashMap<String,String>()
                        // isChecked still holds the state before the tap, so the value sent is the
                        // requested one: currently on sends "0", currently off sends "1".
                        params["isGiftDisplay"] = if(sbShowWall.isChecked){"0"}else{"1"}
                        RetrofitClient.api().privacySetting(params).subscribe(object :BaseObserver<AnyResult>(){
                            override fun onSuccess(t: AnyResult) {
                                if(t.status==200){
                                    // The switch is flipped here only after the server accepts,
                                    // and the new state is saved so the next load shows it; on
                                    // failure the toast appears and the switch stays as it was.
                                    sbShowWall.setChecked(!sbShowWall.isChecked,false)
                                    PreferencesUtils.putBoolean(this@PrivacySettingActivity.activity, "isShowGiftWall",sbShowWall.isChecked)
                                }else{
                                    MyToast.showMessage(t.message)
                                }
                            }
                        })
                        true
                    }
                    // Only the exact string "1" turns the switch on; any other value, null
                    // included, leaves it off.
                    if(t.data.isFollow=="1"){
                        sbShowfollow.isChecked = true
                    }else{
                        sbShowfollow.isChecked = false
                    }
                    sbShowfollow.setOnCheckedChangeListener{ _, _ ->
                        var params = HashMap<String,String>()
                        // Each of these requests also carries the gift wall's current state, here
                        // as "1" when on, alongside the flag being changed.
                        params["isGiftDisplay"] = if(sbShowWall.isChecked){"1"}else{"0"}
                        // Same inversion as the wall flag: a switch that is on now asks for "0".
                        params["isFollow"] = if(sbShowfollow.isChecked){"0"}else{"1"}
                        RetrofitClient.api().privacySetting(params).subscribe(object :BaseObserver<AnyResult>(){
                            override fun onSuccess(t: AnyResult) {
                                if(t.status==200){
                                    // Follow and fans results are not stored locally, so their
                                    // state after a reload comes only from the server.
                                    sbShowfollow.setChecked(!sbShowfollow.isChecked,false)
                                }else{
                                    MyToast.showMessage(t.message)
                                }
                            }
                        })
                        true
                    }
                    if(t.data.isFans=="1"){
                        sbShowfans.isChecked = true
                    }else{
                        sbShowfans.isChecked = false
                    }
                    sbShowfans.setOnCheckedChangeListener{ _, _ ->
                        var params = HashMap<String,String>()
                        params["isGiftDisplay"] = if(sbShowWall.isChecked){"1"}else{"0"}
                        params["isFans"] = if(sbShowfans.isChecked){"0"}else{"1"}
                        RetrofitClient.api().privacySetting(params).subscribe(object :BaseObserver<AnyResult>(){
                            override fun onSuccess(t: AnyResult) {
                                if(t.status==200){
                                    sbShowfans.setChecked(!sbShowfans.isChecked,false)
                                }else{
                                    MyToast.showMessage(t.message)
                                }
                            }
                        })
                        true
                    }

                    /**设置在线隐身开关**/
                    if(t.data.isHidden=="1"){
                        sbHidden.isChecked = true
                    }else{
                        sbHidden.isChecked = false
                    }
                    sbHidden.setOnCheckedChangeListener{ _, _ ->
                        /*当等级大于0*/
                        if(viplevel>0){
                            var params = HashMap<String,String>()
                            params["isGiftDisplay"] = if(sbShowWall.isChecked){"1"}else{"0"}
                            // For example, a switch that is off now sends "1", requesting to be
                            // hidden.
                            params["isHidden"] = if(sbHidden.isChecked){"0"}else{"1"}
                            RetrofitClient.api().privacySetting(params).subscribe(object :BaseObserver<AnyResult>(){
                                override fun onSuccess(t: AnyResult) {
                                    if(t.status==200){
                                        sbHidden.setChecked(!sbHidden.isChecked,false)
                                        // Stored under "isHidden" so the choice is available
                                        // locally without another request.
                                        PreferencesUtils.putBoolean(this@PrivacySettingActivity.activity, "isHidden",sbHidden.isChecked)
                                    }else{
                                        MyToast.showMessage(t.message)
                                    }
                                }
                            })
                        }else{
                            // Below the VIP gate no request is sent and the switch is left
                            // unchanged; a promotion dialog opens instead.
                            PushDialog.Builder(this@PrivacySettingActivity.activity as FragmentActivity)
                                .setTitle("在线隐身")
                                .setTopIv(R.mipmap.icon_yinshen)
                                .setContent("开通会员，隐藏在线状态，做最神秘的崽～")
                                .setConfirmListener{ dialog, view ->
                                    startActivity(Intent(this@PrivacySettingActivity.activity, VipCenterActivity::class.java).putExtra("entrance","setprivacy"))
                                    // Confirm opens VipCenterActivity with entrance "setprivacy"
                                    // before closing the dialog; returning from there runs
                                    // onResume, which refreshes viplevel.
                                    dialog.dismiss()
                                }
                                .show()
                        }
                        true
                    }
                    /**设置个人信息隐身开关**/
                    if(t.data.isHiddenInfo=="1"){
                        sbHiddenInfo.isChecked = true
                    }else{
                        sbHiddenInfo.isChecked = false
                    }
                    // Same VIP gate and request flow as the online-hiding switch, with its own key
                    // and dialog text.
                    sbHiddenInfo.setOnCheckedChangeListener{ _, _ ->
                        /*当等级大于0*/
                        if(viplevel>0){
                            var params = HashMap<String,String>()
                            params["isGiftDisplay"] = if(sbShowWall.isChecked){"1"}else{"0"}
                            params["isHiddenInfo"] = if(sbHiddenInfo.isChecked){"0"}else{"1"}
                            RetrofitClient.api().privacySetting(params).subscribe(object :BaseObserver<AnyResult>(){
                                override fun onSuccess(t: AnyResult) {
                                    if(t.status==200){
                                        sbHiddenInfo.setChecked(!sbHiddenInfo.isChecked,false)
                                        // Stored under "isHiddenInfo", mirroring how the
                                        // online-hiding result is kept.
                                        PreferencesUtils.putBoolean(this@PrivacySettingActivity.activity, "isHiddenInfo",sbHiddenInfo.isChecked)
                                    }else{
                                        MyToast.showMessage(t.message)
                                    }
                                }
                            })
                        }else{
                            PushDialog.Builder(this@PrivacySettingActivity.activity as FragmentActivity)
                                .setTitle("在线隐身")
                                .setTopIv(R.mipmap.icon_yinshen)
                                .setContent("开通会员，隐藏个人状态和资料，做最神秘的崽～")
                                .setConfirmListener{ dialog, view ->
                                    startActivity(Intent(this@PrivacySettingActivity.activity, VipCenterActivity::class.java).putExtra("entrance","setprivacy"))
                                    dialog.dismiss()
                                }
                                .show()
                        }
                        true
                    }
                }
            }
        })
    }
}
