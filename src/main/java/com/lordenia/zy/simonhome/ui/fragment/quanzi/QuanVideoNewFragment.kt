/*
 * Shows a paged list of circle videos in a RecyclerView, fed by view models scoped to the host
 * activity. Every page request uses mPage, and setData either replaces or appends rows and then
 * advances it, so refresh, load-more and the scroll-to-top reload all share one counter. Like taps
 * go from the adapter's listener to the play view model, whose result patches both the cached bean
 * and the visible row. EventBus deletions are received between registering in initView and
 * unregistering in onDestroy.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragmentNew
import com.lordenia.zy.simonhome.element.adapter.QuanVideoAdapter
import com.lordenia.zy.simonhome.element.beans.QuanVideoBean
import com.lordenia.zy.simonhome.element.beans.QuanVideoListBean
import com.lordenia.zy.simonhome.element.event.DeleteQuanVideoResultEvent
import com.lordenia.zy.simonhome.element.event.VideoLikeEvent
import com.lordenia.zy.simonhome.ui.activity.quanzi.QuanVideoPlayNewActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.VideoNewPlayViewModel
import com.lordenia.zy.simonhome.ui.view.MyQuanLoadMoreView
import com.lordenia.zy.simonhome.utils.Utils
import kotlinx.android.synthetic.main.fragment_quan_video.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuanVideoNewFragment : KMyFragmentNew(R.layout.fragment_quan_video), CoroutineScope by CoroutineScope(Dispatchers.Main), QuanVideoAdapter.LikeListener{

    private val mAdapter: QuanVideoAdapter by lazy { QuanVideoAdapter() }
    /**
     * Next page to request. It starts at 1 and is incremented only by setData after a non-empty
     * page arrives.
     */
    private var mPage = 1

    companion object {
        @JvmStatic
        fun newInstance(): QuanVideoNewFragment {
            return QuanVideoNewFragment()
        }
    }

    /**
     * Keyed to the host activity, so other fragments of that activity observe the same LiveData
     * instances.
     */
    private val viewModel: QuanZiNewViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(QuanZiNewViewModel::class.java)
    }

    private val videoPlayerModel: VideoNewPlayViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(
            VideoNewPlayViewModel::class.java
        )
    }

    private  val hostViewModel: HostVideoViewModel by lazy {
        return@lazy ViewModelProvider(mActivity as ViewModelStoreOwner).get(HostVideoViewModel::class.java)
    }

    override fun loadData() {
        viewModel.getVideoList(mPage, "1")
    }

    override fun initView() {
        EventBus.getDefault().register(this);

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        mAdapter.setLoadMoreView(MyQuanLoadMoreView())
        mAdapter.setEmptyView(View.inflate(mActivity, R.layout.item_empty_layout, null));

        mAdapter.setHeaderView(LayoutInflater.from(requireActivity()).inflate(R.layout.division_line_of_quan_video_top,null,false))

        (ryVideoList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        ryVideoList.setHasFixedSize(true)
        ryVideoList.adapter = mAdapter
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.quanVideoData.observe(this, Observer {
            setData(it);
        })
        // The pair's second value is the index into mAdapter.data. View lookups add 1 because the
        // header takes adapter position 0. getViewByPosition can return null for a row that is off
        // screen, so the casts and calls are null-tolerant.
        videoPlayerModel.likeQuanVideoData.observe(this) {
            Log.i("TomBrook", "second: ${it.second}");
            val ivLike =
                mAdapter.getViewByPosition(
                    ryVideoList,
                    it.second + 1/*因为有头部 固+1*/,
                    R.id.iv_like
                ) as? ImageView
            val tvNum =
                mAdapter.getViewByPosition(
                    ryVideoList,
                    it.second + 1/*因为有头部 固+1*/,
                    R.id.tv_like_count
                ) as? TextView
            // Status 200 marks the bean as liked and 202 as unliked; for example, zanNum "5"
            // becomes "6" on 200. Any other status leaves the bean unchanged but still rewrites
            // the count text.
            if (it.first.status == 200) {
                (mAdapter.data[it.second] as QuanVideoBean).isZan = 1;
                (mAdapter.data[it.second] as QuanVideoBean).zanNum = ((mAdapter.data[it.second] as QuanVideoBean).zanNum.toInt()+1).toString();
                ivLike?.setImageResource(R.mipmap.icon_quan_video_liked)
            } else if (it.first.status == 202) {
                (mAdapter.data[it.second] as QuanVideoBean).isZan = 0;
                (mAdapter.data[it.second] as QuanVideoBean).zanNum = ((mAdapter.data[it.second] as QuanVideoBean).zanNum.toInt()-1).toString();
                ivLike?.setImageResource(R.mipmap.icon_quan_video_unliked)
            }
            tvNum?.text = (mAdapter.data[it.second] as QuanVideoBean).zanNum
        }

        // Null values are skipped, and refreshTop ignores any tag other than its own.
        hostViewModel.refreshTopData.observe(this) {
            it?.let { it1->
                refreshTop(1, it1.second)
            }
        }
    }


    private fun initListener() {
        swipe_refresh_layout.setOnRefreshListener {
            // Resetting to 1 makes setData replace the list instead of appending.
            mPage = 1
            viewModel.getVideoList(mPage, "1")
        }
        mAdapter.setOnLoadMoreListener(
            {
                // mPage already points past the last loaded page, so this fetches the following
                // one.
                viewModel.getVideoList(mPage, "1")
            }, ryVideoList
        )
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.root_view -> {
                    // Copies the rows into a new list so the play activity gets them along with
                    // the current page counter.
                    val list = arrayListOf<QuanVideoBean>()
                    list.addAll(mAdapter.data as List<QuanVideoBean>)
                    QuanVideoPlayNewActivity.start(requireContext(),position,list, mPage)
                }
            }

        }
        mAdapter.setOnLikeListener(this)
    }

    /**
     * An empty first page clears the list so the empty view shows, while an empty later page ends
     * load-more. For example, after pages 1 and 2 mPage is 3; a refresh sets it to 1, the reply
     * replaces the rows, and mPage becomes 2.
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
        swipe_refresh_layout.isRefreshing = false
    }

    private fun refreshTop(page:Int,tag:String){
        if (tag == "QuanVideoFragment") {
            if (ryVideoList != null) {
                //移动到头部
                ryVideoList.smoothScrollToPosition(0)
                // Runs on the Main dispatcher. The 200 ms delay gives the smooth scroll time to
                // start before the reload, and cancel() in onDestroy drops a pending run.
                launch {
                    delay(200)
                    // 延迟后重新请求指定页数据
                    mPage = page
                    viewModel.getVideoList(mPage, "1")
                }
            }
        }
    }


    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoDeleteResultEvent(deleteQuanVideoResultEvent: DeleteQuanVideoResultEvent) {
        if (deleteQuanVideoResultEvent.isSuccess) {
            var index = -1;
            // Scans every row, so if an id repeats, the last match is the one removed.
            for (i in 0..mAdapter.data.size-1) {
                if ((mAdapter.data[i] as QuanVideoBean).id == deleteQuanVideoResultEvent.videoId) {
                    index = i
                }
            }
            if (index != -1) {
                mAdapter.data.removeAt(index)
                // The removal notice needs the adapter position, which is offset by the header
                // count.
                mAdapter.notifyItemRemoved(index + mAdapter.headerLayoutCount)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(videoLikeEvent: VideoLikeEvent) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the fragment's coroutine scope, so no delayed reload fires after destruction.
        cancel()
        EventBus.getDefault().unregister(this);
    }

    override fun likeState(videoId: Int, position: Int) {
        // Sends the video id and data index; the outcome comes back through the likeQuanVideoData
        // observer.
        videoPlayerModel.likeQuanVideo(videoId,position)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 100 reloads with the current mPage, which is not necessarily page 1.
        if (requestCode == 100 ) {
            loadData()
        }
    }
}
