/*
 * Shows a paged, pull-to-refresh list of circle videos whose data comes from view models shared
 * with the host activity. loadData, the swipe-refresh listener, the load-more listener and
 * refreshTop all request page mPage. The quanVideoData observer passes each response to setData,
 * which replaces the list on page 1, otherwise appends, and advances mPage. A like tapped in the
 * adapter goes through likeState to the play view model, and its result updates that item's count
 * and icon in place. EventBus delete events remove the matching item, and initView's registration
 * is undone in onDestroy.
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
import com.lordenia.zy.simonhome.ui.activity.quanzi.VideoHotPlayViewModel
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
 * Coroutines launched from this fragment run on the main thread and are cancelled in onDestroy.
 */
class QuanVideoHotFragment : KMyFragmentNew(R.layout.fragment_quan_video), CoroutineScope by CoroutineScope(
    Dispatchers.Main),QuanVideoAdapter.LikeListener {

    private val mAdapter: QuanVideoAdapter by lazy { QuanVideoAdapter() }

    /**
     * Page to request next. When it is 1, the next response replaces the list. setData increments
     * it after every non-empty page.
     */
    private var mPage:Int= 1

    companion object {
        @JvmStatic
        fun newInstance(): QuanVideoHotFragment {
            return QuanVideoHotFragment()
        }
    }

    /**
     * All three view models come from the host activity's store, so other screens in that activity
     * share the same instances. The cast fails at runtime if mActivity is not a
     * ViewModelStoreOwner.
     */
    private val viewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(
            VideoHotViewModel::class.java
        )
    }
    private val videoPlayerModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(
            VideoHotPlayViewModel::class.java
        )
    }
    private val hostViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(
            HostVideoViewModel::class.java
        )
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    override fun loadData() {
        viewModel.getVideoList(mPage,"5")
    }


    override fun initView() {

        // Registering the same subscriber twice makes EventBus throw, so this must run once per
        // instance before onDestroy unregisters it.
        EventBus.getDefault().register(this)

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        mAdapter.setLoadMoreView(MyQuanLoadMoreView()) // 设置加载更多样式
        mAdapter.setEmptyView(View.inflate(mActivity, R.layout.item_empty_layout, null)) // 加载空页面
        // With this header, item views sit one adapter position after their data index. The like
        // observer and the delete handler both add that offset.
        mAdapter.setHeaderView(
            LayoutInflater.from(requireActivity()).inflate(R.layout.division_line_of_quan_video_top,null,false)
        )

        (view!!.findViewById<RecyclerView>(R.id.ryVideoList).itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        view!!.findViewById<RecyclerView>(R.id.ryVideoList).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.ryVideoList).adapter = mAdapter

    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.quanVideoData.observe(this, {
            setData(it)
        })
        // The pair carries the server result first and the item's data index second.
        videoPlayerModel.likeQuanVideoData.observe(this, {
            Log.i("JohnDoe", "second: ${it.second}")
            // The header view occupies adapter position 0, so item views sit one position further
            val ivLike =
                mAdapter.getViewByPosition(view?.findViewById<RecyclerView>(R.id.ryVideoList), it.second + 1, R.id.iv_like) as? ImageView
            val tvLikeCount =
                mAdapter.getViewByPosition(view?.findViewById<RecyclerView>(R.id.ryVideoList),
                    it.second + 1,
                    R.id.tv_like_count
                ) as? TextView
            val position = it.second

            // Status 200 marks the item liked and adds one, so zanNum "12" becomes "13". Status
            // 202 unlikes it and subtracts one. Any other status leaves the data unchanged, but
            // the count text is still rewritten. The toInt calls throw if zanNum is not numeric.
            if (it.first.status == 200){
                mAdapter.data[position].isZan = 1
                val addLike = mAdapter.data[position].zanNum.toInt() + 1
                mAdapter.data[position].zanNum = addLike.toString()
                ivLike?.setImageResource(R.mipmap.icon_quan_video_liked)
            }
            else if(it.first.status == 202){
                mAdapter.data[position].isZan = 0
                val noLike = mAdapter.data[position].zanNum.toInt() - 1
                mAdapter.data[position].zanNum = noLike.toString()
                ivLike?.setImageResource(R.mipmap.icon_quan_video_unliked)
            }
            tvLikeCount?.text = mAdapter.data[position].zanNum
        })
        // Only the pair's second value is used, as the tag checked in refreshTop.
        hostViewModel.refreshTopData.observe(this) {
            it?.let { it1 -> refreshTop(1, it1.second) }
        }
    }

    private fun initListener(){
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.setOnRefreshListener {
            // Resetting to 1 makes setData replace the list rather than append to it.
            mPage = 1
            viewModel.getVideoList(mPage,"5")
        }
        mAdapter.setOnLoadMoreListener({
            // mPage already points past the last loaded page, so this fetches the following one.
            viewModel.getVideoList(mPage,"5")
        },view?.findViewById(R.id.ryVideoList))

        mAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                if (view.id == R.id.root_view) {
                    // The player receives a separate list holding the current items, along with
                    // the next page number.
                    val list:ArrayList<QuanVideoBean> = arrayListOf()
                    list.addAll(mAdapter.data)
                    QuanVideoPlayNewActivity.start(requireContext(),position,list,mPage)
                }
            }
        mAdapter.setOnLikeListener(this@QuanVideoHotFragment)
    }

    fun setData(videListBean: QuanVideoListBean){
        val list = videListBean.list
        // An empty first page clears the list so the empty view shows. An empty later page ends
        // load-more. In both cases mPage stays unchanged.
        if (Utils.checkEmpty(list)){
            if (mPage == 1)
                mAdapter.setNewData(null)
            else
                mAdapter.loadMoreEnd()
        }else{
            if (mPage == 1)
                mAdapter.setNewData(videListBean.list)
            else {
                mAdapter.addData(videListBean.list)
                mAdapter.loadMoreComplete()
            }
            // After page 1 loads, mPage becomes 2, and the next load-more requests page 2.
            mPage += 1
        }
        // The refresh spinner is stopped whether or not the page had data.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing = false
    }

    private fun refreshTop(page: Int, tag: String) {
        // Only refresh signals carrying this tag are handled here.
        if (tag == "QuanVideoFragment") {
            if (view?.findViewById<RecyclerView>(R.id.ryVideoList) != null) {
                view?.findViewById<RecyclerView>(R.id.ryVideoList)
                    ?.smoothScrollToPosition(0)
                // The reload from page 1 starts 200 ms after the scroll to the top begins. It runs
                // in this fragment's scope, so it is dropped if the fragment is destroyed first.
                launch {
                    delay(200)
                    mPage = page
                    viewModel.getVideoList(mPage, "5")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(videoLikeEvent: VideoLikeEvent){
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoDeleteResultEvent(deleteQuanVideoResultEvent: DeleteQuanVideoResultEvent){
        if(deleteQuanVideoResultEvent.isSuccess){
            var position = -1
            // If the id occurs more than once, the last match wins. An empty list gives the empty
            // range 0..-1, so nothing is removed.
            for (index in 0..mAdapter.data.size-1){
                if(mAdapter.data[index].id == deleteQuanVideoResultEvent.videoId){
                    position = index
                }
            }
            if(position != -1){
                mAdapter.data.removeAt(position)
                // The header count converts the data index into an adapter position.
                mAdapter.notifyItemRemoved(position + mAdapter.headerLayoutCount)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // This cancels any pending delayed reload from refreshTop.
        cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called by the adapter when a like is tapped. The outcome comes back through the
     * likeQuanVideoData observer, keyed by position.
     */
    override fun likeState(videoId: Int, position: Int) {
        videoPlayerModel.likeQuanVideo(videoId, position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // loadData requests the current mPage, which after earlier loads is past page 1. setData
        // therefore appends that page rather than replacing the list.
        if (requestCode == 100) {
            loadData()
        }
    }

}
