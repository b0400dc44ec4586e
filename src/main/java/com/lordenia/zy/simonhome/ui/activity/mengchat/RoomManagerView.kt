/*
 * Shows a room's member list fetched from the server and lets the user make a member a room
 * manager or remove them as one. RoomManagerView inflates a swipe-to-refresh list, asks for
 * members of roomId, and refills one list that RecAdapter reads directly. Tapping a row's button
 * sends a set or remove request. When that request returns status 200, the adapter calls back into
 * the view to reload the list. The callback is installed through setFunction in init, so it is set
 * before any button can be tapped.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.dorrovan.common.utils.MyToast
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.OnLineMemberBean
import com.lordenia.zy.simonhome.element.beans.OnLineMemberBean.DataBean.ListBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

//是否是房间管理员 ：0否；1是；
private const val NOT_ROOM_MANAGER: String = "0"
/**
 * isAdmin and isSetAdmin are compared against these strings, so a value of "1" and the number 1
 * are not treated as equal.
 */
private const val ROOM_MANAGER: String = "1"

/**
 * Passed as the type argument of the member request. RoomManagerView always sends ON_LINE.
 */
const val ON_LINE: Int = 1;//在线用户
const val RANK_ON_LINE: Int = 2;
private const val viewEmpty = "View_Empty"
private const val VIEW_NOT_EMPTY = 1
private const val VIEW_EMPTY = 0

/**
 * The adapter is given roomId once, at construction. If roomId is reassigned later, new fetches
 * use the new value, but set and remove requests still use the old one.
 */
class RoomManagerView(context: Context, var roomId: String) : FrameLayout(context) {
    private var refreshLayout: SwipeRefreshLayout
    private var mEmptyLayout: FrameLayout
    /**
     * The adapter holds this same list instance, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private val mList: MutableList<ListBean> = arrayListOf()
    /**
     * Neither page nor type is changed anywhere here, so every request asks for page 1 of online
     * users.
     */
    private var page: Int = 1
    private var type: Int = ON_LINE
    private var recAdapter: RecAdapter

    init {
        val contentView = inflate(context, R.layout.room_manager_layout, this)
        refreshLayout = contentView.findViewById(R.id.swp_refresh)
        val recView: RecyclerView = contentView.findViewById(R.id.rec_view)
        mEmptyLayout = contentView.findViewById(R.id.fl_empty)
        recView.layoutManager = LinearLayoutManager(context)
        recAdapter = RecAdapter(context, mList, roomId)
        recView.adapter = recAdapter
        refreshLayout.setOnRefreshListener {
            getRoomMemberInfo()
        }
        // After a manager change succeeds, the list is reloaded so each row's button reflects the
        // new state.
        recAdapter.setFunction {
            getRoomMemberInfo()
        }
        // The first load starts during construction, which may be before the view is attached to a
        // window.
        getRoomMemberInfo()
    }

    fun notifyData() {
        getRoomMemberInfo()
    }

    private fun getRoomMemberInfo() {
        // The shared list is cleared and the adapter notified only when a response arrives.
        RetrofitClient.api().getOnLineMemberInfo(roomId, page, type)
            .subscribe(object : BaseObserver<OnLineMemberBean>() {
                override fun onSuccess(onLineMemberBean: OnLineMemberBean) {
                    refreshLayout.isRefreshing = false
                    val list = onLineMemberBean.data.list
                    mList.clear()

                    // Because page is always 1, any empty response shows the placeholder instead
                    // of the list.
                    if (page == 1 && list.isEmpty()) {
                        val contentText =
                            FrameLayout.inflate(context, R.layout.online_null_layout, null)
                        // The placeholder is inflated fresh on each empty response, so the old one
                        // is removed first to avoid stacking copies.
                        mEmptyLayout.removeAllViews()
                        mEmptyLayout.addView(contentText)
                        mEmptyLayout.visibility = View.VISIBLE
                        // This notify is still needed on the empty path, because mList was cleared
                        // above.
                        recAdapter.notifyDataSetChanged()
                        return
                    }
                    // Hides a placeholder left over from an earlier empty response.
                    mEmptyLayout.visibility = View.GONE
                    mList.addAll(list)
                    recAdapter.notifyDataSetChanged()
                }
            })
    }


