/*
 * Shows a paged feed of friends' posts mixed with adverts in a RecyclerView, backed by two
 * activity-scoped view models. Requests go out through QuanZiNewViewModel with the current page
 * number. Its LiveData results come back through observers that replace or append list data,
 * update like and follow state on single rows, or stop the refresh spinner on error. Refresh,
 * load-more and the host's scroll-to-top signal all share the page counter, and each either resets
 * or advances it. A scroll listener reports each fully visible post or advert at most once per
 * bean, and clicks open detail, profile, topic, gift or image-preview screens.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrovan.common.utils.MyToast
import com.tbruyelle.rxpermissions2.RxPermissions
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
import kotlinx.android.synthetic.main.fragment_friend_quan.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.jetbrains.anko.support.v4.startActivity

/**
 * The CoroutineScope is delegated to a main-dispatcher scope owned by this fragment, and onDestroy
 * cancels it.
 */
class FriendQuanFragment : KMyFragmentNew(R.layout.fragment_friend_quan), CoroutineScope by CoroutineScope(Dispatchers.Main) {
    /**
     * Holds the page to request next. It starts at 1 and advances only after a non-empty page
     * arrives in setData. Pull-to-refresh, the refresh icon and refreshTop reset it to 1.
     */
    private var page: Int = 1


    //定义viewModel用于数据请求
    private val viewModel by lazy {
        // Scoped to the host activity, so fragments of the same activity get the same instance and
        // the same LiveData.
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(QuanZiNewViewModel::class.java)
    }

