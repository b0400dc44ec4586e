/*
 * Shows the welfare shop category as a list and lets the user buy an item with Alipay or WeChat
 * Pay. initView attaches the adapter to the RecyclerView, then registers the click listener and
 * the LiveData observer. initData asks the view model for the list, and the result reaches the
 * adapter through that observer. A buy click opens a pay-type dialog, the chosen type goes to
 * toPay, and a successful payment reloads the list.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyFragment
import com.lordenia.zy.simonhome.element.adapter.ShopCateWelfareAdapter
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ChoicePayTypeDialog
import com.lordenia.zy.simonhome.utils.PayCallBackDelay
import com.lordenia.zy.simonhome.utils.PayUtils

class SmonShopWelfareFragment : MyFragment() {
    /**
     * Scoped to this fragment, so it is a separate instance from any other screen's
     * SmonShopViewModel and shares none of its data.
     */
    private val viewModel: SmonShopViewModel by lazy {
        ViewModelProvider(this).get(
            SmonShopViewModel::class.java)
    }
    private val mAdapter: ShopCateWelfareAdapter by lazy {ShopCateWelfareAdapter()}

    companion object{
        fun newInstance():SmonShopWelfareFragment{
            return SmonShopWelfareFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_smon_shop_welfare

    override fun initView() {
        with(requireView()){
            findViewById<RecyclerView>(R.id.welfare_recycler_view).layoutManager = LinearLayoutManager(requireActivity())
            (findViewById<RecyclerView>(R.id.welfare_recycler_view).itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            findViewById<RecyclerView>(R.id.welfare_recycler_view).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.welfare_recycler_view).adapter = mAdapter
        }
        initListener()
        initDataObserver()
    }

    override fun loadData() {

    }

    private fun initListener() {
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_buy -> {//购买
                    // The dialog shows the clicked item's title, or an empty string when there is
                    // none, and its cost price as text.
                    ChoicePayTypeDialog.Builder(mActivity).setTitle(mAdapter.getItem(position)?.title
                        ?: "").setMoney(mAdapter.getItem(position)?.costPrice.toString()).setListener(object : ChoicePayTypeDialog.OnListener{

                        override fun AliPay(dialog: BaseDialog?) {
                            // The strings alipay and wxpay name the payment channel handed to
                            // PayUtils together with the item id.
                            toPay("alipay",mAdapter.getItem(position)?.id!!)
                        }

                        override fun WeiChatPay(dialog: BaseDialog?) {
                            toPay("wxpay",mAdapter.getItem(position)?.id!!)
                        }

                    }).show()
                }
            }
        }
    }

    private fun initDataObserver() {
        // Each new list replaces the adapter's contents completely, so a reload after a purchase
        // refreshes every row.
        viewModel.shopCateWelfareData.observe(this, { bean ->
            mAdapter.setNewData(bean.list)
        })
    }
    override fun initData() {
        viewModel.getShopCateWelfareList()
    }

    /***
     * 支付逻辑
     * ***/
    private fun toPay(payType: String,goodId:String) {
        val payUtils = PayUtils(activity,payType,goodId)
        payUtils.setCallBac(object  : PayCallBackDelay(){
            // Refetching after a successful payment lets the list reflect the purchase, and the
            // new data arrives through the observer set in initDataObserver.
            override fun success() {
                MyToast.showMessage("购买成功")
                viewModel.getShopCateWelfareList()
            }

        })
    }
}
