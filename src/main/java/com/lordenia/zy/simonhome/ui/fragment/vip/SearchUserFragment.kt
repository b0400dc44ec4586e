/*
 * Shows a search page whose button pushes a SearchAllUserFragment into localFriendParent inside
 * this fragment, forwarding the fromAction it was created with.
 */
package com.lordenia.zy.simonhome.ui.fragment.vip

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.ui.activity.vip.SelectToGiveViewModel

import kotlinx.android.synthetic.main.fragment_select_friend.*

class SearchUserFragment : KMyFragment(R.layout.fragment_select_friend) {

    private var fromAction: String? = null
    companion object{
        /**
         * Puts fromAction into the arguments Bundle, which survive fragment recreation, unlike a
         * constructor parameter.
         */
        fun newInstance(fromAction: String): SearchUserFragment{
            val searchUserFragment =
                SearchUserFragment()
            val bundle = Bundle()
            bundle.putString("fromAction",fromAction)
            searchUserFragment.arguments = bundle
            return searchUserFragment
        }
    }
    // Scoped to this fragment, so it is a separate instance from the activity-scoped one other
    // fragments get.
    private val viewModel: SelectToGiveViewModel by lazy {
        ViewModelProvider(this).get(
            SelectToGiveViewModel::class.java
        )
    }

    override fun initView() {
        // This is null unless the fragment was built by newInstance, and the click below throws on
        // null.
        fromAction = arguments?.getString("fromAction")
        tvHint.text = "搜索全网用户昵称"
        searchInFriend.setOnClickListener {
            // Added to the back stack of childFragmentManager, so Back removes the all-user search
            // and returns to this page.
            childFragmentManager
                .beginTransaction()
                .add(R.id.localFriendParent,SearchAllUserFragment.newInstance(fromAction!!))
                .addToBackStack("ss")
                .commit()
        }

    }

    override fun initData() {
        log(viewModel.friends.value)
    }

}
