/*
 * Shows one user's posts as a paged list on a profile screen and handles likes, follows, the
 * per-post menu, reports and image preview. Page loads run through ZhuYeQuanZiViewModel.geQuanList
 * with the userId from the activity-scoped ZhuYeViewModel. Results come back through the LiveData
 * observers in initDataObserver, and setData either replaces or appends the rows and moves the
 * page counter forward. Row actions pass the row position to the view model, which returns it in
 * AnyResult.anyData so the observer can patch or remove that row. The fragment is a
 * Main-dispatcher coroutine scope that is cancelled in onDestroy.
 */
package com.lordenia.zy.simonhome.ui.fragment.zhuye

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.MyGridImageAdapter
import com.lordenia.zy.simonhome.element.adapter.QuanZhuYeListAdapter
import com.lordenia.zy.simonhome.element.beans.UserAllQuanBean
import com.lordenia.zy.simonhome.element.bounds.ImageGridData
import com.lordenia.zy.simonhome.element.event.QuanZiTopEvent
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.ZanListAvtivity
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeViewModel
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity
import com.lordenia.zy.simonhome.ui.view.MyLoadMoreView
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.ui.view.dialog.MenuDialog
import com.lordenia.zy.simonhome.ui.view.dialog.PushDialog
import com.lordenia.zy.simonhome.utils.Utils
import kotlinx.android.synthetic.main.fragment_user_zhuye.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals

