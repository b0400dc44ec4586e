/*
 * Shows the user's friends as a list from which one is picked, using a view model shared with the
 * host activity. initView reads the launch action and registers the list observer and click
 * listeners, and initData requests the friends and attaches the adapter. When data arrives,
 * setFriendsInfo sorts it by first letter and builds a map from each section's start position to
 * its letter, plus the list of letters. These drive the section header decoration and the side
 * index bar. Touching a letter scrolls that section's first row to the top, and tapping a row
 * either reports the choice through an event or opens the gift screen.
 */
package com.lordenia.zy.simonhome.ui.fragment.vip

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.adapter.FriendsListAdapter
import com.lordenia.zy.simonhome.element.beans.FriendsList
import com.lordenia.zy.simonhome.element.event.ChooseWallVipObjectEvent
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.activity.vip.GiftVipActivity
import com.lordenia.zy.simonhome.ui.activity.vip.SelectToGiveViewModel
import com.lordenia.zy.simonhome.ui.view.view.FriendsNameDecoration
import com.lordenia.zy.simonhome.ui.view.view.IndexBar
import com.lordenia.zy.simonhome.utils.NamePinyinComparator
import com.lordenia.zy.simonhome.utils.Utils

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_select_friend.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.startActivity

class SelectFriendsFragment:KMyFragment(R.layout.fragment_select_friend){

