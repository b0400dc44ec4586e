/*
 * Shows one hot-post collection: a header with the cover, title, post count and update time, and a
 * fragment below it that lists the posts. initView binds the views and adds the fragment, using
 * the id taken from the launching intent. initData then asks HotPostViewModel for the details and
 * fills the header when hpDetailLv emits. The order toggle only sends a HotPostOrderEvent on
 * EventBus, so the fragment has to react to it. Two app-bar offset listeners switch the status-bar
 * font and fade the collapsed title as the header scrolls.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.beans.HPCollectionDetail
import com.lordenia.zy.simonhome.element.event.HotPostOrderEvent
import com.lordenia.zy.simonhome.element.listenter.AppBarStateChangeListener
import com.lordenia.zy.simonhome.ui.fragment.quanzi.HotPostCollectionFragment
import com.lordenia.zy.simonhome.ui.view.RoundImage
import com.lordenia.zy.simonhome.utils.BlurTransformation

import org.greenrobot.eventbus.EventBus

import kotlin.math.abs

class HotPostCollectionActivity :MyActivity() {

    private val viewModel: HotPostViewModel by lazy {
        ViewModelProvider(this).get(HotPostViewModel::class.java)
    }
    private lateinit var appBarLayout:AppBarLayout
    private lateinit var circleToolbar:Toolbar
    private lateinit var viewCircle:View
    private lateinit var tvTitleCenter:TextView
    private lateinit var ivAvatarBg:ImageView
    private lateinit var avatarTitle:RoundImage
    private lateinit var tvCircleName:TextView
    private lateinit var tvUpdateTime:TextView
    private lateinit var tvPostCount:TextView
    private lateinit var ivBack:ImageView
    private lateinit var ivAvatarBar:RoundImage
    private lateinit var tvOrder:TextView
    private lateinit var ivOrder:ImageView

    private var hotPostId:String?=null
    /**
     * "0" and "1" are the only values the toggle sets; the same string goes to the fragment and
     * into every order event.
     */
    private var order="0"

    private fun initFragment(){
        // initDataObserver reads the id stored here, so initView must run before initData or no
        // details are requested.
        hotPostId = intent.getStringExtra("HOT_POST_ID_KEY")
        // The !! throws if the intent has no HOT_POST_ID_KEY extra.
        val fragment:HotPostCollectionFragment= HotPostCollectionFragment.newInstance(hotPostId!!,order)
        val ft= supportFragmentManager.beginTransaction()
        // replace swaps out any fragment already in fl_friend_quan, so a repeated call leaves one
        // list, not two.
        ft.replace(R.id.fl_friend_quan,fragment)
        ft.commit()
    }

    override fun initView() {
        appBarLayout=findViewById(R.id.app_bar_layout)
        viewCircle=findViewById(R.id.view_circle)
        tvTitleCenter=findViewById(R.id.tv_title_center)
        circleToolbar=findViewById(R.id.circle_toolbar)
        ivAvatarBg=findViewById(R.id.iv_avatar_bg)
        avatarTitle=findViewById(R.id.circle_avatar_title)
        tvCircleName=findViewById(R.id.tv_circle_name)
        tvUpdateTime=findViewById(R.id.tv_update_time)
        tvPostCount=findViewById(R.id.tv_post_count)
        ivBack=findViewById(R.id.circle_back)
        ivAvatarBar=findViewById(R.id.round_avatar_bar)
        tvOrder=findViewById(R.id.tv_order)
        ivOrder=findViewById(R.id.iv_order)
        initFragment()
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver(){
        hotPostId?.let {
            viewModel.getHPDetail(it)
        }
        // Each emission from getHPDetail fills the header once more.
        viewModel.hpDetailLv.observe(this){
            setTopicInfo(it)
        }
    }

    private fun initListener(){
        tvOrder.setOnClickListener {
            // From "0" the button switches to "1", labelled reverse order, with the icon mirrored;
            // from "1" it switches back to normal order.
            if ("0"==order){
                ivOrder.rotationY=180f
                tvOrder.text="倒序"
                order="1"

            }else{
                ivOrder.rotationY=0f
                tvOrder.text="正序"
                order="0"

            }
            // The event is posted after order changes, so it carries the new value.
            EventBus.getDefault().post(HotPostOrderEvent(order))
        }
        ivBack.setOnClickListener {
            finish()
        }
        appBarLayout.addOnOffsetChangedListener(object :AppBarStateChangeListener(){
            // Dark status-bar icons are used only when the bar is fully collapsed; expanded and
            // in-between states keep light icons over the cover.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State, verticalOffset: Int) {
                when(state){
                    State.EXPANDED->{
                        statusBarConfig() ?. titleBar(circleToolbar) ?. transparentStatusBar() ?. statusBarDarkFont(false) ?. init()
                    }
                    State.COLLAPSED->{
                        statusBarConfig() ?. titleBar(circleToolbar) ?. transparentStatusBar() ?. statusBarDarkFont(true) ?. init()
                    }
                    else->{
                        statusBarConfig() ?. titleBar(circleToolbar) ?. transparentStatusBar() ?. statusBarDarkFont(false) ?. init()
                    }
                }
            }
        })
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            Log.i("JaneDoe", "initListener: $verticalOffset")
            // At offset 0 the bar is fully expanded, so the title and the small avatar are hidden.
            if (verticalOffset==0){
                tvTitleCenter.alpha=0f
                ivAvatarBar.alpha=0f
                viewCircle.alpha=0.5f
            }else{
                // Fade the title and bar avatar in as the app bar collapses
                ivAvatarBar.alpha=(1-(2-abs((verticalOffset+189)/189f-2))).also {
                    tvTitleCenter.alpha=it
                }
            }
        }
    }

    /**
     * A null result is ignored, so the header keeps its earlier contents.
     */
    private fun setTopicInfo(data:HPCollectionDetail.DataBean?){
        data?.let {
            Glide.with(this).load(it.coverUrl).into(avatarTitle)
            // The cover is loaded twice, once sharp for the round avatar and once blurred for the
            // header background.
            Glide.with(this).load(it.coverUrl).apply(RequestOptions.bitmapTransform(BlurTransformation(80))).into(ivAvatarBg)
            tvTitleCenter.text = "${it.title}"
            tvCircleName.text = "${it.title}"
            tvPostCount.text="${it.postsNum}条动态"
            tvUpdateTime.text="更新时间："+it.updatedAt
        }
    }

    override fun getLayoutId(): Int {
        return R.layout. activity_hot_post_collection
    }


}
