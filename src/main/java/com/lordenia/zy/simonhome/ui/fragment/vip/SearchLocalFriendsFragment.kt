/*
 * Filters the friend list held by the activity's SelectToGiveViewModel by nickname as the user
 * types, and shows the matches in a RecyclerView. initView attaches the adapter, takes the current
 * list, starts observing later updates and wires the listeners. The text watcher rebuilds the
 * visible list on every edit. Tapping a row opens GiftVipActivity, and tapping a child view of a
 * row opens ZhuYeActivity, both with the tapped friend's user_id.
 */
package com.lordenia.zy.simonhome.ui.fragment.vip

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.adapter.SearchLocalAdapter
import com.lordenia.zy.simonhome.element.beans.FriendsList
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.activity.vip.GiftVipActivity
import com.lordenia.zy.simonhome.ui.activity.vip.SelectToGiveViewModel
import com.lordenia.zy.simonhome.utils.InputUtils
import com.lordenia.zy.simonhome.utils.Utils

import kotlinx.android.synthetic.main.fragment_search_friend.*

import org.jetbrains.anko.internals.AnkoInternals

class SearchLocalFriendsFragment : KMyFragment(R.layout.fragment_search_friend) {


    /**
     * Scoped to mActivity, so it is the same instance the host activity and its other fragments
     * get, and friends loaded there are visible here.
     */
    private val viewModel: SelectToGiveViewModel by lazy {
        ViewModelProvider(mActivity).get(
            SelectToGiveViewModel::class.java
        )
    }
    /**
     * Stays null until friends has data; filtering a null source gives an empty match list.
     */
    private var originFriendsLists: List<FriendsList.DataBean>? = null
    private val adapter: SearchLocalAdapter by lazy { SearchLocalAdapter(mActivity, R.layout.item_friend_give_vip) }

    override fun initView() {
        ryShowFriend.adapter = adapter
        ryShowFriend.layoutManager = LinearLayoutManager(mActivity)
        // Initial snapshot; initDataObserver keeps it in step with later updates to viewModel.friends.
        originFriendsLists = viewModel.friends.value?.data
        initDataObserver()
        initListener()
    }

    private fun initListener() {
        tvCancel.setOnClickListener { parentFragmentManager.popBackStack() }
        etSearchLocal.addTextChangedListener(textWatcher)
        etSearchLocal.setOnEditorActionListener(searchAction)
        // The extra key here is "userId", while the row click uses "user_id". A null bean passes a
        // null id.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as FriendsList.DataBean?
            AnkoInternals.internalStartActivity(
                requireActivity(),
                ZhuYeActivity::class.java,
                arrayOf("userId" to bean?.user_id)
            )
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as FriendsList.DataBean?
            AnkoInternals.internalStartActivity(
                requireActivity(),
                GiftVipActivity::class.java,
                arrayOf("user_id" to bean?.user_id)
            )
        }
        // Returning false lets the touch continue to the RecyclerView, so scrolling and clicks
        // still work while the keyboard is dismissed.
        ryShowFriend.setOnTouchListener { v, event ->
            hideSoftKeyboard()
            false
        }
        // Setting the text fires the text watcher, which hides this button and the status view and
        // clears the list.
        cleanText.setOnClickListener {
            etSearchLocal.setText("")
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // A non-empty query gives a list that may be empty, and an empty query gives null.
            // Matching is case-sensitive: with nicknames "Anna" and "Dan", the query "an" matches
            // only "Dan".
            val originLists: ArrayList<FriendsList.DataBean>?
            originLists = if (etSearchLocal?.text != null && etSearchLocal.text.toString() != "") {
                val goalData = ArrayList<FriendsList.DataBean>()
                originFriendsLists?.forEach {
                    if (it.nick_name.contains(etSearchLocal.text.toString()))
                        goalData.add(it)
                }
                goalData
            } else null
            if (Utils.checkEmpty<List<*>>(originLists)) {
                tvSearchStatus.setText("没有搜索结果")
            } else
                tvSearchStatus.hide()
            // Runs after the no-results check, so an empty query always ends with the status view
            // hidden.
            if (Utils.checkEmpty(etSearchLocal.text.toString())) {
                cleanText.visibility = View.INVISIBLE
                tvSearchStatus.hide()
            } else {
                cleanText.visibility = View.VISIBLE
            }
            // The current text is passed with the list, which is null when the query is empty.
            adapter.setNewData(originLists, etSearchLocal.text)
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Returns true to consume the action and only hides the keyboard, because filtering already
     * happened while typing.
     */
    private val searchAction = TextView.OnEditorActionListener { _, _, _ ->
        //隐藏键盘
        hideSoftKeyboard()
        true
    }


    override fun initData() {
        etSearchLocal.requestFocus()
        InputUtils.showDelayIfNotShow(mActivity, 100)
    }

    /**
     * Bound to viewLifecycleOwner, so updates stop when the view is destroyed. A new list replaces
     * the source only and is not applied to the current query until the next edit.
     */
    private fun initDataObserver(){
        viewModel.friends.observe(viewLifecycleOwner, Observer {
            originFriendsLists = it?.data
        })
    }
}
