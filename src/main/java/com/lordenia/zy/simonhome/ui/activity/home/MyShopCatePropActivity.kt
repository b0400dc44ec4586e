/*
 * Shows the user's prop cards in a three-column grid, lets them use a card through a dialog, and
 * offers a recharge flow from the coin label. initData requests the card bag, and its observer
 * fills the adapter and the coin text. Using a card posts a request whose result triggers a fresh
 * card-bag load. Tapping the coin label loads products, whose observer builds the recharge dialog,
 * and picking an item there fetches wallet info, whose observer closes that dialog. EventBus is
 * registered in initView and unregistered in onDestroy, and a successful QuanZiTopEvent also
 * reloads the bag.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import com.dorrovan.common.event.EventPool
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.MyShopCatePropAdapter
import com.lordenia.zy.simonhome.element.beans.NingmengBean
import com.lordenia.zy.simonhome.element.beans.ShopCatePropItemBean
import com.lordenia.zy.simonhome.element.event.QuanZiTopEvent
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.RechargeDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ShopCatePropUseDialog
import com.lordenia.zy.simonhome.utils.GridItemDecoration
import com.lordenia.zy.simonhome.utils.ScreeUtils2

import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.activity_my_shop_cate_prop.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class MyShopCatePropActivity : MyActivity() {

    /**
     * Holds the most recently built recharge dialog so the walletData observer can dismiss it. It
     * stays null until products have loaded after a coin tap.
     */
    private var rechargeDialog: BaseDialog? = null
    /**
     * ViewModelProvider(this) scopes the model to this activity, so its LiveData survives
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(MyShopCatePropViewModel::class.java)
    }
    private val mAdapter by lazy {
        MyShopCatePropAdapter()
    }

    override fun initView() {
        // Registration is needed for onQuanTopEvent to receive events, and it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        prop_recycler_view.layoutManager = GridLayoutManager(this, 3)
        (prop_recycler_view.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        prop_recycler_view.setHasFixedSize(true)
        prop_recycler_view.addItemDecoration(GridItemDecoration(3,ScreeUtils2.dp2px(this,10.0F),true))
        prop_recycler_view.adapter = mAdapter
        initListener()
        initDataObserver()
    }

    /**
     * Time of the last accepted use tap. It starts at 0, so the first tap always passes.
     */
    var cilckTime: Long = 0

    private fun initListener() {
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.btn_use -> {
                    val currentTime = System.currentTimeMillis()
                    // This is a 2000 ms guard that only moves forward on accepted taps. With taps
                    // at 5000, 6500 and 7100, the first is accepted, the second is ignored because
                    // the gap is 1500, and the third is accepted because the gap is 2100.
                    if (currentTime - cilckTime > 2000) {
                        cilckTime = currentTime
                        val shopCatePropItemBean = mAdapter.getItem(position)
                        shopCatePropItemBean?.let {
                            showUseDialog(it)
                        }
                    }
                }
            }
        }
        btn_buy_soon.setOnClickListener { finish() }
        tv_coin.setOnClickListener {
            // Tapping the coin label does not open the dialog directly. The ningmengData observer
            // builds it once products arrive.
            viewModel.getProductNingmeng()

        }
    }

    private fun initDataObserver() {
        viewModel.userCardBagData.observe(this, Observer { item ->
            tv_coin.text = item.userCoin
            // A null or empty list clears the adapter and shows the empty view.
            if (item.list.isNullOrEmpty()) {
                mAdapter.setNewData(null)
                cl_empty.visibility = View.VISIBLE
            } else {
                mAdapter.setNewData(item.list)
                cl_empty.visibility = View.GONE
            }
        })
        viewModel.shopPayUseCardData.observe(this, Observer {
            // Any result of using a card, whatever its content, reloads the card bag so counts are
            // refreshed.
            viewModel.getUserCardBag()
        })
        viewModel.ningmengData.observe(this) {
            if (it != null) {
                ningmengData(it)
            }
        }
        viewModel.walletData.observe(this) {
            if (it != null) {
                // Fresh wallet data closes the recharge dialog if one exists and replaces the coin
                // text with the ningmeng value.
                rechargeDialog?.dismiss()
                tv_coin.text = it.ningmeng
                EventPool.callTag("刷新我的菜单")

            }
        }
    }

    override fun initData() {
        viewModel.getUserCardBag()
    }


    private fun showUseDialog(shopCatePropItemBean: ShopCatePropItemBean) {
        ShopCatePropUseDialog(this, shopCatePropItemBean, object : ShopCatePropUseDialog.UseClickListener {
            override fun onGroupUseClicked(goodId: String, groupId: String?) {
                // A group card needs a groupId. Without one, a toast is shown and no request is
                // sent.
                if (groupId.isNullOrEmpty()) {
                    Toast.makeText(this@MyShopCatePropActivity, "您不是群主无法使用", Toast.LENGTH_SHORT).show()
                } else {
                    viewModel.postShopPayUseCard(goodId, groupId)
                }
            }

            override fun onDynamicTopClicked(goodId: String) {
                // Opens ZhuYeActivity for the current user instead of calling the view model.
                AnkoInternals.internalStartActivity(
                    this@MyShopCatePropActivity,
                    ZhuYeActivity::class.java,
                    arrayOf("userId" to MainActivity.getUid())
                )
            }

            override fun onOtherUseClicked(goodId: String) {
                // Cards other than group cards are posted with a null group.
                viewModel.postShopPayUseCard(goodId, null)
            }
        }).show()
    }

    private fun ningmengData(list: List<NingmengBean>) {
        // Each product load builds a new dialog and overwrites the stored reference.
        rechargeDialog = RechargeDialog.Builder(this)
            .setData(list)
            .setNingmeng(MyData.getString("ningmeng"))
            .setOnClickListener(object : RechargeDialog.OnListener {
                // Picking an item only requests wallet info, and the walletData observer then
                // dismisses this dialog.
                override fun onItemClick(dialog: BaseDialog) {
                    //查询账户信息
                    viewModel.getWalletInfo()
                }

                override fun onClickLemon(dialog: BaseDialog) {
                    //柠檬币充值
                    val intent = Intent(this@MyShopCatePropActivity, MyWalletActivity::class.java)
                    intent.putExtra("entrance","gift_short")
                    startActivity(intent)
                }

                override fun onClickChatService(dialog: BaseDialog) {
                    // Opens a private Rong chat with a fixed target id and display name.
                    RongHelper.chat(this@MyShopCatePropActivity, Conversation.ConversationType.PRIVATE, "31942", "西檬管理员")
                }

            })
            .show()
    }

    override fun getLayoutId(): Int = R.layout.activity_my_shop_cate_prop
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuanTopEvent(quanZiTopEvent: QuanZiTopEvent) {
        // Only successful events trigger a reload.
        if (quanZiTopEvent.isSuccess){
            viewModel.getUserCardBag()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
