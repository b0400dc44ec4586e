/*
 * Shows circle membership notifications in two swipeable tabs, each backed by its own
 * CheckCircleUserFragment, with the tab titles meaning "pending review" and "reviewed". The
 * toolbar's right-hand text clears the list on the selected tab. It is enabled or greyed out
 * depending on whether that tab's fragment is empty. The selected page index is kept in state and
 * sent to the server as the list to clear after the user confirms a dialog. EventBus refresh
 * events and successful clears both make the two fragments reload.
 */
package com.lordenia.zy.simonhome.ui.activity.notice

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter
import com.lordenia.zy.simonhome.element.event.RefreshCircleInfo
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.activity.quanzi.REFRESH_NOTIFICATION
import com.lordenia.zy.simonhome.ui.fragment.notification.CheckCircleUserFragment
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

class NotificationActivity: MyActivity() {
    /**
     * Titles line up with mList by index, so the first title labels checkCircleUserFragment1.
     */
    private val title = listOf("待审核", "已审核")
    private lateinit var smartTabLayout: SmartTabLayout
    private lateinit var mViewPager: ViewPager
    private val mList = mutableListOf<Fragment>()
    private lateinit var checkCircleUserFragment1: CheckCircleUserFragment
    private lateinit var checkCircleUserFragment2: CheckCircleUserFragment
    /**
     * Index of the selected page, starting at 0. It is also the value sent to the server to say
     * which list to clear.
     */
    private var state = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_notification
    }

    override fun initView() {
        // Registration lets onEventMain receive RefreshCircleInfo. onDestroy undoes it.
        EventBus.getDefault().register(this)
        smartTabLayout = findViewById(R.id.smart_tab)
        mViewPager = findViewById(R.id.view_pager)
        initTab()
    }

    override fun initData() {

    }

    private fun initTab() {
        checkCircleUserFragment1 = CheckCircleUserFragment()
        checkCircleUserFragment2 = CheckCircleUserFragment()
        mList.add(checkCircleUserFragment1)
        mList.add(checkCircleUserFragment2)
        val adapter = FragmentAdapter(
            supportFragmentManager,
            mList,
            title
        )
        mViewPager.adapter = adapter
        smartTabLayout.setViewPager(mViewPager)
        mViewPager.currentItem = 0
        // The listener is added after page 0 is already current, so onPageSelected does not run
        // for the first page. The check after this block covers that case.
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                state = position
                // The cast holds only because initTab puts nothing but CheckCircleUserFragment
                // into mList.
                if ((mList[position] as CheckCircleUserFragment).isEmpty) {
                    myToolBar?.rightText?.isEnabled = false
                    myToolBar?.rightText?.textColor = resources.getColor(R.color.text_color_gray)
                } else {
                    myToolBar?.rightText?.isEnabled = true
                    myToolBar?.rightText?.textColor = resources.getColor(R.color.text_color_white)
                }
            }
        })
        // Sets the toolbar for the first page. It only disables, so an empty-but-later-filled
        // first page is not re-enabled here.
        if (checkCircleUserFragment1.isEmpty) {
            myToolBar?.rightText?.isEnabled = false
            myToolBar?.rightText?.textColor = resources.getColor(R.color.text_color_gray)
        }
        myToolBar?.setRightTextListener {
            Message3Dialog.Builder(this)
                .setMessage("清空列表后所有消息都会被清除，\n且不可恢复")
                .setCancel("取消")
                .setConfirm("确认")
                .setListener(object: Message3Dialog.OnListener{
                    override fun onConfirm(dialog: BaseDialog?) {
                        // Passes state as it is when the user confirms. With the second tab
                        // showing, this clears list 1.
                        realClear(checkCircleUserFragment1, checkCircleUserFragment2, state)
                    }

                    override fun onCancel(dialog: BaseDialog?) {

                    }
                }).show()
        }
    }

    internal fun realClear(
        checkCircleUserFragment1: CheckCircleUserFragment,
        checkCircleUserFragment2: CheckCircleUserFragment,
        state: Int
    ){
        // The request's state argument matches the page index, for example 0 for the pending tab.
        RetrofitClient
            .api()
            .clearNotificationForCircle(state)
            .subscribe(object : BaseObserver<AnyResult>(){
                override fun onSuccess(t: AnyResult) {
                    // Anything other than status 200 shows the server's message and leaves both
                    // lists unchanged.
                    if (t.status == 200) {
                        // Both fragments reload no matter which list was cleared.
                        checkCircleUserFragment1.notifyInfo()
                        checkCircleUserFragment2.notifyInfo()
                        Toast.makeText(this@NotificationActivity, "已清除", Toast.LENGTH_SHORT).show()
                    } else
                        Toast.makeText(this@NotificationActivity, t.message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(refreshCircleInfo: RefreshCircleInfo) {
        // Only REFRESH_NOTIFICATION is handled. Other refresh types are ignored.
        when (refreshCircleInfo.refreshType) {
            REFRESH_NOTIFICATION -> {
                checkCircleUserFragment1.notifyInfo()
                checkCircleUserFragment2.notifyInfo()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
