/*
 * Shows one topic's detail screen: a header filled from the view model, a tabbed pager of topic
 * fragments, pull-to-refresh and a publish button. The topic id from the launching intent is
 * passed to TopicHostViewModel. Three LiveData observers then drive the screen: header data fills
 * the views and curTopic, follow results toggle state, and completion codes choose between the
 * error and normal views. Refreshes write the current page type into viewModel.refreshData, so the
 * view model must handle reloading.
 */
package com.lordenia.zy.simonhome.ui.activity.topic

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Parcelable
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.dorrovan.common.event.EventPool
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.loading.ScreenUtils
import com.lordenia.zy.s.FabuActivity
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.adapter.FragmentNoTitleAdapter
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean
import com.lordenia.zy.simonhome.element.beans.TopicListBean
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.fragment.quanzi.FindHostFragment
import com.lordenia.zy.simonhome.ui.fragment.topic.TopicHotFragment

import kotlinx.android.synthetic.main.activity_hot_topic_detail.*

import org.jetbrains.anko.startActivity

/**
 * Des:话题详情
 */
class HotTopicDetailActivity : KMyActivity(R.layout.activity_hot_topic_detail) {
    /**
     * 一些变量.不常见的
     */
    private var follow: Boolean = false

    //页面,当前选中
    private lateinit var old: TextView

    //标题字号
    private var leftSize = 16f
    /**
     * Tab text sizes in sp; while the pager is scrolled they trade 2sp between them (see
     * onPageScrolled).
     */
    private var rightSize = 14f

    //话题id
    private val topicId: String by lazy { intent.getStringExtra("话题id") ?: "" }

    //fragments
    private val fragments by lazy {
        ArrayList<Fragment>().apply {
            add(TopicHotFragment())
        }
    }

    //adapter
    private val pagerAdapter by lazy {
        FragmentNoTitleAdapter(
            supportFragmentManager,
            fragments
        )
    }

    //viewModel
    private val viewModel: TopicHostViewModel by lazy {
        ViewModelProvider(this).get(
            TopicHostViewModel::class.java
        )
    }

    //当前话题信息
    private val curTopic: RecommendTopicBean.DataBean.ListBean by lazy {
        // Holds only the id at first; setTopicInfo later fills in the title, which skipFabu checks
        // before it opens the publish page.
        RecommendTopicBean.DataBean.ListBean().apply { id = topicId }
    }

    //当前所在 type ,用于刷新逻辑
    var currentType: Int = 1

    override fun initView() {
        //状态栏
        ImmersionBar.setTitleBar(this, clParent)

        //viewmodel
        viewModel.topicId = topicId

        //viewpager
        vpTopic.adapter = pagerAdapter
        tlTitle.setViewPager(vpTopic)
        vpTopic.currentItem = 0
        // The limit equals the page count, so no page is destroyed while the user swipes.
        vpTopic.offscreenPageLimit = fragments.size

        vpTopic.addOnPageChangeListener(listener)
        // old tracks the highlighted tab, and onPageSelected greys it out before moving to the new
        // one; tab 0 starts black at leftSize.
        old = tlTitle.getTabAt(0) as TextView
        old.textSize = leftSize
        old.setTextColor(getColorById(R.color.black))

        fbFaBu.customSize = ScreenUtils.dp2px(45f)

        // The loading indicator stays up until a completion code arrives in loadDataComplete or
        // the network-error retry runs.
        evEmpty.emptyWhite()
        LoadingHelper.show()
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    //数据监听.话题信息.关注.加载完成
    private fun initDataObserver() {
        //页面头信息数据回调
        viewModel.topicHeadData.observe(this) { it?.let { setTopicInfo(it) } }

        //关注结果回调
        viewModel.followTopicData.observe(this, ::followSuccess)

        //加载完成
        viewModel.topicCompleteData.observe(this, ::loadDataComplete)
    }

    private fun initListener() {
        // The offset is 0 only when the app bar is fully expanded, so pull-to-refresh works only
        // then; any collapse gives a negative offset and disables it.
        ablHead.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i -> spMain.isEnabled = i >= 0 })

        //发布
        fbFaBu.setOnClickListener { skipFabu() }

        //刷新
        spMain.setOnRefreshListener { refreshContent() }

        //返回
        ivBack.setOnClickListener { finish() }

