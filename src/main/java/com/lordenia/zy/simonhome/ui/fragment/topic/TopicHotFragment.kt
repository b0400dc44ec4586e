/*
 * Shows a paged list of hot topic posts and handles likes, follows, gifts, image previews and
 * navigation from its rows. Pages are requested through the activity-scoped TopicHostViewModel
 * with type 2 and arrive in setData, which either replaces or appends adapter data and advances
 * page. Likes and follows go through the fragment's own view model, and each request carries the
 * row position so the response observer can patch that row in place. A refresh signal of 2 from
 * the host view model resets page to 1, so the next response replaces the list instead of
 * appending to it.
 */
package com.lordenia.zy.simonhome.ui.fragment.topic

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.CONTENT_TYPE
import com.lordenia.zy.simonhome.element.adapter.MyGridImageAdapter
import com.lordenia.zy.simonhome.element.adapter.QuanMainListAdapter
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean
import com.lordenia.zy.simonhome.element.bounds.ImageGridData
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.ZanListAvtivity
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity
import com.lordenia.zy.simonhome.ui.activity.topic.TopicHostViewModel
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.SearchLoadMoreView
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import org.jetbrains.anko.internals.AnkoInternals

/**
 * The fragment is also a coroutine scope on the main dispatcher; onDestroy cancels that scope.
 */
