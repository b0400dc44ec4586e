/*
 * Shows a feed screen of posts and adverts in a RecyclerView, with a banner header and a
 * recommended-topic grid header above the list. initData registers LiveData observers on two
 * activity-scoped view models and then requests the first page and the banner/topic data. Results
 * flow back through the observers into setData (page appends), setTopRecommendData (a refreshed
 * block inserted at the top, followed by the defaultObj label item) and the like/follow handlers,
 * which patch single rows. List data indices are shifted by headerLayoutCount whenever rows are
 * notified. Delayed UI steps run in the fragment's own main-thread coroutine scope, which
 * onDestroy cancels.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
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
import com.lordenia.zy.simonhome.element.beans.TopRecommendView
import com.lordenia.zy.simonhome.element.kextend.checkIndex
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.isShow
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.ZanListAvtivity
import com.lordenia.zy.simonhome.ui.activity.topic.MoreTopicActivity
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.MyQuanLoadMoreView
import com.lordenia.zy.simonhome.utils.AdverToWhereUtils
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils

import kotlinx.android.synthetic.main.fragment_quan_main.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.internals.AnkoInternals

/**
 * Delegating CoroutineScope to a Dispatchers.Main scope makes every launch here run on the UI
 * thread, so the coroutines can touch views directly after a delay; the scope is cancelled in
 * onDestroy.
 */