    /**
     * Scoped to the host activity rather than this fragment, so every fragment of that activity
     * asking for this class gets the same instance and the same friends data.
     */
    private val viewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner)[SelectToGiveViewModel::class.java]
    }

    /**
     * Keys are the positions in the sorted list where a new first letter begins, and values are
     * that letter. For sorted letters A, A, B, C, C this holds {0: A, 2: B, 3: C}, and letterList
     * holds [A, B, C].
     */
    private lateinit var nameFirstList: HashMap<Int,String>

    private lateinit var letterList: ArrayList<String>

    private val adapter by lazy {
        FriendsListAdapter(mActivity,R.layout.item_friend_give_vip)
    }

    private lateinit var nameDecoration: FriendsNameDecoration

    /**
     * Only the value "wallVipObject" changes what tapping a row does; null or any other value
     * opens the gift screen.
     */
    private var fromAction:String? = null

    companion object {
        fun newInstance(fromAction:String):SelectFriendsFragment{
            val fragment = SelectFriendsFragment()
            val bundle = Bundle()
            bundle.putString("fromAction",fromAction)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        fromAction = arguments?.getString("fromAction")
        friendNum.visibility = View.VISIBLE
        initDataObserver()
        initListener()
    }

    private fun initDataObserver(){
        viewModel.friends.observe(this, Observer {
            setFriendsInfo(it.data)
        })
    }

    private fun initListener(){
        searchInFriend.setOnClickListener{
            parentFragmentManager.beginTransaction().add(R.id.localFriendParent,SearchLocalFriendsFragment()).addToBackStack(null).commit()
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val userBean = adapter.data[position] as FriendsList.DataBean?
            startActivity<ZhuYeActivity>("userId" to userBean?.user_id)
        }
        // In the "wallVipObject" branch, a missing id becomes "0" and a missing nickname becomes
        // an empty string before the event is posted, and the activity is then closed.
        adapter.setOnItemClickListener { adapter, view, position ->
            val currentFriendBean = adapter.data[position] as FriendsList.DataBean?
            if (fromAction == "wallVipObject"){
                EventBus.getDefault().post(ChooseWallVipObjectEvent((currentFriendBean?.user_id?:"0").toInt(),currentFriendBean?.nick_name?:""))
                requireActivity().finish()
            }else{
                startActivity<GiftVipActivity>("user_id" to currentFriendBean?.user_id)
            }

        }
    }

    override fun onDetach() {
        super.onDetach()
        log(viewModel.friends.value)
    }

    override fun initData() {
        viewModel.getFriendLists()
        rvFriends.layoutManager = LinearLayoutManager(activity,RecyclerView.VERTICAL,false)
        rvFriends.adapter = adapter
    }

    private fun setFriendsInfo(list: List<FriendsList.DataBean>?){
        // A null payload leaves the current views unchanged, while an empty list swaps the list
        // for the empty view.
        if (list==null)return
        if (list.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            rvFriends.visibility = View.INVISIBLE
        }else {
            friendNum.text = String.format(
                getString(
                    R.string.friend_num,
                    list.size
                )
            )
            // Must run before the adapter and decoration get the list, because it sorts the list
            // in place and fills firstChar, nameFirstList and letterList.
            dealName(list)
            adapter.setNewData(list)
            rvFriends.visibility = View.VISIBLE
            // The decoration is rebuilt on each new list, so the old one is removed first to avoid
            // drawing the headers twice.
            if (::nameDecoration.isInitialized) rvFriends.removeItemDecoration(nameDecoration)
            nameDecoration = FriendsNameDecoration(nameFirstList, context)
            rvFriends.addItemDecoration(nameDecoration)
            myLetter.setNavigators(letterList)
            myLetter.setOnTouchingLetterChangedListener(touchListener)
        }
    }


    private fun dealName(list: List<FriendsList.DataBean>){
        list.forEach {
            it.firstChar = Utils.getLetter(it.nick_name).toUpperCase(Locale.getDefault())
        }
        //重新排序
        Collections.sort(list,NamePinyinComparator.getInstance())
        nameFirstList = HashMap()
        letterList = ArrayList()
        var index = 0
        list.forEach {
            // The sort puts equal letters next to each other, so the first item seen with a letter
            // marks that section's start. Later items with the same letter only advance index.
            if (!nameFirstList.containsValue(it.firstChar)){
                nameFirstList[index] = it.firstChar
                letterList.add(it.firstChar)
            }
            index++
        }
    }

    private val touchListener by lazy {
        //通过监听右侧字母表的触摸跳至相应的联系人,这里通过点击的时间遍历HashMap找到首字母为点击事件列表头部的position
        // 最后通过拿到这个position调用 smoothToTop() 跳至指定 item
        object : IndexBar.OnTouchingLetterChangeListener{
            override fun onTouchingLetterChanged(s: String?) {
                // Each letter is stored once, so the first match is the section start; a letter
                // with no friends matches nothing and does not scroll.
                for (m in nameFirstList) {
                    if (m.value == s) {
                        val position = m.key
                        smoothToTop(position)
                        break
                    }
                }
            }

            override fun onTouchingEnd(s: String?) {}

            override fun onTouchingStart(s: String?) {}
        }
    }

    /**
     * 指定position至recyclerview的最顶部
     * 根据需求，指定position置于recyclerview顶部时的判断公式为
     * 1.指定 index < recyclerview第一个显示item的position --> recyclerview.smoothScrollToPosition(index)
     * 2.指定 index >= recyclerview第一个显示item的position &&
     *          index <= recyclerview最后一个显示item的position --> 计算差值，滚动至recyclerview的顶部
     * 3.指定 index > recyclerview最后一个显示item的position --> recyclerview.smoothScrollToPosition(index)
     *
     * @param index
     */
    private fun smoothToTop(index: Int) {
        val recyclerView = rvFriends
        // These are the positions of the first and last rows currently on screen, and they decide
        // which scroll strategy applies.
        val firstItemPosition: Int = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastItemPosition: Int = recyclerView.getChildLayoutPosition(
            recyclerView.getChildAt(recyclerView.childCount - 1)
        )
        when{
            index<firstItemPosition ->recyclerView.smoothScrollToPosition(index)
            index<=lastItemPosition -> {
                // With the first visible row at 5 and index 8, childPosition is 3, the fourth
                // on-screen child.
                val childPosition = index - firstItemPosition
                //如果要跳转的index index在recyclerView当前显示第一个item和最后一个item之间，就直接让其滚动到置顶
                if (childPosition in 0 until recyclerView.childCount){
                    val childAt = recyclerView.getChildAt(childPosition)
                    // Scrolls by the child's top minus the header height, so the row's section
                    // header ends at the top of the list rather than being hidden above it.
                    recyclerView.smoothScrollBy(0, childAt.top - nameDecoration.getmTitleHeight(index))
                }
            }
            else ->recyclerView.smoothScrollToPosition(index)
        }
    }
}