class TopicHotFragment :
        KMyFragment(R.layout.fragment_topic_normal),
        CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Scoped to this fragment; it sends like and follow requests and reports each result with the
     * row position in anyData.
     */
    private val viewModel: TopicDetailViewModel by lazy {
        ViewModelProvider(this).get(TopicDetailViewModel::class.java)
    }

    /**
     * Taken from mActivity's ViewModelProvider, so every owner using that activity gets the same
     * instance; it carries the list pages, load errors and refresh signals.
     */
    private val hostViewModel: TopicHostViewModel by lazy {
        ViewModelProvider(mActivity).get(TopicHostViewModel::class.java)
    }

    internal val adapter: QuanMainListAdapter by lazy {
        QuanMainListAdapter(mActivity)
    }
    /**
     * Describes the current user as a like-list entry, read from stored values on first use only.
     * The same instance is added to each post the user likes, and unlikes remove entries by
     * matching its user_id.
     */
    private val zanData: QuanInfoBean.ZanListBean by lazy {
        QuanInfoBean.ZanListBean().apply {
            user_id = MainActivity.getUid()
            nick_name = MyData.getString("user_name")
            avatar = MyData.getString("user_avatar")
        }
    }

    /**
     * Builds one ImageInfo per grid item, using the item URL as both thumbnail and original, then
     * opens the preview at the tapped index.
     */
    private val gradItemListener: MyGridImageAdapter.GridItemListener by lazy {
        MyGridImageAdapter.GridItemListener { list: MutableList<out ImageGridData>, i: Int ->
            val res = ArrayList<ImageInfo>(list.size)
            for (source in list) {
                val imgInfo = ImageInfo().apply {
                    thumbnailUrl = source.url()
                    originUrl = source.url()
                }
                res.add(imgInfo)
            }
            val u = res[i].originUrl
            // The last three characters of the URL decide the case: for "x/y.gif" the suffix is
            // "gif" and no preview opens; for "x/y.jpg" the preview starts at index i.
            val suffix = u.substring(res[i].originUrl.length - 3)
            if (suffix != "gif") {
                ImagePreview.getInstance()
                        // 上下文
                        .setContext(mActivity)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(i)
                        .setImageInfoList(res)// 真实的图片路径List<ImageInfo>
                        .setShowDownButton(true)// 显示下载按钮
                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto) // 加载策略
                        .setFolderName("BigImageViewDownload")// 保存的文件夹名称
                        .setZoomTransitionDuration(300)// 设置初次点击图片放大动画的持续时间
                        .start()
            }
        }
    }

    /**
     * Next page to request: it starts at 1, rises by one after each non-empty page, and returns to
     * 1 on refresh.
     */
    private var page = 1

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.ryQuanList).adapter = adapter
        adapter.openLoadAnimation(1)
        adapter.setLoadMoreView(SearchLoadMoreView())
        adapter.setEmptyView(View.inflate(mActivity, R.layout.topic_empty_layout, null))
        (requireView().findViewById<RecyclerView>(R.id.ryQuanList).itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        // When scrolling stops, reports one page view for each fully visible post row;
        // isBaseProint keeps a post from being reported twice.
        requireView().findViewById<RecyclerView>(R.id.ryQuanList).setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val firstPos = manager.findFirstCompletelyVisibleItemPosition()
                    val endPos = minOf(manager.findLastCompletelyVisibleItemPosition(), adapter.data.size - 1)
                    // Both positions are -1 when no row is fully visible. Capping the last one at
                    // the data's end keeps the getItem(i)!! calls in the loop within loaded data.
                    if (firstPos != RecyclerView.NO_POSITION && endPos != RecyclerView.NO_POSITION) {
                        for (i in firstPos..endPos) {
                            val entity = adapter.getItem(i)!!
                            // Only rows of CONTENT_TYPE are QuanInfoBean, so the cast is limited
                            // to them.
                            if (entity.itemType == CONTENT_TYPE) {
                                val answerBean = adapter.data[i] as QuanInfoBean
                                if (!answerBean.isBaseProint) {
                                    UmengUtils.pageviewPost(mActivity, answerBean.tiezi_info.quan_id, "topic", "List")
                                    answerBean.isBaseProint = true
                                }
                            }
                        }
                    }
                }
            }
        })

        adapter.setClickLayoutLisenter(object : QuanMainListAdapter.ClickGiftLisenter{
            override fun click(bean: QuanInfoBean.TieziInfoBean?) {
                // Opens the gift dialog for the post's author with scene 2 and the post id. On
                // return, the returned "num" is added to gift_num: 5 gifts plus "3" gives 8. The
                // whole list is redrawn even when no number comes back.
                if (AppContext.isNetworkAvailable(context)) {
                    val intent = Intent(context, ShowGiftDialogActivity::class.java)
                    intent.putExtra("user_id", bean?.user_id)
                    intent.putExtra("scene", 2)
                    intent.putExtra("sceneValue", bean?.quan_id)
                    intent.putExtra("ttt", "1")
                    startActivityForResult(intent) { _, data ->
                        if (bean != null && data?.getStringExtra("num") != null) {
                            val num = Integer.parseInt(data?.getStringExtra("num")!!)
                            bean.gift_num = bean.gift_num + num
                        }
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    MyToast.showMessage("网络异常")
                }
            }

        })
    }

    /**
     * The first request goes out before the observers are attached; LiveData hands its latest
     * value to an observer once it becomes active.
     */
    override fun initData() {
        hostViewModel.getTargetTopicList(page = page, type = 2)
        initDataObserver()
        initListener()
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    /**
     * The observers are bound to the fragment's own lifecycle, and any load error marks load-more
     * as failed.
     */
    private fun initDataObserver() {
        viewModel.zanData.observe(this, Observer { zanSuccess(it) })
        viewModel.followData.observe(this, Observer { followSuccess(it) })
        hostViewModel.refreshData.observe(this, Observer { refreshTop(it) })
        hostViewModel.topicHotData.observe(this, Observer { data -> data?.let { setData(it.list) } })
        hostViewModel.topicNewErrData.observe(this, Observer { adapter.loadMoreFail() })
    }


    private fun initListener() {
        adapter.setOnItemClickListener { adapter, view, i -> onItemClick(i) }
        adapter.setOnItemChildClickListener { adapter, view, i -> itemChildClick(view, i) }
        adapter.setGridImageClickListener(gradItemListener)
        adapter.setTopicClickListener {
            val pairs = arrayOf("话题id" to it)
            AnkoInternals.internalStartActivity(requireActivity(), TopicDetailActivity::class.java, pairs)
        }

        // Requests the current value of page, which setData has already advanced: after page 1
        // loads, page is 2, so reaching the end asks for page 2.
        val listener = BaseQuickAdapter.RequestLoadMoreListener {
            hostViewModel.getTargetTopicList(page = page, type = 2)
        }
        adapter.setOnLoadMoreListener(listener, view?.findViewById<RecyclerView>(R.id.ryQuanList))
    }

    private fun refreshTop(it: Int?) {
        // Only signal 2 concerns this list, the same type used in its requests.
        if (it != null && it == 2) {
            page = 1
            hostViewModel.getTargetTopicList(page = page, type = 2)
        }
    }

    /**
     * Status 200 marks the post liked: "7" likes becomes "8" and the user is added to zan_list.
     * Status 201 undoes this: "8" becomes "7" and one matching entry is removed. Any other status
     * only redraws the row. The bounds check skips positions that no longer exist.
     */
    private fun zanSuccess(result: AnyResult) {
        val position = result.anyData
        if (position is Int) {
            if (position in 0 until adapter.data.size) {
                val entity = adapter.data[position]
                if (entity is QuanInfoBean) {
                    if (result.status == 200) {
                        entity.tiezi_info.is_zan = 1
                        entity.tiezi_info.zan = (entity.tiezi_info.zan.toInt() + 1).toString()
                        entity.zan_list.add(zanData)
                    } else if (result.status == 201) {
                        entity.tiezi_info.is_zan = 0
                        entity.tiezi_info.zan = (entity.tiezi_info.zan.toInt() - 1).toString()
                        // Scanning from the end removes only the most recent entry with the user's
                        // id.
                        for (i in entity.zan_list.size - 1 downTo 0) {
                            if (entity.zan_list[i].user_id == zanData.user_id) {
                                entity.zan_list.removeAt(i)
                                break
                            }
                        }
                    }
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Status 200 marks the author followed and 210 marks the follow cancelled, each with a toast;
     * the row is redrawn for any status.
     */
    private fun followSuccess(t: AnyResult) {
        val position = t.anyData
        if (position is Int) {
            if (position in 0 until adapter.data.size) {
                val entity = adapter.data[position]
                if (entity is QuanInfoBean) {
                    if (t.status == 200) {
                        //  关注成功
                        entity.tiezi_info.is_sub = 1
                        toast("关注成功!")
                    } else if (t.status == 210) {
                        entity.tiezi_info.is_sub = 0
                        toast("关注已取消")
                    }
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    private fun onItemClick(position: Int) {
        val entity = adapter.data[position]
        if (entity is QuanInfoBean) {
            // The detail screen gets the row position, and when it finishes with result code 2457
            // it hands a position back; that row is removed if it is still in range.
            val intent = Intent(mActivity, NewQuanDetailActivity::class.java)
            intent.putExtra("圈子详情ID", entity.tiezi_info.quan_id)
            intent.putExtra("SECRET_CIRCLE_ID", entity.tiezi_info.secret_circle_id)
            intent.putExtra("user_id", entity.tiezi_info.user_id)
            intent.putExtra("position", position)
            intent.putExtra("fromType", "topic")
            startActivityForResult(intent) { resultCode, data ->
                //  详情页返回 2457 时移除对应条目
                if (resultCode == 2457 && data != null) {
                    val dataPosition = data.getIntExtra("position", -1)
                    if (dataPosition in 0 until adapter.data.size) {
                        adapter.remove(dataPosition)
                    }
                }
            }
        }
    }

    /**
     * Dispatches by the tapped view's id. A comment-count tap behaves like a row tap, and like and
     * follow pass the position so their responses can find the row.
     */
    private fun itemChildClick(view: View?, position: Int) {
        val entity = adapter.data[position]
        if (entity is QuanInfoBean) {
            when (view?.id) {
                R.id.tvZanNum -> viewModel.postZan(entity.tiezi_info.quan_id, position)
                R.id.tvComNum -> onItemClick(position)
                R.id.tvSub -> viewModel.postFollow(mActivity, entity.tiezi_info.user_id, position)
                R.id.llAllZan -> {
                    val pairs = arrayOf("quan_id" to entity.tiezi_info.quan_id)
                    AnkoInternals.internalStartActivity(requireActivity(), ZanListAvtivity::class.java, pairs)
                }
                R.id.ivHead -> {
                    val pairs = arrayOf("userId" to entity.tiezi_info.user_id)
                    AnkoInternals.internalStartActivity(requireActivity(), ZhuYeActivity::class.java, pairs)
                }
            }
        }
    }

    private fun setData(list: List<QuanInfoBean>?) {
        // A non-empty page replaces the data when page is 1 and is appended otherwise; then
        // load-more is completed and page advances. An empty result on a later page ends
        // load-more, while on page 1 it clears the list so the empty view from initView shows.
        if (!Utils.checkEmpty(list)) {
            if (page == 1) {
                adapter.setNewData(list)
            } else {
                adapter.addData(list!!)
            }
            adapter.loadMoreComplete()
            page++
        } else {
            if (page != 1)
                adapter.loadMoreEnd()
            else
                adapter.setNewData(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope's job so coroutines started in this fragment's scope stop with it.
        cancel()
    }
    companion object {
        @JvmStatic
        fun newInstance(): TopicHotFragment {
            return TopicHotFragment()
        }
    }
}