class QuanZiMainFragment : KMyFragmentNew(R.layout.fragment_quan_main), CoroutineScope by CoroutineScope(Dispatchers.Main) {
    /**
     * Both view models are obtained from mActivity, so they are shared with the host activity
     * rather than tied to this fragment.
     */
    private val viewModel: QuanZiMainViewModel by lazy { ViewModelProvider(mActivity).get(QuanZiMainViewModel::class.java) }
    private val hostViewModel: FindHostViewModel by lazy { ViewModelProvider(mActivity).get(FindHostViewModel::class.java) }
    /**
     * Number of header layout rows the adapter places before its data; added to a data index to
     * get the adapter position passed to notifyItemChanged, and subtracted from layout positions
     * in the scroll listener.
     */
    private val headerLayoutCount get() = adapter.headerLayoutCount
    private val adapter: QuanMainListAdapter by lazy { QuanMainListAdapter(mActivity) }
    private val topicAdapter: MainTopicAdapter by lazy { MainTopicAdapter(R.layout.item_topic_banner) }
    private val bannerHeader: View by lazy { View.inflate(mActivity, R.layout.main_banner, null) }
    private val topicHeader: View by lazy { View.inflate(mActivity, R.layout.topic_banner, null) }
    /**
     * Assigned in initBanner, so it stays null until initView has run.
     */
    private var quanBanner: BGABanner? = null
    /**
     * Next page number for getQuanList; it starts at 1 and goes up by one after each non-empty
     * page in setData.
     */
    private var page = 1
    /**
     * Single label item placed right after the newest refreshed block; later code finds it again
     * by comparing items to this instance with ==.
     */
    private val defaultObj = TopRecommendView()
    /**
     * Data index where defaultObj was last inserted, or -1 while no label has been added.
     */
    private var lastLabelPosition = -1
    private var isBannerLoad = false
    /**
     * Banner page indexes already reported to statistics; cleared in setBanner so a new banner
     * list is reported again.
     */
    private val posiList = mutableListOf<Int>()
    override fun initView() {
        ryQuanList.setHasFixedSize(true)
        ryQuanList.adapter = adapter
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.setLoadMoreView(MyQuanLoadMoreView())
        adapter.emptyView = View.inflate(mActivity, R.layout.item_empty_layout, null)
        (ryQuanList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations =false
        // The gift button only opens the gift screen when the network is available. On return, the
        // "num" extra is added to the post's gift_num, using 0 when it is absent: gift_num 3 plus
        // a returned "2" gives 5.
        adapter.setClickLayoutLisenter { bean ->
            if (AppContext.isNetworkAvailable(context)) {
                val intent = Intent(context, ShowGiftDialogActivity::class.java)
                intent.putExtra("user_id", bean?.user_id)
                intent.putExtra("scene", 2)
                intent.putExtra("sceneValue", bean?.quan_id)
                intent.putExtra("ttt", "1")
                startActivityForResult(intent) { _, data ->
                    if (bean != null) {
                        // The gift count is increased by the number returned, if any.
                        val num = data?.getStringExtra("num")?.toInt() ?: 0
                        bean.gift_num = num + bean.gift_num
                    }
                    adapter.notifyDataSetChanged()
                }
            }else{
                MyToast.showMessage("网络异常")
            }
        }

        // The bar is made visible but fully transparent, so setTopRecommendData can fade it in and
        // out by animating alpha alone.
        toastBar.alpha=0f
        toastBar.show()
        // initBanner runs before initTopicList, so the banner header sits above the topic header;
        // listeners are attached after both exist.
        initBanner()
        initTopicList()
        initListener()


        /**
         * 加监听 有滑动到的就进行记录
         * */

        ryQuanList.setOnScrollListener(object :RecyclerView.OnScrollListener(){
            // When scrolling stops, the fully visible layout positions are turned into data
            // indices by subtracting headerLayoutCount and clamping to the data range. For
            // example, with first 1, last 4 and one header row, data items 0 to 3 are checked. The
            // baseProint flag makes each advert or post report a view only once.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    val layoutManager =  recyclerView.layoutManager
                    layoutManager as LinearLayoutManager
                    val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val last = layoutManager.findLastCompletelyVisibleItemPosition()
                    // No fully visible row, or a reversed range, leaves nothing to report.
                    if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION || first>last){
                        return
                    }
                    for (i in maxOf(first - headerLayoutCount, 0) .. minOf(last - headerLayoutCount, adapter.data.size - 1)){
                        if (adapter.getItem(i)!!.itemType == ADV_TYPE){
                            val bean = adapter.data[i] as AdvertBean
                            if (!bean.baseProint){
                                //加入统计
                                val type = AdverToWhereUtils.getSkipFirst(bean.a_type.toInt())
                                // The data index, not the adapter position, is sent as the
                                // position string.
                                UmengUtils.pageviewAd(mActivity,type,"quan",bean.a_title,bean.a_id,bean.a_h5_url,i.toString())
                                bean.baseProint = true
                            }

                        }else if ( adapter.getItem(i)!!.itemType == CONTENT_TYPE){
                            val bean = adapter.data[i] as QuanInfoBean
                            if (!bean.baseProint){
                                UmengUtils.pageviewPost(mActivity,bean.tiezi_info.quan_id,"recommend","List")
                                bean.baseProint = true
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initListener() {
        // Added with addOnScrollListener, so the host's listener runs alongside the statistics
        // listener set above.
        if (hostViewModel.scrollListener!=null){
            ryQuanList.addOnScrollListener(hostViewModel.scrollListener!!)
        }
        // Reaching the list end requests the page held in page; setData increments it only when
        // that page has items.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            getMoreFooterRecommend()
        }, ryQuanList)
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            onItemClick(position)
        }
        // Pull-to-refresh reloads the banner and topics and asks for top recommendations, which
        // setTopRecommendData prepends instead of replacing the list.
        swpMain.setOnRefreshListener {
            getMoreRecommend()
        }
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            itemChildClick(view, position)
        }
        adapter.setGridImageClickListener(gradItemListener)
        adapter.setTopicClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), TopicDetailActivity::class.java, arrayOf("话题id" to it))
        }