        //空页面关闭回调
        evEmpty.setCloseListener { finish() }
    }

    /**
     * 页面数据参数是否加载完成
     */
    private fun loadDataComplete(code: Int?) {
        // Code 400 shows the network error with a retry that shows loading and re-requests, and
        // 201 marks the topic as illegal; any other code, null included, hides the empty view.
        if (code != null && code == 400) evEmpty.netErrorBack {
            LoadingHelper.show()
            refreshContent()
        } else if (code != null && code == 201) {
            //话题违规
            topicIllegal()
        } else {
            evEmpty.hide()
        }

        // Runs for every code, so the refresh spinner stops after both success and error.
        spMain.isRefreshing = false
    }

    //显示错误.话题违规.展示错误页面，然后返回
    private fun topicIllegal() {
        // The error page stays visible for 1000 ms before the activity finishes.
        evEmpty.loadError()

        //返回
        postDelayed({ finish() }, 1000L)
    }

    //刷新当前页内容
    private fun refreshContent() {
        // currentType is the page index plus one, so the first page requests type 1.
        viewModel.refreshData.value = currentType
    }

    /**
     * desc:跳转发布
     */
    private fun skipFabu() {
        val intent = Intent(this, FabuActivity::class.java)
        intent.putExtra("话题id", curTopic as Parcelable)

        // The intent is already built, but nothing launches until the header has supplied a
        // non-empty title.
        if (curTopic.title.isNullOrEmpty()) return
        // When the result code equals FindHostFragment.FABU_SUCCESS, refreshTop jumps to page 0
        // and requests type 1.
        startActivityForResult(intent) { resultCode, _ ->
            //刷新列表
            if (FindHostFragment.FABU_SUCCESS == resultCode) refreshTop()
        }
    }

    /**
     * desc:切换页面数据结果回调.显示相应标题大小颜色
     */
    val listener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            //页面滑动
            override fun onPageScrolled(p: Int, percent: Float, px: Int) {
                // Pixel offsets of 5 or less leave both sizes unchanged.
                if (px <= 5) return

                // Example: at percent 0.5 both tabs become 15sp; as percent nears 1, left nears 14
                // and right nears 16.
                leftSize = 16 - 2 * percent
                rightSize = 14 + 2 * percent

                (tlTitle.getTabAt(0) as TextView).textSize = leftSize
                (tlTitle.getTabAt(1) as TextView).textSize = rightSize
            }

            //页面切换回调.切换数据和刷新(这里不做刷新\)
            @SuppressLint("ResourceAsColor")
            override fun onPageSelected(p: Int) {
                old.setTextColor(getColorById(R.color.tab_grey))
                old = tlTitle.getTabAt(p) as TextView
                old.setTextColor(getColorById(R.color.black))

                currentType = p + 1
            }

        }
    }

    /**
     * desc:关注或者去关注回调
     */
    private fun followSuccess(result: AnyResult?) {
        // A null result is ignored. Otherwise the header is reloaded, the event is broadcast, and
        // the local follow flag is flipped without reading it from the result.
        result?.let {
            toast(it.message)
            viewModel.refreshHeader()
            EventPool.callTag("刷新关注话题改变")
            follow = !follow
        }
    }

    /**
     * desc:回调话题信息.设置相应的控件
     */
    private fun setTopicInfo(data: TopicListBean.DataBean) {
        data.info?.let {
            // If the title is null or empty, none of the header views are updated; tvDesc is only
            // shown here and never hidden again.
            if (!data.info.title.isNullOrEmpty()) {
                Glide.with(this).load(it.image).into(ivBg)
                tvTitle.text = it.title

                //封装curTopic
                curTopic.title = it.title

                //desc
                if (!data.info.desc.isNullOrEmpty()) {
                    tvDesc.show()
                    tvDesc.text = data.info.desc
                }

                //创建人
                tvTopicOwner.text =
                    getString(R.string.creater_name).format(it.nick_name)
                tvFollowNum.text = it.follow_num
                tvTopicNum.text = it.quan_num

                //创建人点击
                tvTopicOwner.setOnClickListener {
                    // Opens the creator's page, passing the creator's user_id as "userId".
                    startActivity<ZhuYeActivity>("userId" to data.info.user_id)
                }
            }
        }
    }

    //刷新到顶层
    private fun refreshTop() {
        //置顶
        vpTopic.currentItem = 0

        //刷新数据
        viewModel.refreshData.value = 1
    }
}
