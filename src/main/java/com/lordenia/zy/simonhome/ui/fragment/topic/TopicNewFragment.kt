/*
 * Shows a paged list of topic posts, requested from the activity-scoped host view model with type
 * 1, and handles likes, follows, gifts, opening a post and image preview for it. Pages flow from
 * getTargetTopicList into the topicNewData observer, then into setData, which replaces or appends
 * the adapter data and advances page. Like and follow requests go through the fragment's own view
 * model and come back carrying the adapter position, so the matching row is updated in place. A
 * refresh signal of 1 from the host resets page to 1. The class is itself a Main-dispatcher
 * coroutine scope, which is cancelled in onDestroy.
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
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.CONTENT_TYPE
import com.lordenia.zy.simonhome.element.adapter.MyGridImageAdapter
import com.lordenia.zy.simonhome.element.adapter.QuanMainListAdapter
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean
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

import kotlinx.android.synthetic.main.fragment_topic_normal.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import org.jetbrains.anko.startActivity

/**
 * 话题详情 最新Fragment
 */
class TopicNewFragment: KMyFragment(R.layout.fragment_topic_normal), CoroutineScope by CoroutineScope(Dispatchers.Main){

    companion object {
        @JvmStatic
        fun newInstance() = TopicNewFragment()

    }

    /**
     * Scoped to this fragment, so like and follow results reach only this list, while
     * hostViewModel is scoped to the activity and is shared with anything else that gets it from
     * the same activity.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(TopicDetailViewModel::class.java) }
    private val hostViewModel by lazy { ViewModelProvider(mActivity).get(TopicHostViewModel::class.java) }


    private val adapter by lazy { QuanMainListAdapter(mActivity) }
    /**
     * Represents the current user in a post's like list: it is appended on a successful like, and
     * its user_id is matched on unlike. The same instance is added to every liked post.
     */
    private val zanData by lazy { QuanInfoBean.ZanListBean().apply{
        user_id = (MainActivity.getUid())
        nick_name = (MyData.getString("user_name"))
        avatar = (MyData.getString("user_avatar"))
    } }
    /**
     * Next page to request. It starts at 1, goes up only after a non-empty page arrives, and is
     * set back to 1 by a refresh signal.
     */
    private var page = 1

