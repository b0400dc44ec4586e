/*
 * Shows a ranking list for one room, chosen by a rank kind (pageType) and a period (timeType) that
 * the day, week and month tabs switch. Each reload goes through refreshData, which empties the
 * rows and asks AudioRoomViewModel for the ranking. The observer on partyRankInfoLv then regroups
 * the answer and refills mOnlineList, the list the RankListAdapter shows. Pull-to-refresh, tab
 * clicks and a ResumeEventRight posted on EventBus all end in that same reload. newInstance stores
 * the room id and rank kind in the arguments, which initView reads before the first request.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.ui.activity.fm.adapter.RankListAdapter
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RealPartyRankBean
import com.lordenia.zy.simonhome.ui.activity.fm.event.ResumeEventRight
import com.lordenia.zy.simonhome.ui.activity.fm.view_model.AudioRoomViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioRightChildFragment : Fragment(){

    /**
     * Rank kind from the PAGE_KEY argument, PAGE_CHARM or PAGE_WEALTH; it is sent as text with
     * each request and handed to the adapter.
     */
    private var pageType = PAGE_CHARM
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Stays null until initAdapter runs, which is after the first refreshData, so earlier notify
     * calls pass through the null-safe call and do nothing.
     */
    private var rankListAdapter: RankListAdapter<RealPartyRankBean.ListBean>? =null
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private val mOnlineList = mutableListOf<RealPartyRankBean.ListBean>()
    /**
     * Null until set from ROOM_ID_KEY or, on a resume event, from AppContext.voiceRoomId;
     * refreshData needs it non-null.
     */
    private var roomId: String? = null
    private lateinit var tvTitleDay: TextView
    private lateinit var tvTitleWeek: TextView
    private lateinit var tvTitleMonth: TextView
    private lateinit var llTitle: LinearLayout
    private lateinit var tvEmptyTip: TextView
    private var smartRefreshLayout: SmartRefreshLayout? = null
    /**
     * Created on first use and scoped to this fragment, so each fragment instance has its own
     * ranking LiveData.
     */
    private val audioRoomViewModel: AudioRoomViewModel by lazy { ViewModelProvider(this).get(AudioRoomViewModel::class.java) }
    /**
     * Period sent with each request; it starts at day, and the tab listeners change it before
     * reloading.
     */
    private var timeType = PAGE_DAY


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater!!.inflate(R.layout.fragment_right_child_audio, null)
        initView(rootView)
        return rootView
    }

    private fun initView(rootView: View) {
        // The guard stops a second onCreateView on the same fragment from registering the
        // subscriber twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mRecyclerView = rootView!!.findViewById(R.id.recycler_view)
        tvTitleDay = rootView!!.findViewById<TextView>(R.id.tv_title_day)
        tvTitleWeek = rootView!!.findViewById<TextView>(R.id.tv_title_week)
        tvTitleMonth = rootView!!.findViewById<TextView>(R.id.tv_title_month)
        llTitle = rootView!!.findViewById<LinearLayout>(R.id.ll_title)
        tvEmptyTip = rootView!!.findViewById<TextView>(R.id.tv_empty_tip)
        smartRefreshLayout = rootView!!.findViewById(R.id.smart_refresh)
        smartRefreshLayout?.setEnableRefresh(true)
        smartRefreshLayout?.setEnableLoadMore(true)
        // getInt gives 0 when the key is missing, so the !! only fails when there are no arguments
        // at all.
        pageType = arguments?.getInt("PAGE_KEY")!!
        roomId = arguments?.getString("ROOM_ID_KEY")
        // Runs before initAdapter, so its notify is skipped and the adapter is later built over
        // the emptied list.
        refreshData()
        initAdapter()

        initObserver()

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResumeEvent(event: ResumeEventRight) {
        // A room id from the arguments is kept; only a missing one is taken from AppContext.
        if (roomId == null) {
            roomId = AppContext.voiceRoomId
        }
        // autoRefresh shows the refresh header and fires the refresh listener set in initObserver,
        // which calls refreshData.
        smartRefreshLayout?.autoRefresh()
    }

    private fun initAdapter() {
        // Each tab highlights itself, clears the other two, stores its period and reloads; the
        // three listeners differ only in which tab is picked.
        tvTitleDay.setOnClickListener {
            tvTitleDay.setBackgroundResource(R.drawable.btn_light_orange_round)
            tvTitleWeek.background = null
            tvTitleMonth.background = null
            tvTitleDay.setTextColor(requireContext().getColor(R.color.text_color_orange))
            tvTitleWeek.setTextColor(requireContext().getColor(R.color.text_color_white))
            tvTitleMonth.setTextColor(requireContext().getColor(R.color.text_color_white))
            timeType = PAGE_DAY
            mOnlineList.clear()
            rankListAdapter?.notifyDataSetChanged()
            refreshData()
        }

        tvTitleWeek.setOnClickListener {
            tvTitleWeek.setBackgroundResource(R.drawable.btn_light_orange_round)
            tvTitleDay.background = null
            tvTitleMonth.background = null
            tvTitleDay.setTextColor(requireContext().getColor(R.color.text_color_white))
            tvTitleWeek.setTextColor(requireContext().getColor(R.color.text_color_orange))
            tvTitleMonth.setTextColor(requireContext().getColor(R.color.text_color_white))
            timeType = PAGE_WEEK
            mOnlineList.clear()
            rankListAdapter?.notifyDataSetChanged()
            refreshData()
        }

        tvTitleMonth.setOnClickListener {
            tvTitleMonth.setBackgroundResource(R.drawable.btn_light_orange_round)
            tvTitleWeek.background = null
            tvTitleDay.background = null
            tvTitleDay.setTextColor(requireContext().getColor(R.color.text_color_white))
            tvTitleWeek.setTextColor(requireContext().getColor(R.color.text_color_white))
            tvTitleMonth.setTextColor(requireContext().getColor(R.color.text_color_orange))
            timeType = PAGE_MONTH
            mOnlineList.clear()
            rankListAdapter?.notifyDataSetChanged()
            refreshData()
        }

        // pageType is fixed when the adapter is made, so the rank kind does not change for the
        // life of this view.
        rankListAdapter = RankListAdapter(mOnlineList, requireContext(),pageType)
        var manager = LinearLayoutManager(requireContext())
        mRecyclerView.layoutManager = manager
        mRecyclerView.adapter = rankListAdapter

    }

    private fun initObserver() {
        // The lifecycle owner is the fragment's view, so results stop arriving when the view is
        // destroyed.
        audioRoomViewModel.partyRankInfoLv.observe(viewLifecycleOwner, Observer {
            // On an empty result, mOnlineList was already cleared by refreshData, so the adapter
            // is told, and the tip and the spinners are handled.
            if (it.isEmpty()) {
                rankListAdapter?.notifyDataSetChanged()
                tvEmptyTip.visibility = View.VISIBLE
                smartRefreshLayout?.finishRefresh()
                smartRefreshLayout?.finishLoadMore()
                return@Observer
            } else {
                tvEmptyTip.visibility = View.GONE
            }

            // New rows are built here first, so mOnlineList is only swapped once grouping is done.
            val temp = mutableListOf<RealPartyRankBean.ListBean>()
            // tempList is a field reused by every result; the header bean and every later row hold
            // this same list object.
            tempList.clear()
            // The first three entries are grouped into one header item; the rest become ordinary rows
            it.forEachIndexed { index, listBean ->
                if (index < 3) {
                    val bean = RealPartyRankBean.ListBean.TopListBean()
                    bean.top = listBean.top
                    bean.userId = listBean.userId
                    bean.nickName = listBean.nickName
                    bean.avatar = listBean.avatar
                    bean.sex = listBean.sex
                    bean.ningmeng = listBean.ningmeng
                    tempList.add(bean)
                    // With fewer than three entries the header closes on the last one, so 2
                    // entries close it at index 1; otherwise it closes at index 2. Either way the
                    // header is the first row.
                    if (it.size < 3) {
                        if (index == it.size - 1) {
                            val topListBean = RealPartyRankBean.ListBean()
                            topListBean.topList = tempList
                            temp.add(topListBean)
                        }
                    } else {
                        if (index == 2) {
                            val topListBean = RealPartyRankBean.ListBean()
                            topListBean.topList = tempList
                            temp.add(topListBean)
                        }
                    }
                } else {
                    // Entries from index 3 on become one row each, so 10 entries give 1 header
                    // plus 7 rows.
                    val bean = RealPartyRankBean.ListBean()
                    bean.top = listBean.top
                    bean.userId = listBean.userId
                    bean.nickName = listBean.nickName
                    bean.avatar = listBean.avatar
                    bean.sex = listBean.sex
                    bean.ningmeng = listBean.ningmeng
                    bean.topList = tempList
                    temp.add(bean)
                }
            }
            // Replaces the rows with this result.
            mOnlineList.clear()
            mOnlineList.addAll(temp)
            rankListAdapter?.notifyDataSetChanged()
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()
        })

        // Pull-to-refresh reloads with the current tab's period; the finish calls in the observer
        // stop the spinner.
        smartRefreshLayout?.setOnRefreshListener {
            refreshData()
        }
    }

    /**
     * Holds the top three of the latest result; it is cleared at the start of each observed
     * result.
     */
    private val tempList = mutableListOf<RealPartyRankBean.ListBean.TopListBean>()
    private fun refreshData() {
        mOnlineList.clear()
        rankListAdapter?.notifyDataSetChanged()
        // Both codes go as strings, e.g. wealth by week sends "2" and "2".
        audioRoomViewModel.getPartyRankInfo(roomId!!, pageType.toString(), timeType.toString())
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters when the fragment itself is destroyed, not when only its view is.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Fills the two argument keys that initView reads.
         */
        fun newInstance( roomId:String,pageType: Int) =
            AudioRightChildFragment().apply {
                arguments = Bundle().apply {
                    putInt("PAGE_KEY", pageType)
                    putString("ROOM_ID_KEY",roomId)
                }
            }
    }




}
