/*
 * Shows a user's videos as a paged two-column grid. loadData and the load-more listener request
 * page mPage through an activity-scoped ZhuYeVideoViewModel, whose LiveData feeds setData to
 * replace or append items and advance mPage. Errors mark a pending load-more as failed, EventBus
 * deletion events remove the matching video, and a tap opens the player with a copy of the list.
 * Registration with EventBus in initView is undone in onDestroy.
 */
package com.lordenia.zy.simonhome.ui.fragment.zhuye

import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragmentNew
import com.lordenia.zy.simonhome.element.adapter.ZhuYeVideoAdapter
import com.lordenia.zy.simonhome.element.beans.QuanVideoBean
import com.lordenia.zy.simonhome.element.beans.QuanVideoListBean
import com.lordenia.zy.simonhome.element.event.DeleteQuanVideoResultEvent
import com.lordenia.zy.simonhome.ui.activity.quanzi.QuanVideoPlayNewActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeViewModel
import com.lordenia.zy.simonhome.ui.view.MyLoadMoreView
import com.lordenia.zy.simonhome.utils.Utils
import kotlinx.android.synthetic.main.fragment_zhuye_video.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhuYeVideoFragment : KMyFragmentNew(R.layout.fragment_zhuye_video), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    private val mAdapter by lazy { ZhuYeVideoAdapter() }

    /**
     * Next page to request; starts at 1 and grows only after a page with items.
     */
    private var mPage = 1

    /**
     * Scoped to the activity's ViewModelStore, so its LiveData outlives this fragment's view.
     */
    private val viewModel: ZhuYeVideoViewModel by lazy { ViewModelProvider(mActivity as ViewModelStoreOwner).get(ZhuYeVideoViewModel::class.java) }

    private val mainViewModel: ZhuYeViewModel by lazy { ViewModelProvider(mActivity as ViewModelStoreOwner).get(ZhuYeViewModel::class.java) }

    override fun initView() {
        EventBus.getDefault().register(this)
        mAdapter.setEmptyView(View.inflate(activity, R.layout.item_zhuye_kongbai_video, null))

        (ryVideoList?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

        ryVideoList.layoutManager = GridLayoutManager(activity, 2)

        ryVideoList.adapter = mAdapter

        mAdapter.openLoadAnimation(1)

        // Keeps the load-more footer from firing when the items do not fill the list.
        mAdapter.disableLoadMoreIfNotFullPage(ryVideoList)

        mAdapter.setLoadMoreView(MyLoadMoreView())

    }

    override fun initData() {

        initDataObserver()

        initListener()

    }

    private fun initDataObserver() {

        viewModel.zhuyeVideoData.observe(this, { videListBean ->
            setData(videListBean)
        })

        viewModel.zhuyeVideolErrData.observe(this, { errCode ->
            Log.e("mission", errCode.toString())
            // On the first page there is no pending load-more to mark as failed, so the error is
            // only logged.
            if (mPage > 1) {
                mAdapter.loadMoreFail()
            }
        })
    }

    private fun initListener() {

        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            viewModel.getVideoList(mainViewModel.userId?.toInt() ?: 0, mPage)
        }, ryVideoList)

        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.root_view -> {
                    val list = ArrayList<QuanVideoBean>()

                    // Copies the adapter's items so the player gets its own list; the mPage passed
                    // along is the next page to fetch.
                    list.addAll(mAdapter.data)

                    QuanVideoPlayNewActivity.start(
                        requireContext(),
                        position,
                        list,
                        mPage
                    )
                }
            }
        }

    }

    public fun setData(videListBean: QuanVideoListBean) {
        if (!Utils.checkEmpty(videListBean.list)) {
            if (mPage == 1) {
                mAdapter.setNewData(videListBean.list)
            } else {
                mAdapter.addData(videListBean.list)
                mAdapter.loadMoreComplete()
            }
            // Example: a first page with items replaces the list and sets mPage to 2, so the next
            // load-more asks for page 2.
            mPage += 1
        } else {
            if (mPage == 1) {
                // An empty first page clears the list, which shows the empty view set in initView.
                mAdapter.setNewData(null)
            } else {
                // An empty later page tells the adapter there is nothing more to load.
                mAdapter.loadMoreEnd()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoDeleteResultEvent(deleteQuanVideoResultEvent: DeleteQuanVideoResultEvent) {
        if (deleteQuanVideoResultEvent.isSuccess) {
            // Finds the last item whose id matches; null when none does.
            val index =
                mAdapter.data.indices.lastOrNull { mAdapter.data[it].id == deleteQuanVideoResultEvent.videoId }
            if (index != null && index != -1) {
                mAdapter.data.removeAt(index)
                mAdapter.notifyItemRemoved(index)
            }
        }
    }

    override fun loadData() {
        viewModel.getVideoList(mainViewModel.userId?.toInt() ?: 0, mPage)
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun newInstance(): ZhuYeVideoFragment {
            return ZhuYeVideoFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the Main-dispatcher scope this fragment delegates to, then drops the EventBus
        // registration made in initView.
        cancel()
        EventBus.getDefault().unregister(this)
    }

}