    override fun initView() {
        ryQuanList.adapter = adapter
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.setLoadMoreView(SearchLoadMoreView())
        // Shown whenever the adapter data is empty, for example after setData clears the list on
        // an empty first page.
        adapter.emptyView = (View.inflate(mActivity, R.layout.topic_empty_layout, null))

        (ryQuanList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = (false)
        ryQuanList.setOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                /**
                 * newState:
                 * SCROLL_STATE_IDLE 静止没有滚动(值为0);
                 * SCROLL_STATE_DRAGGING 正在被外部拖拽,一般为用户正在用手指滚动(值为1);
                 * SCROLL_STATE_SETTLING 自动滚动中(值为2)
                 */
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val firstPosition: Int = manager.findFirstCompletelyVisibleItemPosition()
                    // Clamped to the last data index so that rows past the data, such as the
                    // load-more footer, are never read. With 10 posts and the footer at position
                    // 10 fully visible, endPosition becomes 9.
                    val endPosition: Int = minOf(manager.findLastCompletelyVisibleItemPosition(), adapter.data.size - 1)
                    // 对完全可见且未上报过的帖子上报浏览埋点
                    if (firstPosition != RecyclerView.NO_POSITION && endPosition != RecyclerView.NO_POSITION) {
                        if (firstPosition <= endPosition) {
                            for (i in firstPosition..endPosition) {
                                // Only rows of CONTENT_TYPE are post beans. Other item types are
                                // skipped before the cast.
                                if (adapter.getItem(i)!!.itemType == CONTENT_TYPE) {
                                    val info = adapter.data[i] as QuanInfoBean
                                    // The flag lives on the item object, so each loaded post is
                                    // reported at most once, however often it scrolls back into
                                    // view.
                                    if (!info.isBaseProint) {
                                        UmengUtils.pageviewPost(mActivity,info.tiezi_info.quan_id,"topic","List")
                                        info.isBaseProint = true
                                    }
                                }
                            }
                        }
                    }
                }
            }

        })
        adapter.setClickLayoutLisenter(object :QuanMainListAdapter.ClickGiftLisenter{
            override fun click(data: QuanInfoBean.TieziInfoBean?) {
                if (AppContext.isNetworkAvailable(context)){
                    startActivityForResult(Intent(context,ShowGiftDialogActivity::class.java).apply {
                        putExtra("user_id",data?.user_id)
                        putExtra("scene",2)
                        putExtra("sceneValue",data?.quan_id)
                        putExtra("ttt","1")
                    }){ _, intent ->
                        if (data != null) {
                            // Adds the gift count the dialog returns to the post's total. A
                            // missing "num" extra counts as 0, so a gift_num of 3 with "2"
                            // returned becomes 5.
                            data.gift_num = (intent?.getStringExtra("num")?.toInt() ?: 0) + data.gift_num
                        }
                        adapter.notifyDataSetChanged()
                    }
                }else{
                    MyToast.showMessage("网络异常")
                }

            }
        })
    }

    override fun initData() {
        // The request is sent before the observers are attached. A LiveData observer still
        // receives the latest value once it becomes active.
        hostViewModel.getTargetTopicList(page = page, type = 1)
        initDataObserver()
        initListener()
    }

    /** 初始化数据监听 */
    private fun initDataObserver() {
        viewModel.zanData.observe(this,{ result -> zanSuccess(result) })
        viewModel.followData.observe(this,{ result -> followSuccess(result)})
        hostViewModel.refreshData.observe(this,{ refreshTop(it) })

        hostViewModel.topicNewData.observe(this, Observer {
            if (it!=null)
                setData(it.list)
        })
        hostViewModel.topicHotErrData.observe(this, Observer {
            // Any emission here marks the current load-more as failed, so the footer offers a
            // retry and page stays unchanged.
            adapter.loadMoreFail()
        })
    }

    /** 初始化点击事件 */
    private fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->  onItemClick(position) }
        adapter.onItemChildClickListener = (BaseQuickAdapter.OnItemChildClickListener{
                _, view, position -> itemChildClick(view,position)
        })
        adapter.setGridImageClickListener(gradItemListener)
        adapter.setTopicClickListener {
            requireActivity().startActivity<TopicDetailActivity>("话题id" to it)
        }
        // Uses the page value that setData already incremented, so each scroll to the bottom
        // fetches the next page.
        adapter.setOnLoadMoreListener({ hostViewModel.getTargetTopicList(page = page, type = 1) }, ryQuanList)
    }

    /** 刷新数据 */
    private fun refreshTop(integer: Int?) {
        // Only the value 1 triggers a reload. Because page is reset first, the response replaces
        // the list instead of being appended to it.
        if (integer != null && integer == 1){
            page = 1
            hostViewModel.getTargetTopicList(page = page, type = 1)
        }
    }

    /** 点赞*/
    private fun zanSuccess(result: AnyResult) {
        // anyData holds the adapter position passed to postZan. Results without an Int are
        // ignored, and the range check guards against the list having shrunk in the meantime.
        if (result.anyData !is Int) return
        val position = (result.anyData as Int)
        if (position in 0 until adapter.data.size){
            val data = adapter.data[position] as MultiItemEntity
            if (data is QuanInfoBean){
                // Status 200 applies a like and 201 removes one. The count is kept as a string, so
                // "4" becomes "5" on a like. Any other status changes nothing but still refreshes
                // the row.
                if (result.status == 200){
                    data.tiezi_info.is_zan = (1)
                    data.tiezi_info.zan = ((data.tiezi_info.zan.toInt() + 1).toString())
                    data.zan_list.add(zanData)
                }else if (result.status == 201){
                    data.tiezi_info.is_zan = (0)
                    data.tiezi_info.zan = ((data.tiezi_info.zan.toInt() - 1).toString())
                    // Scans from the end and removes only the last entry whose user_id matches the
                    // current user.
                    for (index in (data.zan_list.size -1) downTo  0){
                        if (data.zan_list[index].user_id == zanData.user_id){
                            data.zan_list.removeAt(index)
                            break
                        }
                    }
                }
                adapter.notifyItemChanged(position)
            }
        }
    }
    /** 关注观察数据*/
    private fun followSuccess(result: AnyResult) {
        if (result.anyData !is Int) return
        val position = (result.anyData as Int)
        if (position in 0 until adapter.data.size){
            val data = adapter.data[position] as MultiItemEntity
            if (data is QuanInfoBean){
                // Status 200 marks the author as followed and 210 as unfollowed, each with a
                // toast. Other statuses only rebind the row.
                if (result.status == 200){
                    data.tiezi_info.is_sub = (1)
                    toast("关注成功!")
                }else if (result.status == 210){
                    data.tiezi_info.is_sub = (0)
                    toast("关注已取消")
                }
                adapter.notifyItemChanged(position)

            }
        }
    }

    /** ITEM点击 */
    private fun onItemClick(position: Int){
        // Rows that are not post beans do nothing when clicked.
        val data = adapter.data[position] as MultiItemEntity
        if (data !is QuanInfoBean)return
        startActivityForResult(Intent(mActivity, NewQuanDetailActivity::class.java).apply {
            putExtra("圈子详情ID", data.tiezi_info.quan_id)
            putExtra("SECRET_CIRCLE_ID", data.tiezi_info.secret_circle_id)
            putExtra("user_id", data.tiezi_info.user_id)
            putExtra("position", position)
            putExtra("fromType", "topic")
        }) { result, rdata ->
            // 详情页返回 2457 时移除对应条目
            if (result == 2457 && rdata !=null){
                // The position to remove is read from the returned intent rather than the captured
                // click position. The default of -1 fails the range check, so nothing is removed.
                val position = rdata.getIntExtra("position", -1)
                if (position >= 0 && position<adapter.data.size){
                    adapter.remove(position)
                }
            }
        }
    }

    /**
     * Dispatches on the clicked child's id. The comment-count view reuses onItemClick, and ids not
     * listed here are ignored.
     */
    private fun itemChildClick(view: View?, position: Int) {
        val data = adapter.data[position] as MultiItemEntity
        if (data !is QuanInfoBean)return
        when (view?.id){
            R.id.tvZanNum ->{
                val quanId = data.tiezi_info.quan_id
                viewModel.postZan(quanId,position)
            }
            R.id.tvComNum -> { onItemClick(position) }
            R.id.tvAddFollow ->{
                viewModel.postFollow(mActivity,data.tiezi_info.user_id, position)
            }
            R.id.llAllZan ->{
                requireActivity().startActivity<ZanListAvtivity>("quan_id" to data.tiezi_info.quan_id)
            }
            R.id.quanLogo ->{
                requireActivity().startActivity<ZhuYeActivity>("userId" to data.tiezi_info.user_id)
            }
        }
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }



    /** 放大图片点击事件**/
    private val gradItemListener by lazy {
        MyGridImageAdapter.GridItemListener { data, position ->
            val imageDataList = ArrayList<ImageInfo>(data.size)
            data.forEach {
                imageDataList.add(ImageInfo().apply {
                    thumbnailUrl = it.url()
                    originUrl = it.url()
                })
            }
            // 动图不进入预览
            val originOto =
                (imageDataList[position].originUrl).substring((imageDataList[position].originUrl.length-3))
            if (originOto == "gif") return@GridItemListener
            ImagePreview
                .getInstance()
                // 上下文
                .setContext(mActivity)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(position)
                // 有序集合，即为预览提供图片数据
                .setImageInfoList(imageDataList)
                //开启下载保存图片功能
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                //存储的文件夹名
                .setFolderName("BigImageViewDownload")
                //缩放动画时长
                .setZoomTransitionDuration(300)
                // 开启预览；
                .start()
        }
    }
    /**setData监听*/
    private fun setData(list: MutableList<QuanInfoBean>?){
        // On page 1 a non-empty list replaces the data, and on later pages it is appended. Both
        // then finish the load-more and increment page. For example, 10 posts on page 1 set page
        // to 2, and an empty reply for page 2 ends load-more with page left at 2.
        if (!Utils.checkEmpty(list)){
            if (page == 1){
                adapter.setNewData(list as MutableList<MultiItemEntity>)
            }else {
                adapter.addData(list!!)
            }
            adapter.loadMoreComplete()
            page++
        }else {
            if (page != 1){
                adapter.loadMoreEnd()
            }else {
                // An empty first page clears the list, which brings up the empty view.
                adapter.setNewData(null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the Main-dispatcher scope this class delegates to, so coroutines launched from
        // it stop when the fragment is destroyed.
        cancel()
    }


}
