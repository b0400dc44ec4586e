/*
 * Shows three ZoneSecretFragment tabs in a ViewPager, linked to a SmartTabLayout, and opens on the
 * middle tab. It has a create button that first asks the server whether the user may create a
 * circle. Status 200 opens CreateCircleActivity, 202 offers membership through a dialog that leads
 * to VipCenterActivity, and any other status shows the server message. The fragment registers with
 * EventBus in initView and unregisters in onDestroy. A RefreshCircleInfo event of type
 * REFRESH_CIRCLE_LIST moves to the first tab and asks all three children to refresh.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyFragment
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter
import com.lordenia.zy.simonhome.element.event.RefreshCircleInfo
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.activity.quanzi.CreateCircleActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.REFRESH_CIRCLE_LIST
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog

import org.jetbrains.anko.startActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecretFragment : MyFragment() {
    private lateinit var flTop: FrameLayout
    private lateinit var smartTab: SmartTabLayout
    private lateinit var mViewPager: ViewPager
    private lateinit var ivCreate: ImageView
    /**
     * Three labels, one for each child added in initTab, kept in the same order.
     */
    private val title = listOf("我的", "最新", "推荐")
    private val mList = arrayListOf<Fragment>()
    /**
     * Kept as fields so onEventMain can reach the children. They are null until initTab runs.
     */
    private var zoneSecretFragment1: ZoneSecretFragment? = null
    private var zoneSecretFragment2: ZoneSecretFragment? = null
    private var zoneSecretFragment3: ZoneSecretFragment? = null


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_secret
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        flTop = findViewById(R.id.fl_top)
        smartTab = findViewById(R.id.smart_tab)
        mViewPager = findViewById(R.id.view_pager)
        ivCreate = findViewById(R.id.iv_create)
        ivCreate.setOnClickListener { verifyCreate() }
        initTab()
    }

    override fun initData() {

    }

    override fun loadData() {

    }

    private fun initTab() {
        // The tag values 1, 2 and 3 decide which list each child shows.
        zoneSecretFragment1 = ZoneSecretFragment.newInstance(CIRCLE_FRAGMENT_TAG_MINE)
        zoneSecretFragment2 = ZoneSecretFragment.newInstance(CIRCLE_FRAGMENT_TAG_NEW)
        zoneSecretFragment3 = ZoneSecretFragment.newInstance(CIRCLE_FRAGMENT_TAG_RECOMMEND)
        mList.add(zoneSecretFragment1!!)
        mList.add(zoneSecretFragment2!!)
        mList.add(zoneSecretFragment3!!)
        // Uses childFragmentManager so the pages belong to this fragment, not to the activity.
        val adapter = FragmentAdapter(childFragmentManager, mList, title)
        mViewPager.adapter = adapter
        // The tab strip is built from the pager's adapter, so the adapter must be set first.
        smartTab.setViewPager(mViewPager)
        // Index 1 is the "最新" tab, created with CIRCLE_FRAGMENT_TAG_NEW.
        mViewPager.currentItem = 1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(refreshCircleInfo: RefreshCircleInfo) {
        // Other refresh types are ignored.
        if (refreshCircleInfo.refreshType == REFRESH_CIRCLE_LIST) {
            // Index 0 is the tab created with CIRCLE_FRAGMENT_TAG_MINE.
            mViewPager.currentItem = 0
            zoneSecretFragment1?.notifyInfo()
            zoneSecretFragment2?.notifyInfo()
            zoneSecretFragment3?.notifyInfo()
        }
    }


    private fun verifyCreate() {
        RetrofitClient.api().verifyCreate().subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(t: AnyResult) {
                // The response can arrive after the fragment is detached. Without this check,
                // requireContext and requireActivity would throw.
                if (!isAdded) return
                when (t.status) {
                    200 -> {
                        // Passes FROM=CREATOR to the opened activity.
                        startActivity(Intent(requireContext(), CreateCircleActivity::class.java).putExtra("FROM", "CREATOR"))
                    }
                    202 -> {
                        Message3Dialog.Builder(requireActivity())
                            .setMessage("为了保证圈子的安全性\n仅支持年会员用户创建")
                            .setCancel("取消")
                            .setConfirm("开通会员")
                            .setListener(object : Message3Dialog.OnListener {
                                // Cancel adds no action of its own.
                                override fun onCancel(dialog: BaseDialog) {

                                }

                                override fun onConfirm(dialog: BaseDialog) {
                                    // Opens the membership screen with entrance=others.
                                    requireActivity().startActivity<VipCenterActivity>("entrance" to "others")
                                }
                            })
                            .show()
                    }
                    else -> {
                        // Covers every status except 200 and 202.
                        toast(t.message)
                    }
                }
            }
        })
    }
}
