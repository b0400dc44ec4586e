/*
 * Searches users across the whole network and lets the user pick one, either for a VIP wall or to
 * gift VIP. Typing only shows a "search for X" row; the request starts when that row is tapped or
 * the keyboard search key is pressed. Either path calls search(), which asks the view model for
 * page 1. Results come back through the allUser LiveData into setUserData, which fills or extends
 * the adapter and advances page. The fragment's own Main coroutine scope is used only for a
 * delayed status message, and its jobs are cancelled in onPause.
 */
package com.lordenia.zy.simonhome.ui.fragment.vip

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.adapter.SearchAllUserAdapter
import com.lordenia.zy.simonhome.element.beans.UserSearchBean
import com.lordenia.zy.simonhome.element.beans.UserSearchBean.DataBean
import com.lordenia.zy.simonhome.element.event.ChooseWallVipObjectEvent
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.activity.vip.GiftVipActivity
import com.lordenia.zy.simonhome.utils.InputUtils
import com.lordenia.zy.simonhome.utils.Utils
import kotlinx.android.synthetic.main.fragment_search_friend.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 全网查询用户
 */
class SearchAllUserFragment :KMyFragment(R.layout.fragment_search_friend),
    CoroutineScope by CoroutineScope(Dispatchers.Main){

    companion object {
        /**
         * fromAction is passed through the arguments Bundle and read back in initView;
         * "wallVipObject" changes what tapping a result does.
         */
        fun newInstance(fromAction: String) :SearchAllUserFragment{
            return SearchAllUserFragment().apply {
                arguments = Bundle().apply { putString("fromAction",fromAction) }
            }
        }
    }
    private var fromAction: String? = null

    private val viewModel :SearchAllUserViewModel by lazy {
        ViewModelProvider(this).get(SearchAllUserViewModel::class.java)
    }
    private val adapter: SearchAllUserAdapter by lazy {
        SearchAllUserAdapter(mActivity, R.layout.item_friend_give_vip)
    }

    /**
     * Page that the next result is treated as; 1 means the adapter is replaced rather than
     * appended to.
     */
    private var page = 1


    override fun initView() {
        fromAction = arguments?.getString("fromAction")
        etSearchLocal.hint = "搜索全网用户昵称"

        ryShowFriend.adapter = adapter
        ryShowFriend.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)

        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.allUser.observe(this){
            setUserData(it)
        }
        // When the view model signals completion, both the pending search row and the status text
        // are hidden.
        viewModel.allUserComplete.observe(this){
            searchView.visibility = View.GONE
            tvSearchStatus.hide()
        }
    }

    private fun initListener() {
        // 取消
        tvCancel.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // 搜索输入监听
        etSearchLocal.addTextChangedListener(textWatcher)
        etSearchLocal.setOnEditorActionListener(searchAction)
        searchView.setOnClickListener {
            search()
        }
        // 点击用户头像
        adapter.setOnItemChildClickListener { adapter, _, i ->
            val `object` = adapter.data[i] as DataBean?
            AnkoInternals.internalStartActivity(requireActivity(), ZhuYeActivity::class.java, arrayOf("userId" to `object`?.user_id))
        }
        // 点击添加
        adapter.setOnItemClickListener { adapter, _, i ->
            val itemData = adapter.data[i] as DataBean?
            if (fromAction == "wallVipObject"){
                // A missing user id becomes 0 and a missing nickname becomes an empty string; the
                // activity is then finished so the chooser closes.
                EventBus.getDefault().post(ChooseWallVipObjectEvent(itemData?.user_id?.toInt() ?: 0,itemData?.nick_name ?: ""))
                requireActivity().finish()
            }else{
                // In every other mode, the chosen user's id is forwarded to GiftVipActivity
                // instead of closing.
                AnkoInternals.internalStartActivity(requireActivity(), GiftVipActivity::class.java, arrayOf("user_id" to itemData?.user_id))
            }
        }
        // 触摸列表时收起软键盘
        ryShowFriend.setOnTouchListener { v, event ->
            hideSoftKeyboard()
            // Returning false leaves the touch unconsumed, so the list still scrolls after the
            // keyboard is hidden.
            false
        }
        cleanText.setOnClickListener {
            etSearchLocal.setText("")
        }
    }

    override fun initData() {
        etSearchLocal.requestFocus()
        InputUtils.showDelayIfNotShow(mActivity, 100)
    }


    /**
     * 搜索输入
     */
    private val textWatcher = object :TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // 文字变化后的回调
            if (Utils.checkEmpty(nowEtText)){
                cleanText.visibility = View.INVISIBLE
                searchView.visibility = View.GONE
                viewModel.cancelSearchFriend()
                adapter.setNewData(null)
            }else{
                cleanText.visibility = View.VISIBLE
                // For non-empty text, the typed value is echoed into the search row, which the
                // user taps to start the search.
                tvSearchName.text = nowEtText
                searchView.visibility = View.VISIBLE
                tvSearchStatus.hide()
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    /**
     * 软键盘搜索按钮监听
     */
    private val searchAction = TextView.OnEditorActionListener { v, actionId, event ->
        // 软键盘搜索按钮被按下
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 发送搜索信息
            if (!Utils.checkEmpty(nowEtText)) {
                search()
            } else {
                // Submitting empty text also cancels the search and clears the list, then shows
                // the no-result message at once.
                adapter.setNewData(null)
                viewModel.cancelSearchFriend()
                tvSearchStatus.setText("没有搜索结果")
            }
            // Returning true consumes the search key; any other IME action is left to the default
            // handling.
            true
        } else {
            false
        }
    }

    private fun setUserData(userData: UserSearchBean) {
        hideSoftKeyboard()
        // 展示好友数据
        if (Utils.checkEmpty(userData.data) && page == 1) {
            // 数据为空
            adapter.setNewData(null)
            launch{
                delay(100)
                tvSearchStatus.setText("没有搜索结果")
            }
            return
        }
        // Example: after search() sets page to 1, the first reply replaces the list with the typed
        // text passed along and page becomes 2; later replies append, or call loadMoreEnd when
        // empty.
        if (page == 1) {
            adapter.setNewData(userData.data, nowEtText)
        } else {
            if (Utils.checkEmpty(userData.data)) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
                adapter.addData(userData.data)
            }
        }
        page++
    }

    private fun search() {
        searchView.visibility = View.GONE
        // The old results are cleared before the new request, so only the "searching" status shows
        // until the reply arrives.
        adapter.setNewData(null) // 清空数据
        tvSearchStatus.setText("搜索中...",true)
        viewModel.searchFriends(etSearchLocal.text.toString(),1)
        // The request always asks for page 1, and page is reset to match so setUserData replaces
        // the list rather than appending.
        page = 1
    }


    /// 获取当前输入框文字
    private val nowEtText: String
        get() = etSearchLocal.text?.toString() ?: ""


    override fun onPause() {
        super.onPause()
        // Cancel pending jobs but keep the scope usable after resuming
        coroutineContext.cancelChildren()
    }
}
