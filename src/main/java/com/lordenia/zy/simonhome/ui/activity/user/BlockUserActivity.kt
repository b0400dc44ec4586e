/*
 * Builds a form for blocking a user. It requests the block options for the user id taken from the
 * intent, fills three option pickers from the response and records the server value of each
 * choice. Device and IP info are shown, and their radio buttons are enabled only when that info is
 * present. On commit the chosen values and both flags go to the view model, and any emission of
 * blockRsq closes the screen. The pickers are created in initView, and setData skips any picker
 * that is still null.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bigkoo.pickerview.OptionsPickerView
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.beans.BlockBean
import com.lordenia.zy.simonhome.utils.StringUtils
import kotlinx.android.synthetic.main.activity_block_user.*

class BlockUserActivity : KMyActivity(R.layout.activity_block_user) {
    // This may be null; it is passed unchanged to both view model calls.
    private val userId: String? by lazy { intent.getStringExtra("userId") }
    private val viewModel: BlockUserViewModel by lazy { ViewModelProvider(this).get(BlockUserViewModel::class.java) }
    private var descPickerView: OptionsPickerView<String>? = null
    private var timePickerView: OptionsPickerView<String>? = null
    private var statusPickerView: OptionsPickerView<String>? = null
    //封禁理由
    private var descValue: Int = 0
    //封禁时间类型
    private var timeValue: Int = 0
    //是否处理账号
    private var statusValue: Int = 0
    //是否封禁设备
    private var blockDevice: Boolean = false
    //是否封禁IP
    private var blockIp: Boolean = false

    override fun initView() {
        descPickerView = OptionsPickerView(this)
        timePickerView = OptionsPickerView(this)
        statusPickerView = OptionsPickerView(this)
        // The response comes back through blockData, which initData observes.
        viewModel.getBlockConfig(userId)
    }

    override fun initData() {
        // Null values are ignored, so the form keeps whatever it showed before.
        viewModel.blockData.observe(this, Observer {
            if (it != null) {
                setData(it)
            }
        })
        // The activity closes on any value, without looking at it.
        viewModel.blockRsq.observe(this, Observer { finish() })
        initListener()
    }

    private fun setData(data: BlockBean.DataBean) {
        if (descPickerView != null) {
            // Titles are added in the same order as data.reason, so one picker index selects both
            // the shown title and its value.
            val options1Items = ArrayList<String>()
            for (bean in data.reason) {
                options1Items.add(bean.title)
            }
            descPickerView!!.setPicker(options1Items)
            // With an empty list the text is not set and descValue stays 0, which blockPerson
            // later rejects.
            if (options1Items.size > 0) {
                descPickerView!!.setSelectOptions(0)
                tvDesc.text = options1Items[0]
                descValue = data.reason[0].value
            }
            descPickerView!!.setCancelable(true)
            descPickerView!!.setCyclic(false)
            // This replaces any earlier listener; calling setData again also resets the selection
            // to the first item.
            descPickerView!!.setOnoptionsSelectListener { option1, _, _ ->
                tvDesc.text = options1Items[option1]
                descValue = data.reason[option1].value
            }
        }
        // Same steps as the reason picker, reading prohibitionTimeType into timeValue.
        if (timePickerView != null) {
            val options1Items = ArrayList<String>()
            for (bean in data.prohibitionTimeType) {
                options1Items.add(bean.title)
            }
            timePickerView!!.setPicker(options1Items)
            if (options1Items.size > 0) {
                timePickerView!!.setSelectOptions(0)
                tvTime.text = options1Items[0]
                timeValue = data.prohibitionTimeType[0].value
            }
            timePickerView!!.setCancelable(true)
            timePickerView!!.setCyclic(false)
            timePickerView!!.setOnoptionsSelectListener { option1, _, _ ->
                tvTime.text = options1Items[option1]
                timeValue = data.prohibitionTimeType[option1].value
            }
        }
        // Same steps again, reading is_delete_info into statusValue.
        if (statusPickerView != null) {
            val options1Items = ArrayList<String>()
            for (bean in data.is_delete_info) {
                options1Items.add(bean.title)
            }
            statusPickerView!!.setPicker(options1Items)
            if (options1Items.size > 0) {
                statusPickerView!!.setSelectOptions(0)
                tvStatus.text = options1Items[0]
                statusValue = data.is_delete_info[0].value
            }
            statusPickerView!!.setCancelable(true)
            statusPickerView!!.setCyclic(false)
            statusPickerView!!.setOnoptionsSelectListener { option1, _, _ ->
                tvStatus.text = options1Items[option1]
                statusValue = data.is_delete_info[option1].value
            }
        }
        tvDevice.text = data.device_info
        // Both buttons are enabled only when StringUtils.isNotEmpty accepts device_info.
        // blockDevice changes only through the group listener, so disabled buttons leave it at its
        // current value.
        rbBlockDeviceTrue.isEnabled = StringUtils.isNotEmpty(data.device_info)
        rbBlockDeviceFalse.isEnabled = StringUtils.isNotEmpty(data.device_info)
        tvIp.text = data.ip_info
        // The same rule applies to ip_info and blockIp.
        rbBlockIpTrue.isEnabled = StringUtils.isNotEmpty(data.ip_info)
        rbBlockIpFalse.isEnabled = StringUtils.isNotEmpty(data.ip_info)
    }

    private fun initListener() {
        //选择描述类型
        llDesc.setOnClickListener { descPickerView?.show() }
        //选择时间类型
        llTime.setOnClickListener { timePickerView?.show() }
        //选择处理状态类型
        llStatus.setOnClickListener { statusPickerView?.show() }
        //设备
        rgBlockDevice.setOnCheckedChangeListener { group, checkedId ->
            when (group.checkedRadioButtonId) {
                R.id.rbBlockDeviceTrue -> {
                    blockDevice = true
                }
                R.id.rbBlockDeviceFalse -> {
                    blockDevice = false
                }
            }
        }
        //IP
        rgBlockIp.setOnCheckedChangeListener { group, checkedId ->
            when (group.checkedRadioButtonId) {
                R.id.rbBlockIpTrue -> {
                    blockIp = true
                }
                R.id.rbBlockIpFalse -> {
                    blockIp = false
                }
            }
        }
        btCommit.setOnClickListener { blockPerson() }
    }

    private fun blockPerson() {
        // 0 means no value was taken from the server lists, so a request is sent only when all
        // three values are nonzero. For example, an empty reason list leaves descValue at 0 and
        // shows this toast instead.
        if (statusValue == 0 || timeValue == 0 || descValue == 0) {
            MyToast.showMessage("弹窗数据异常请重新选择")
            return
        }
        viewModel.blockPerson(userId, descValue, timeValue, statusValue, blockDevice, blockIp)
    }
}
