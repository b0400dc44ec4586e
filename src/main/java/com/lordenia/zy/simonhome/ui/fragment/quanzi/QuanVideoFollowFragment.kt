/*
 * Shows a paged list of short videos from followed users, loading each page through the
 * activity-scoped VideoFollowViewModel with the argument "3" and rendering every result in
 * setData. mPage is the shared paging state: swipe-to-refresh and the host's top-refresh reset it
 * to 1, load-more reuses it, and setData advances it after each non-empty page. Like taps go to
 * VideoFollowPlayViewModel, and its result is written back into the adapter data and the visible
 * row. EventBus delivers deletion results, with registration in initView and removal in onDestroy.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragmentNew
import com.lordenia.zy.simonhome.element.adapter.QuanVideoAdapter
import com.lordenia.zy.simonhome.element.beans.QuanVideoBean
import com.lordenia.zy.simonhome.element.beans.QuanVideoListBean
import com.lordenia.zy.simonhome.element.event.DeleteQuanVideoResultEvent
import com.lordenia.zy.simonhome.element.event.VideoLikeEvent
import com.lordenia.zy.simonhome.ui.activity.quanzi.QuanVideoPlayNewActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.VideoFollowPlayViewModel
import com.lordenia.zy.simonhome.ui.view.MyQuanLoadMoreView
import com.lordenia.zy.simonhome.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Runs coroutines on the main dispatcher, and onDestroy cancels the scope. It also acts as the
 * adapter's like listener, which routes taps to the play view model.
 */
