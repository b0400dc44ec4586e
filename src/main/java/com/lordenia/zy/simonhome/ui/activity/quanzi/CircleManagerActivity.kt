/*
 * Shows a circle's managers in up to three reusable rows plus an "add manager" entry, and lets the
 * user remove one after a confirmation dialog. initView reads the circle id and inflates the three
 * manager rows and the add row into viewList in that order; initData then calls getCircleManager.
 * Each fetch clears the container, binds returned managers to rows by list index, and in
 * onComplete may append the add row and updates the count label. The last response is kept in
 * circleManagerBean and read by onComplete and the add row's click handler. A successful removal,
 * or any return from the list screen, triggers another fetch.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast


import com.bumptech.glide.Glide
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.beans.CircleManagerBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog

class CircleManagerActivity : MyActivity(){
    private lateinit var tvManagerCount: TextView
    /**
     * Rebuilt on every fetch: emptied first, then manager rows in list order, then possibly the
     * add entry.
     */
    private lateinit var llManagerContainer: LinearLayout
    override fun getLayoutId(): Int {
        return R.layout.activity_circle_manager
    }

    override fun initView() {
        // Defaults to -1 when the extra is missing; the value is passed unchanged to the fetch,
        // remove and list-screen calls.
        this.circleId = intent.getIntExtra(SECRET_CIRCLE_ID, -1)
        this.tvManagerCount = findViewById(R.id.tv_manager_count)
        this.llManagerContainer = findViewById(R.id.ll_manager_container)
        // Created once and reused on every refresh, so list positions 0, 1 and 2 always map to
        // these rows.
        val itemView1 = LayoutInflater.from(this).inflate(R.layout.item_manager, null)
        val itemView2 = LayoutInflater.from(this).inflate(R.layout.item_manager, null)
        val itemView3 = LayoutInflater.from(this).inflate(R.layout.item_manager, null)
        val itemViewAddManager = LayoutInflater.from(this).inflate(R.layout.item_add_manager, null)
        itemViewAddManager.setOnClickListener {
            // The data comes from the last fetch and is null if no response has arrived yet.
            val bundle = Bundle().apply {
                putInt(SECRET_CIRCLE_ID, this@CircleManagerActivity.circleId)
                putParcelable("SECRET_CIRCLE_DATA", circleManagerBean?.data)
            }
            val intent = Intent(this, CircleManagerListActivity::class.java).putExtras(bundle)
            // The manager list is reloaded whatever result the list screen returns.
            startActivityForResult(intent, object : MyActivity.ActivityCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    this@CircleManagerActivity.getCircleManager()
                }
            })
        }
        // Order matters: onSuccess picks rows by list index and onComplete takes the last element
        // as the add entry.
        this.viewList.add(itemView1)
        this.viewList.add(itemView2)
        this.viewList.add(itemView3)
        this.viewList.add(itemViewAddManager)
    }

    override fun initData() {
        this.getCircleManager()
    }

    private fun getCircleManager() {
        // Cleared before the request so rows from the previous fetch do not remain while results
        // load.
        llManagerContainer.removeAllViews()
        RetrofitClient.api().getCircleManager(this.circleId).subscribe(
            object : BaseObserver<CircleManagerBean>() {
                override fun onSuccess(t: CircleManagerBean) {
                    // Stored before the status check, so onComplete and the add entry see the
                    // latest response even when the status is not 200.
                    this@CircleManagerActivity.circleManagerBean = t
                    if(t.status == 200) {
                        val list = t.data.list
                        // Example: with two managers, rows 0 and 1 are bound and added, and row 2
                        // stays detached.
                        for ((index, item) in list.withIndex()) {
                            Log.i("CircleDebug","onSuccess_index: ${viewList.size}")
                            val itemView = viewList[index]
                            val civAvatar = itemView.findViewById<CircleImageView>(R.id.civ_avatar)
                            val tvNickName = itemView.findViewById<TextView>(R.id.tv_nick_name)
                            Glide.with(this@CircleManagerActivity).load(item.avatar).into(civAvatar)
                            tvNickName.text = item.nick_name
                            // The listener is replaced on each bind, so a reused row removes
                            // whichever manager it currently shows.
                            itemView.findViewById<ImageView>(R.id.iv_remove).setOnClickListener {
                                this@CircleManagerActivity.removeCircleManager(item.user_id.toInt(), item.nick_name)
                            }
                            // A row already at this position is detached before it is appended
                            // again.
                            if(llManagerContainer.getChildAt(index) == itemView){
                                llManagerContainer.removeView(itemView)
                            }
                                llManagerContainer.addView(itemView)

                        }
                    } else {
                        Toast.makeText(this@CircleManagerActivity, t.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // The last view is the "add manager" entry, shown while there are fewer than 3 managers
                    if (circleManagerBean?.data?.list?.size!! < 3) {
                        // The add entry is appended after the manager rows, so it sits at the end
                        // of the container.
                        this@CircleManagerActivity.llManagerContainer.addView(this@CircleManagerActivity.viewList[this@CircleManagerActivity.viewList.size -1])
                    }
                    val managerCount = circleManagerBean?.data?.list?.size
                    // Example: two managers give the label 群管理员（2/3）.
                    tvManagerCount.text = "群管理员（$managerCount/3）"
                }
            }
        )
    }

    /**
     * Only asks for confirmation; the request is sent from the confirm callback, and cancel does
     * nothing.
     */
    private fun removeCircleManager(userId: Int, userName: String) {
        Message3Dialog.Builder(this@CircleManagerActivity)
            .setMessage("是否将 $userName 从管理员列表中移除")
            .setCancel("取消")
            .setConfirm("确认")
            .setListener(object : Message3Dialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    this@CircleManagerActivity.realRemoveCircleManager(userId)
                }

                override fun onCancel(dialog: BaseDialog) {
                }
            })
            .show()
    }

    private fun realRemoveCircleManager(userId: Int) {
        // The server message is shown for any status, but only a 200 triggers a re-fetch that
        // rebuilds the container.
        RetrofitClient.api().removeCircleManager(userId, circleId).subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(t: AnyResult) {
                Toast.makeText(this@CircleManagerActivity, t.message, Toast.LENGTH_SHORT).show()
                if (t.status == 200) {
                    this@CircleManagerActivity.getCircleManager()
                }
            }
        })
    }

    private var circleId: Int = -1

    /**
     * Filled once in initView with the three manager rows followed by the add entry.
     */
    private val viewList: MutableList<View> = mutableListOf()
    /**
     * Null before the first response arrives; overwritten by every fetch.
     */
    private var circleManagerBean: CircleManagerBean? = null
}
