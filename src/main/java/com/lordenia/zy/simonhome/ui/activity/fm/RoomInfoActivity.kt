/*
 * Lets the user edit an audio room's settings. initData asks AudioRoomViewModel for the current
 * settings and fills the views, rebuilding one admin row per manager through addMemberView. The
 * user can rename the room through AlterRoomNameDialog, type a notice, choose public or secret,
 * and add admins through SelectMemberDialog. The commit button gathers all of this and passes it
 * to commitRoomSetting. adminUserIdList is kept in step with the rows in llManagerContainer: each
 * added row appends its id and each removed row drops it.
 */
package com.lordenia.zy.simonhome.ui.activity.fm

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.dorrovan.common.utils.MyToast
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.ui.activity.fm.beans.PartySettingInfoBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomMemberBean
import com.lordenia.zy.simonhome.ui.activity.fm.view_model.AudioRoomViewModel
import com.lordenia.zy.simonhome.ui.view.dialog.center.AlterRoomNameDialog
import com.lordenia.zy.simonhome.ui.view.dialog.center.SelectMemberDialog

class RoomInfoActivity : MyActivity() {

    private lateinit var llManagerContainer: LinearLayout
    private lateinit var ivAddMember: ImageView
    private lateinit var tvRoomName: TextView
    private lateinit var tvRoomId: TextView
    private lateinit var civAvatar: ImageView
    private lateinit var etPublish: EditText
    private lateinit var tvPublishCount: TextView
    private lateinit var rgRoomSetting: RadioGroup
    private lateinit var rbPublic: RadioButton
    private lateinit var rbSecret: RadioButton
    private lateinit var llRoomPassword: LinearLayout
    private lateinit var etRoomPassword: EditText
    private lateinit var btnCommit: Button
    private lateinit var tvLabelManager: TextView

    //房间id
    private var roomId: String? = null

    /**
     * 用户是否能公开查看
     * 0公开，1不公开
     */
    private var isPassword: String = "0"

    /**
     * 用户选中的管理员列表
     */
    private var adminUserIds: String? = null
    private var title: String? = null
    private var notice: String? = null

    /**
     * 直播间密码
     */
    private var password: String? = null


    private val audioRoomViewModel: AudioRoomViewModel by lazy {
        ViewModelProvider(this).get(AudioRoomViewModel::class.java)
    }

    /**
     * 用户选中的管理员列表
     */
    private val adminUserIdList = mutableListOf<String>()
    override fun getLayoutId(): Int {
        return R.layout.activity_room_info
    }