    /**
     * Also activity-scoped; it supplies the shared scroll listener and the refresh-to-top signal,
     * and records closed adverts.
     */
    private val hostViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(FindHostViewModel::class.java)
    }


    companion object {
        @JvmStatic
        fun newInstance(): FriendQuanFragment {
            return FriendQuanFragment()
        }

    }

    /**
     * Created lazily on first access in initView, so the activity must be attached by then.
     */
    val adapter: QuanMainListAdapter by lazy {
        QuanMainListAdapter(mActivity!!)
    }

    /** * 自己点赞时,头部加个自己 */
    private val zanData: QuanInfoBean.ZanListBean by lazy {
        // Built once from stored user fields on first use. The same instance is appended on each
        // successful like and matched by user_id when unliking.
        val bean = QuanInfoBean.ZanListBean()
        bean.user_id = MainActivity.getUid()
        bean.nick_name = MyData.getString("user_name")
        bean.avatar = MyData.getString("user_avatar")
        bean
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    override fun loadData() {
    }

    private lateinit var ivRefresh: ImageView


    /**
     * Adapter rows are offset by header views, so a data index needs this count added before
     * notifyItemChanged.
     */
    private fun getHeaderLayCount(): Int {
        return adapter.headerLayoutCount
    }


    override fun initView() {
        // Throws if the root view or the refresh icon is absent.
        ivRefresh = mRootView?.findViewById<ImageView>(R.id.iv_refresh)!!
        ryQuanList.adapter = adapter
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.setLoadMoreView(MyQuanLoadMoreView())
        adapter.emptyView = View.inflate(mActivity, R.layout.item_empty_friend_quan_layout, null)
        //禁用change动画,避免刷新某一项时，闪烁
        (ryQuanList?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

        // Runs only when scrolling settles, so impressions are counted for rows that stayed fully
        // on screen, not ones flicked past.
        ryQuanList.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    val linearManager = layoutManager as LinearLayoutManager

                    var firstIndex = linearManager.findFirstCompletelyVisibleItemPosition()
                    // Clamped to the last data index so footer positions such as the load-more
                    // view are never looked up in adapter.data. For example, with 10 items and the
                    // footer fully visible at position 10, lastIndex becomes 9.
                    val lastIndex = minOf(linearManager.findLastCompletelyVisibleItemPosition(), adapter.data.size - 1)

                    // Either value is -1 when no row is completely visible, and then nothing is
                    // reported.
                    if (firstIndex != -1 && lastIndex != -1) {
                        while (firstIndex <= lastIndex) {
                            if (adapter!!.getItem(firstIndex)!!.itemType == ADV_TYPE) {
                                val bean = adapter.data[firstIndex] as AdvertBean

                                // isBaseProint marks a bean as already reported, so scrolling back
                                // over it sends no second impression until the list is reloaded
                                // with new beans.
                                if (!bean.isBaseProint) {
                                    val skip = AdverToWhereUtils.getSkipFirst(bean.a_type.toInt())
                                    UmengUtils.pageviewAd(mActivity, skip, "new", bean.a_title, bean.a_id, bean.a_h5_url, firstIndex.toString())
                                    bean.isBaseProint = true
                                }


                            } else if (adapter!!.getItem(firstIndex)!!.itemType == CONTENT_TYPE) {
                                val bean: QuanInfoBean = adapter.data[firstIndex] as QuanInfoBean

                                if (!bean.isBaseProint) {
                                    UmengUtils.pageviewPost(mActivity, bean.tiezi_info.quan_id, "new", "List")
                                    bean.isBaseProint = true
                                }


                            }
                            // Stops after the last visible index; together with the loop
                            // condition, each index from first to last is visited once.
                            if (firstIndex == lastIndex) {
                                break
                            }

                            firstIndex++

                        }
                    }
                }
            }
        })


        adapter.setClickLayoutLisenter(object : QuanMainListAdapter.ClickGiftLisenter {
            override fun click(bean: QuanInfoBean.TieziInfoBean?) {
            // Without a network the gift dialog is not opened and only a message is shown.
            if(AppContext.isNetworkAvailable(context)){
                val intent = Intent(context, ShowGiftDialogActivity::class.java)
                intent.putExtra("user_id", bean?.user_id)
                intent.putExtra("scene", 2)
                intent.putExtra("sceneValue", bean?.quan_id)
                intent.putExtra("ttt", "1")
                // The callback runs whatever the dialog returns; a missing "num" adds 0.
                startActivityForResult(intent) { _, data ->
                    bean?.let {
                        // The returned "num", if any, is added to the post's gift count.
                        bean!!.gift_num = (data?.getStringExtra("num")?.toInt() ?: 0) + bean!!.gift_num
                    }
                    // Redraws every row instead of locating the post's position.
                    adapter.notifyDataSetChanged()
                }
            }else{
                MyToast.showMessage("网络异常")
            }

            }
        })

    }


    override fun initData() {


        // Requests page 1 before the observers are attached; LiveData still delivers its latest
        // value once observing starts.
        viewModel.getFriendQuanList(page)
        initDataObserver()

        initListener()
    }



    /**
     * Every observer uses the fragment as lifecycle owner, so updates arrive only while it is at
     * least started.
     */
    private fun initDataObserver() {
        viewModel.quanData.observe(this, androidx.lifecycle.Observer {
            setData(it)
        })

        // On error the load-more footer shows its failure state and the spinner stops. The page is
        // left unchanged, so a retry asks for the same page.
        viewModel.quanErrData.observe(this, androidx.lifecycle.Observer {
            adapter.loadMoreFail()
            swpMain.isRefreshing = false
        })

        viewModel.zanData.observe(this, androidx.lifecycle.Observer {
            zanSuccess(it)
        })

        viewModel.followData.observe(this, androidx.lifecycle.Observer {
            followSuccess(it)
        })

        // Only the first element of the emitted pair is used, as the index passed to refreshTop.
        hostViewModel.refreshTopData.observe(this, androidx.lifecycle.Observer {
            it?.let {
                refreshTop(it.first)
            }
        })

    }

    private fun initListener() {

        // The listener is optional and shared through the host view model; it is added alongside
        // the impression listener set in initView.
        if (hostViewModel.scrollListener != null) {
            ryQuanList.addOnScrollListener(hostViewModel.scrollListener!!)
        }

        // Fires when the list nears its end. The request uses the current page, which setData has
        // already advanced.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadMore()


        }, ryQuanList)

        adapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
        swpMain?.setOnRefreshListener {
            page = 1
            viewModel.getFriendQuanList(page)
        }

        ivRefresh.setOnClickListener {
            page = 1
            viewModel.getFriendQuanList(page)
        }


        adapter.setOnItemChildClickListener { _, view, position ->
            itemChildClick(view, position)

        }

        adapter.setGridImageClickListener(gradItemListener)

        adapter.setTopicClickListener {
            startActivity<TopicDetailActivity>("话题id" to it)
        }


    }

    private fun loadMore() {
        val lastIndex = adapter.data.size - 1
        // Guards the empty list, where lastIndex is -1.
        if (Utils.checkIndex(adapter.data, lastIndex)) {
            val item = adapter.data[lastIndex]
            if (item != null) {
                finLastQuanId(item)
            }
        }
        viewModel.getFriendQuanList(page)


    }

    /**
     * Returns the quan_id of the given item when it is a post; otherwise it walks backwards from
     * the second-to-last entry to the nearest post.
     */
    private fun finLastQuanId(data: MultiItemEntity): String {
        if (data is QuanInfoBean) {
            return data.tiezi_info.quan_id
        } else {
            var i = adapter.data.size - 2
            while (i >= 0) {
                if (adapter.data.checkIndex(i)) {
                    if (adapter.data[i] is QuanInfoBean) {
                        return (adapter.data[i] as QuanInfoBean).tiezi_info.quan_id
                    }
                }
                i--
            }
            // Reached when the list holds no post before the last entry.
            return "1"
        }

    }

    /**
     * anyData carries the data index sent with postZan; values that are not an Int or are out of
     * range are ignored.
     */
    private fun zanSuccess(result: AnyResult) {
        result.anyData.let {
            if (it is Int) {
                if (!adapter.data.isNullOrEmpty() && it >= 0 && it <= adapter.data.size - 1) {
                    val data = adapter.data[it]
                    if (data is QuanInfoBean) {
                        // Status 200 counts as a new like. Any other status is treated as the like
                        // being removed, so the count goes down; for example, zan "5" becomes "6"
                        // on 200 and "4" otherwise.
                        if (result.status == 200) {
                            data.tiezi_info.is_zan = 1

                            data.tiezi_info.zan = (data.tiezi_info.zan.toInt() + 1).toString()
                            data.zan_list.add(zanData)
                        } else {
                            data.tiezi_info.is_zan = 0
                            data.tiezi_info.zan = (data.tiezi_info.zan.toInt() - 1).toString()

                            // Scans from the end so the most recently appended entry for this user
                            // is removed, and only that one.
                            var idx = data.zan_list.size - 1
                            while (idx >= 0) {

                                if (data.zan_list[idx].user_id == zanData.user_id) {
                                    data.zan_list.removeAt(idx)
                                    break
                                }
                                idx--
                            }

                        }
                        // The data index has the header count added to get the adapter position.
                        adapter.notifyItemChanged(it + getHeaderLayCount())
                    }


                }

            }
        }


    }

    private fun followSuccess(t: AnyResult) {
        t.anyData?.let {
            if (it is Int) {
                if (!adapter.data.isNullOrEmpty() && it >= 0 && it <= adapter.data.size - 1) {
                    val data = adapter.data[it]
                    if (data is QuanInfoBean) {
                        // Status 200 sets followed and 210 clears it. Other statuses leave is_sub
                        // unchanged, but the row is still redrawn.
                        if (t.status == 200) {
                            data.tiezi_info.is_sub = 1
                            toast("关注成功!")
                        } else if (t.status == 210) {
                            data.tiezi_info.is_sub = 0
                            toast("关注已取消")
                        }
                        adapter.notifyItemChanged(it + getHeaderLayCount())
                    }

                }
            }
        }


    }


    @SuppressLint("CheckResult")
    private fun checkPermissions(bean: QuanInfoBean.RoomBean) {

        // Asks for microphone permission; only a denial has a visible effect, a toast.
        RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe { granted ->
                    if (!granted) {
                        MyToast.showMessage("语音直播间，需要语音权限才能进入哦")
                    }
                }
    }

    /**
     * The position is a data index from the adapter's click listener. Posts open the detail
     * screen, and adverts go through the advert routing helper.
     */
    private fun onItemClick(position: Int) {

        val item = adapter.data[position]
        if (item is QuanInfoBean) {


            val intent = Intent(mActivity, NewQuanDetailActivity::class.java)
            intent.putExtra("圈子详情ID", item.tiezi_info.quan_id)
            intent.putExtra("SECRET_CIRCLE_ID", item.tiezi_info.secret_circle_id)
            intent.putExtra("user_id", item.tiezi_info.user_id)
            intent.putExtra("position", position)
            intent.putExtra("fromType", "new")
            startActivityForResult(intent) { resultCode, data ->
                if (resultCode == 2457 && data != null) {
                    // The detail screen may return result code 2457 with a position; if that
                    // position is inside the current data range, the row is removed from the list.
                    val position = data.getIntExtra("position", -1)
                    if (position >= 0 && position < adapter.data.size) {
                        adapter.remove(position)
                    }

                }
            }
        } else if (item is AdvertBean) {
            // The label returned by skipFirst is reported with the click, and "h5" also triggers a
            // page-view report for the advert's URL.
            val skip = AdverToWhereUtils.skipFirst(mActivity, item.a_type.toInt(), item.a_type_value)
            UmengUtils.btnClickad(mActivity, skip, "new", item.a_title, item.a_id, item.a_h5_url, position.toString())
            if (skip == "h5") {
                UmengUtils.pageviewH5(mActivity, item.a_h5_url, item.a_title, item.a_id)

            }
        }
    }


    /**
     * Dispatches taps on a row's child views by view id. Like and follow requests carry the
     * position so their results can update the same row.
     */
    private fun itemChildClick(view: View?, position: Int) {

        val item = adapter.data[position]
        if (item is QuanInfoBean) {
            when (view?.id) {
                R.id.tvZanNum -> {
                    viewModel.postZan(mActivity!!, item.tiezi_info.quan_id, position)
                }
                R.id.tvComNum -> {
                    onItemClick(position)
                }
                R.id.tvGuanZhu -> {
                    viewModel.postFollow(mActivity!!, item.tiezi_info.user_id, position)

                }
               R.id.llAllZan->{
                   startActivity<ZanListAvtivity>("quan_id" to item.tiezi_info.quan_id)
               }
                R.id.ivInHead->{
                    startActivity<ZhuYeActivity>("userId" to item.tiezi_info.user_id)
                }
            }
        } else if (item is AdvertBean) {
            when (view?.id) {
                R.id.ivDismiss -> {
                    // The close is reported to the host view model and the advert is removed
                    // locally at once, without waiting for a response.
                    hostViewModel.closeAdv(item.a_id)
                    adapter.remove(position)
                }
            }
        }


    }

    /**
     * An empty page list ends load-more on later pages. On page 1 it clears the data, which shows
     * the empty view set in initView.
     */
    private fun setData(dataBean: QuanListBean.DataBean) {
        val list = mutableListOf<MultiItemEntity>()

        if (!Utils.checkEmpty(dataBean.list)) {
            list.addAll(dataBean.list)
            //加入可能出现的广告
            dataBean.advert?.let {
                if (!Utils.checkEmpty(it.a_id)) {
                    // A valid a_list_position inserts the advert before that item; otherwise it
                    // goes last. With 10 posts, position 3 makes the advert the fourth row, and
                    // position 12 puts it at index 10.
                    if (it.a_list_position >= 0 && it.a_list_position <= list.size - 1) {
                        list.add(it.a_list_position, it)
                    } else {
                        list.add(it)
                    }
                }
            }

            // Page 1 replaces the data, so a refresh drops earlier pages; later pages append.
            if (page == 1) {
                adapter.setNewData(list)
            } else {
                adapter.addData(list)
            }

            adapter.loadMoreComplete()
            // Advanced only here, so after an error the same page number is requested again.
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
     * Acts only when the host reports index 1; it then scrolls to the top and reloads from page 1.
     */
    private fun refreshTop(curPos: Int) {
        if (curPos == 1) {
            if (ryQuanList != null) {
                ryQuanList.scrollToPosition(0)
                page = 1
                viewModel.getFriendQuanList(page)
            }
        }

    }

    /**
     * Cancels the fragment's coroutine scope so nothing launched in it outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    /** * 计算时间差 */
    fun getDatePoor(endDate: Long, nowDate: Long): String {

        // Both inputs are in seconds. After converting to milliseconds, taking the remainder of a
        // day and then of an hour keeps only the minutes and seconds; an end 3725 s after now
        // gives 125000 ms, so 2 min 5 s and "02:05".
        val diff: Long = (endDate * 1000 - nowDate * 1000) % (24 * 60 * 60 * 1000) % (60 * 60 * 1000)
        val min: Long = diff / (60 * 1000)
        val s = diff % (60 * 1000) / 1000
        val m = if (min < 10) "0$min" else "" + min

        val se = if (s < 10) "0$s" else "" + s

        return "$m:$se"
    }


    /**
     * Converts the grid's images to ImageInfo entries with the same URL as thumbnail and original,
     * then opens the previewer at the tapped index.
     */
    private val gradItemListener by lazy {
        MyGridImageAdapter.GridItemListener { images, position ->
            val imageList: MutableList<ImageInfo> = ArrayList(images.size)
            for (url in images) {
                val imageInfo = ImageInfo()
                imageInfo.thumbnailUrl = url.url()
                imageInfo.originUrl = url.url()
                imageList.add(imageInfo)
            }
            val originUrl = imageList[position].originUrl
            // The previewer opens only when the URL's last three characters are not "gif"; tapping
            // such an image does nothing.
            if (originUrl.substring(imageList[position].originUrl.length - 3) != "gif") {
                ImagePreview
                        .getInstance()
                            .setContext(mActivity)
                    //当前图片索引
                    .setIndex(position)
                    .setImageInfoList(imageList)
                    .setShowDownButton(true)
                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                    .setFolderName("BigImageViewDownload")
                    .setZoomTransitionDuration(300)
                    .start();
            }
        }
    }
}
