/*
 * Shows one topic's header and two paged post lists (newest and recommended), and lets the user
 * follow the topic, write a post or pull to refresh. The topic id from the intent goes to
 * TopicHostViewModel. Three LiveData streams from the view model drive the screen: topicHeadData
 * fills the header, followTopicData confirms a follow toggle, and topicCompleteData reports how a
 * load ended. Refreshes are requested by writing a tab type into viewModel.refreshData. The
 * current tab's position sets that type, so titles, fragments and currentType must stay aligned.
 */
package com.lordenia.zy.simonhome.ui.activity.topic

import android.content.Intent
import android.util.TypedValue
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
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean
import com.lordenia.zy.simonhome.element.beans.TopicListBean
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.fragment.quanzi.FindHostFragment
import com.lordenia.zy.simonhome.ui.fragment.topic.TopicHotFragment
import com.lordenia.zy.simonhome.ui.fragment.topic.TopicNewFragment
import kotlinx.android.synthetic.main.activity_topic_detail.*
import org.jetbrains.anko.startActivity

class TopicDetailActivity : KMyActivity(R.layout.activity_topic_detail) {

    /**
     * Mirrors the header's is_follow and is flipped after each non-null follow response. It
     * decides which follow icon is shown next.
     */
    private var follow = false
    /**
     * Falls back to an empty string when the extra is absent. The value is used for the view
     * model, curTopic and follow requests.
     */
    private val topicId by lazy { intent.getStringExtra("话题id") ?: "" }
    /**
     * The order must match fragments: index 0 is the newest tab and index 1 the recommended tab.
     */
    private val titles by lazy {
        arrayListOf<String>().apply {
            this.add("最新")
            this.add("推荐")
        }
    }
    private val fragments by lazy {
        arrayListOf<Fragment>().apply {
            this.add(TopicNewFragment())
            this.add(TopicHotFragment())
        }
    }
    private val pagerAdapter by lazy {
        FragmentAdapter(supportFragmentManager, fragments, titles)
    }

    private val viewModel by lazy {
        ViewModelProvider(this)[TopicHostViewModel::class.java]
    }
    /**
     * Passed to the post screen. Its title is set only in setTopicInfo, so skipFabu does nothing
     * until a header with a title has loaded.
     */
    private val curTopic by lazy {
        RecommendTopicBean.DataBean.ListBean().apply {
            this.id = topicId
        }
    }

    /**
     * Holds the tab currently coloured black, so onPageSelected can turn it back to grey.
     */
    lateinit var old: TextView
    var currentType = 1//1最新，2推荐
    /**
     * Tab font sizes in sp. Tab 0 starts large (16) and tab 1 small (14), and both are
     * interpolated while swiping.
     */
    var leftSize = 16f
    var rightSize = 14f