class QuanVideoFollowFragment :
    KMyFragmentNew(R.layout.fragment_quan_video), CoroutineScope by CoroutineScope(Dispatchers.Main),
    QuanVideoAdapter.LikeListener {

    private val mAdapter by lazy { QuanVideoAdapter() }
    /**
     * Holds the next page to request. It starts at 1 and only grows in setData when a page returns
     * items, so after a 10-item first page it is 2.
     */
    private var mPage = 1
    /**
     * All three view models are taken from the host activity's store, so they are shared with that
     * activity; resolving them needs mActivity to be a ViewModelStoreOwner.
     */
    private val viewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(VideoFollowViewModel::class.java)
    }
    private val videoPlayerModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(VideoFollowPlayViewModel::class.java)
    }
    private val hostViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(
            HostVideoViewModel::class.java
        )
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            QuanVideoFollowFragment()
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        mAdapter.setLoadMoreView(MyQuanLoadMoreView())
        mAdapter.emptyView = View.inflate(mActivity, R.layout.item_empty_layout, null)
        mAdapter.emptyView.findViewById<TextView>(R.id.tv_empty_tip).text = "关注的好友暂无短视频"
        mAdapter.setHeaderView(
            LayoutInflater.from(requireActivity()).inflate(
                R.layout.division_line_of_quan_video_top,
                null,
                false
            )
        )
        // With change animations off, rows that are rebound do not cross-fade. The cast throws if
        // the list uses another animator type.
        val animation: RecyclerView.ItemAnimator? =
            view?.findViewById<RecyclerView>(R.id.ryVideoList)?.itemAnimator
        (animation as DefaultItemAnimator).supportsChangeAnimations = false
        view?.findViewById<RecyclerView>(R.id.ryVideoList)!!.setHasFixedSize(true)
        view?.findViewById<RecyclerView>(R.id.ryVideoList)!!.adapter = mAdapter
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.quanVideoData.observe(this) {
            setData(it)
        }
        // The pair carries the server result and the item's index in the data list.
        videoPlayerModel.likeQuanVideoData.observe(this) {
            Log.i("VideoLike","second: ${it.second}")
            // The list has a header view, so adapter positions are shifted by one
            var imageViewer=mAdapter.getViewByPosition(view?.findViewById<RecyclerView>(R.id.ryVideoList),it.second+1,R.id.iv_like) as? ImageView
            var textView=mAdapter.getViewByPosition(view?.findViewById<RecyclerView>(R.id.ryVideoList),it.second+1,R.id.tv_like_count) as? TextView
            // Status 200 marks the item liked and raises the count, so "12" becomes "13". Status
            // 202 unlikes it and lowers the count. zanNum is a String, and toInt throws if it is
            // not numeric. If the row is off-screen, the views are null and only the data changes.
            if (it.first.status == 200){
                mAdapter.data[it.second].isZan = 1
                mAdapter.data[it.second].zanNum = "${mAdapter.data[it.second].zanNum.toInt() + 1}"
                imageViewer?.setImageResource(R.mipmap.icon_quan_video_liked)
            }else if (it.first.status == 202){
                mAdapter.data[it.second].isZan = 0
                mAdapter.data[it.second].zanNum = "${mAdapter.data[it.second].zanNum.toInt() - 1}"
                imageViewer?.setImageResource(R.mipmap.icon_quan_video_unliked)
            }
            textView?.text = mAdapter.data[it.second].zanNum
        }

        // The pair's second value is a tag, and refreshTop ignores every tag except
        // "QuanVideoFragment".
        hostViewModel.refreshTopData.observe(this) {
            it?.let {
                refreshTop(1, it.second)
            }
        }
    }

    private fun initListener() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.setOnRefreshListener {
            // Resetting to 1 makes setData replace the list instead of appending to it.
            mPage = 1
            viewModel.getVideoList(mPage, "3")
        }

        mAdapter.setOnLoadMoreListener({
            // Requests the page that setData already advanced to.
            viewModel.getVideoList(mPage, "3")
        }, view?.findViewById(R.id.ryVideoList))

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.root_view -> {//点击视频播放Item
                    // Copies the loaded items into a new list and passes it to the player activity
                    // together with the current mPage.
                    val list = ArrayList<QuanVideoBean>()
                    list.addAll(mAdapter.data)
                    QuanVideoPlayNewActivity.start(requireContext(), position, list, mPage)
                }

            }
        }
        mAdapter.setOnLikeListener(this)
    }

    override fun loadData() {
        viewModel.getVideoList(mPage, "3")
    }

    /**
     * With items, page 1 replaces the data and later pages append and close the load-more state.
     * Without items, page 1 clears to the empty view and later pages end load-more. In every case
     * the refresh spinner is stopped.
     */
    fun setData(videListBean: QuanVideoListBean) {
        if (!Utils.checkEmpty(videListBean.list)) {
            if (mPage == 1) {
                mAdapter.setNewData(videListBean.list)
            } else {
                mAdapter.addData(videListBean.list)
                mAdapter.loadMoreComplete()
            }
            mPage++
        } else {
            if (mPage == 1) {
                mAdapter.setNewData(null)
            } else {
                mAdapter.loadMoreEnd()
            }
        }
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing = false
    }

    /**
     * Scrolls to the top first, then after a 200 ms delay resets the page and reloads. The
     * coroutine is dropped if the scope is cancelled first.
     */
    private fun refreshTop(page: Int, tag: String) {
        if (tag == "QuanVideoFragment") {
            if (view?.findViewById<RecyclerView>(R.id.ryVideoList) != null) {
                view?.findViewById<RecyclerView>(R.id.ryVideoList)!!.smoothScrollToPosition(0)
                launch {
                    delay(200)
                    mPage = page
                    viewModel.getVideoList(mPage, "3")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoDeleteResultEvent(deleteQuanVideoResultEvent: DeleteQuanVideoResultEvent) {
        if (deleteQuanVideoResultEvent.isSuccess) {
            var index = -1
            // Scans the whole list, so if ids repeat, the last match wins.
            for ((i, item) in mAdapter.data.withIndex()) {
                if (item.id == deleteQuanVideoResultEvent.videoId) {
                    index = i
                }
            }
            if (index != -1) {
                mAdapter.data.removeAt(index)
                // Adapter positions include the header, so the header count is added to the data
                // index.
                mAdapter.notifyItemRemoved(index + mAdapter.headerLayoutCount)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(videoLikeEvent: VideoLikeEvent) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a pending delayed reload from refreshTop.
        cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only forwards the request; the outcome arrives through the likeQuanVideoData observer.
     */
    override fun likeState(videoId: Int, position: Int) {
        videoPlayerModel.likeQuanVideo(videoId, position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads with the current mPage, which is not reset here.
        if (requestCode == 100) {
            loadData()
        }
    }
}
