/*
 * Shows a paged voice-room list in a RecyclerView inside a SmartRefreshLayout: online members when
 * pageType is 1, up-seat applications otherwise. Pull-to-refresh calls refreshData, which clears
 * mOnlineList and requests page 1. Load-more calls loadMoreData, which requests the next page.
 * Both requests go through AudioRoomViewModel, whose LiveData observers append results to
 * mOnlineList and stop the refresh indicators. Row actions call view-model operations whose result
 * LiveData triggers another refresh. onResume and ResumeEventLeft both fill a missing roomId from
 * AppContext and start an auto-refresh.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorrovan.common.AppGlobals
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.ui.activity.fm.adapter.MemberListAdapter
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomMemberBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomMemberBean.DataBean.UsersBean
import com.lordenia.zy.simonhome.ui.activity.fm.event.ResumeEventLeft
import com.lordenia.zy.simonhome.ui.activity.fm.view_model.AudioRoomViewModel
import com.lordenia.zy.simonhome.ui.view.dialog.bottom.MemberManagerDialog
import com.lordenia.zy.simonhome.ui.view.view.EmptyView2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Values passed to acceptOrRefuseUpSeat for an up-seat application
private const val AGREE_APPLY = "1"

private const val REJECT_APPLY = "0"

class AudioLeftChildFragment<T> : Fragment() {


    companion object {
        /**
         * The argument keys written here must match the ones initView reads back with getInt and
         * getString.
         */
        fun <T> newInstance(roomId: String, pageType: Int): AudioLeftChildFragment<T> {
            val args = Bundle()
            args.putInt("PAGE_KEY", pageType)
            args.putString("ROOM_ID_KEY", roomId)
            val fragment = AudioLeftChildFragment<T>()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var emptyView: EmptyView2
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Built over mOnlineList in initAdapter; the observers change that list and then call
     * notifyDataSetChanged on this adapter.
     */
    private var memberAdapter: MemberListAdapter<UsersBean>? = null
    private var roomId: String? = null
    var smartRefreshLayout: SmartRefreshLayout? = null
    /**
     * Selects the request in loadMoreData and refreshData: 1 means the online list, any other
     * value the apply list. The default is overwritten from the arguments in initView.
     */
    private var pageType = 1
    /**
     * One-based page counter: refreshData resets it to 1 and loadMoreData increments it before
     * each request.
     */
    private var page = 1
    private val mOnlineList = mutableListOf<UsersBean>()
    /**
     * Scoped to this fragment, so the member dialog receives the same instance through
     * setRoomViewModel.
     */
    private val audioRoomViewModel: AudioRoomViewModel by lazy {
        ViewModelProvider(this).get(AudioRoomViewModel::class.java)
    }

    /**
     * autoRefresh fires the refresh listener, which reaches refreshData and its roomId!!, so
     * roomId is filled first.
     */
    override fun onResume() {
        super.onResume()
        if (roomId == null) {
            roomId = AppContext.voiceRoomId
        }
        smartRefreshLayout?.autoRefresh()
    }

    /**
     * Delivered on the main thread and does the same work as onResume, so another component can
     * force a reload through EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResumeEvent(event: ResumeEventLeft) {
        if (roomId == null) {
            roomId = AppContext.voiceRoomId
        }
        smartRefreshLayout?.autoRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_left_child_audio, null)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        // Registered when the view is built and unregistered in onDestroy.
        EventBus.getDefault().register(this)
        emptyView = view.findViewById(R.id.empty_view)
        mRecyclerView = view.findViewById(R.id.recycler_view)
        smartRefreshLayout = view.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        smartRefreshLayout?.setEnableRefresh(true)
        smartRefreshLayout?.setEnableLoadMore(true)

        // The !! throws only when the fragment has no arguments bundle at all; a bundle without
        // the key yields 0, which is then treated as the apply list.
        pageType = arguments?.getInt("PAGE_KEY")!!
        roomId = arguments?.getString("ROOM_ID_KEY")
        initAdapter()
        initObserver()
    }

    private fun initAdapter() {
        memberAdapter = MemberListAdapter(mOnlineList, requireContext(), pageType)
        val manager = LinearLayoutManager(requireContext())
        mRecyclerView.layoutManager = manager
        mRecyclerView.adapter = memberAdapter
        memberAdapter?.setOperateListener(object : MemberListAdapter.OperateListener {
            override fun onUpSeat(userId: String) {
                // Each callback dereferences roomId with !!, so it throws if roomId is still null.
                audioRoomViewModel.pullUpSeat(roomId!!, userId)
            }

            override fun onAgree(applyRecordId: String) {
                audioRoomViewModel.acceptOrRefuseUpSeat(roomId!!, AGREE_APPLY, applyRecordId)
            }

            override fun onReject(applyRecordId: String) {
                audioRoomViewModel.acceptOrRefuseUpSeat(roomId!!, REJECT_APPLY, applyRecordId)
            }

            override fun onItemClick(view: View, memberBean: UsersBean) {
                // Opens the management dialog for the tapped user. Only kickOut does anything, and
                // it reloads the list because the kicked user should disappear.
                MemberManagerDialog()
                        .addUserId(memberBean.userId)
                        .setRoomId(roomId)
                        .setPKId("0")
                        .setFromType("FROM_ONLINE")
                        .setRoomViewModel(audioRoomViewModel)
                        .addUserRole(AppGlobals.roomSelfRole)
                        .setOperateCallback(object : MemberManagerDialog.ManagerOperateCallback {
                            override fun atTA(userName: String?) {}
                            override fun onTimeCallback(userId: String, time: String) {}
                            override fun kickOut() {
                                smartRefreshLayout?.autoRefresh()
                            }
                        })
                        .show(childFragmentManager, "AudioManinFragment")
            }
        })
    }

    private fun initObserver() {
        // Rows are appended, not replaced, so load-more pages accumulate. Example: a first page of
        // 20 users followed by a second page of 20 gives 40 rows. refreshData clears the list
        // before page 1 is requested.
        audioRoomViewModel.roomMemberListLv.observe(viewLifecycleOwner, Observer { bean: RoomMemberBean.DataBean ->
            if (bean.total <= 0) {
                mRecyclerView.visibility = View.INVISIBLE
                emptyView.visibility = View.VISIBLE
                emptyView.getDesTextView().text = "喊上朋友来一起玩吧"
                emptyView.getImg().setImageResource(R.mipmap.icon_room_online_empty)
            } else {
                emptyView.visibility = View.INVISIBLE
                mRecyclerView.visibility = View.VISIBLE
            }
            mOnlineList.addAll(bean.users)
            memberAdapter?.notifyDataSetChanged()
            // Both indicators are finished on every result because the observer cannot tell
            // whether a refresh or a load-more started the request.
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()
        })
        audioRoomViewModel.roomApplyListLv.observe(viewLifecycleOwner, Observer { bean: RoomMemberBean.DataBean ->
            if (bean.total <= 0) {
                mRecyclerView.visibility = View.INVISIBLE
                emptyView.visibility = View.VISIBLE
                emptyView.getDesTextView().text = "暂无用户申请"
                emptyView.getImg().setImageResource(R.mipmap.icon_room_apply_empty)
            } else {
                emptyView.visibility = View.INVISIBLE
                mRecyclerView.visibility = View.VISIBLE
            }
            mOnlineList.addAll(bean.users)
            memberAdapter?.notifyDataSetChanged()
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()
        })
        // A completed pull-up or accept/refuse changes the list, so the list is reloaded from page
        // 1.
        audioRoomViewModel.pullUpSeatLv.observe(viewLifecycleOwner, Observer {
            refreshData()
        })
        audioRoomViewModel.acceptOrRefuseLv.observe(viewLifecycleOwner, Observer {
            refreshData()
        })
        smartRefreshLayout?.setOnLoadMoreListener { loadMoreData() }
        smartRefreshLayout?.setOnRefreshListener { refreshData() }
    }

    private fun loadMoreData() {
        // Incremented before the request, so from page 1 the call asks for page 2.
        page += 1
        if (pageType == 1) {
            audioRoomViewModel.getRoomOnlineList(roomId!!, page.toString(), "0")
        } else {
            audioRoomViewModel.getRoomApplyList(roomId!!, page.toString())
        }
    }

    private fun refreshData() {
        // Clearing and notifying before the request removes stale rows at once, so the page-1
        // result is not appended to old data.
        mOnlineList.clear()
        memberAdapter?.notifyDataSetChanged()
        page = 1
        if (pageType == 1) {
            audioRoomViewModel.getRoomOnlineList(roomId!!, page.toString(), "0")
        } else {
            audioRoomViewModel.getRoomApplyList(roomId!!, page.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ResumeEventLeft delivery after the fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