        // Topic grid taps go through skipToDetail, which checks the position first.
        topicAdapter.onItemClickListener =  BaseQuickAdapter.OnItemClickListener { _, _, position ->
            skipToDetail(position)
        }
    }

    /**
    * 跳转到话题详情
    * **/
    private fun skipToDetail(position:Int){
        val data = topicAdapter.data
        // Ignores taps when the topic list is empty or the position is outside it.
        if (data.isNullOrEmpty() || position <0 || position > data.size -1){
            return
        }
        val item =  topicAdapter.data[position]
        AnkoInternals.internalStartActivity(requireActivity(), TopicDetailActivity::class.java, arrayOf("话题id" to item?.id))
    }

    /**
     * Each result reaches the screen through the observers set in initDataObserver.
     */
    private fun getMoreRecommend() {
        hostViewModel.getBannerAndTopic()
        viewModel.getTopRecommend()
    }

    private fun getMoreFooterRecommend() {
        viewModel.getQuanList(2, page)
    }

    /**
     * adapter.data is indexed directly by position, so position is treated as a data index here
     * and in onItemClick.
     */
    private fun itemChildClick(view: View?, position: Int) {

        val tempItem = adapter.data[position] as MultiItemEntity

        if (tempItem is QuanInfoBean) {
            when (view?.id) {

                R.id.tvComNum ->{
                    onItemClick(position)//相当于点击了
                }
                R.id.tvZanNum -> {
                    // The position is passed along so that zanSuccess can find the row again when
                    // the result arrives as anyData.
                    viewModel.postZan(mActivity, tempItem.tiezi_info.quan_id, position)
                }
                R.id.llAllZan -> {
                    AnkoInternals.internalStartActivity(requireActivity(), ZanListAvtivity::class.java, arrayOf("quan_id" to tempItem.tiezi_info.quan_id))
                }
                R.id.tvTotalFllow -> {
                    viewModel.postFollow(mActivity, tempItem.tiezi_info.user_id, position)
                }
                R.id.roundImg -> {
                    AnkoInternals.internalStartActivity(requireActivity(), ZhuYeActivity::class.java, arrayOf("userId" to tempItem.tiezi_info.user_id))
                }
            }
        } else if (tempItem is AdvertBean) {
            when(view?.id){
                // The close is reported through hostViewModel and the advert is removed locally
                // right away, without waiting for the result.
                R.id.ivDismiss ->{
                    hostViewModel.closeAdv(tempItem.a_id)
                    adapter.remove(position)
                }
            }
        }
    }

    /**
     * Sets isHide on the post at data index forhead and redraws its row. Out-of-range indexes and
     * non-post items are ignored, so calling it with lastLabelPosition - 1 while that slot holds
     * an advert does nothing.
     */
    private fun changeForHeadGone(forhead: Int, b: Boolean) {
        if (forhead < 0 || forhead >= adapter.data.size) {
            return
        }
        if (adapter.data[forhead] is QuanInfoBean){
            (adapter.data[forhead] as QuanInfoBean).isHide = b
            adapter.notifyItemChanged(forhead + headerLayoutCount)
        }
    }

    /**
     * Observers are registered before the first requests, so the first results already reach
     * setData and setBannerAndTopic.
     */
    override fun initData() {
        initDataObserver()
        hostViewModel.getBannerAndTopic()
        viewModel.getQuanList(2, page)
    }

    /**
     * 数据层观察
     * */
    private fun initDataObserver() {
        viewModel.quanData.observe(this, { setData(it) })
        viewModel.quanErrData.observe(this, {
            // Marking load-more as failed lets the next scroll to the end try the same page again.
            adapter.loadMoreFail()//拒绝后重新加载 才会走loadMore
            swpMain.isRefreshing = false
        })
        viewModel.topRecommendData.observe(this, { setTopRecommendData(it) })
        viewModel.topRecommendErrData.observe(this, {
            swpMain.isRefreshing = false
        })
        hostViewModel.bannerAndTopicData.observe(this, {
            setBannerAndTopic(it)
        })
        viewModel.zanData.observe(this, {
            zanSuccess(it)
        })
        viewModel.followData.observe(this, {
            followSuccess(it)
        })
        // Only the first value of the pair is used, and refreshTop acts only when it is 2.
        hostViewModel.refreshTopData.observe(this,{
            if (it!=null){
                refreshTop(it.first)
            }
        })
    }

    /**
     * One like entry for the current user, built on first use from MainActivity.uid and stored
     * profile values; the same instance is added to every post the user likes.
     */
    private val zanData by lazy {
        QuanInfoBean.ZanListBean().apply {
            user_id = MainActivity.uid
            nick_name = MyData.getString("user_name")
            avatar = MyData.getString("user_avatar")
        }
    }

    /**
     * anyData carries the data index sent by postZan. Status 200 counts as liked, with zan going
     * from "5" to "6" and zanData appended. Any other status is handled as an unlike: the count
     * drops by one and the last entry with the user's id is removed, searching from the end.
     */
    private fun zanSuccess(it: AnyResult) {
        val anyData = it.anyData
        if (anyData is Int) {
            val position = anyData
            if (adapter.data.isNullOrEmpty() || position < 0 || position > adapter.data.size - 1) {
                return
            }
            val bean = adapter.data[position] as MultiItemEntity
            if (bean !is QuanInfoBean) {
                return
            }
            if (it.status == 200) {
                bean.tiezi_info.is_zan = 1
                bean.tiezi_info.zan = (bean.tiezi_info.zan.toInt() + 1).toString()
                bean.zan_list.add(zanData)
            } else {
                bean.tiezi_info.is_zan = 0
                bean.tiezi_info.zan = (bean.tiezi_info.zan.toInt() - 1).toString()
                for (i in bean.zan_list.size - 1 downTo 0) {
                    if (bean.zan_list[i].user_id == zanData.user_id) {
                        bean.zan_list.removeAt(i)
                        break
                    }
                }
            }
            adapter.notifyItemChanged(position + headerLayoutCount)
        }
    }

    /**
     * Status 200 marks the author as followed and 210 as unfollowed, each with a toast; any other
     * status leaves is_sub as it was but still redraws the row.
     */
    private fun followSuccess(t: AnyResult) {
        val anyData = t.anyData
        var position: Int = -1
        if (anyData is Int) {
            position = anyData
            if (adapter.data.isNullOrEmpty() || position < 0 || position > adapter.data.size - 1) {
                return
            }
            val bean = adapter.data[position] as MultiItemEntity
            if (bean !is QuanInfoBean) {
                return
            }

            if (t.status == 200) {
                bean.tiezi_info.is_sub = 1
                toast("关注成功!")
            } else if (t.status == 210) {
                bean.tiezi_info.is_sub = 0
                toast("关注已取消")
            }
            adapter.notifyItemChanged(position + headerLayoutCount)
        }
    }

    /**
     * Posts open the detail screen, the label item triggers a new top refresh, and adverts
     * navigate through AdverToWhereUtils and record a click.
     */
    private fun onItemClick(position: Int) {
        val item = adapter.data[position] as MultiItemEntity
        if (item is QuanInfoBean) {
            val intent = Intent(mActivity, NewQuanDetailActivity::class.java)
            intent.putExtra("圈子详情ID", item.tiezi_info.quan_id)
            intent.putExtra("SECRET_CIRCLE_ID", item.tiezi_info.secret_circle_id)
            intent.putExtra("user_id", item.tiezi_info.user_id)
            intent.putExtra("position", position)
            intent.putExtra("fromType","recommend")
            // When the detail screen finishes with result code 2457 and data, the post at the
            // returned position is removed, but only if that index is still in range.
            startActivityForResult(intent) { resultCode, data ->
                if (resultCode == 2457 && data != null) {
                    val rp = data.getIntExtra("position", -1)
                    if (rp >= 0 && rp < adapter.data.size) {
                        adapter.remove(rp)
                    }
                }
            }
        } else if (item is TopRecommendView) {
            ryQuanList.smoothScrollToPosition(0)
            launch {
                swpMain.isEnabled = true
                delay(500)
                swpMain.isRefreshing = true
                viewModel.getTopRecommend()
            }
        }else if (item is AdvertBean){
            // skipFirst performs the navigation and returns a type string; when it is "h5", an
            // extra H5 page view is recorded.
            val type = AdverToWhereUtils.skipFirst(mActivity,item.a_type.toInt(),item.a_type_value)
            UmengUtils.btnClickad(mActivity,type,"recomment",item.a_title,item.a_id,item.a_h5_url,position.toString())
            if (type == "h5"){
                UmengUtils.pageviewH5(mActivity,item.a_h5_url,item.a_title,item.a_id)
            }
        }
    }

    private fun setBannerAndTopic(data: BannerAndTopicBean.DataBean) {
        setBanner(data.banner_list)
        setRecommendTopic(data.talk_list)
    }

    /**
     * 设置推荐话题
     * */
    private fun setRecommendTopic(talkList: List<BannerAndTopicBean.DataBean.TalkListBean>?) {
        // An empty or missing topic list hides the whole topic header; otherwise the header is
        // shown and the grid gets the new list.
        if (Utils.checkEmpty(talkList)) {
            topicHeader.gone()
        } else {
            if (!topicHeader.isShow()) {
                topicHeader.show()
            }
            topicAdapter.setNewData(talkList)
        }
    }

    /***
     * 设置轮播图
     * */
    private fun setBanner(banners: List<BannerAndTopicBean.DataBean.BannerListBean>?) {
        posiList.clear()
        isBannerLoad = true
        if (Utils.checkEmpty(banners)) {
            bannerHeader.gone()
        } else {
            if (!bannerHeader.isShow()) {
                bannerHeader.show()
            }
            quanBanner?.setData(banners, null)
            // The listener is replaced on every call and keeps this call's banners, so page
            // indexes always refer to the current list; banners is non-empty in this branch.
            quanBanner?.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(p0: Int) {
                }
                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }
                override fun onPageSelected(p0: Int) {
                    if (!posiList.contains(p0)){
                        posiList.add(p0)
                        //加入统计
                        val type = AdverToWhereUtils.getSkipSecond(banners!![p0].banner_type.toInt())
                        UmengUtils.pageviewBanner(mActivity,type,"quan_banner",banners[p0].banner_id,banners[p0].target_url,(p0+1).toString())
                        Log.e("firstman",(p0+1).toString())
                    }
                }
            })

        }
    }

    /***
     * 设置列表数据
     * */
    private fun setTopRecommendData(data: QuanListBean.DataBean?) {
        // An empty result only stops the spinner. Otherwise the old label is removed first: it is
        // taken directly if lastLabelPosition still holds defaultObj, and otherwise searched for
        // within three items because removals may have shifted it. The post before it is unhidden
        // when it goes.
        val list = data?.list
        if (Utils.checkEmpty(list)) {
            swpMain.isRefreshing = false
        } else {
            if (lastLabelPosition != -1) {
                if (adapter.getItem(lastLabelPosition) == defaultObj) {
                    changeForHeadGone(lastLabelPosition - 1, false)
                    adapter.remove(lastLabelPosition)
                } else {
                    //说不定等了一会已经到上面去了？找
                    findAndRemove(3)//找3个
                }
            }
            // The optional advert goes in at a_list_position when that is a valid index into list,
            // and is appended otherwise.
            val tempList = mutableListOf<MultiItemEntity>()
            tempList.addAll(list!!)
            data.advert?.let {
                if (!Utils.checkEmpty(it.a_id)) {//需要加
                    if (list.checkIndex(it.a_list_position)) {
                        tempList.add(it.a_list_position, it)
                    } else {
                        tempList.add(it)
                    }
                }
            }
            // The count shown is list.size, so an inserted advert is not counted.
            toastBar.text = String.format(getString(R.string.new_recommed), list.size)
            toastBar.animate().alpha(1.0f).setDuration(500)
            // With 10 posts plus an advert, tempList holds 11 items: they take data indexes 0 to
            // 10, the label goes at 11, the post at index 10 is hidden, and lastLabelPosition
            // becomes 11.
            adapter.addData(0, tempList)//添加进去
            adapter.addData(tempList.size, defaultObj)
            changeForHeadGone(tempList.size - 1, true)
            lastLabelPosition = tempList.size
            ryQuanList.scrollToPosition(0)
            swpMain.isRefreshing = false
            // The bar fades in over 500 ms when the data is added and begins fading out 500 ms
            // later.
            launch {
                delay(500)
                toastBar.animate().alpha(0f).setDuration(600)
            }
        }

    }

    /**
     * Builds the page from it.list plus an optional advert, placed at a_list_position when that
     * index is within the list and appended otherwise.
     */
    private fun setData(it: QuanListBean.DataBean) {
        val advert = it.advert
        val checkEmpty = Utils.checkEmpty(it.list)
        if (!checkEmpty) {
            val tempList = mutableListOf<MultiItemEntity>()
            tempList.addAll(it.list)
            if (advert != null && !Utils.checkEmpty(advert.a_id)){
                if (advert.a_list_position >= 0 && advert.a_list_position <= it.list.size - 1){
                    tempList.add(advert.a_list_position,advert)
                }else{
                    tempList.add(advert)
                }
            }
            if (page == 1) {
                // If the adapter already holds items, for example a top block inserted by
                // setTopRecommendData, page 1 is appended so those items are kept.
                if (adapter.data.size > 0) {
                    adapter.addData(tempList)
                } else {
                    adapter.setNewData(tempList)
                }
            } else {
                adapter.addData(tempList)//在添加一个
            }
            adapter.loadMoreComplete()
            page++
        } else {
            // An empty first page clears the data so the empty view appears; an empty later page
            // ends load-more for good.
            if (page == 1) {
                adapter.setNewData(null) // 添加空文字
            } else {
                adapter.loadMoreEnd()
            }

        }
        swpMain.isRefreshing = false
    }

    /**
     * Adds the banner as a header and binds it. A tap navigates with skipSecond and records the
     * click unless the model's baseProint flag is set; an "h5" type also records an H5 page view.
     */
    private fun initBanner() {
        adapter.addHeaderView(bannerHeader)
        quanBanner = bannerHeader.findViewById<BGABanner>(R.id.quanBanner)
        quanBanner?.setAutoPlayAble(true)
        quanBanner?.setAdapter(bannerAdapter)
        quanBanner?.setDelegate(object : BGABanner.Delegate<ImageView, BannerAndTopicBean.DataBean.BannerListBean> {
            override fun onBannerItemClick(banner: BGABanner?, itemView: ImageView?, model: BannerAndTopicBean.DataBean.BannerListBean?, position: Int) {
                if (model!=null){
                    val bean = model
                    if (!bean.baseProint){
                        val type = AdverToWhereUtils.skipSecond(mActivity,bean.banner_type.toInt(),bean.getBanner_type_value())
                        UmengUtils.btnClickbanner(mActivity,type,"quan","",bean.banner_id,bean.target_url,(position+1).toString())
                        if (type == "h5"){
                            UmengUtils.pageviewH5(mActivity,bean.target_url,"",bean.banner_id)
                        }
                    }
                }
            }
        })
    }

    /**
     * Adds the topic header and shows the topics in a two-column grid; "more" opens the full topic
     * list.
     */
    private fun initTopicList() {
        adapter.addHeaderView(topicHeader)
        val ryTopicList = topicHeader.findViewById<RecyclerView>(R.id.ryTopicList)
        val tvMore = topicHeader.findViewById<View>(R.id.tvMore)
        ryTopicList.layoutManager = GridLayoutManager(requireContext(), 2)
        ryTopicList.adapter = topicAdapter
        tvMore.setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), MoreTopicActivity::class.java, emptyArray())
        }
    }

    /**
     * Searches data indexes from lastLabelPosition - rang to lastLabelPosition + rang for
     * defaultObj and removes the first match, unhiding the item before it. For example,
     * lastLabelPosition 11 with rang 3 checks 8 to 14. The whole search is skipped when this
     * window goes past either end of the data.
     */
    private fun findAndRemove(rang: Int) {
        val tempP = lastLabelPosition
        val start = tempP - rang
        val end = tempP + rang
        if (start < 0 || end >= adapter.data.size) {
            return
        }
        for (i in start..end) {
            if (adapter.getItem(i) == defaultObj) {
                changeForHeadGone(i - 1, false)
                adapter.remove(i)
                break//停止查找了
            }
        }

    }

    /**
     * Each image URL is used as both the thumbnail and the original. The preview opens at the
     * tapped index, but it is skipped when the URL ends in "gif".
     */
    private val gradItemListener by lazy {
        MyGridImageAdapter.GridItemListener { mData, position ->
            val imgs  = mData.map {
                ImageInfo().apply {
                    thumbnailUrl = it.url()
                    originUrl = it.url()
                }
            }.toMutableList()
            val str = imgs[position].originUrl
            val substring = str.substring(imgs[position].originUrl.length - 3)
            if (substring != "gif"){
                ImagePreview
                        .getInstance()
                        .setContext(mActivity)
                        // 当前位置
                        .setIndex(position)
                        // 图片链接地址
                        .setImageInfoList(imgs)
                        //设置是否显示下载按钮
                        .setShowDownButton(true)
                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                        .setFolderName("BigImageViewDownload")
                        // 跳转动画持续时间 300ms
                        .setZoomTransitionDuration(300)
                        // 启动
                        .start()
            }
        }
    }
    /**
     * Loads each banner's image with Glide, bound to this fragment's lifecycle.
     */
    private val bannerAdapter = BGABanner.Adapter<ImageView, BannerAndTopicBean.DataBean.BannerListBean> { banner, itemView, model, position ->
        Glide.with(this@QuanZiMainFragment).load(model!!.banner_image).into(itemView!!)
    }

    override fun loadData() {

    }

    /**
     * Cancelling the scope stops pending delayed launches, so they do not touch views after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    /**
     * Acts only on value 2 and when the list view exists: it scrolls to the top and, after 200 ms,
     * shows the spinner and reloads both the top recommendations and the banner and topics.
     */
    private fun refreshTop(it:Int){
        if (it == 2){
            if (ryQuanList!=null){
                ryQuanList.smoothScrollToPosition(0)
                launch {
                    delay(200)
                    swpMain.isRefreshing = true
                    viewModel.getTopRecommend()
                    hostViewModel.getBannerAndTopic()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
                QuanZiMainFragment()
    }
}