    override fun initView() {
        llManagerContainer = findViewById(R.id.ll_manager_container)
        ivAddMember = findViewById(R.id.iv_add_member)
        tvLabelManager = findViewById(R.id.tv_label_manager)
        tvRoomName = findViewById(R.id.tv_room_name)
        tvRoomId = findViewById(R.id.tv_room_id)
        civAvatar = findViewById(R.id.civ_avatar)
        etPublish = findViewById(R.id.et_publish)
        tvPublishCount = findViewById(R.id.tv_publish_count)
        rgRoomSetting = findViewById(R.id.rg_room_setting)
        rbPublic = findViewById(R.id.rb_public)
        rbSecret = findViewById(R.id.rb_secret)
        llRoomPassword = findViewById(R.id.ll_room_password)
        etRoomPassword = findViewById(R.id.et_password)
        btnCommit = findViewById(R.id.btn_commit)

        roomId = intent.getStringExtra(ROOM_ID_KEY)


        rbPublic.isChecked = true


        ivAddMember.setOnClickListener {
            //选择管理员
            SelectMemberDialog.newInstance("FROM_ROOM_INFO")
                .setRoomId(roomId)
                .setRoomViewModel(audioRoomViewModel)
                .setSelectedList(adminUserIdList)
                .addMemberListener {
                    // 添加的用户添加到容器中
                    Log.i("Dev_room_info", "initView: ${it.userId}")
                    addMemberView(it)
                }
                .show(supportFragmentManager, "RoomInfoActivity")
        }



        tvRoomName.setOnClickListener {
            AlterRoomNameDialog
                .newInstance()
                .setCallBack {
                    // 修改房间名称
                    tvRoomName.text = it
                }
                .show(supportFragmentManager, "RoomInfoActivity")
        }

        etPublish.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val size = s.toString().length
                // Counts characters only, e.g. "hello" shows "5/200"; nothing here stops input
                // past 200.
                tvPublishCount.text = "${size}/200"
            }
        })

        // The mode is decided by the checked button's text, not its id. Any button whose text is
        // not exactly "公开" switches to secret, shows the password row and sets isPassword to "1".
        rgRoomSetting.setOnCheckedChangeListener { group, checkedId ->
            val dataString = findViewById<RadioButton>(checkedId).text.toString()
            if (dataString == "公开") {
                llRoomPassword.visibility = View.GONE
                isPassword = "0"
            } else {
                llRoomPassword.visibility = View.VISIBLE
                isPassword = "1"
            }
        }

        /**
         * 点击保存按钮之后需要调用接口修改房间信息
         */
        btnCommit.setOnClickListener {
            // For ids ["a","b"] the buffer becomes "a,b," and then "a,b"; an empty list gives an
            // empty string.
            val buffer = StringBuffer()
            adminUserIdList.forEach {
                buffer.append("$it,")
            }
            // 管理员id用逗号拼接，去掉末尾的逗号
            adminUserIds = buffer.removeSuffix(",").toString()
            title = tvRoomName.text.toString()
            notice = etPublish.text.toString()
            if (isPassword == "1") {
                // 非公开
                password = etRoomPassword.text.toString()
                // An empty password would also fail the length check below, so the effective rule
                // is at least 4 characters; "123" is rejected with the same toast.
                if (password!!.isEmpty()) {
                    MyToast.showMessage("请正确输入房间密码")
                    return@setOnClickListener
                }
                if (password!!.length < 4) {
                    MyToast.showMessage("请正确输入房间密码")
                    return@setOnClickListener
                }
            }
            // Notice, title and admin ids are sent as they are, even when empty.
            roomId?.also {
                audioRoomViewModel
                    .commitRoomSetting(
                        title,
                        it,
                        adminUserIds,
                        notice,
                        isPassword,
                        password
                    )
            }

        }
    }

    private fun addMemberView(userBean: RoomMemberBean.DataBean.UsersBean) {
        // Adding stops once the container holds five children. The labels subtract one
        // child from the count and show managers out of 4.
        if (llManagerContainer.childCount >= 5) {
            MyToast.showMessage("管理员已超出限制")
            return
        }
        val managerContainer =
            LayoutInflater.from(this).inflate(
                R.layout.view_room_member,
                null,
            )
        val ivRemove = managerContainer.findViewById<ImageView>(R.id.iv_remove)
        val civAvatar = managerContainer.findViewById<CircleImageView>(R.id.civ_avatar)
        Glide.with(this).load(userBean.avatar).into(civAvatar)
        // Removing a row updates the label from the new child count and drops one matching id, so
        // the list and the container stay in step.
        ivRemove.setOnClickListener {
            llManagerContainer.removeView(managerContainer)
            tvLabelManager.text = "管理员（${llManagerContainer.childCount - 1}/4）"
            adminUserIdList.remove(userBean.userId)
        }
        if (llManagerContainer
                .indexOfChild(managerContainer) == -1
        ) {
            llManagerContainer
                .addView(managerContainer)
            tvLabelManager.text = "管理员（${llManagerContainer.childCount - 1}/4）"
            // Throws if the bean has a null userId.
            adminUserIdList.add(userBean.userId!!)
        }
    }

    override fun initData() {
        // The observer writes to views bound in initView, so those fields must be assigned before
        // this runs.
        audioRoomViewModel.getPartySettingInfo(roomId).observe(this) {

            tvRoomName.text = it.title
            tvRoomId.text = "ID：${it.roomId}"
            //房间封面
            Glide.with(this).load(it.roomCoverUrl).into(civAvatar)

            etPublish.setText(it.notice)
            etRoomPassword.setText(it.password)

            if (it.isPassword == "0"){
                rbPublic.isChecked = true
            }else{
                rbSecret.isChecked = true
            }

            //遍历管理员信息
            it.adminList.forEach {
                val userBean = RoomMemberBean.DataBean.UsersBean()
                userBean.avatar = it.avatar
                userBean.userId = it.user_id
                userBean.nickName = it.nick_name
                addMemberView(userBean)
            }

        }
    }
}
