/*
 * Lets the user pick circle members to make managers, showing the picked avatars in a row at the
 * top and sending their ids after a confirmation dialog. initData reads the circle id and current
 * managers from the intent extras, seeds the avatar row and loads page 1 of members. Refresh,
 * load-more and every search edit go through getCircleUserListInfo, which replaces the list on
 * page 1 and appends on later pages. Item clicks keep mTempList (avatars) and mTopViewUserIdList
 * (new ids) in step, with at most three avatars in the row, and the toolbar button submits the
 * ids.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.adapter.CircleUsersAdapter
import com.lordenia.zy.simonhome.element.beans.CircleManagerBean
import com.lordenia.zy.simonhome.element.beans.CircleUserBean
import com.lordenia.zy.simonhome.element.beans.CircleUsersBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog
import com.lordenia.zy.simonhome.utils.ScreeUtils2

/**
 * Screen state lives in these fields, and the network callbacks change it on the UI side through
 * the views bound in initView.
 */
class CircleManagerListActivity : MyActivity() {

    private lateinit var etSearch: EditText

    private lateinit var llTopContainer: LinearLayout
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView

    private lateinit var tvSearchEmpty: TextView //无内容时提示
    private lateinit var ivClearInput: ImageView //清空输入
    private var circleImageView: CircleImageView? = null

    private var circleManagerBean: CircleManagerBean.DataBean? = null

    private var circleUsersAdapter: CircleUsersAdapter? = null

    private var circleId = -1 //圈子id
    /**
     * Page number sent on the next request; refresh and search reset it to 1, and load-more
     * increments it.
     */
    private var pageIndex = 1