    override fun initView() {
        ImmersionBar.setTitleBar(this, findViewById(R.id.clParent))
        viewModel.topicId = topicId
        vpTopic.adapter = pagerAdapter
        tlTitle.setViewPager(vpTopic)
        vpTopic.currentItem = 0
        // Keeps every page alive, so switching tabs does not rebuild the other list.
        vpTopic.offscreenPageLimit = fragments.size
        vpTopic.addOnPageChangeListener(listener)
        // Assumes each tab view is a TextView; the casts below rely on this too.
        old = tlTitle.getTabAt(0) as TextView
        old.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftSize)
        old.setTextColor(getColorById(R.color.black))
        fbFaBu.setCustomSize(ScreenUtils.dp2px(45f))
        evEmpty.emptyWhite()
        LoadingHelper.show()
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.topicHeadData.observe(this) {
            setTopicInfo(it)
        }
        viewModel.followTopicData.observe(this) {
            followSuccess(it)
        }
        viewModel.topicCompleteData.observe(this) {
            loadDataComplete(it)
        }
    }


    val listener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Small pixel offsets are ignored. The sizes are interpolated between tabs 0 and 1
                // only, ignoring position. Example: offset 0.5 gives 15 and 15; offset 1.0 swaps
                // them to 14 and 16.
                if (positionOffsetPixels > 5) {
                    leftSize = 16 - positionOffset * 2
                    rightSize = 14 + positionOffset * 2
                    (tlTitle.getTabAt(0) as TextView).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        leftSize
                    )
                    (tlTitle.getTabAt(1) as TextView).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        rightSize
                    )
                }
            }

            override fun onPageSelected(position: Int) {
                old.setTextColor(getColorById(R.color.tab_grey))
                (tlTitle.getTabAt(position) as TextView).apply {
                    this.setTextColor(getColorById(R.color.black))
                    old = this
                }
                // Turns page position 0 or 1 into the type 1 or 2 that refreshContent sends.
                currentType = 1 + position
            }
        }
    }

    private fun initListener() {
        // Pull-to-refresh works only while the app bar is fully expanded (offset 0). Collapsing
        // gives negative offsets, which disables it so it does not fight the list scroll.
        ablHead.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            spMain.isEnabled = verticalOffset >= 0
        })
        ivFollow.setOnClickListener {
            viewModel.followTopic(topicId)
        }
        fbFaBu.setOnClickListener {
            skipFabu()
        }
        spMain.setOnRefreshListener {
            refreshContent()
        }
        ivBack.setOnClickListener {
            finish()
        }
        evEmpty.setCloseListener {
            finish()
        }
    }


    /**
     * A code of 400 shows a network error whose retry reloads the current tab. A code of 201
     * closes the screen. Any other code, including null, hides the empty view. In every case the
     * refresh spinner stops.
     */
    private fun loadDataComplete(code: Int?) {
        when (code) {
            400 -> {
                evEmpty.netErrorBack {
                    LoadingHelper.show()
                    refreshContent()
                }
            }
            201 -> {
                topicIllegal()
            }
            else -> {
                evEmpty.hide()
            }
        }
        spMain.isRefreshing = false
    }

    private fun topicIllegal() {
        evEmpty.loadError()
        // Waits 1000 ms so the error view stays visible before the activity closes.
        postDelayed({
            finish()
        }, 1000)
    }


    private fun refreshContent() {
        viewModel.refreshData.value = currentType
    }

    private fun skipFabu() {
        val intent = Intent(this, FabuActivity::class.java)
        intent.putExtra("话题id", curTopic)
        // Without a loaded title, tapping the post button silently does nothing.
        if (!curTopic.title.isNullOrEmpty()) {
            startActivityForResult(intent) { resultCode, _ ->
                when (resultCode) {
                    // FABU_SUCCESS sends the user back to the first tab and reloads it.
                    FindHostFragment.FABU_SUCCESS -> {
                        refreshTop()
                    }
                }
            }
        }
    }

    private fun followSuccess(it: AnyResult?) {
        // The icon is picked from the state before toggling. When not yet following, it shows
        // btn_topic_follow, the same icon setTopicInfo uses for a followed topic. Then the header
        // is re-requested, the change is broadcast through EventPool, and finally the flag flips.
        if (it != null) {
            toast(it.message)
            val icon =
                if (!follow) R.mipmap.btn_topic_follow else R.mipmap.btn_follow_topic
            Glide.with(this)
                .load(icon)
                .into(ivFollow)
            viewModel.refreshHeader()
            EventPool.callTag("刷新关注话题改变")
            follow = !follow
        }
    }

    private fun setTopicInfo(it: TopicListBean.DataBean?) {
        // A null info or an empty title skips the whole update, leaving follow, curTopic and the
        // views unchanged.
        if (it != null && it.info != null) {
            val info = it.info
            if (!info.title.isNullOrEmpty()) {
                Glide.with(this)
                    .load(info.image)
                    .into(ivBg)
                tvTitle.text = info.title
                curTopic.title = info.title
                val id = if (info.is_follow == 0) {
                    follow = false
                    R.mipmap.btn_follow_topic
                } else {
                    follow = true
                    R.mipmap.btn_topic_follow
                }
                // The description view is only ever shown here, never hidden again when a later
                // header has no desc.
                if (!info.desc.isNullOrEmpty()) {
                    tvDesc.show()
                    tvDesc.text = info.desc
                }

                Glide.with(this)
                    .load(id)
                    .into(ivFollow)
                tvTopicOwner.text = String.format(getString(R.string.creater_name), info.nick_name)
                tvFollowNum.text = info.follow_num
                tvTopicNum.text = info.quan_num
                // Opens the owner's profile using the user_id from this header response.
                tvTopicOwner.setOnClickListener { _ ->
                    startActivity<ZhuYeActivity>("userId" to it.info.user_id)
                }
            }
        }
    }

    /**
     * Always requests type 1, whatever currentType holds. The page change to item 0 then sets
     * currentType back to 1 through onPageSelected.
     */
    private fun refreshTop() {
        vpTopic.currentItem = 0
        viewModel.refreshData.value = 1
    }
}
