/*
 * Shows a gift ranking list in a RecyclerView. GiftViewModel.getTopData is called when the view is
 * set up and again whenever the parent GiftListViewModel.refreshTop emits a non-null value.
 * Results arrive through topData and failures through topErrorData. Both paths call
 * parentViewModel.refreshComplete so the hosting screen can stop its refresh spinner. userId comes
 * from the arguments that newInstance sets.
 */
package com.lordenia.zy.simonhome.ui.activity.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.beans.GiftItemBean
import com.lordenia.zy.simonhome.element.beans.GiftTopBean
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.utils.Utils

import org.jetbrains.anko.internals.AnkoInternals

class GiftListFragment : KMyFragment(R.layout.fragment_gift_list_history) {
    private var userId = 0
    private val parentViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner)
                .get(GiftListViewModel::class.java)
    }
    /**
     * Also obtained from the activity-level owner, so it is shared with anything else asking that
     * owner for GiftViewModel.
     */
    private val viewModel by lazy { ViewModelProvider(mActivity as ViewModelStoreOwner).get(GiftViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Arguments must have been set (as newInstance does); otherwise the !! throws.
        userId = arguments!!.getInt("userId")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 初始化界面 ，给控件赋值
     */
    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The first request is sent here; its result is handled by the observers registered in
        // initData.
        viewModel.getTopData()
    }

    /**
     * 执行初始化数据
     */
    override fun initData() {
        parentViewModel.refreshTop.observe(this) {
            if (it != null)
                refreshTop(it)
        }
        viewModel.topData.observe(this) {
            if (it != null)
                setData(it)
        }
        // On failure, load-more is ended and the parent is told the refresh finished, so the
        // spinner does not keep running.
        viewModel.topErrorData.observe(this) {
            adapter.loadMoreEnd()
            parentViewModel.refreshComplete()
        }
        // Inflated without a parent, so layout params are set by hand before the adapter uses it
        // as its empty view.
        val emptyView = layoutInflater.inflate(R.layout.call_history_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        emptyView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.icon_nogift_126)
        emptyView.findViewById<TextView>(R.id.text1).text= "你还没有收到礼物哟~"
        adapter.emptyView = emptyView

        // A tap opens ZhuYeActivity for the user_id of that item; the cast expects the adapter
        // data to hold GiftItemBean.
        adapter.setOnItemClickListener { adapter, view, position ->
            AnkoInternals.internalStartActivity(requireActivity(), ZhuYeActivity::class.java, arrayOf(
                    "userId" to (adapter.data[position] as GiftItemBean).user_id
            ))
        }

    }

    private val adapter by lazy { GiftListAdapter(mActivity, R.layout.item_gift_top) }

    /**
     * The Boolean value is not used; any non-null emission reloads the ranking.
     */
    private fun refreshTop(it: Boolean) {
        viewModel.getTopData()
    }

    private fun setData(mTopData: GiftTopBean.DataBean) {
        val pojos = mTopData.list
        // When Utils.checkEmpty reports the list empty, null is passed instead of the list.
        if (Utils.checkEmpty(pojos)) {
            adapter.setNewData(null)
        } else {
            adapter.setNewData(pojos)
        }
       // Runs after either branch, so each successful load ends the parent's refresh.
       parentViewModel.refreshComplete()
    }

    private val layoutManager by lazy {
        LinearLayoutManager(mActivity)
    }

    companion object {
        /**
         * Stores uId in the arguments Bundle, where onCreateView reads it back as "userId".
         */
        @JvmStatic
        fun newInstance(uId: Int): GiftListFragment {
            val args = Bundle().apply {
                putInt("userId", uId)
            }
            val fragment = GiftListFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
