/*
 * initView reads the id extra and wires the buttons, and initData subscribes to the ViewModel's
 * three LiveData and then asks for the detail. The detail fills the views and stores the sender's
 * userId, which the accept button and the avatar tap use. An accept or refuse result shows a
 * toast, sends a tag and closes the screen.
 */
package com.lordenia.zy.simonhome.ui.activity.friends

import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.dorrovan.common.event.EventPool
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.beans.RequestDetailBean
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import kotlinx.android.synthetic.main.activity_friend_request_detail.*
import org.jetbrains.anko.startActivity

/**
 * 好友请求详情: opened with the request's "id". A pending request (status "1") can be accepted or
 * refused here; a handled one only shows its outcome.
 */
class FriendRequestDetailActivity : KMyActivity(R.layout.activity_friend_request_detail) {

    /**
     * lazy defers the lookup until first use; ViewModelProvider returns the same instance for this
     * activity across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(FriendRequestDetailViewModel::class.java)
    }

    private var requestId = ""
    /**
     * Empty until setDetail runs; the avatar tap does nothing while it is empty, and an accept
     * tapped before the detail arrives passes the empty string.
     */
    private var userId = ""

    override fun initView() {
        // A missing extra becomes an empty id rather than null; initData relies on requestId
        // already being set here when it asks for the detail.
        requestId = intent.getStringExtra("id") ?: ""
        btAccept.setOnClickListener {
            viewModel.acceptFriend(requestId, userId)
        }
        btRefuse.setOnClickListener {
            viewModel.refuseFriend(requestId)
        }
        ivAvatar.setOnClickListener {
            if (userId.isNotEmpty()) startActivity<ZhuYeActivity>("userId" to userId)
        }
    }

    override fun initData() {
        viewModel.detailData.observe(this) {
            if (it != null) setDetail(it)
        }
        viewModel.acceptData.observe(this) {
            operateAndFinish("已接受")
        }
        viewModel.refuseData.observe(this) {
            operateAndFinish("已拒绝")
        }
        viewModel.getRequestDetail(requestId)
    }

    private fun setDetail(data: RequestDetailBean.DataBean) {
        userId = data.user_id ?: ""
        Glide.with(this).load(data.avatar).into(ivAvatar)
        tvName.text = data.nick_name
        tvDesc.text = data.add_desc
        // Statuses as in the request list: 1 pending, 2 accepted, 3 refused, 4 blocked, 5 expired.
        if (data.request_status == "1") {
            tvStatus.gone()
            btAccept.show()
            btRefuse.show()
        } else {
            btAccept.gone()
            btRefuse.gone()
            // Any status other than "2", "3" or "4" falls to the else label, so "5", an unknown
            // code or null all show 已过期.
            tvStatus.text = when (data.request_status) {
                "2" -> "已接受"
                "3" -> "已拒绝"
                "4" -> "已拉黑"
                else -> "已过期"
            }
            tvStatus.show()
        }
    }

    /**
     * The request list and the sender's profile page reload on this tag.
     */
    private fun operateAndFinish(str: String) {
        MyToast.showMessage(str)
        EventPool.callTag("刷新加好友状态")
        finish()
    }
}
