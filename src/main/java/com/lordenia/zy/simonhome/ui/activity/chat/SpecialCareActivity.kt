/*
 * Lets the user turn special care for another user on or off, along with its online and post
 * reminders, each through its own switch. Initial states come from int extras, and each tap flips
 * the switch locally, then sends all three switch states plus a code to
 * SpecialCareViewModel.ChangeCare. The code is 0 for btCare, 1 for btUpload and 2 for btOnline,
 * which is the same mapping careDataError uses to flip a switch back when careErrorData emits a
 * state. The llDesc section is visible only while btCare is on. Turning care on requires vip_level
 * 2; other levels get a dialog that leads to VipCenterActivity.
 */
package com.lordenia.zy.simonhome.ui.activity.chat

import android.content.Intent
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.dorrovan.common.widget.MyToolBar
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.OpenMembersDialog
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton

class SpecialCareActivity : KMyActivity(R.layout.activity_special_care) {

    /**
     * The "userId" extra is required: the !! throws on first use if it is missing, which is when
     * the first ChangeCare call is built.
     */
    private val toUserId by lazy { intent.getStringExtra("userId")!! }
    /**
     * A missing extra defaults to 0, which leaves the switch off; only 1 turns it on.
     */
    private val isCare by lazy { intent.getIntExtra("isCare", 0) }
    private val isCareOnlineRemind by lazy {
        intent.getIntExtra(
            "isCareOnlineRemind",
            0
        )
    }
    private val isCarePostRemind by lazy {
        intent.getIntExtra(
            "isCarePostRemind",
            0
        )
    }
    private val viewModel by lazy { ViewModelProvider(this)[SpecialCareViewModel::class.java] }


    override fun initView() {
        ImmersionBar.setTitleBar(this, findViewById<MyToolBar>(R.id.toolbar))
        // The reminder switches are set only when care is on; otherwise they keep their layout
        // state and llDesc is hidden.
        findViewById<MySwitchButton>(R.id.btCare).setChecked(isCare == 1, false)
        if (findViewById<MySwitchButton>(R.id.btCare).isChecked) {
            findViewById<LinearLayout>(R.id.llDesc).show()
            findViewById<MySwitchButton>(R.id.btOnline).setChecked(isCareOnlineRemind == 1, false)
            findViewById<MySwitchButton>(R.id.btUpload).setChecked(isCarePostRemind == 1, false)
        } else {
            findViewById<LinearLayout>(R.id.llDesc).gone()
        }
    }

    override fun initData() {

        // Each state value from careErrorData undoes one switch through careDataError.
        viewModel.careErrorData.observe(this, Observer {
            careDataError(it)
        })
        // Listeners are attached only here, after the error observer is registered.
        initListener()
    }

    override fun statusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Reverts the switch picked by state: 0 is btCare, 1 is btUpload, 2 is btOnline. llDesc then
     * follows btCare for every state, including values with no matching switch.
     */
    private fun careDataError(state: Int?) {
        when (state) {
            0 -> findViewById<MySwitchButton>(R.id.btCare).setChecked(
                !findViewById<MySwitchButton>(
                    R.id.btCare
                ).isChecked, false
            )
            1 -> findViewById<MySwitchButton>(R.id.btUpload).setChecked(
                !findViewById<MySwitchButton>(
                    R.id.btUpload
                ).isChecked, false
            )
            2 -> findViewById<MySwitchButton>(R.id.btOnline).setChecked(
                !findViewById<MySwitchButton>(
                    R.id.btOnline
                ).isChecked, false
            )
        }
        if (findViewById<MySwitchButton>(R.id.btCare).isChecked) findViewById<LinearLayout>(R.id.llDesc).show()
        else findViewById<LinearLayout>(R.id.llDesc).gone()
    }