    class RecAdapter(
        val mContext: Context,
        val dataList: List<ListBean>,
        val roomId: String,
    ) :
        RecyclerView.Adapter<MyViewHolder>() {
        lateinit var refreshFunction: () -> Unit
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val contentView =
                LayoutInflater.from(mContext).inflate(R.layout.room_manager_item_layout, null)
            return MyViewHolder(contentView)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val bean = dataList[position]
            holder.tvUserName.text = bean.nick_name
            Glide.with(mContext).load(bean.avatar).into(holder.civHeader)
            // Only "2" selects the girl icon; any other value, including null, shows the boy icon.
            if (bean.sex == "2") {
                holder.ivUserGender.setImageResource(R.mipmap.icon_gender_girl)
            } else {
                holder.ivUserGender.setImageResource(R.mipmap.icon_gender_boy)
            }
            // Recycled holders keep their last image, so it is cleared first. Otherwise a
            // user_type that matches no branch would show the previous row's icon.
            holder.ivUserType.setImageDrawable(null)
            if (bean.user_type == "未知") {
                holder.ivUserType.setImageResource(R.mipmap.icon_wei)
            } else if (bean.user_type == "s" || bean.user_type == "S") {
                holder.ivUserType.setImageResource(R.mipmap.icon_s)
            } else if (bean.user_type == "m" || bean.user_type == "M") {
                holder.ivUserType.setImageResource(R.mipmap.icon_m)
            }

            //是否已经是房间管理员
            if (bean.isAdmin == ROOM_MANAGER) {
                //已经是管理员
                holder.tvRoomManager.text = "移除管理"
                holder.tvRoomManager.background = mContext.getDrawable(R.drawable.bg_black_round)
            } else {
                //不是管理员，可以设为管理
                if (bean.isSetAdmin == NOT_ROOM_MANAGER) {
                    // A member who cannot be set as manager gets a gray button; the click handler
                    // below ignores taps on it.
                    holder.tvRoomManager.text = "设为管理"
                    holder.tvRoomManager.background = mContext.getDrawable(R.drawable.bg_gray_button)
                } else {
                    // Same label as above; only the yellow background marks the button as usable.
                    holder.tvRoomManager.text = "设为管理"
                    holder.tvRoomManager.background = mContext.getDrawable(R.drawable.bg_yellow_button)
                }
            }

            // The listener captures the bean bound at this position, and each rebind replaces it.
            holder.tvRoomManager.setOnClickListener {
                if (bean.isAdmin == ROOM_MANAGER) {
                    RetrofitClient.api().removeRoomManager(roomId, bean.userId)
                        .subscribe(baseObserver)
                } else {
                    // Gray rows send no request and show no toast.
                    if (bean.isSetAdmin == NOT_ROOM_MANAGER) {
                        return@setOnClickListener
                    }
                    RetrofitClient.api().setRoomManager(roomId, bean.userId)
                        .subscribe(baseObserver)
                }
            }
        }

        fun setFunction(refreshFunction: () -> Unit) {
            this.refreshFunction = refreshFunction
        }

        /**
         * All rows share this one observer. The server message is shown as a toast for every
         * response, but only status 200 reloads the list.
         */
        private val baseObserver: BaseObserver<AnyResult> = object : BaseObserver<AnyResult>() {
            override fun onSuccess(baseResult: AnyResult) {
                if (baseResult.status == 200) {
                    refreshFunction.invoke()
                }
                MyToast.showMessage(baseResult.message)
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

    }

    /**
     * Child views are looked up once per holder, and the ids must exist in
     * room_manager_item_layout.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val civHeader: CircleImageView = itemView.findViewById(R.id.civ_user_heads)
        val tvUserName: TextView = itemView.findViewById(R.id.tv_user_name)
        val ivUserGender: ImageView = itemView.findViewById(R.id.iv_user_gender)
        val ivUserType: ImageView = itemView.findViewById(R.id.iv_user_type)
        val tvRoomManager: TextView = itemView.findViewById(R.id.tv_manager_room)
    }
}
