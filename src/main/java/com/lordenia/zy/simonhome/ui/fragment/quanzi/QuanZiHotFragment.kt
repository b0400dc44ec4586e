/*
 * Shows a paged feed of circle posts mixed with ads, topped by a header grid of recommended hot
 * posts. Requests go out through the two activity-scoped view models, and the LiveData observers
 * in initDataObserver route the replies to setData, zanSuccess, followSuccess, refreshTop and the
 * header list. The field page is shared by the first load, load-more, swipe refresh and
 * refreshTop, and only setData advances it after a non-empty page arrives. Like and follow taps
 * record their data index before the request, and the result handlers act only on an index still
 * pending. Row indices in adapter.data are shifted by the header count whenever a layout position
 * is needed, as in notifyItemChanged or the impression scan.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.lordenia.zy.simonhome.element.adapter.MainTopicAdapter
import com.lordenia.zy.simonhome.element.adapter.MyGridImageAdapter
import com.lordenia.zy.simonhome.element.adapter.QuanMainListAdapter
import com.lordenia.zy.simonhome.element.beans.AdvertBean
import com.lordenia.zy.simonhome.element.beans.BannerAndTopicBean
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean
import com.lordenia.zy.simonhome.element.beans.QuanListBean
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean
import com.lordenia.zy.simonhome.element.bounds.ImageGridData
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.home.RefreshBeans
import com.lordenia.zy.simonhome.ui.activity.quanzi.HotPostActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.HotPostCollectionActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.ZanListAvtivity
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.FollowLoadMoreView
import com.lordenia.zy.simonhome.utils.AdverToWhereUtils
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils

import kotlinx.android.synthetic.main.fragment_quan_hot.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

/**
 * Coroutines in this scope run on the main dispatcher and are cancelled in onDestroy.
 */