    private fun initListener() {

        findViewById<MySwitchButton>(R.id.btCare).setOnCheckedChangeListener { bt, isChecked ->
            careData(bt,isChecked)
        }
        findViewById<MySwitchButton>(R.id.btOnline).setOnCheckedChangeListener { bt, isChecked ->
            careOnlineData(bt,isChecked)
        }
        findViewById<MySwitchButton>(R.id.btUpload).setOnCheckedChangeListener { bt, isChecked ->
            careUploadData(bt,isChecked)
        }
    }

    /**
     * The listener's isChecked is treated as the state before the tap, so the switch is set to its
     * opposite here; every handler returns true.
     */
    private fun careUploadData(bt: MySwitchButton, isChecked: Boolean): Boolean {
        bt.setChecked(!isChecked, false)
        // All three current states are sent, so btUpload's new value is included. The final 1 is
        // the code that careDataError maps back to btUpload.
        viewModel.ChangeCare(
            toUserId,
            findViewById<MySwitchButton>(R.id.btCare).isChecked,
            findViewById<MySwitchButton>(R.id.btOnline).isChecked,
            findViewById<MySwitchButton>(R.id.btUpload).isChecked,
            1
        )
        return true
    }

    private fun careOnlineData(bt: MySwitchButton, isChecked: Boolean): Boolean {
        bt.setChecked(!isChecked, false)
        // Works like careUploadData but sends code 2, which careDataError maps to btOnline.
        viewModel.ChangeCare(
            toUserId,
            findViewById<MySwitchButton>(R.id.btCare).isChecked,
            findViewById<MySwitchButton>(R.id.btOnline).isChecked,
            findViewById<MySwitchButton>(R.id.btUpload).isChecked,
            2
        )
        return true
    }

    private fun careData(bt: MySwitchButton, isChecked: Boolean): Boolean {
        if (!isChecked) {
            // Only vip_level 2 may turn care on. For example, from off with vip_level 2, all three
            // switches go on and ChangeCare receives (toUserId, true, true, true, 0).
            if (MyData.getInt("vip_level", 0) == 2) {
                findViewById<LinearLayout>(R.id.llDesc).show()
                bt.setChecked(true, false)
                findViewById<MySwitchButton>(R.id.btOnline).setChecked(true, false)
                findViewById<MySwitchButton>(R.id.btUpload).setChecked(true, false)
                viewModel.ChangeCare(
                    toUserId,
                    findViewById<MySwitchButton>(R.id.btCare).isChecked,
                    findViewById<MySwitchButton>(R.id.btOnline).isChecked,
                    findViewById<MySwitchButton>(R.id.btUpload).isChecked,
                    0
                )
            } else {
                // Any other level gets a dialog instead, and btCare stays off. Confirming the
                // dialog opens VipCenterActivity with entrance "specialcare".
                OpenMembersDialog.Builder(this, object : OpenMembersDialog.Builder.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        dialog.dismiss()
                        startActivity(
                            Intent(
                                activity,
                                VipCenterActivity::class.java,
                            ).putExtra("entrance", "specialcare")
                        )
                    }
                }).setPic(R.mipmap.pic_care).setTitle("SVIP专属功能")
                    .setText("开启特别关心功能，及时得到关于Ta的特别提醒").show()
            }
        } else {
            // Turning care off needs no level check. It clears both reminders and sends (toUserId,
            // false, false, false, 0).
            findViewById<LinearLayout>(R.id.llDesc).gone()
            bt.setChecked(false, false)
            findViewById<MySwitchButton>(R.id.btOnline).setChecked(false, false)
            findViewById<MySwitchButton>(R.id.btUpload).setChecked(false, false)
            viewModel.ChangeCare(
                toUserId,
                findViewById<MySwitchButton>(R.id.btCare).isChecked,
                findViewById<MySwitchButton>(R.id.btOnline).isChecked,
                findViewById<MySwitchButton>(R.id.btUpload).isChecked,
                0
            )
        }
        return true
    }

    override fun finish() {
        // Returns result code 0 together with the intent this activity was started with.
        setResult(0, intent)
        super.finish()
    }

}
