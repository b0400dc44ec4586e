/*
 * Shows friend requests with nickname, request text and avatar, loaded through the injected
 * RequestManager. requestStatus picks the state of the main button. Status 1 shows an active label
 * and the reject button. Statuses 2 to 5 show a plain text label without background and hide the
 * reject button. Both buttons report clicks to the host.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.FriendRequestBean
import com.lordenia.zy.simonhome.ui.activity.friends.FriendsRequestActivity
import com.lordenia.zy.simonhome.ui.activity.friends.FriendsRequestFragment
import com.lordenia.zy.simonhome.ui.view.LoadingBottom

/**
 * Passing the fragment (or the activity) to Glide ties image loads to its lifecycle.
 */
class FriendsRequestAdapter(private val glide: RequestManager, id: Int) :
    BaseQuickAdapter<FriendRequestBean.DataBean.ListBean, BaseViewHolder>(id) {
    /**
     * Both secondary constructors only turn their host into a RequestManager.
     */
    constructor(context: FriendsRequestFragment, id: Int) : this(Glide.with(context), id)
    constructor(context: FriendsRequestActivity, id: Int) : this(Glide.with(context), id)

    override fun convert(helper: BaseViewHolder?, item: FriendRequestBean.DataBean.ListBean?) {
        // A null item returns early, so the row keeps what it showed before.
        if (item == null) return
        helper!!.setText(R.id.tvMark, item.nickName)
        helper.setText(R.id.tvRequest, item.addDesc)
        glide.load(item.avatar).into(helper.getView<ImageView>(R.id.ivIcon))
        val btLoading: LoadingBottom = helper.getView(R.id.btLoading)
        val btReject: LoadingBottom = helper.getView(R.id.bt_reject)
        // Only statuses 1 to 5 set a label. Any other value leaves the button as the reused view
        // had it.
        when (item.requestStatus) {
            1 -> {
                btLoading.setText("接受")
            }
            2 -> {
                btLoading.setNoBgText("已接受")
            }
            3 -> {
                btLoading.setNoBgText("已拒绝")
            }
            4 -> {
                btLoading.setNoBgText("已拉黑")
            }
            5 -> {
                btLoading.setNoBgText("已过期")
            }
        }
        // The reject button appears only while the request is still pending (status 1).
        if (item.requestStatus == 1) btReject.visibility = View.VISIBLE else btReject.visibility =
            View.GONE
        // Clicks on either button go to the host, which tells accept from reject by view id.
        helper.addOnClickListener(R.id.btLoading, R.id.bt_reject)
    }
}