class QuanZiHotFragment : KMyFragmentNew(R.layout.fragment_quan_hot), CoroutineScope by CoroutineScope(Dispatchers.Main) {
    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun newInstance() = QuanZiHotFragment()
    }

    /**
     * Both view models are obtained from mActivity rather than from this fragment, so they live as
     * long as the hosting activity.
     */
    private val viewModel by lazy { ViewModelProvider(mActivity).get(QuanZiFollowViewModel::class.java) }
    private val hostViewModel by lazy { ViewModelProvider(mActivity).get(FindHostViewModel::class.java) }

    internal val adapter by lazy { QuanMainListAdapter(mActivity) }

    /**
     * The current user's entry, built once on first use, is appended to a post's zan_list after a
     * successful like and is matched by user_id when a like is undone.
     */
    private val zanData by lazy {
        QuanInfoBean.ZanListBean().apply {
            user_id = MainActivity.getUid()
            nick_name = MyData.getString("user_name")
            avatar = MyData.getString("user_avatar")
        }
    }


    private val topicAdapter: MainTopicAdapter by lazy {
        MainTopicAdapter(R.layout.item_topic_banner)
    }

    private val topicHeader by lazy {
        View.inflate(mActivity, R.layout.hot_post_recommend, null)
    }
    /**
     * The next page to request: 1 means the list is replaced, and any higher value means rows are
     * appended.
     */
    private var page = 1
    /**
     * Data indices of like requests in flight, one entry per tap, so two taps on the same row need
     * two results before that index is gone.
     */
    private val zanPositions = mutableListOf<Int>()
    private val followPositions = mutableListOf<Int>()


    /**
     * The first load asks for page 1 of the feed, the follow list and the hot post recommendations
     * in one go.
     */
    override fun loadData() {
        viewModel.getQuanList(5, page)
        viewModel.getFollowList()
        hostViewModel.getHotPostRecommend()

    }


    /**
     * This is 1 once initAppBarLayout has added the hot post header, and it converts a data index
     * into a layout position.
     */
    private fun getHeaderLayoutCount(): Int {
        return adapter.headerLayoutCount
    }

    override fun initView() {
        ryQuanList.adapter = adapter
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.setLoadMoreView(FollowLoadMoreView())
        adapter.emptyView = View.inflate(mActivity, R.layout.item_empty_layout, null)

        (ryQuanList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

        adapter.setClickLayoutLisenter(object : QuanMainListAdapter.ClickGiftLisenter {
            // Opens the gift dialog for the post's author and, whatever the result code, adds the
            // returned "num" extra to gift_num, with a missing extra adding 0. Example: gift_num 3
            // with "num" = "2" gives 5.
            override fun click(bean: QuanInfoBean.TieziInfoBean?) {
                if (AppContext.isNetworkAvailable(context)) {

                    val intent = Intent(context, ShowGiftDialogActivity::class.java)

                    intent.putExtra("user_id", bean?.user_id)
                    intent.putExtra("scene", 2)
                    intent.putExtra("sceneValue", bean?.quan_id)
                    intent.putExtra("ttt", "1")
                    startActivityForResult(intent) { resultCode, data ->
                        if (bean != null) {
                            bean.gift_num =
                                (data?.getStringExtra("num")?.toInt() ?: 0) + bean.gift_num
                        }
                        // A full redraw is used because the row's position is not known here.
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    MyToast.showMessage("网络异常")
                }
            }
        })

        
        // 添加top话题的头部
        initAppBarLayout()


        // When scrolling stops, every ad or post that is fully visible is reported once, and its
        // isBaseProint flag keeps it from being reported again until the bean is replaced by a
        // reload.
        ryQuanList.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // 获取第一个可见的view的位置
                    val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val firstCompletelyVisiblePosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()

                    if (firstVisibleItem != -1 && firstCompletelyVisiblePosition != -1) {
                        // Layout positions include the header rows, so they are turned into data
                        // indices, limited to the rows in adapter.data.
                        val firstDataIndex = (firstVisibleItem - getHeaderLayoutCount()).coerceAtLeast(0)
                        // Example: with one header and layout positions 2 to 5 fully visible, data
                        // indices 1 to 4 are scanned, but with only 3 rows loaded the end is
                        // capped at 2.
                        val lastDataIndex = (firstCompletelyVisiblePosition - getHeaderLayoutCount())
                            .coerceAtMost(adapter.data.size - 1)
                        if (adapter.getItem(lastDataIndex) != null) {
                            if (firstDataIndex <= lastDataIndex) {
                                for (i in firstDataIndex..lastDataIndex) {
                                    // Ads use ADV_TYPE and are cast to AdvertBean, and posts use
                                    // CONTENT_TYPE and are cast to QuanInfoBean, and each type has
                                    // its own report call.
                                    if (adapter.getItem(i)!!.itemType == ADV_TYPE) {
                                        val dataBean = adapter.data[i] as AdvertBean

                                        if (!dataBean.isBaseProint) {
                                            // a_type is a numeric string, and getSkipFirst turns
                                            // it into the label sent with the ad impression.
                                            val skipFirst = AdverToWhereUtils.getSkipFirst((dataBean.a_type).toInt())
                                            UmengUtils.pageviewAd(
                                                mActivity,
                                                skipFirst,
                                                "fllow",
                                                dataBean.a_title,
                                                dataBean.a_id,
                                                dataBean.a_h5_url,
                                                i.toString()
                                            )
                                            dataBean.isBaseProint = true
                                        }
                                    } else if (adapter.getItem(i)!!.itemType == CONTENT_TYPE) {
                                        val dataBean = adapter.data[i] as QuanInfoBean
                                        if (!dataBean.isBaseProint) {
                                            UmengUtils.pageviewPost(
                                                mActivity,
                                                dataBean.tiezi_info.quan_id,
                                                "follow",
                                                "List"
                                            )
                                            dataBean.isBaseProint = true
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        })
    }

    /**
     * Observers must be registered before initListener can start any load-more or refresh that
     * feeds them.
     */
    override fun initData() {

        initDataObserver()
        initListener()
        initEventObserver()
    }

    private fun initDataObserver() {
        viewModel.zanData.observe(this) {
            zanSuccess(it)
        }
        viewModel.followData.observe(this) {
            followSuccess(it)
        }

        // Only the first value of the emitted pair is used, and a null emission is ignored.
        hostViewModel.refreshTopData.observe(this) {
            it?.let {
                refreshTop(it.first)
            }
        }

        viewModel.quanHotData.observe(this) {
            setData(it)
        }
        // A failed page leaves page unchanged, so the next load-more asks for the same page again.
        viewModel.quanErrData.observe(this) {
            adapter.loadMoreFail()
            swpMain.isRefreshing = false
        }
        viewModel.followTopicBean.observe(this) {
            setFollowTopic(it)
        }
        // Each emission clears and rebuilds the header list, copying id, post count, cover and
        // title into the bean shape that topicAdapter displays.
        hostViewModel.hotPostRecommendLv.observe(this) {
            topHotPostRecList.clear()
            for (datum in it.data) {
                val dataBean = BannerAndTopicBean.DataBean.TalkListBean().apply {
                    id = datum.id
                    quan_num = datum.postsNum
                    image = datum.coverUrl
                    title = datum.title
                }
                topHotPostRecList.add(dataBean)
            }
            topicAdapter.setNewData(topHotPostRecList)
        }

    }

    /**
     * The list behind topicAdapter is cleared and refilled in place on every recommendation
     * update.
     */
    private val topHotPostRecList = mutableListOf<BannerAndTopicBean.DataBean.TalkListBean?>()

    private fun initListener() {
        // The host's listener is added next to the impression listener set with
        // setOnScrollListener, so both receive scroll events.
        hostViewModel.scrollListener?.let {
            ryQuanList.addOnScrollListener(it)
        }
        // Load-more asks for the current page, and page is advanced only by setData, so the value
        // is the one after the last page that arrived.
        adapter.setOnLoadMoreListener(
            { viewModel.getQuanList(5, page) }, ryQuanList
        )
        adapter.setOnItemClickListener { _, _, position -> onItemClick(position)

        }
        // Refresh restarts at page 1 and reloads all three sources, then posts RefreshBeans with
        // flag 3 on EventBus for any other subscribers.
        swpMain.setOnRefreshListener {
            page = 1
            viewModel.getQuanList(5, page)
            viewModel.getFollowList()
            hostViewModel.getHotPostRecommend()
            val refreshBeans = RefreshBeans()
            refreshBeans.flag = 3
            EventBus.getDefault().post(refreshBeans)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            itemChildClick(view, position)
        }

        // Tapping an image in a post's grid opens the full-screen preview built by
        // gradItemListener.
        adapter.setGridImageClickListener(gradItemListener)
        adapter.setTopicClickListener {
            requireActivity().startActivity<TopicDetailActivity>(
                "话题id" to it
        )}
        // A tap in the header grid opens the tapped hot post collection through skipDetail.
        topicAdapter.setOnItemClickListener { _, _, position ->
            skipDetail(position)
        }}

    private fun initEventObserver() {
        // The follow list is requested again whenever the "刷新关注话题改变" tag is posted to EventPool.
        EventPool.getTag("刷新关注话题改变").unSticky(this) {
            viewModel.getFollowList()
        }
    }
    
    
    /**
     * Each image's url is used as both thumbnail and original. The preview is skipped when the
     * last three characters of the tapped url are "gif", so "a/b.gif" opens nothing while
     * "a/b.jpg" or "a/b.GIF" opens the viewer.
     */
    private val gradItemListener by lazy { MyGridImageAdapter.GridItemListener { list: MutableList<out ImageGridData>, position: Int ->
        val imageInfoList: MutableList<ImageInfo> = ArrayList<ImageInfo>(list.size)
        for (photo in list) {
            val info = ImageInfo()
            info.thumbnailUrl = photo.url()
            info.originUrl = photo.url()

            imageInfoList.add(info)
        }
        //gif不显示大图


        if (imageInfoList[position].originUrl
                .substring(imageInfoList[position].originUrl.length - 3) != "gif"
        ) {
            // The viewer starts at the tapped index, shows a download button and fetches images by
            // network type.
            ImagePreview
                .getInstance() // 上下文
                .setContext(mActivity) // 设置从第几张开始看（索引从0开始）
                .setIndex(position) // 设置数据源
                .setImageInfoList(imageInfoList)
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setFolderName("BigImageViewDownload") // 设置缩放时候背景渐变过度的时间
                .setZoomTransitionDuration(300)
                .start() // 开启
        }
    } }


    /**
     * The header view is inflated once on first use and added to the feed adapter, which makes
     * headerLayoutCount 1. Its two-column grid is backed by topicAdapter, and "more" opens
     * HotPostActivity.
     */
    private fun initAppBarLayout() {
        adapter.addHeaderView(topicHeader)
        val rvTop = topicHeader.find<RecyclerView>(R.id.rvTop)
        val tvTitle = topicHeader.find<TextView>(R.id.tvTitle)
        val tvMore = topicHeader.find<View>(R.id.tvMore)
        tvTitle.text = "热帖精选"
        rvTop.layoutManager = GridLayoutManager(requireContext(), 2)
        rvTop.adapter = topicAdapter


        tvMore.setOnClickListener {
            requireActivity().startActivity<HotPostActivity>()
        }
    }



    /**
     * A topic result without a list turns swipe refresh on. Otherwise the feed is scrolled back to
     * its top.
     */
    private fun setFollowTopic(topic: RecommendTopicBean.DataBean?) {
        if (topic?.list == null) {
            swpMain.isEnabled = true
        } else {
            ryQuanList.scrollToPosition(0)
        }
    }

    /**
     * anyData carries the data index sent with postZan. A status of 200 marks the post liked,
     * raises the count by one and appends the user's entry. Any other status marks it unliked,
     * lowers the count and removes the last entry with the user's id. Example: zan "7" becomes "8"
     * on 200 and "6" otherwise.
     */
    private fun zanSuccess(result: AnyResult) {
        if (result.anyData is Int) {
            val position = result.anyData as Int
            if (!zanPositions.remove(position)) return
            val datas = adapter.data
            // The index is checked against the current list because rows may have been removed or
            // reloaded while the request ran.
            if (!datas.isNullOrEmpty() && position >= 0 && position <= datas.size - 1) {
                val item = adapter.data[position] as MultiItemEntity
                if (item is QuanInfoBean) {
                    if (result.status == 200) {
                        item.tiezi_info.is_zan = 1
                        item.tiezi_info.zan =
                            (item.tiezi_info.zan.toInt() + 1).toString() + ""
                        item.zan_list.add(zanData)
                    } else {
                        item.tiezi_info.is_zan = 0
                        item.tiezi_info.zan =
                            (item.tiezi_info.zan.toInt() - 1).toString() + ""
                        for (i in item.zan_list.size - 1 downTo 0) {
                            if (item.zan_list[i].user_id == zanData.user_id) {
                                item.zan_list.removeAt(i)
                                break
                            }
                        }
                    }

                    // Example: data index 2 with one header redraws layout position 3.
                    adapter.notifyItemChanged(position + getHeaderLayoutCount())
                }
            }

        }
    }

    /**
     * Status 200 marks the author as followed and status 210 as unfollowed. Any other status
     * leaves is_sub unchanged but still redraws the row.
     */
    private fun followSuccess(result: AnyResult) {
        if (result.anyData is Int) {
            val position = result.anyData as Int
            if (!followPositions.remove(position)) return
            val datas = adapter.data
            if (!datas.isNullOrEmpty() && position >= 0 && position <= datas.size - 1) {
                val item = adapter.data[position] as MultiItemEntity
                if (item is QuanInfoBean) {
                    if (result.status == 200) {
                        item.tiezi_info.is_sub = 1
                        toast("关注成功!")
                    } else if (result.status == 210) {
                        item.tiezi_info.is_sub = 0
                        toast("关注已取消")
                    }
                    adapter.notifyItemChanged(position + getHeaderLayoutCount())
                }
            }
        }
    }

    /**
     * The position is used directly as an index into adapter.data. A post opens its detail page
     * with its ids and this index, and an ad is routed through AdverToWhereUtils and logged as a
     * click.
     */
    private fun onItemClick(position: Int) {
        val item = adapter.data[position] as MultiItemEntity
        if (item is QuanInfoBean) {
            val intent = Intent(mActivity, NewQuanDetailActivity::class.java)
            intent.putExtra("圈子详情ID", item.tiezi_info.quan_id)
            intent.putExtra("SECRET_CIRCLE_ID", item.tiezi_info.secret_circle_id)
            intent.putExtra("user_id", item.tiezi_info.user_id)
            intent.putExtra("position", position)
            intent.putExtra("fromType", "follow")
            // Only result code 2457 with a "position" extra removes a row. The index is
            // bounds-checked because the list may have been reloaded meanwhile.
            startActivityForResult(intent) { resultCode, data ->
                if (resultCode == 2457) {
                    if (data != null) {
                        val index = data.getIntExtra("position", -1)
                        if (index >= 0 && index < adapter.data.size) {
                            adapter.remove(index)
                        }
                    }
                }
            }


        } else if (item is AdvertBean) {
            // skipFirst both navigates and returns a label for the destination. When the label is
            // "h5", an extra page view is logged for the ad's web page.
            val where = AdverToWhereUtils.skipFirst(mActivity, (item.a_type).toInt(), item.a_type_value)
            UmengUtils.btnClickad(
                mActivity,
                where,
                "fllow",
                item.a_title,
                item.a_id,
                item.a_h5_url,
                position.toString()
            )

            if (where == "h5") {
                UmengUtils.pageviewH5(mActivity, item.a_h5_url, item.a_title, item.a_id)
            }


        }

    }

    /**
     * Like and follow store the index before the request, so the result handlers accept the reply.
     * Tapping the comment count behaves the same as tapping the row.
     */
    private fun itemChildClick(view: View?, position: Int) {
        val item = adapter.data[position] as MultiItemEntity
        if (item is QuanInfoBean) {
            when (view?.id) {
                R.id.tvZanNum -> {
                    zanPositions.add(position)
                    viewModel.postZan(mActivity, item.tiezi_info.quan_id, position)
                }
                R.id.tvComNum -> {
                    onItemClick(position)
                }
                R.id.tvFollowed -> {
                    followPositions.add(position)
                    viewModel.postFollow(mActivity, item.tiezi_info.user_id, position)
                }
                R.id.llAllZan -> {
                    requireActivity().startActivity<ZanListAvtivity>("quan_id" to item.tiezi_info.quan_id)
                }
                R.id.ivHead -> {
                    requireActivity().startActivity<ZhuYeActivity>("userId" to item.tiezi_info.user_id)
                }
            }
        } else if (item is AdvertBean) {
            // The dismissed ad is reported to the host view model and then removed from this list
            // at once, without waiting for a reply.
            if (view?.id == R.id.ivDismiss) {
                val id = item.a_id
                hostViewModel.closeAdv(id)
                adapter.remove(position)
            }
        }
    }

    /**
     * Builds one page of rows and places the optional ad at a_list_position when that index lies
     * within the page, and at the end otherwise. Example: 5 posts with position 2 put the ad
     * third, while position 5 or null appends it sixth.
     */
    private fun setData(dataBean: QuanListBean.DataBean) {
        val data: MutableList<MultiItemEntity> = ArrayList()
        val flag = Utils.checkEmpty(dataBean.list)
        if (!flag) {
            data.addAll(dataBean.list)

            if (dataBean.advert != null && !Utils.checkEmpty(dataBean.advert!!.a_id)
            ) {
                val advert = dataBean.advert
                val position = advert!!.a_list_position
                if (position in 0..(data.size - 1)) {

                    data.add(advert.a_list_position!!, advert)
                } else {
                    data.add(advert)
                }


            }
            // Page 1 replaces the whole list and later pages append to it, after which page moves
            // on by one.
            if (page == 1) {
                adapter.setNewData(data)
            } else {
                adapter.addData(data)
            }
            adapter.loadMoreComplete()
            page++

        } else {//无数据
            // An empty later page ends load-more, while an empty first page clears the list so the
            // empty view set in initView shows.
            if (page != 1) {
                adapter.loadMoreEnd()
            } else {
                adapter.setNewData(null)
            }
        }

        // The refresh spinner is stopped for both empty and non-empty results.
        swpMain.isRefreshing = false
    }

    /**
     * A null bean, or one with a null or empty id, does nothing.
     */
    private fun skipDetail(position:Int) {
        topicAdapter.data[position]?.let {
            val id = it.id
            if (id.isNullOrEmpty()) return@let
            requireActivity().startActivity<HotPostCollectionActivity>(
                "HOT_POST_ID_KEY" to id
            )
        }
    }

    /**
     * Only the value 5 acts. It scrolls to the top and reloads page 1 and the recommendations, but
     * unlike swipe refresh it does not reload the follow list or post RefreshBeans.
     */
    private fun refreshTop(post: Int) {
        when (post) {
            5 -> {
                // The synthetic view reference is checked because this can arrive when the
                // fragment has no view.
                if (ryQuanList != null) {
                    ryQuanList.scrollToPosition(0)
                    page = 1
                    viewModel.getQuanList(5, page)
                    hostViewModel.getHotPostRecommend()

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
       // Cancelling the scope stops its running coroutines, and no new ones can be launched in it
       // afterwards.
       cancel()
    }

}
