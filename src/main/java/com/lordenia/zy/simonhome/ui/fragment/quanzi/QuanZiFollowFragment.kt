/*
 * Shows a paged feed of posts and ads from the accounts the user follows, with a collapsible strip
 * of followed topics above it; both are fetched through QuanZiFollowViewModel. loadData asks for
 * page `page` of list type 3 and for the followed topics, and the results come back through the
 * LiveData observers that initData wires up. setData then fills the adapter and moves `page` on. A
 * like or follow tap records its row position before calling the view model, and the matching
 * result updates that row only if the position is still pending. Pull-to-refresh, the host view
 * model's scroll-to-top signal and a tagged event each trigger reloads.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DefaultItemAnimator

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrovan.common.event.EventPool
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragmentNew
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.ADV_TYPE
import com.lordenia.zy.simonhome.element.adapter.CONTENT_TYPE
import com.lordenia.zy.simonhome.element.adapter.MyGridImageAdapter
import com.lordenia.zy.simonhome.element.adapter.QuanMainListAdapter
import com.lordenia.zy.simonhome.element.adapter.TopicAdapter
import com.lordenia.zy.simonhome.element.beans.AdvertBean
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean
import com.lordenia.zy.simonhome.element.beans.QuanListBean
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean
import com.lordenia.zy.simonhome.element.kextend.addSwipeEnableListener
import com.lordenia.zy.simonhome.element.kextend.changeAppbarState
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.home.RefreshBeans
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.ZanListAvtivity
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.FollowLoadMoreView
import com.lordenia.zy.simonhome.utils.AdverToWhereUtils
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils

import kotlinx.android.synthetic.main.fragment_quan_follow.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 圈子-关注
 */