    private val mDataList = ArrayList<CircleUserBean>()
    /**
     * Holds the avatars of existing managers from the extras plus the newly picked users, so its
     * size is what the three-avatar limit checks.
     */
    private val mTempList = ArrayList<String>()//顶部展示头像的临时列表
    /**
     * Holds only the newly picked user ids; existing managers are not added here, so they are
     * never sent again.
     */
    private val mTopViewUserIdList = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_circle_manager_list
    }

    /**
     * Binds the lateinit views before initListener runs, because the listeners read those fields.
     */
    override fun initView() {
        etSearch = findViewById(R.id.et_search)
        llTopContainer = findViewById(R.id.ll_top_container)
        smartRefreshLayout = findViewById(R.id.smart_refresh)
        mRecyclerView = findViewById(R.id.recycler_view)
        tvSearchEmpty = findViewById(R.id.tv_empty_tip)
        ivClearInput = findViewById(R.id.iv_clear_input)

        circleUsersAdapter = CircleUsersAdapter(mDataList, this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = circleUsersAdapter

        initListener()
    }

    private fun initListener() {
        circleUsersAdapter?.setOnItemClick(object : CircleUsersAdapter.OnItemClickListener<CircleUserBean> {

            override fun onItemClick(v: View, t: CircleUserBean?, position: Int) {
                if (t == null) return
                val avatar = t.avatar
                val user_id = t.user_id
                val type = t.type

                // The item's type when the adapter calls back decides: "1" adds the user to both
                // lists and "0" removes the first matching entry from each.
                if (type == "1") {
                    mTempList.add(avatar)
                    mTopViewUserIdList.add(user_id)

                    refreshTopView()
                } else if (type == "0") {
                    mTempList.remove(avatar)
                    mTopViewUserIdList.remove(user_id)

                    refreshTopView()
                }

                // With two existing managers, a second new pick makes the size 4, so that pick is
                // undone, the item is set back to "0" and redrawn, and the row shows three avatars
                // again.
                if (mTempList.size > 3) {
                    val toast = Toast.makeText(this@CircleManagerListActivity, "管理员已上限", Toast.LENGTH_SHORT)
                    toast.show()
                    mTempList.remove(avatar)
                    mTopViewUserIdList.remove(user_id)
                    t.type = "0"

                    circleUsersAdapter?.notifyItemChanged(position)

                    refreshTopView()
                }
            }
        })

        myToolBar?.setRightTextListener {
            // This check keeps realSetCircleManager from running with no ids, so it always has a
            // trailing comma to drop.
            if (mTopViewUserIdList.isEmpty()) {
                val toast = Toast.makeText(this, "未新添加管理员！", Toast.LENGTH_SHORT)
                toast.show()
                return@setRightTextListener
            }
            //点击标题栏右侧按钮
            setCircleManager()
        }

        smartRefreshLayout.setOnRefreshListener {
            pageIndex = 1
            // Page 1 makes the reply replace the list instead of appending to it.
            getCircleUserListInfo(etSearch.text.toString())
        }

        smartRefreshLayout.setOnLoadMoreListener {
            // The page is incremented before the request, so the reply is appended after the rows
            // already shown.
            pageIndex++

            getCircleUserListInfo(etSearch.text.toString())
        }

        etSearch.addTextChangedListener(object : TextWatcher{

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (etSearch.text.isNotEmpty()) { //输入了内容的时候，显示清空按钮
                    ivClearInput.visibility = View.VISIBLE
                } else {
                    ivClearInput.visibility = View.GONE
                }

                // Every text change starts again from page 1, whose reply replaces the list, and
                // results are filtered by the current input.
                pageIndex = 1
                getCircleUserListInfo(etSearch.text.toString())
            }

        })

        //点击【清空输入】按钮
        ivClearInput.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides this button and reloads page 1
            // with no filter.
            etSearch.text.clear()
        }
    }

    /**
     * Rebuilds the whole avatar row from mTempList, so removed avatars disappear and order follows
     * the list.
     */
    private fun refreshTopView() {
        llTopContainer.removeAllViews()

        for (mTopViewAvatar in mTempList) {
            setTopCircleManager(mTopViewAvatar)
        }
    }

    private fun setTopCircleManager(avatarUrl: String) {
        // The field is overwritten on each call and ends up holding only the last avatar view
        // added.
        circleImageView = CircleImageView(this)
        val dp34_1 = ScreeUtils2.dp2px(this, 34f)
        val layoutParams = LinearLayout.LayoutParams(dp34_1, dp34_1)
        layoutParams.marginEnd = ScreeUtils2.dp2px(this, 10f)
        circleImageView?.layoutParams = layoutParams

        Glide.with(this).load(avatarUrl).into(circleImageView!!)

        llTopContainer.addView(circleImageView)
    }

    override fun initData() {
        // Throws if the activity is started without extras, so callers must pass the circle id and
        // data.
        val extras = intent?.extras!!
        circleId = extras.getInt("SECRET_CIRCLE_ID")
        circleManagerBean = extras.getParcelable("SECRET_CIRCLE_DATA")

        getCircleUserListInfo("")

        // Only avatars are seeded here, so existing managers count toward the limit but stay out
        // of the id list.
        val list = circleManagerBean?.list
        if (list != null) {
            for (user in list) {
                mTempList.add(user.avatar)
            }
        }

        refreshTopView()
    }

    private fun getCircleUserListInfo(searchContent: String) {
        // The page is captured when the request is sent, so the reply decides whether to replace
        // or append by the page it answered, even if pageIndex changes meanwhile.
        val requestPage = pageIndex
        RetrofitClient.api().getCircleUserInfo(circleId, searchContent, pageIndex, PAGE_SIZE)
            .subscribe(object : BaseObserver<CircleUsersBean>() {
                override fun onSuccess(t: CircleUsersBean) {
                    // Both indicators stop before the staleness check, so a discarded reply still
                    // ends the spinner.
                    smartRefreshLayout.finishLoadMore()
                    smartRefreshLayout.finishRefresh()

                    // Drops a reply whose search text no longer matches the input, so a slow
                    // earlier search cannot overwrite newer results.
                    if (searchContent != etSearch.text.toString()) return

                    if (t.status == 200) {

                        //当搜索结果为空时，显示如下内容
                        if (t.data.list.isEmpty() && pageIndex == 1) {
                            if (searchContent.isEmpty()) {
                                tvSearchEmpty.text = "暂无入圈人员"
                            }else{
                                tvSearchEmpty.text = "没有找到\"$searchContent\"相关成员"
                            }
                            tvSearchEmpty.visibility = View.VISIBLE
                            mRecyclerView.visibility = View.GONE
                        }else{
                            tvSearchEmpty.visibility = View.GONE
                            mRecyclerView.visibility = View.VISIBLE
                        }

                        if (requestPage == 1) mDataList.clear()
                        mDataList.addAll(t.data.list)


                        // New pages arrive with server types, so users still picked are marked "1"
                        // again; entries of type "2" are left as they are.
                        for (topViewUserId in mTopViewUserIdList) {
                            for (subbean in mDataList) {
                                if (subbean.user_id == topViewUserId && subbean.type != "2") {
                                    subbean.type = "1"
                                }
                            }
                        }

                        // Passes the search text to the adapter along with a full redraw.
                        circleUsersAdapter?.setSearchContent(searchContent)
                        circleUsersAdapter?.notifyDataSetChanged()
                    } else {
                        val toast = Toast.makeText(this@CircleManagerListActivity, t.message, Toast.LENGTH_SHORT)
                        toast.show()
                    }

                }

            })
    }

    //设为管理员时，显示确认对话框,点击确认后执行数据操作
    private fun setCircleManager() {
        // Only Confirm starts the request, and Cancel just closes the dialog.
        Message3Dialog.Builder(this)
            .setMessage("是否将以上用户设为管理员")
            .setCancel("取消")
            .setConfirm("确认")
            .setListener(object : Message3Dialog.OnListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    realSetCircleManager()
                }

                override fun onCancel(dialog: BaseDialog?) {
                }
            })
            .show()
    }

    //真正的将用户设为管理员,底层实现
    private fun realSetCircleManager() {
        val sb = StringBuffer()
        for (s in mTopViewUserIdList) {
            sb.append(s + ",")
        }

        // Joins the ids and drops the last comma, for example ids 7 and 9 give "7,9," and then
        // "7,9".
        val userIds = sb.removeRange(sb.length - 1, sb.length).toString()

        LoadingHelper.showWith()

        RetrofitClient.api().setCircleManager(userIds, circleId).subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(t: AnyResult) {
                val toast = Toast.makeText(this@CircleManagerListActivity, t.message, Toast.LENGTH_SHORT)
                toast.show()

                // The server message is shown in every case, but the screen closes only on status
                // 200.
                if (t.status == 200) {
                    finish()
                }
            }

            // The loading indicator opened above is dismissed here once the call completes.
            override fun onComplete() {
                super.onComplete()
                LoadingHelper.dismiss()
            }

        })
    }
}

/**
 * Number of members asked for per page, kept private to this file.
 */
private const val PAGE_SIZE = 10
