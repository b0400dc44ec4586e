/*
 * A fragment that shows a paged, pull-to-refresh list of posts in one collection, identified by
 * the id in its arguments, with at most one advert slotted into each page. Requests go through the
 * activity-scoped QuanZiNewViewModel; results return through its LiveData into setData, which
 * replaces the list on page 1 and appends otherwise, and only a non-empty page advances the shared
 * page counter. A sort order change arriving through EventBus, a swipe refresh, or a refresh
 * request of value 1 from FindHostViewModel all reset to page 1. Like and follow calls pass the
 * adapter data index, which comes back in the reply's anyData so the matching row can be updated
 * in place.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragmentNew
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.ADV_TYPE
import com.lordenia.zy.simonhome.element.adapter.CONTENT_TYPE
import com.lordenia.zy.simonhome.element.adapter.MyGridImageAdapter
import com.lordenia.zy.simonhome.element.adapter.QuanMainListAdapter
import com.lordenia.zy.simonhome.element.beans.AdvertBean
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean
import com.lordenia.zy.simonhome.element.beans.QuanListBean
import com.lordenia.zy.simonhome.element.bounds.ImageGridData
import com.lordenia.zy.simonhome.element.event.HotPostOrderEvent
import com.lordenia.zy.simonhome.element.kextend.checkIndex
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.ZanListAvtivity
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.MyQuanLoadMoreView
import com.lordenia.zy.simonhome.utils.AdverToWhereUtils
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * These match the literal keys newInstance and initView use for the arguments bundle.
 */
const val HOT_POST_ID_KEY = "HOT_POST_ID_KEY"
const val ORDER_KEY = "ORDER_KEY"