class QuanZiFollowFragment :
    KMyFragmentNew(R.layout.fragment_quan_follow),
    CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Both view models come from the hosting activity's ViewModelStore, so they are shared with
     * anything else that asks that activity for the same class.
     */
    private val viewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(QuanZiFollowViewModel::class.java)
    }

    private val hostViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(FindHostViewModel::class.java)
    }

    internal val adapter by lazy {
        QuanMainListAdapter(mActivity)
    }

    /**
     * Like entry for the current user, built on first use from MainActivity.getUid and the stored
     * name and avatar; a successful like appends this same instance to a post's zan_list, and an
     * unlike removes an entry by matching its user_id.
     */
    private val zanData by lazy {
        QuanInfoBean.ZanListBean().apply {
            user_id = MainActivity.getUid()
            nick_name = MyData.getString("user_name")
            avatar = MyData.getString("user_avatar")

        }
    }

    private val topicAdapter by lazy {
        TopicAdapter(mActivity, R.layout.item_topic, showIcon = false)
    }

    /**
     * Next page to request; starts at 1, is set back to 1 by pull-to-refresh and refreshTop, and
     * setData increments it only after a non-empty page arrives.
     */
    private var page = 1
    /**
     * Row positions with a like request in flight; zanSuccess drops any result whose position is
     * not listed and removes one occurrence when it is, so two quick taps on one row leave two
     * entries for their two results.
     */
    private val zanPositions = mutableListOf<Int>()
    /**
     * Row positions with a follow request in flight, consumed by followSuccess the same way
     * zanPositions is consumed by zanSuccess.
     */
    private val followPositions = mutableListOf<Int>()

    override fun loadData() {
        //圈列表
        viewModel.getQuanList(3, page)
        // 关注话题
        viewModel.getFollowList()
    }

    override fun initView() {
        ryQuanList.adapter = adapter
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.setLoadMoreView(FollowLoadMoreView())
        adapter.emptyView = View.inflate(mActivity, R.layout.item_empty_layout, null)

        val animator = ryQuanList.itemAnimator as DefaultItemAnimator
        // Without change animations, the notifyItemChanged calls after like, follow and gift
        // results redraw a row in place instead of cross-fading it.
        animator.supportsChangeAnimations = false
        adapter.setClickLayoutLisenter(object : QuanMainListAdapter.ClickGiftLisenter {
            override fun click(bean: QuanInfoBean.TieziInfoBean?) {
                //送礼物
                if (!AppContext.isNetworkAvailable(context)) {
                    MyToast.showMessage("网络异常")
                    return
                }
                val intent = Intent(context, ShowGiftDialogActivity::class.java)
                intent.putExtra("user_id", bean?.user_id)
                intent.putExtra("scene", 2)
                intent.putExtra("sceneValue", bean?.quan_id)
                intent.putExtra("ttt", "1")
                // The callback adds the dialog's "num" extra to the post's gift_num, with a
                // missing extra counting as 0; for example, gift_num 5 and num "3" give 8. The
                // whole list is redrawn whatever the result code is.
                startActivityForResult(intent) { resultCode, data ->
                    if (bean != null) {
                        val num = data?.getStringExtra("num")?.toInt() ?: 0
                        bean.gift_num = num + bean.gift_num
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })
        initAppBarLayout()
        ryQuanList.setOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                // Exposure reporting runs only once scrolling stops, over the items that are fully
                // visible at that moment.
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) { //当RecyclerView处于空闲状态时

                    // 获取RecyclerView当前完全可见范围内的Item
                    val mLayoutManager: androidx.recyclerview.widget.LinearLayoutManager =
                        recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager

                    val firstVisiblePos = mLayoutManager.findFirstCompletelyVisibleItemPosition()  //第一可见位置
                    // Capping at the last data index keeps rows past the data, such as the
                    // load-more footer, from being read; with 10 items and the footer fully
                    // visible at 10, the loop stops at 9.
                    val lastVisiblePos = minOf(mLayoutManager.findLastCompletelyVisibleItemPosition(), adapter.data.size - 1) // 最后可见位置
                    // The layout manager returns NO_POSITION when no item is fully on screen, for
                    // example when a single post is taller than the list.
                    if (firstVisiblePos == androidx.recyclerview.widget.RecyclerView.NO_POSITION || lastVisiblePos == androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                        return
                    }
                    for (pos in firstVisiblePos..lastVisiblePos) {
                        // Ads and posts each carry an isBaseProint flag that is set after
                        // reporting, so an item object is reported at most once however often it
                        // scrolls back into view.
                        if (adapter.getItem(pos)!!.itemType == ADV_TYPE) {
                            val bean = adapter.data[pos] as AdvertBean
                            if (!bean.isBaseProint) {
                                //友盟曝光统计
                                val a_type = bean.a_type
                                // a_type is parsed as an Int and mapped to the page tag that goes
                                // with the ad exposure event.
                                val pageTag = AdverToWhereUtils.getSkipFirst(a_type.toInt())
                                UmengUtils.pageviewAd(
                                    mActivity,
                                    pageTag,
                                    "fllow",
                                    bean.a_title,
                                    bean.a_id,
                                    bean.a_h5_url,
                                    pos.toString()
                                )
                                bean.isBaseProint = true
                            }

                        } else if (adapter.getItem(pos)!!.itemType == CONTENT_TYPE) {
                            val bean = adapter.data[pos] as QuanInfoBean
                            if (!bean.isBaseProint) {
                                UmengUtils.pageviewPost(mActivity, bean.tiezi_info.quan_id, "follow", "List")
                                bean.isBaseProint = true
                            }
                        }
                        if (pos == lastVisiblePos) {
                            break
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        // The observers are registered before the listeners that can start requests, so results
        // from those requests have a receiver.
        initDataObserver()
        initListener()
        initEventObserver()
    }

    private fun initDataObserver() {
        viewModel.zanData.observe(this, Observer { zanSuccess(it) })
        viewModel.followData.observe(this, Observer {
            followSuccess(it)
        })
        // Only the value's `first` is used; refreshTop acts on it only when it equals 3.
        hostViewModel.refreshTopData.observe(this, Observer {
            it?.apply {
                refreshTop(first)
            }
        })
        //圈子列表
        viewModel.quanFollowData.observe(this, Observer {
            setData(it)

        })
        // On a list error, load-more shows its failure state and the refresh spinner stops; `page`
        // is not changed, so a retry asks for the same page.
        viewModel.quanErrData.observe(this, Observer {
            adapter.loadMoreFail()
            swpMain.isRefreshing = false
        })
        //关注话题
        viewModel.followTopicBean.observe(this, Observer {
            setFollowTopic(it)

        })
    }

    private fun initListener() {
        // The host may supply a scroll listener; it is added next to this fragment's own exposure
        // listener.
        if (hostViewModel.scrollListener != null) {
            ryQuanList.addOnScrollListener(hostViewModel.scrollListener!!)
        }
        // Load-more requests the current `page`, which setData has already moved past the last
        // page it loaded.
        adapter.setOnLoadMoreListener({
            viewModel.getQuanList(3, page)
        }, ryQuanList)

        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(position)

        }
        // Refresh sets the feed back to page 1 and also reloads the followed topics.
        swpMain.setOnRefreshListener {
            page = 1
            viewModel.getQuanList(3, page)
            viewModel.getFollowList()
            //刷新其他页面
            val beans = RefreshBeans()
            beans.flag = 3
            // A RefreshBeans with flag 3 is posted on the default EventBus so that other
            // subscribers can refresh as well.
            org.greenrobot.eventbus.EventBus.getDefault().post(beans)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            itemChildClick(view, position)
        }
        adapter.setGridImageClickListener(gradItemListener)
        // A topic tag tapped inside a post opens TopicDetailActivity, with the topic id under the
        // "话题id" extra key.
        adapter.setTopicClickListener {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                TopicDetailActivity::class.java,
                arrayOf("话题id" to it)
            )
        }
        topicAdapter.setOnItemChildClickListener { _, _, position ->
            skipDetail(position)
        }
    }

    private fun initEventObserver() {
        // Each time the "刷新关注话题改变" tag fires while this fragment is registered, the followed-topic
        // strip is fetched again.
        EventPool.getTag("刷新关注话题改变").unSticky(this) {
            //刷新关注话题
            viewModel.getFollowList()
        }
    }

    /**
     * 初始化头部
     */
    private fun initAppBarLayout() {
        ablTopic.changeAppbarState(ryQuanList, true)
        ablTopic.addSwipeEnableListener(swpMain)
        // The topic strip gets its own adapter, separate from the post list adapter.
        ryTopic.adapter = topicAdapter
    }

    /**
     * With no topic list, the app bar goes back to the same state initAppBarLayout sets, and swipe
     * refresh is turned back on. A non-null list, even an empty one, scrolls the feed to the top,
     * switches the app bar state and shows the topics.
     */
    private fun setFollowTopic(bean: RecommendTopicBean.DataBean?) {
        if (bean?.list == null) {
            ablTopic.changeAppbarState(ryQuanList, true)
            swpMain.isEnabled = true
        } else {
            ryQuanList.scrollToPosition(0)
            ablTopic.changeAppbarState(ryQuanList, false)
            topicAdapter.setNewData(bean.list)
        }
    }

    /**
     * anyData carries the row position passed to postZan. Status 200 marks the post liked, adds 1
     * to the count and appends the user's entry; any other status marks it unliked, takes 1 off
     * and removes the last entry with the user's id. For example, a zan of "4" becomes "5" on 200
     * and "3" otherwise.
     */
    private fun zanSuccess(t: AnyResult) {
        when (val obj = t.anyData) {
            is Int -> {
                if (!zanPositions.remove(obj)) return
                // The range check skips results whose row no longer exists, for example because a
                // refresh or an ad removal shortened the list while the request was pending.
                if (adapter.data.isEmpty() || obj !in 0..(adapter.data.size - 1)) {
                    return
                }
                val itemEntity = adapter.data[obj] as MultiItemEntity
                when (itemEntity) {
                    is QuanInfoBean -> {
                        when (t.status) {
                            200 -> {
                                itemEntity.tiezi_info.is_zan = 1
                                itemEntity.tiezi_info.zan = (itemEntity.tiezi_info.zan.toInt() + 1).toString()
                                itemEntity.zan_list.add(zanData)
                            }
                            else -> {
                                itemEntity.tiezi_info.is_zan = 0
                                itemEntity.tiezi_info.zan = (itemEntity.tiezi_info.zan.toInt() - 1).toString()
                                for (index in itemEntity.zan_list.size - 1 downTo 0) {
                                    if (itemEntity.zan_list[index].user_id == zanData.user_id) {
                                        itemEntity.zan_list.removeAt(index)
                                        break
                                    }
                                }
                            }
                        }
                        // Adapter positions count header views but data indices do not, so the
                        // header count is added; with one header, data index 4 is adapter row 5.
                        adapter.notifyItemChanged(obj + headerLayoutCount)
                    }
                }
            }
        }

    }

    /**
     * Status 200 sets is_sub to 1 and status 210 sets it to 0, each with a toast; any other status
     * leaves is_sub as it was, but the row is still redrawn.
     */
    private fun followSuccess(t: AnyResult) {
        when (val obj = t.anyData) {
            is Int -> {
                if (!followPositions.remove(obj)) return
                if (adapter.data.isEmpty() || obj !in 0..(adapter.data.size - 1)) {
                    return
                }
                val data = adapter.data[obj] as MultiItemEntity
                when (data) {
                    is QuanInfoBean -> {
                        when (t.status) {
                            200 -> {
                                data.tiezi_info.is_sub = 1
                                toast("关注成功!")

                            }
                            210 -> {
                                data.tiezi_info.is_sub = 0
                                toast("关注已取消")
                            }
                        }
                        adapter.notifyItemChanged(obj + headerLayoutCount)
                    }
                }
            }

        }
    }

    /**
     * The image list is built with url() for both the thumbnail and the original. The preview
     * opens at the tapped index unless that URL's last three characters are "gif": a URL ending
     * ".jpg" opens, one ending ".gif" does nothing.
     */
    private val gradItemListener by lazy {
        MyGridImageAdapter.GridItemListener { list, position ->
            val imginfo = list.map {
                ImageInfo().apply {
                    thumbnailUrl = it.url()//预览小图
                    originUrl = it.url() //预览原图
                }
            }
            if (imginfo[position].originUrl.substring(imginfo[position].originUrl.length - 3) != "gif") { //不是gif出来预览

                ImagePreview.getInstance()
                    .setContext(mActivity)
                    .setIndex(position) //设置显示第几张图片
                    .setImageInfoList(imginfo)
                    .setShowDownButton(true)
                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                    .setFolderName("BigImageViewDownload")
                    .setZoomTransitionDuration(300)
                    .start()


            }
        }
    }

    /**
     * item点击事件
     */
    private fun onItemClick(position: Int) {
        // position is a data index; itemChildClick also calls this method for a tap on the comment
        // count.
        val itemEntity = adapter.data[position] as MultiItemEntity
        when (itemEntity) {
            is QuanInfoBean -> {
                val intent = Intent(mActivity, NewQuanDetailActivity::class.java)
                intent.putExtra("圈子详情ID", itemEntity.tiezi_info.quan_id)
                intent.putExtra("user_id", itemEntity.tiezi_info.user_id)
                intent.putExtra("position", position)
                intent.putExtra("fromType", "follow")
                // When the detail screen returns result code 2457 with a "position" extra, that
                // row is removed; a missing extra gives -1, which fails the range check.
                startActivityForResult(intent)
                { resultCode, data ->
                    if (resultCode == 2457 && data != null) {
                        val pos = data.getIntExtra("position", -1)
                        if (pos in 0..(adapter.data.size - 1)) {
                            adapter.remove(pos)
                        }
                    }
                }
            }
            is AdvertBean -> {
                //跳转到指定页面
                val a_type = itemEntity.a_type
                // skipFirst receives the activity, a_type and a_type_value and returns a page tag.
                // That tag goes with the click event, and an extra H5 page view is reported only
                // when it is "h5".
                val pageTag = AdverToWhereUtils.skipFirst(mActivity, a_type.toInt(), itemEntity.a_type_value)
                UmengUtils.btnClickad(
                    mActivity,
                    pageTag,
                    "fllow",
                    itemEntity.a_title,
                    itemEntity.a_id,
                    itemEntity.a_h5_url,
                    position.toString()
                )
                if (pageTag == "h5") {
                    UmengUtils.pageviewH5(mActivity, itemEntity.a_h5_url, itemEntity.a_title, itemEntity.a_id)
                }
            }
        }
    }

    /**
     * item子控件点击事件
     *
     */
    private fun itemChildClick(view: View?, position: Int) {
        val itemEntity = adapter.data[position] as MultiItemEntity
        when (itemEntity) {
            is QuanInfoBean -> {
                when (view?.id) {
                    R.id.tvZanNum -> {
                        //点赞
                        zanPositions.add(position)
                        viewModel.postZan(mActivity, itemEntity.tiezi_info.quan_id, position)
                    }
                    R.id.tvComNum -> {
                        onItemClick(position)
                    }
                    R.id.tvFollow -> {
                        // The follow request carries the post author's user_id plus the row
                        // position that followSuccess later looks up.
                        followPositions.add(position)
                        viewModel.postFollow(mActivity, itemEntity.tiezi_info.user_id, position)
                    }
                    R.id.llAllZan -> {
                        //所有点赞
                        AnkoInternals.internalStartActivity(
                            requireActivity(),
                            ZanListAvtivity::class.java,
                            arrayOf("quan_id" to itemEntity.tiezi_info.quan_id)
                        )
                    }
                    R.id.ivTp -> {
                        ///主页
                        AnkoInternals.internalStartActivity(
                            requireActivity(),
                            ZhuYeActivity::class.java,
                            arrayOf("userId" to itemEntity.tiezi_info.user_id)
                        )
                    }
                }
            }
            is AdvertBean -> {
                when (view?.id) {

                    // Closing an ad tells the host view model its a_id and removes the row from
                    // the list right away.
                    R.id.ivDismiss -> {
                        hostViewModel.closeAdv(itemEntity.a_id)
                        adapter.remove(position)
                    }

                }
            }
        }
    }

    /**
     * A non-empty page keeps its posts and inserts the ad at a_list_position when that is a valid
     * index, or else appends it. With 10 posts, position 3 places the ad at index 3, and position
     * 10 appends it at index 10; the index counts within this page only. Page 1 replaces the list
     * and later pages append to it. An empty page 1 clears the list so the empty view shows, while
     * an empty later page ends load-more. The spinner stops in every case.
     */
    private fun setData(bean: QuanListBean.DataBean) {
        val dataList = mutableListOf<MultiItemEntity>()
        val checkEmpty = Utils.checkEmpty(bean.list)
        if (!checkEmpty) {
            dataList.addAll(bean.list)
            //添加广告
            val advert = bean.advert
            if (advert != null && !Utils.checkEmpty(advert.a_id)) {
                if (advert.a_list_position in 0..(dataList.size - 1)) {
                    dataList.add(advert.a_list_position, advert)
                } else {
                    dataList.add(advert)
                }
            }
            if (page == 1) {
                adapter.setNewData(dataList)
            } else {
                adapter.addData(dataList)
            }
            adapter.loadMoreComplete()
            page++
        } else {
            if (page != 1) {
                adapter.loadMoreEnd()

            } else {
                adapter.setNewData(null)
            }
        }
        swpMain.isRefreshing = false
    }

    /**
     * 跳转到话题详情
     */
    private fun skipDetail(position: Int) {
        val bean = topicAdapter.data[position]
        // Topics with a null or empty id are ignored.
        if (!bean?.id.isNullOrEmpty()) {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                TopicDetailActivity::class.java,
                arrayOf("话题id" to bean!!.id)
            )
        }

    }

    /**
     * 回到顶部
     */
    private fun refreshTop(type: Int) {
        if (type == 3) {
            // The synthetic view reference is null when the fragment has no view, so this check
            // skips the scroll and the reload in that case.
            if (ryQuanList != null) {
                ryQuanList.scrollToPosition(0)
                page = 1
                viewModel.getQuanList(3, page)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the fragment's CoroutineScope stops any coroutines launched on it together
        // with the fragment.
        cancel()
    }

    companion object {
        @JvmStatic
        fun newInstance() = QuanZiFollowFragment()
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    /**
     * Number of header views in the post adapter, used to turn data indices into adapter
     * positions.
     */
    private val headerLayoutCount
        get() = adapter.headerLayoutCount
}
