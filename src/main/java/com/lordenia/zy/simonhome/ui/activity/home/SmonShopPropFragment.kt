/*
 * Shows prop goods in a three-column grid and runs the purchase flow. initData loads the list, and
 * tapping an item's coin button fetches that item's options, which open a buy dialog whose
 * confirmation posts the purchase. Results return through this fragment's own view model, while
 * the balance refresh after success and the recharge prompt on status 202 go to the host
 * activity's view model. The casts mean the fragment only works inside SmonShopActivity.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyFragment
import com.lordenia.zy.simonhome.element.adapter.ShopCatePropAdapter
import com.lordenia.zy.simonhome.element.beans.ShopGoodsListBean
import com.lordenia.zy.simonhome.ui.view.dialog.ShopCatePropBuyDialog

/**
 * @Description: SmonShop道具
 */
class SmonShopPropFragment : MyFragment() {

    companion object {
        fun newInstance(): SmonShopPropFragment {
            return SmonShopPropFragment()
        }
    }

    /**
     * Owned by this fragment and separate from the activity's instance, though the class is the
     * same.
     */
    private val viewModel: SmonShopViewModel by lazy {
        ViewModelProvider(this).get(SmonShopViewModel::class.java)
    }

    private val mAdapter: ShopCatePropAdapter by lazy { ShopCatePropAdapter() }
    var cilckTime: Long = 0L

    override fun getLayoutId(): Int {
        return R.layout.fragment_smon_shop_prop
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.prop_recycler_view).layoutManager =
            GridLayoutManager(requireActivity(), 3)
        (requireView().findViewById<RecyclerView>(R.id.prop_recycler_view).itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
            false
        requireView().findViewById<RecyclerView>(R.id.prop_recycler_view).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.prop_recycler_view).adapter = mAdapter

        initListener()
        initDataObserver()
    }

    private fun initListener() {
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_coin -> {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Applies the same 2000 ms window as the activity: taps within two seconds of
                    // the last accepted one send no request.
                    if (currentTimeMillis - cilckTime > 2 * 1000) {
                        cilckTime = currentTimeMillis
                        val shopCatePropBean = mAdapter.getItem(position)
                        shopCatePropBean?.let {
                            //获取商品详情
                            viewModel.getShopGoodsList(it.id.toInt())
                        }
                    }
                }
            }
        }
    }

    private fun initDataObserver() {
        // Fills the grid and pushes the returned userCoin to the activity's balance label.
        viewModel.shopCatePropData.observe(this) {
            mAdapter.setNewData(it.list)
            (requireActivity() as SmonShopActivity).setNingMeng(it.userCoin)
        }
        viewModel.shopGoodsData.observe(this) {
            showBuyDialog(it)
        }
        //SmonShop 道具购买卡片
        viewModel.shopPayBuyCardSuccessData.observe(this) {
            //柠檬币刷新
            (requireActivity() as SmonShopActivity).viewModel.getWalletInfo()
        }
        //SmonShop 道具购买卡片
        viewModel.shopPayBuyCardErrorData.observe(this) {
            // Only status 202 is handled here: it makes the activity load recharge options, which
            // opens its recharge dialog. Other statuses do nothing here.
            when (it.status) {
                202 -> {
                    (requireActivity() as SmonShopActivity).viewModel.getProductNingmeng()
                }
            }
        }
    }

    override fun initData() {
        viewModel.getShopCatePropList()
    }

    override fun loadData() {
    }

    private fun showBuyDialog(shopGoodsListBean: ShopGoodsListBean) {
        val list = shopGoodsListBean.list
        // An ascending sort by nums puts the smallest quantity first, and that entry is then
        // preselected. For example, nums 10, 1, 5 becomes 1, 5, 10 and the entry with 1 is
        // selected.
        if (list.size > 1) {
            list.sortBy { it.nums }
        }
        if (shopGoodsListBean.list != null && !shopGoodsListBean.list
                .isEmpty() && shopGoodsListBean.list.size > 0
        ) {
            shopGoodsListBean.list[0].select = true
        }
        // The dialog's callback value is converted to Int and posted as the purchase. The outcome
        // arrives in shopPayBuyCardSuccessData or shopPayBuyCardErrorData.
        ShopCatePropBuyDialog(requireActivity(), shopGoodsListBean) { data ->
            viewModel.postShopPayBuyCard(data.toInt())
        }.show()
    }

}
