/*
 * Displays one circle: a collapsing header with its cover, name, owner, counts and a join-or-post
 * button, two post tabs, a list of pinned posts and an overflow menu. initView binds the views and
 * registers with EventBus; initData then reads the circle id, builds the tabs, requests the circle
 * info and wires the listeners. Each successful info response goes to setCircleInfo, which sets
 * the button, visibility and ownership state, and then rebuilds the menu for the owner or a
 * member. Join, quit, report, edit and post actions either call the API or open a child screen
 * whose result comes back through onActivityResult. That result, like join and quit, posts
 * RefreshCircleInfo events, and a home-type event also reloads the pinned posts here.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.dorrovan.common.loading.LoadingHelper
import com.lordenia.zy.s.FabuActivity
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.DialogUtil
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter
import com.lordenia.zy.simonhome.element.beans.CircleInfoBean
import com.lordenia.zy.simonhome.element.beans.ItemTopMomentBean
import com.lordenia.zy.simonhome.element.event.RefreshCircleInfo
import com.lordenia.zy.simonhome.element.kextend.setDrawableLeft
import com.lordenia.zy.simonhome.element.listenter.AppBarStateChangeListener
import com.lordenia.zy.simonhome.element.web.WebActivity
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.fragment.quanzi.CirclePostFragment
import com.lordenia.zy.simonhome.ui.view.RoundImage
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.MenuDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message5Dialog
import com.lordenia.zy.simonhome.utils.PopWindowUtil

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleActivity : MyActivity() {
    /**
     * Every lateinit view below is assigned in initView; touching one before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var smartTabLayout: SmartTabLayout
    private lateinit var mViewPager: ViewPager
    private lateinit var viewCircle: View
    private lateinit var tvTitleCenter: TextView
    private lateinit var circleToolbar: Toolbar
    private lateinit var ivAvatarBg: ImageView
    private lateinit var avatarTitle: RoundImage
    private lateinit var tvCircleName: TextView
    private lateinit var tvCircleIntroduce: TextView
    private lateinit var tvCircleCreator: TextView
    private lateinit var tvCircleStatus: TextView
    private lateinit var tvPostCount: TextView
    private lateinit var tvMemberNum: TextView
    private lateinit var ivBack: ImageView
    /**
     * Replaced in initData from the launching intent, and parsed with Integer.parseInt by every
     * API call, so a non-numeric id throws NumberFormatException there.
     */
    private var circleId = ""
    private lateinit var ivAvatarBar: RoundImage
    private lateinit var tvJoinOrPublish: TextView
    private lateinit var ivQuestion: ImageView
    private lateinit var ivMore: ImageView
    /**
     * Set from the info response; until it arrives, the help button opens WebActivity with a null
     * "url" extra.
     */
    private var h5WebUrl: String? = null
    /**
     * Read by initPopWindow to pick the menu items, so it must be set before the menu is rebuilt.
     */
    private var isCircleOwner = false
    private var popupWindow: PopWindowUtil? = null
    /**
     * user_id from the latest circle info; it is null until the first response, and skipQuanDetail
     * forwards it as it stands.
     */
    private var userId: String? = null
    /**
     * Tab labels that FragmentAdapter pairs by index with mList, so index 0 is the fragment built
     * with 1 and index 1 is the one built with 5.
     */
    private val title: List<String> = listOf("最新", "精华")
    private val mList = mutableListOf<Fragment>()
    private lateinit var llTopContainer: LinearLayout
    private lateinit var tvEmpty: TextView
    private lateinit var ivEmpty: ImageView
    private lateinit var llNoJoinEmptyTip:LinearLayout

    override fun getLayoutId(): Int {
        return R.layout.activity_circle
    }

    override fun initView() {
        // Paired with the unregister in onDestroy; until then this activity also receives the
        // RefreshCircleInfo events it posts itself.
        EventBus.getDefault().register(this)
        appBarLayout = findViewById(R.id.app_bar_layout)
        smartTabLayout = findViewById(R.id.smart_tab)
        mViewPager = findViewById(R.id.view_pager)
        viewCircle = findViewById(R.id.view_circle)
        tvTitleCenter = findViewById(R.id.tv_title_center)
        circleToolbar = findViewById(R.id.circle_toolbar)
        ivAvatarBg = findViewById(R.id.iv_avatar_bg)
        avatarTitle = findViewById(R.id.circle_avatar_title)
        tvCircleName = findViewById(R.id.tv_circle_name)
        tvCircleIntroduce = findViewById(R.id.tv_circle_introduction)
        tvCircleCreator = findViewById(R.id.tv_circle_creator)
        tvCircleStatus = findViewById(R.id.tv_circle_status)
        tvPostCount = findViewById(R.id.tv_post_count)
        tvMemberNum = findViewById(R.id.tv_member_num)
        ivBack = findViewById(R.id.circle_back)
        ivAvatarBar = findViewById(R.id.round_avatar_bar)
        ivQuestion = findViewById(R.id.iv_question)
        ivMore = findViewById(R.id.iv_more)
        tvJoinOrPublish = findViewById(R.id.tv_join_post)
        llNoJoinEmptyTip = findViewById(R.id.ll_empty_tip)
        tvEmpty = findViewById(R.id.tv_empty_tip)
        ivEmpty = findViewById(R.id.iv_empty)
        llTopContainer = findViewById(R.id.ll_top_container)
    }

    override fun initData() {
        // The !! throws NullPointerException if the extra is missing. This must run before initTab
        // and getCircleInfo, because both use circleId.
        circleId = intent?.getStringExtra("SECRET_CIRCLE_ID")!!
        initTab()
        getCircleInfo()
        // The listeners are attached while the info request is still pending, so the menu first
        // gets a null-info build and is rebuilt once data arrives.
        initListener()

    }


    /**
     * Rebuilds the pinned-post rows from scratch. Clearing first stops rows from piling up,
     * because both setCircleInfo and onEventMain call this again. An empty list leaves the
     * container empty.
     */
    private fun initTopItem(t: ItemTopMomentBean) {
        llTopContainer.removeAllViews()
        for (listData in t.data.list) {
            // Inflated with a null root, so the layout's own params are dropped and the params
            // below are set by hand.
            val view =
                LayoutInflater.from(this).inflate(R.layout.item_top_moment, null, false)
            val linearLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // setMargins takes pixels, so each row has 10px above and below it whatever the screen
            // density.
            linearLayoutParams.setMargins(0, 10, 0, 10)
            view?.layoutParams = linearLayoutParams
            val tvContent = view.findViewById<TextView>(R.id.tv_content)
            val ivSkip = view.findViewById<ImageView>(R.id.iv_skip)
            //赋值
            tvContent.text = listData.content
            // Only the skip icon opens the post; tapping the text does nothing.
            ivSkip.setOnClickListener {
                skipQuanDetail(listData.quan_id)
            }
            llTopContainer.addView(view)
        }
    }
    /**
     * Opens one pinned post, passing this circle's id and the owner-related userId along with
     * fixed markers for a pinned post reached from a circle.
     */
    private fun skipQuanDetail(quanId: String) {
        val intent = Intent(this, NewQuanDetailActivity::class.java)
        intent.putExtra("圈子详情ID", quanId)
        intent.putExtra("user_id", userId)
        intent.putExtra("SECRET_CIRCLE_ID",circleId)
        intent.putExtra("TOP_TYPE",1)
        intent.putExtra("fromType","CIRCLE_TYPE")
        startActivity(intent)
    }

    /**
     * The adapter uses supportFragmentManager, and calling this twice would add duplicate
     * fragments to mList, so it runs once from initData.
     */
    private fun initTab() {
        val firstFragment = CirclePostFragment(circleId,1)
        val secondFragment = CirclePostFragment(circleId,5)
        mList.add(firstFragment)
        mList.add(secondFragment)
        val pagerAdapter = FragmentAdapter(supportFragmentManager, mList, title)
        mViewPager.adapter = pagerAdapter
        smartTabLayout.setViewPager(mViewPager)
        // Opens on the second tab, the one built with 5, not the first.
        mViewPager.currentItem = 1
    }


    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
        // Builds the menu with no info and isCircleOwner still false, so until data loads it shows
        // the exit and report items.
        initPopWindow(null)
        ivQuestion.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", h5WebUrl).putExtra("type", "haha")
            startActivity(intent)
        }
        ivMore.setOnClickListener {
            // ivMore is disabled by setCircleInfo unless the user has joined and the circle is in
            // a usable state, and a disabled view does not fire this click.
            popupWindow?.showAtLocation(ivMore)
        }
        // Switches the status bar font by collapse state: dark text only when fully collapsed,
        // light text when expanded or in between. Each ?.let step stops the chain quietly if any
        // builder call returns null.
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State,
                verticalOffset: Int
            ) {
                when (state) {
                    State.EXPANDED -> {
                        statusBarConfig()?.let {
                            it.titleBar(circleToolbar)?.let {
                                it.transparentStatusBar()?.let {
                                    it.statusBarDarkFont(false)?.init()
                                }
                            }
                        }
                    }
                    State.COLLAPSED -> {
                        statusBarConfig()?.let {
                            it.titleBar(circleToolbar)?.let {
                                it.transparentStatusBar()?.let {
                                    it.statusBarDarkFont(true)?.init()
                                }
                            }
                        }
                    }
                    else -> {
                        statusBarConfig()?.let {
                            it.titleBar(circleToolbar)?.let {
                                it.transparentStatusBar()?.let {
                                    it.statusBarDarkFont(false)?.init()
                                }
                            }
                        }
                    }
                }
            }
        })
        // A second listener on the same AppBarLayout, which fades the collapsed-bar title and
        // avatar against the scroll offset.
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            Log.i("CircleDebug", "initListener: $verticalOffset")
            // An offset of 0 means fully expanded, so the small title and avatar are hidden and
            // viewCircle is set to half transparency.
            if (verticalOffset == 0) {
                tvTitleCenter.alpha = 0f
                ivAvatarBar.alpha = 0f
                viewCircle.alpha = 0.5f
            } else {
                // fade the collapsed title and avatar in over a fixed 189px scroll
                tvTitleCenter.alpha =
                    (1- (2 - abs((verticalOffset + 189) / 189f - 2)))
                ivAvatarBar.alpha =
                    (1- (2 - abs((verticalOffset + 189) / 189f - 2)))
            }
        }
    }

    /**
     * Builds a new popup each time and replaces popupWindow, dropping the old one. For the owner,
     * item 1 is the manage entry. For everyone else, item 1 is exit and item 2 is report, with the
     * divider shown.
     */
    private fun initPopWindow(circleInfo: CircleInfoBean?) {
        val view =
            LayoutInflater.from(this).inflate(R.layout.popup_window_circle_manager_layout, null)
        val tvItem1 = view.findViewById<TextView>(R.id.tv_item_1)
        val view1 = view.findViewById<View>(R.id.view_1)
        val tvItem2 = view.findViewById<TextView>(R.id.tv_item_2)
        if (isCircleOwner) {
            tvItem1.setDrawableLeft(R.mipmap.icon_manager)
            tvItem1.compoundDrawablePadding = 10
            tvItem1.text = "圈子管理"
            tvItem1.visibility = View.VISIBLE
        } else {
            tvItem1.setDrawableLeft(R.mipmap.icon_exit)
            tvItem2.setDrawableLeft(R.mipmap.icon_circle_report)
            tvItem1.compoundDrawablePadding = 10
            tvItem2.compoundDrawablePadding = 10
            tvItem1.text = "退出圈子"
            tvItem2.text = "举报"
            tvItem1.visibility = View.VISIBLE
            tvItem2.visibility = View.VISIBLE
            view1.visibility = View.VISIBLE
        }
        tvItem1.setOnClickListener {
            // The edit screen opens only when the owner flag is set and info is present. Otherwise
            // the branch falls through to quitCircle, which is what happens on the initial
            // null-info build.
            if (isCircleOwner && circleInfo != null) {
                val intent = Intent(this, CreateCircleActivity::class.java)
                intent.putExtra("FROM", "EDIT")
                val bundle = Bundle()
                // Passes the loaded circle data as a Parcelable so the create screen can prefill
                // its edit form. The result returns through REQUEST_CODE_REFRESH.
                bundle.putParcelable("SECRET_CIRCLE_DATA", circleInfo.data)
                intent.putExtras(bundle)
                startActivityForResult(intent, REQUEST_CODE_REFRESH)
            } else {
                quitCircle()
            }
            popupWindow?.dismiss()
        }
        tvItem2.setOnClickListener {
            showReportDialog()
            popupWindow?.dismiss()
        }
        // Both sizes are WRAP_CONTENT, so the popup takes the size of its inflated content.
        popupWindow = PopWindowUtil(
            view,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        popupWindow!!.setOutsideTouchable(true)
    }

    /**
     * Loads the circle header. It runs at start, after a successful join and after any
     * REQUEST_CODE_REFRESH result.
     */
    private fun getCircleInfo() {
        RetrofitClient.api().getCircleInfo(Integer.parseInt(circleId))
            .subscribe(object : BaseObserver<CircleInfoBean>() {
                override fun onSuccess(t: CircleInfoBean) {
                    Log.i("CircleDebug", "getCircleInfo: ${t.data}")
                    if (t.status == 200) {
                        // setCircleInfo must run first, because it sets isCircleOwner, which
                        // initPopWindow reads when it picks the menu items.
                        setCircleInfo(t)
                        initPopWindow(t)
                    } else {
                        Toast.makeText(this@CircleActivity, t.message, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * On status 200 this tells listeners to refresh the circle list and closes the screen. The
     * server message is toasted on success and failure alike.
     */
    private fun quitCircle() {
        RetrofitClient.api().quitCircle(Integer.parseInt(circleId))
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    if (t.status == 200) {
                        EventBus.getDefault().post(RefreshCircleInfo(REFRESH_CIRCLE_LIST))
                        finish()
                    }
                    Toast.makeText(this@CircleActivity, t.message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * The dialog's item position is passed on as is; cancelling does nothing.
     */
    private fun showReportDialog() {
        DialogUtil.showReportDialog(
            this,
            object : MenuDialog.OnListener<String> {
                override fun onSelected(dialog: BaseDialog?, position: Int, data: String?) {
                    reportCircle(position)
                }

                override fun onCancel(dialog: BaseDialog?) {

                }

            }
        )
    }

    private fun reportCircle(position: Int) {
        // The menu position starts at 0 and is sent plus one, so the first report option goes to
        // the server as 1.
        RetrofitClient.api().reportCircle(Integer.parseInt(circleId), position + 1)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    Toast.makeText(this@CircleActivity, t.message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * The argument is the label that setCircleInfo built from auth, so only "公开" joins directly.
     * Any other label opens the application screen for a private circle.
     */
    private fun joinCircleCheck(circleStatus: String) {
        // The loading overlay stays up until onComplete dismisses it.
        LoadingHelper.showWith()
        RetrofitClient.api().joinSecretCircleCheck(Integer.parseInt(circleId))
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    when {
                        t.status == 200 -> {
                            if (circleStatus == "公开") {
                                joinCircle()
                            } else {
                                val intent =
                                    Intent(
                                        this@CircleActivity,
                                        ApplyJoinSecretCircleActivity::class.java
                                    )
                                intent.putExtra("SECRET_CIRCLE_ID", circleId)
                                intent.putExtra("FROM","FROM_CREATING")
                                startActivityForResult(intent, REQUEST_CODE_REFRESH)
                            }

                        }
                        // Status 202 shows the dialog about the circle-count limit instead of a
                        // toast.
                        t.status==202 -> {
                            showJoinFailTip()

                        }
                        else -> {
                            Toast.makeText(this@CircleActivity, t.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    LoadingHelper.dismiss()
                }
            })
    }

    /**
     * A fixed-text dialog shown when the server reports the user has reached the number of circles
     * they can join.
     */
    fun showJoinFailTip(){
        Message5Dialog.Builder(this@CircleActivity)
            .setMessage("您已加入5个圈子，数量已达上线。若需加入新圈子，请退出任意圈子后操作")
            .show()
    }

    /**
     * Joins with two empty strings, which is the no-application path used for public circles. On
     * success it refreshes the circle list elsewhere and reloads this header, so the button
     * changes from join to post.
     */
    fun joinCircle() {
        RetrofitClient.api().joinSecretCircle(Integer.parseInt(circleId), "", "")
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    if (t.status == 200) {
                        EventBus.getDefault().post(RefreshCircleInfo(REFRESH_CIRCLE_LIST))
                        getCircleInfo()
                    }
                    Toast.makeText(this@CircleActivity, t.message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Fetches the pinned posts; a non-200 status shows the server message and keeps the current
     * rows.
     */
    private fun getItemTopMomentInfo() {
        RetrofitClient.api().getItemTopMoment(Integer.parseInt(circleId)).subscribe(object :
            BaseObserver<ItemTopMomentBean>() {
            override fun onSuccess(t: ItemTopMomentBean) {
                if (t.status == 200) {
                    initTopItem(t)
                } else {
                    Toast.makeText(this@CircleActivity, t.message, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Applies one info response. joinStatus 0 shows a join button, 1 shows a disabled pending
     * button, and any other value shows a post button with the tabs and pinned list visible. A
     * banned or under-review state runs afterwards and overrides these visibility choices.
     */
    private fun setCircleInfo(t: CircleInfoBean) {
        userId = t.data.user_id
        // The pinned posts are requested on every info load, before the rest of the view state is
        // applied.
        getItemTopMomentInfo()
        val circleData = t.data
        h5WebUrl = circleData.url
        // auth "1" maps to "公开" and any other value, null included, maps to "私密". The same label
        // feeds the status text and joinCircleCheck.
        val circleType =
            if (circleData.auth == "1") {
                "公开"
            } else {
                "私密"
            }
        var tvStatus = ""
        when (circleData.joinStatus) {
            0 -> {
                ivMore.isEnabled = false
                tvJoinOrPublish.setBackgroundResource(R.drawable.btn_yellow_round)
                tvJoinOrPublish.setTextColor(resources.getColor(R.color.text_color_white))
                tvJoinOrPublish.tag = "JOIN"
                tvStatus = "加入圈子"
                mViewPager.visibility = View.GONE
                llTopContainer.visibility = View.GONE
                llNoJoinEmptyTip.visibility = View.VISIBLE
            }
            1 -> {
                ivMore.isEnabled = false
                tvJoinOrPublish.setBackgroundResource(R.drawable.btn_dark_yellow_round)
                tvJoinOrPublish.setTextColor(resources.getColor(R.color.text_color_gray))
                tvJoinOrPublish.tag = "CHECKING"
                tvStatus = "审核中"
                mViewPager.visibility = View.GONE
                llTopContainer.visibility = View.GONE
                llNoJoinEmptyTip.visibility = View.VISIBLE
                // Only this branch touches isEnabled on the button, so the disabled view ignores
                // taps while the application is pending.
                tvJoinOrPublish.isEnabled = false
            }
            else -> {
                ivMore.isEnabled = true
                tvJoinOrPublish.setBackgroundResource(R.drawable.btn_yellow_round)
                tvJoinOrPublish.setTextColor(resources.getColor(R.color.text_color_white))
                tvJoinOrPublish.tag = "POST"
                tvStatus = "我要发帖"
                mViewPager.visibility = View.VISIBLE
                llTopContainer.visibility = View.VISIBLE
                llNoJoinEmptyTip.visibility = View.GONE
            }
        }
        // Integer.parseInt throws if state is null or not a number.
        val stateInt = Integer.parseInt(circleData.state)
        // Banned and under-review circles hide the button, tabs and pinned list and show the empty
        // tip instead, whatever the join status. Only the ban case swaps the empty-state image.
        if (stateInt == CIRCLE_STATE_BAN) {
            ivMore.isEnabled = false
            tvJoinOrPublish.visibility = View.GONE
            mViewPager.visibility = View.GONE
            llTopContainer.visibility = View.GONE
            llNoJoinEmptyTip.visibility = View.VISIBLE
            ivEmpty.setImageResource(R.mipmap.icon_empty_ban)
            tvEmpty.text = "该圈子已被封禁"
            tvEmpty.setTextColor(resources.getColor(R.color.yellow_text))
        }else if(stateInt==CIRCLE_STATE_CHECKING){
            ivMore.isEnabled = false
            tvJoinOrPublish.visibility = View.GONE
            mViewPager.visibility = View.GONE
            llTopContainer.visibility = View.GONE
            llNoJoinEmptyTip.visibility = View.VISIBLE
            tvEmpty.text = "该圈子正在审核，暂时无法使用"
            tvEmpty.setTextColor(resources.getColor(R.color.yellow_text))
        }
        // Only an exact 1 marks the current user as owner.
        isCircleOwner = circleData.secret_circle_owner == 1
        // The same cover is loaded into three places: the background, the header avatar and the
        // avatar in the collapsed bar.
        Glide.with(this@CircleActivity)
            .load(circleData.cover)
            .into(ivAvatarBg)
        Glide.with(this@CircleActivity)
            .load(circleData.cover)
            .into(avatarTitle)
        Glide.with(this@CircleActivity)
            .load(circleData.cover)
            .into(ivAvatarBar)
        tvCircleName.text = circleData.name
        tvTitleCenter.text = circleData.name
        tvCircleIntroduce.text = circleData.describe
        tvCircleCreator.text = "圈主：" + circleData.nick_name
        tvCircleStatus.text = "状态：$circleType"
        tvPostCount.text = "${circleData.posts} 帖子"
        tvMemberNum.text = "${circleData.users} 加入"
        tvJoinOrPublish.text = tvStatus
        // The branch follows the view's tag, not its text. "JOIN" starts the join check, and
        // "POST" opens the publish screen; "CHECKING" also lands in that branch, but the button is
        // disabled then.
        tvJoinOrPublish.setOnClickListener {
            if (it.tag == "JOIN") {
                joinCircleCheck(circleType)
            } else {
                val intent = Intent(this, FabuActivity::class.java)
                intent.putExtra("FROM", "FROM_SECRET_CIRCLE")
                intent.putExtra("SECRET_CIRCLE_ID", circleId)
                startActivityForResult(intent, REQUEST_CODE_REFRESH)
            }
        }

    }

    /**
     * Every child screen started here uses REQUEST_CODE_REFRESH, and resultCode is not checked. A
     * DISSOLUTION flag closes this screen after a list refresh; any other return refreshes the
     * home and reloads the info.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_REFRESH) {
            if (data?.getBooleanExtra("DISSOLUTION", false) == true) {
                EventBus.getDefault().post(RefreshCircleInfo(REFRESH_CIRCLE_LIST))
                finish()
            } else {
                // This event also reaches onEventMain here, so the pinned posts are requested
                // again on top of the getCircleInfo load.
                EventBus.getDefault().post(RefreshCircleInfo(REFRESH_CIRCLE_HOME))
                getCircleInfo()
            }
        }
    }

    /**
     * Delivered on the main thread. Only REFRESH_CIRCLE_HOME is handled, by reloading the pinned
     * posts; other refresh types are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(refreshCircleInfo: RefreshCircleInfo) {
        if (refreshCircleInfo.refreshType == REFRESH_CIRCLE_HOME) {
            getItemTopMomentInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, EventBus would keep a reference to this destroyed activity and keep
        // calling onEventMain.
        EventBus.getDefault().unregister(this)
    }
}