class ZhuYeQuanZiFragment : KMyFragment(R.layout.fragment_user_zhuye), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Scoped to the host activity, so it is shared with that screen; it supplies userId, isMine()
     * and the refreshData signal.
     */
    private val mainViewModel by lazy {
        ViewModelProvider(mActivity).get(ZhuYeViewModel::class.java)
    }

    /**
     * Also activity-scoped, so its LiveData outlives this fragment's view as long as the activity
     * lives.
     */
    private val viewModel by lazy {
        ViewModelProvider(mActivity).get(ZhuYeQuanZiViewModel::class.java)
    }

    private val adapter by lazy {
        QuanZhuYeListAdapter(mActivity, R.layout.item_quan_list_zhuye, gradItemListener)
    }

    /**
     * Built once, from the current user's uid, stored name and avatar. This same instance is
     * appended to the like list of every post the user likes, and unlikes find it again by
     * user_id.
     */
    private val zanData by lazy {
        UserAllQuanBean.DataBean.ZanListBean().apply {
            user_id = MainActivity.getUid()
            nick_name = MyData.getString("user_name")
            avatar = MyData.getString("user_avatar")

        }
    }

    /**
     * The next page to request. It starts at 1 and setData only advances it after a non-empty
     * response, so an empty or failed load asks for the same page again.
     */
    private var page = 1

    /**
     * Resets to the first page so that setData replaces the whole list; the top, cancel-top and
     * lock observers call this to reload after a change.
     */
    override fun prepare() {
        page = 1
        viewModel.geQuanList(mainViewModel.userId,page)
    }

    override fun initView() {
        (rv_user_mq?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rv_user_mq.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_user_mq.adapter = adapter
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage(rv_user_mq)
        adapter.setLoadMoreView(MyLoadMoreView())
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    //添加监听
    private fun initListener() {

        adapter.setOnItemClickListener { _, view, position ->
            onItemClick(position)
        }

        // Asks for the current value of page, which setData has already moved one past the last
        // page loaded.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            viewModel.geQuanList(mainViewModel.userId,page)
        }, rv_user_mq)

        //子条目点击
        adapter.setOnItemChildClickListener { _, view, position ->
            itemChildClick(view, position)
        }

        // A topic tap opens the topic detail screen, passing the topic id under the key "话题id".
        adapter.setTopicClickListener {
            AnkoInternals.internalStartActivity(
                requireActivity(), TopicDetailActivity::class.java,
                arrayOf("话题id" to it)
            )
        }
    }

    private fun initDataObserver() {

        // When the host signals a refresh, the list reloads from page 1 for the same userId.
        mainViewModel.refreshData.observe(this){
            page = 1
            viewModel.geQuanList(mainViewModel.userId, page)
        }

        // Any list error marks the footer as failed so the user can retry; page is left unchanged.
        viewModel.quanErrData.observe(this) {
            adapter.loadMoreFail()
        }

        viewModel.quanData.observe(this) {
            // The empty view is attached only once a response arrives, so it does not show during
            // the first load.
            adapter.setEmptyView(View.inflate(activity, R.layout.item_mq_kongbai, null))
            if(it != null) {
                setData(it)
            }
        }

        viewModel.zanData.observe(this) {
            zanSuccess(it)
        }

        viewModel.followData.observe(this) {
            followSuccess(it)
        }

        viewModel.deleteQuanData.observe(this) {
            deleteQuan(it)
        }

        viewModel.createQuanTopData.observe(this){
            createTopQuan(it)
        }

        viewModel.cancelQuanTopData.observe(this){
            prepare()
        }

        // A pin paid with a card shows a toast, reloads the list and posts QuanZiTopEvent(true) on
        // EventBus for other listeners.
        viewModel.postShopPayUseCardData.observe(this) {
            toast("置顶成功")
            prepare()
            EventBus.getDefault().post(QuanZiTopEvent(true))
        }

        viewModel.lockOrUnLockItemLiveData.observe(this){
            prepare()
        }
    }

    /**
     * Branches on the status of the profile-pin request. A 200 reloads quietly, and a 201 shows
     * the server message in the VIP dialog and also reloads. A 202 only shows the dialog, with no
     * reload, and any other status is shown as a toast.
     */
    private fun createTopQuan(it: AnyResult) {
        when(it.status) {
            200 -> {
                prepare()
            }
            201 -> {
                showVipDialog("置顶成功",it.message)
                prepare()
            }
            202 -> {
                showVipDialog("提示",it.message)
            }
            else ->{
                toast(it.message)
            }
        }
    }

    /**
     * A null message becomes empty text. Confirming closes the dialog and opens the VIP centre
     * with entrance "toppost".
     */
    private fun showVipDialog(title:String,message:String?) {
        ConfirmDialog4.Builder(mActivity)
            .setContent(message ?: "")
            .setConfirmListener { dialog, _ ->
                dialog.dismiss()
                AnkoInternals.internalStartActivity(
                    requireActivity(), VipCenterActivity::class.java,
                    arrayOf("entrance" to "toppost")
                )
            }
            .setTitle(title)
            .show()
    }

    /**
     * anyData carries the row index that was passed to deleteQuan. The index is checked against
     * the current size because the list may have been reloaded while the request was pending; for
     * example, with 5 rows an index of 5 is ignored.
     */
    private fun deleteQuan(it: AnyResult) {
        if(it.anyData is Int) {
            val index = it.anyData as Int
            if(index >= 0 && index <= adapter.data.size - 1) {
                adapter.remove(index)
            }
        }
    }

    private fun itemChildClick(view: View?, position: Int) {
        val data: UserAllQuanBean.DataBean? = adapter.data[position]
        data ?: return

        when (view?.id) {
            R.id.tvZanNum -> {
                // A like sends the post author's id as fromId and the post id as toId, plus the
                // position so zanSuccess can update the row.
                val fromId: String = data.tiezi_info.user_id
                val toId: String = data.tiezi_info.quan_id
                viewModel.postZan(mActivity, fromId, toId, position)

            }
            R.id.tvComNum -> {
                onItemClick(position)
            }

            R.id.tvAttention -> {

                //点击关注
                val sub_user_id: String = data.tiezi_info.user_id
                // Sends the author's id with the position; followSuccess later flips is_sub on
                // that row.
                viewModel.postFollow(mActivity, sub_user_id, position)

            }
            // 点赞头像
            R.id.llAllZan -> {
                AnkoInternals.internalStartActivity(
                    requireActivity(), ZanListAvtivity::class.java,
                    arrayOf("quan_id" to data.tiezi_info.quan_id)
                )
            }
            //点击头像
            R.id.ivHeadPic -> {
                AnkoInternals.internalStartActivity(
                    requireActivity(), ZhuYeActivity::class.java,
                    arrayOf("userId" to data.tiezi_info.user_id)
                )
            }
            R.id.ivMenu -> {
                showDialog(position)
            }
        }
    }


    /**
     * The menu depends on isMine(). The owner gets a moment-circle pin, a profile pin or unpin
     * chosen by is_ding, hide or unlock chosen by is_hide, and delete. Everyone else gets only a
     * report entry. addConfig matches these exact label strings, so a label changed here must also
     * change there.
     */
    private fun showDialog(i: Int) {
        val menuBuilder = MenuDialog.Builder(mActivity)
        val strList = ArrayList<String>()
        val userQuan = adapter.data[i]
        if (mainViewModel.isMine()) {
            val isHide = userQuan.tiezi_info.is_hide
            val isDing = userQuan.tiezi_info.is_ding

            strList.add("檬圈置顶")

            if(isDing == "0"){
                strList.add("个人主页置顶")
            }else{
                strList.add("取消个人主页置顶")
            }

            if (isHide == "0") {
                strList.add("vip动态隐藏")
            } else {
                strList.add("动态解锁")
            }

            strList.add("删除")
            addConfig(menuBuilder, i, isHide)
        } else {
            strList.add("举报")
            // For other users' posts, picking the single entry opens the report reasons.
            menuBuilder.setItemClickListener { dialog, position, text ->
                showReportDialog(i)
            }
        }
        menuBuilder.setList(strList)
            .show()
    }

    private fun addConfig(it: MenuDialog.Builder, i: Int, isHide: String) {
        // The index is checked again when an item is picked, because the list may have been
        // reloaded between opening the menu and choosing.
        it.setItemClickListener { dialog, position, text ->
            if(i in 0..(adapter.data.size-1)) {
                if(adapter.data[i] != null) {

                    val userQuan = adapter.data[i]

                    if(text == "个人主页置顶"){
                        val quanId = userQuan.tiezi_info.quan_id
                        viewModel.createQuanTop(quanId)
                    }else if(text == "取消个人主页置顶"){

                        val quanId = userQuan.tiezi_info.quan_id
                        viewModel.cancelQuanTop(quanId)
                    }else if (text == "vip动态隐藏") {
                        // When the post's vip_level is "0", a membership prompt opens instead of
                        // the hide request, and its confirm goes to the VIP centre with entrance
                        // "setprivacy".
                        if(userQuan.tiezi_info.vip_level == "0") {
                            PushDialog.Builder(activity)
                                .setTitle("动态隐藏")
                                .setTopIv(R.mipmap.icon_yinshen)
                                .setContent("开通会员，锁住过去的点点滴滴，只对自己分享")
                                .setConfirmListener { dialog1, _ ->
                                    startActivity(Intent(activity, VipCenterActivity::class.java).putExtra("entrance","setprivacy"))
                                    dialog1.dismiss()
                                }
                                .show()
                        } else {
                            val quanId = userQuan.tiezi_info.quan_id
                            // "1" asks the server to hide the post; the lock observer then reloads
                            // from page 1.
                            viewModel.lockOrUnLockItemQuan(quanId, "1")
                        }
                    } else if (text == "动态解锁") {
                        if(userQuan.tiezi_info.vip_level == "0") {
                            PushDialog.Builder(activity)
                                .setTitle("动态隐藏")
                                .setTopIv(R.mipmap.icon_yinshen)
                                .setContent("开通会员，锁住过去的点点滴滴，只对自己分享")
                                .setConfirmListener { dialog1, _ ->
                                    startActivity(Intent(activity, VipCenterActivity::class.java).putExtra("entrance","setprivacy"))
                                    dialog1.dismiss()
                                }
                                .show()
                        } else {
                            val quanId = userQuan.tiezi_info.quan_id
                            // "0" asks the server to unlock the post, with the same reload on
                            // success.
                            viewModel.lockOrUnLockItemQuan(quanId, "0")
                        }
                    } else if (text == "删除") {
                        val quanId = userQuan.tiezi_info.quan_id
                        // The row index travels with the request so the deleteQuanData observer
                        // can remove that row without a reload.
                        viewModel.deleteQuan(quanId,i)

                    }else if(text == "檬圈置顶"){
                        val quanId = userQuan.tiezi_info.quan_id
                        // The moment-circle pin goes through the card-payment request; its
                        // observer reloads the list and posts the pin event.
                        viewModel.postShopPayUseCard(quanId)
                    }
                }
            }

        }
    }

    /**
     * Report reasons are listed in a fixed order, because the selected index plus one becomes
     * jubao_type; for example, "广告" at index 2 is sent as type 3.
     */
    private fun showReportDialog(i: Int) {
        val menuBuilder = MenuDialog.Builder(mActivity)
        val strList = ArrayList<String>()
        strList.apply {
            add("垃圾信息")
            add("色情")
            add("广告")
            add("其他")
        }

        menuBuilder.setListener(object :MenuDialog.OnListener<String>{
            override fun onSelected(dialog: BaseDialog?, position: Int, data: String?) {
                when (i) {
                    in 0..(adapter.data.size - 1) ->
                        if (adapter.data[i] != null) {
                            // The post id is read when a reason is chosen, and only if the row
                            // still exists at that index.
                            val quanId = adapter.data[i].tiezi_info.quan_id
                            reportQuan(quanId, position + 1)
                        }
                }
            }

            override fun onCancel(dialog: BaseDialog?) {
            }

        })
        menuBuilder.setList(strList).show()
    }

    /**
     * Builds the form fields of the report request from the post id and the reason number.
     */
    private fun reportQuan(quanId: String, type: Int) {
        val map = HashMap<String, String>()
        map["quan_id"] = quanId
        map["jubao_type"] = type.toString()
        viewModel.postQuanReport(map)
    }

    /**
     * A status of 200 marks the author as followed and 210 marks them as unfollowed. Any other
     * status leaves is_sub alone but still redraws the row.
     */
    private fun followSuccess(t: AnyResult) {
        if(t.anyData is Int) {
            val index = t.anyData as Int
            if(index >= 0 && index <= adapter.data.size - 1) {
                val data: UserAllQuanBean.DataBean? = adapter.data[index]
                data ?: return

                if (t.status == 200) {
                    data.tiezi_info.is_sub = 1
                    toast("关注成功!")
                } else if (t.status == 210) {
                    data.tiezi_info.is_sub = 0
                    toast("关注已取消")
                }

                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Opens the post detail with the post id, secret circle id, author id, row position and
     * fromType "user_homepage".
     */
    private fun onItemClick(position: Int) {
        when (position) {
            in 0..(adapter.data.size - 1) ->
                if (adapter.data[position] != null) {
                    val intent = Intent(mActivity, NewQuanDetailActivity::class.java)
                    intent.putExtra("圈子详情ID", adapter.data[position].tiezi_info.quan_id)
                    intent.putExtra("SECRET_CIRCLE_ID", adapter.data[position].tiezi_info.secret_circle_id)
                    intent.putExtra("user_id", adapter.data[position].tiezi_info.user_id)
                    intent.putExtra("position", position)
                    intent.putExtra("fromType", "user_homepage")
                    // On result code 2457 with data, the detail screen's returned position is
                    // removed if it is still a valid row; other results leave the list as it is.
                    startActivityForResult(intent) { resultCode, data ->
                        if (resultCode == 2457 && data != null) {
                            val position = data.getIntExtra("position", -1)
                            if (position in 0 until adapter.data.size) {
                                adapter.remove(position)
                            }
                        }
                    }
                }
        }
    }

    /**
     * A status of 200 counts as a like: is_zan becomes 1, the string count rises (for example "4"
     * becomes "5") and zanData is appended. Any other status counts as an unlike and reverses
     * this.
     */
    private fun zanSuccess(it: AnyResult) {
        if(it.anyData is Int) {
            val index = it.anyData as Int
            if(index >= 0 && index <= adapter.data.size - 1) {
                val data: UserAllQuanBean.DataBean? = adapter.data[index]
                data ?: return
                if (it.status == 200) {
                    data.tiezi_info.is_zan = 1
                    data.tiezi_info.zan = (data.tiezi_info.zan.toInt() + 1).toString()
                    data.zan_list.add(zanData)
                } else {
                    data.tiezi_info.is_zan = 0
                    data.tiezi_info.zan = (data.tiezi_info.zan.toInt() - 1).toString()
                    // Scans from the end and removes only the last entry with the current user's
                    // id, which is the one most recently appended by a like.
                    for (j in data.zan_list.size -1 downTo 0) {
                        if (data.zan_list[j].user_id == zanData.user_id) {
                            data.zan_list.removeAt(j)
                            break
                        }
                    }
                }
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * An empty response clears the list on page 1, so the empty view shows, and on later pages
     * ends load-more. A non-empty page 1 replaces the rows and a later page appends them; both
     * advance page. For example, a first load of 10 rows sets page to 2 for the next load-more.
     */
    private fun setData(it: List<UserAllQuanBean.DataBean>) {
        if(Utils.checkEmpty(it)) {
            if(page == 1) {
                adapter.setNewData(null)
            }else {
                adapter.loadMoreEnd()
            }

        } else {
            if(page == 1) {
                page++
                adapter.setNewData(it)
                adapter.loadMoreComplete()
            } else {
                page++
                adapter.addData(it)
                adapter.loadMoreComplete()
            }
        }
    }

    /**
     * Turns the grid's photos into preview entries, using the same URL as thumbnail and original.
     */
    private val gradItemListener: MyGridImageAdapter.GridItemListener by lazy {
        MyGridImageAdapter.GridItemListener { photos, position ->
            val imageInfo: MutableList<ImageInfo> = ArrayList(photos.size)
            photos.forEach {
                val info = ImageInfo()
                info.thumbnailUrl = it.url()
                info.originUrl = it.url()
                imageInfo.add(info)
            }

            // The last three characters of the tapped URL decide the path: a URL ending in "gif"
            // opens nothing, and any other opens the zoomable preview at the tapped index with a
            // download button.
            when (imageInfo[position].originUrl.substring(imageInfo[position].originUrl.length - 3)) {
                "gif" -> { }
                else -> {
                    //大图下载
                    ImagePreview.getInstance()
                        .setContext(mActivity)
                        .setIndex(position)
                        .setImageInfoList(imageInfo)
                        .setShowDownButton(true)
                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                        .setFolderName("BigImageViewDownload")
                        .setZoomTransitionDuration(300)
                        .start()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the fragment's coroutine scope so no coroutine started in it keeps running after
        // the fragment is gone.
        cancel()
    }
}