class HotPostCollectionFragment : KMyFragmentNew(R.layout.fragment_quan_normal), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Bound to the main dispatcher and cancelled in onDestroy, which ends any coroutine still
     * running in it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    companion object {
        // The id selects the collection to load; the order string is the initial sort, which a
        // later HotPostOrderEvent can replace.
        fun newInstance(id: String, order: String): HotPostCollectionFragment {
            val args = Bundle()
            args.putString("HOT_POST_ID_KEY", id)
            args.putString("ORDER_KEY", order)
            val fragment = HotPostCollectionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read from the adapter on each access, so it reflects headers added later; used to turn a
     * data index into an adapter position.
     */
    private val headerLayoutCount  : Int get() = adapter.headerLayoutCount
    private var hotPostId: String? = null
    /**
     * Scoped to the activity, so fragments in the same activity share this instance and its
     * LiveData.
     */
    private val viewModel: QuanZiNewViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(QuanZiNewViewModel::class.java)
    }
    private val hostViewModel: FindHostViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(FindHostViewModel::class.java)
    }
    internal val adapter: QuanMainListAdapter by lazy {
        QuanMainListAdapter(mActivity)
    }
    /**
     * Built once, from the current user id and the saved name and avatar, and added to a post's
     * like list on a successful like; removal matches on user_id alone.
     */
    private val zanData: QuanInfoBean.ZanListBean by lazy {
        QuanInfoBean.ZanListBean().apply {
            user_id = MainActivity.getUid()
            nick_name = MyData.getString("user_name")
            avatar = MyData.getString("user_avatar")
        }
    }

    /**
     * A new order restarts paging at page 1, so setData replaces the list instead of appending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(orderEvent: HotPostOrderEvent?) {
        order = orderEvent?.order.toString()
        page = 1
        getQuanInfoList()
    }

    /**
     * The next page to request; setData increments it only after a non-empty page is shown.
     */
    private var page = 1

    private var order = "0"

    override fun isStatusBarEnabled() = false

    override fun initView() {
        hotPostId = arguments?.getString("HOT_POST_ID_KEY")
        order = arguments?.getString("ORDER_KEY").toString()
        EventBus.getDefault().register(this)
        view?.findViewById<RecyclerView>(R.id.ryQuanList)!!.adapter = adapter
        adapter.openLoadAnimation(1)
        adapter.setLoadMoreView(MyQuanLoadMoreView())
        adapter.setEmptyView(View.inflate(mActivity, R.layout.item_empty_layout, null))

        (view?.findViewById<RecyclerView>(R.id.ryQuanList)?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        // On each idle state, logs a view once per completely visible post or advert, using
        // isBaseProint so a row is never counted twice.
        view?.findViewById<RecyclerView>(R.id.ryQuanList)!!.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    var f = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // Clamped to the last data index, so a visible load-more footer or empty view
                    // beyond the data is never read as an item.
                    val l = minOf(layoutManager.findLastCompletelyVisibleItemPosition(), adapter.data.size - 1)
                    if (f != RecyclerView.NO_POSITION && l != RecyclerView.NO_POSITION) {
                        // Without this check the loop would never reach its f-1 == l exit; for
                        // f=2, l=4, items 2, 3 and 4 are visited.
                        if (f <= l) {
                            while (true) {
                                // f is incremented as it is read, so f-1 is the index of item;
                                // the loop ends once that index reaches l.
                                val item = adapter.getItem(f++)
                                if (item!!.itemType == CONTENT_TYPE) {

                                    val bean = adapter.data[f-1] as QuanInfoBean
                                    if (!bean.isBaseProint) {
                                        UmengUtils.pageviewPost(mActivity, bean.tiezi_info.quan_id, "new", "List")
                                        bean.isBaseProint = true
                                    }
                                }else if(item!!.itemType == ADV_TYPE){
                                    val bean = adapter.data[f-1] as AdvertBean
                                    if (!bean.isBaseProint) {
                                        val skipFirst = AdverToWhereUtils.getSkipFirst(bean.a_type.toInt())
                                        // The position argument is the advert's own index, f-1.
                                        UmengUtils.pageviewAd(mActivity, skipFirst, "new", bean.a_title, bean.a_id, bean.a_h5_url, (f - 1).toString())
                                        bean.isBaseProint = true
                                    }
                                }
                                if(f-1 ==l)break
                            }
                        }
                    }
                }
            }
        })


        adapter.setClickLayoutLisenter(object : QuanMainListAdapter.ClickGiftLisenter {
            override fun click(bean: QuanInfoBean.TieziInfoBean?) {
                if (AppContext.isNetworkAvailable(getContext())) {
                    val intent = Intent(getContext(), ShowGiftDialogActivity::class.java)
                    intent.putExtra("user_id", bean?.user_id)
                    intent.putExtra("scene", 2)
                    intent.putExtra("sceneValue", bean?.quan_id)
                    intent.putExtra("ttt", "1")
                    // The gift screen may return a count in "num", which is added to the post's
                    // gift total; the list is redrawn either way.
                    startActivityForResult(intent) { resultCode, data->
                        val num = data?.getStringExtra("num")
                        if (bean != null && num != null) {
                            bean.gift_num = Integer.parseInt(num)+ bean.gift_num
                            adapter.notifyDataSetChanged()
                        } else {
                            adapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    MyToast.showMessage("网络异常")
                }
            }
        })
    }

    override fun loadData() {}

    override fun initData() {
        getQuanInfoList()
        initDataObserver()
        initListener()
    }

    /**
     * All observers are bound to this fragment's lifecycle, so updates stop once it is destroyed.
     */
    private fun initDataObserver() {
        with(viewModel) {
            quanData.observe(this@HotPostCollectionFragment, {
                setData(it)
            })
            // A failed request ends the load-more spinner and the pull-to-refresh indicator,
            // leaving page unchanged so a retry asks for the same page.
            quanErrData.observe(this@HotPostCollectionFragment, {
                adapter.loadMoreFail()
                view?.findViewById<SwipeRefreshLayout>(R.id.swpMain)!!.isRefreshing = false
            })
            zanData.observe(this@HotPostCollectionFragment, {
                zanSuccess(it)
            })
            followData.observe(this@HotPostCollectionFragment, {
                followSuccess(it)
            })
        }

        // Only the position is used; refreshTop ignores every value but 1.
        hostViewModel.refreshTopData.observe(this@HotPostCollectionFragment, {
            if (it != null) {
                refreshTop(it.first)
            }
        })
    }

    private fun initListener() {

        // Added alongside the listener set in initView, so both the view logging and the host's
        // listener receive scroll events.
        hostViewModel.scrollListener?.let { view?.findViewById<RecyclerView>(R.id.ryQuanList)!!.addOnScrollListener(it) }
        adapter.setOnLoadMoreListener({ loadMore() }, view?.findViewById(R.id.ryQuanList))
        adapter.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }
        view?.findViewById<SwipeRefreshLayout>(R.id.swpMain)?.setOnRefreshListener {
            page = 1
            getQuanInfoList()
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            itemChildClick(view, position)
        }
        adapter.setGridImageClickListener(gradItemListener)
        adapter.setTopicClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), TopicDetailActivity::class.java, arrayOf("话题id" to it))
        }
    }

    /**
     * The request reuses the current page, already advanced by the last successful setData.
     */
    private fun loadMore() {
        val preData = adapter.data
        val lastIndex = preData.size - 1
        if (Utils.checkIndex(preData, lastIndex)) {
            preData[lastIndex]?.let {
                finLastQuanId(it)
            }
        }
        getQuanInfoList()
    }

    /**
     * Gives the quan_id of the last post, scanning backwards from the second-to-last row when the
     * last is an advert; for [post A, post B, advert] it returns B's id, and "1" when no post is
     * found.
     */
    private fun  finLastQuanId(it: MultiItemEntity): String {
        if (it is QuanInfoBean) {
            return it.tiezi_info.quan_id
        } else {
            for (i in adapter.data.size - 2 downTo 0) {
                if (adapter.data.checkIndex(i) && adapter.data.get(i) is QuanInfoBean) {
                    val it = adapter.data.get(i) as QuanInfoBean
                    return it.tiezi_info.quan_id
                }
            }
        }
        return "1"

    }

    /**
     * Builds a preview list from every image in the grid, using each url as both thumbnail and
     * original, and opens it at the tapped position.
     */
    private val gradItemListener =
            MyGridImageAdapter.GridItemListener { images, position ->
                val imageInfos = images.asSequence().map {
                    ImageInfo().apply {
                        it as ImageGridData
                        thumbnailUrl = it.url()
                        originUrl = it.url()
                    }
                }.toMutableList()

                // The preview opens only when the url's last three characters are not "gif";
                // tapping a gif does nothing here.
                if (imageInfos.get(position).originUrl.substring(imageInfos.get(position).originUrl.length - 3) != "gif") {
                    ImagePreview.getInstance()
                            .setContext(mActivity)
                            .setIndex(position)
                            .setImageInfoList(imageInfos)
                            .setShowDownButton(true)
                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                            .setFolderName("BigImageViewDownload")
                            .setZoomTransitionDuration(300)
                            .start()
                }
            }

    /**
     * The reply carries the row's data index in anyData; a missing index, an empty list or an
     * index out of range ends the method with no change.
     */
    private fun zanSuccess(it: AnyResult) {
        val position = it.anyData as? Int ?: return
        adapter.data.takeUnless {
            it.isNullOrEmpty() || (position < 0 || position > it.size - 1)
        } ?: return
        val oldData = adapter.data[position]
        if (oldData is QuanInfoBean) {
            // Status 200 marks the post liked and adds one to the count, for example "5" becomes
            // "6", and appends the current user to the like list.
            if (it.status == 200) {
                oldData.apply {
                    this.tiezi_info.is_zan = 1
                    tiezi_info.zan = (tiezi_info.zan.toInt() + 1).toString()
                    zan_list.add(zanData)
                }
            } else {
                // Any other status is treated as an unlike: the count drops by one and the newest
                // entry with the current user's id is removed.
                oldData.apply {
                    this.tiezi_info.is_zan = 0
                    tiezi_info.zan = (tiezi_info.zan.toInt() - 1).toString()
                    for (i in zan_list.size-1 downTo 0){
                        if(zan_list[i].user_id==zanData.user_id){
                            zan_list.removeAt(i)
                            break
                        }
                    }
                }
            }
            // Data indices leave out header rows, so with one header the post at index 3 is
            // redrawn at adapter position 4.
            adapter.notifyItemChanged(position+headerLayoutCount)
        }
    }

    /**
     * Uses the same index checks as zanSuccess; the reply status decides the follow flag and
     * message.
     */
    private fun followSuccess(t: AnyResult) {
        val position = t.anyData as? Int ?: return
        adapter.data.takeUnless {
            it.isNullOrEmpty() || (position < 0 || position > it.size - 1)
        } ?: return
        val oldData = adapter.data[position]
        if (oldData is QuanInfoBean) {
            when {
                t.status == 200 -> {
                    oldData.tiezi_info.is_sub = 1
                    toast("关注成功!")
                }
                t.status == 210 -> {
                    oldData.tiezi_info.is_sub = 0
                    toast("关注已取消")
                }
            }
            // A status other than 200 or 210 leaves is_sub as it was but still redraws the row.
            adapter.notifyItemChanged(position+headerLayoutCount)
        }
    }

    /**
     * A post opens its detail screen with its data index attached; an advert is routed by its type
     * and its click is logged.
     */
    private fun onItemClick(position: Int) {
        val bean = adapter.data[position]
        if (bean is QuanInfoBean) {
            val intent = Intent(mActivity, NewQuanDetailActivity::class.java)

            intent.putExtra("圈子详情ID", bean.tiezi_info.quan_id)
            intent.putExtra("SECRET_CIRCLE_ID", bean.tiezi_info.secret_circle_id)
            intent.putExtra("user_id", bean.tiezi_info.user_id)

            intent.putExtra("position", position)
            intent.putExtra("fromType", "new")
            startActivityForResult(intent){ resultCode, data->

                if (resultCode == 2457 && data != null) {
                    val pos = data.getIntExtra("position", -1)
                    if (pos >= 0 && pos < adapter.data.size) {
                        adapter.remove(pos)
                    }
                }
            }
        }else if (bean is AdvertBean) {
            val skipFirst = AdverToWhereUtils.skipFirst(mActivity, bean.a_type.toInt(), bean.a_type_value)

            UmengUtils.btnClickad(mActivity, skipFirst,  "new", bean.a_title, bean.a_id, bean.a_h5_url, position.toString())
            // An advert routed to a web page also logs a page view for that page.
            if(skipFirst == "h5"){
                UmengUtils.pageviewH5(mActivity, bean.a_h5_url,bean.a_title, bean.a_id,)
            }
        }
    }

    /**
     * Views inside a post row send likes and follows, or open the like list, detail screen or
     * author profile; an advert row only handles its dismiss button.
     */
    private fun itemChildClick(view: View?, position: Int) {
        val bean = adapter.data[position]
        if (bean is QuanInfoBean) {
            when (view?.id) {
                R.id.tvZanNum -> viewModel.postZan(mActivity, bean.tiezi_info.quan_id, position)
                R.id.llAllZan -> AnkoInternals.internalStartActivity(requireActivity(), ZanListAvtivity::class.java, arrayOf("quan_id" to bean.tiezi_info.quan_id))
                R.id.tvComNum -> onItemClick(position)

                R.id.iv_avatar -> { //点击头像进入个人主页
                    AnkoInternals.internalStartActivity(requireActivity(), ZhuYeActivity::class.java, arrayOf("userId" to bean.tiezi_info.user_id))
                }
                R.id.tvFollow -> viewModel.postFollow(mActivity, bean.tiezi_info.user_id, position)
            }
        } else if (bean is AdvertBean) {
            when(view?.id){
                R.id.ivDismiss->{
                    hostViewModel.closeAdv(bean.a_id)
                    // The row is removed at once without waiting for the close request's reply.
                    adapter.remove(position)
                }
            }
        }
    }

    /**
     * An empty list on page 1 clears the adapter so its empty view shows; on a later page it marks
     * the end of loading.
     */
    private fun setData(it: QuanListBean.DataBean) {
        val data = mutableListOf<MultiItemEntity>()
        if (!Utils.checkEmpty(it.list)) {
            data.addAll(it.list)
            val advert = it.advert
            if (advert != null && !Utils.checkEmpty(advert.a_id)) {
                //广告位插入
                val a_list_position = advert.a_list_position.toInt()
                if (a_list_position < 0 || a_list_position > data.size - 1) {
                    data.add(advert)
                } else {
                    data.add(advert.a_list_position.toInt(), advert)
                }
            }
            // Page 1 replaces the list, so a refresh or order change drops older rows; later pages
            // append.
            if (page == 1) {
                adapter.setNewData(data)
            } else {
                adapter.addData(data)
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
        view?.findViewById<SwipeRefreshLayout>(R.id.swpMain)!!.isRefreshing = false
    }

    /**
     * Only the value 1 scrolls to the top and reloads page 1; other values are ignored.
     */
    private fun refreshTop(it: Int) {
        if (it == 1) {
            view?.findViewById<RecyclerView>(R.id.ryQuanList)?.apply {
                scrollToPosition(0) //回滚到顶部
                page = 1
                getQuanInfoList()
            }
        }
    }


    //获取列表请求
    private fun getQuanInfoList() {
        // Without a collection id in the arguments, no request is sent.
        hotPostId?.let { viewModel.getHotPostCollectionList(it, page, order) }
    }

    /**
     * Unregisters from EventBus so order events stop reaching a destroyed fragment, then cancels
     * the coroutine scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        scope.cancel()
    }
}
