/*
 * Topic picker screen. It shows recommended and previously chosen topics as tag views, searches
 * live as the user types, and lets the user pick or create a topic. Each text change cancels the
 * previous search and starts a new one. The result returns through searchTopicData to
 * setSearchData, which drops results for stale keywords and puts the typed text first as a row.
 * Picking a topic saves it to the front of a deduplicated history (at most 30 entries are stored)
 * and returns it to the caller with result code 2448. The flShadow overlay is toggled by tvCancel
 * and ivCreate.
 */
package com.lordenia.zy.simonhome.ui.activity.topic

import android.content.Intent
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.reflect.TypeToken
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.SearchListAdapter
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean
import com.lordenia.zy.simonhome.element.beans.TopicBean
import com.lordenia.zy.simonhome.element.kextend.changeGone
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.view.MyFlexBoxLayout
import com.lordenia.zy.simonhome.ui.view.SearchLoadMoreView
import com.lordenia.zy.simonhome.ui.view.dialog.CreateTopicDialog
import com.lordenia.zy.simonhome.utils.GsonUtil
import com.lordenia.zy.simonhome.utils.InputUtils
import com.lordenia.zy.simonhome.utils.Utils

const val  SELECTED_TOPIC = 0x990


class SearchTopicActivity: KMyActivity(R.layout.activity_topic) {

    private val viewModel: SearchTopicViewModel by lazy { ViewModelProvider(this).get(SearchTopicViewModel::class.java) }

    /**
     * 主适配器
     */
    private val adapter by lazy { SearchListAdapter(R.layout.item_search_topic) }

    /**
     * 话题历史记录
     */
    private var historyList: ArrayList<RecommendTopicBean.DataBean.ListBean>? = null

    override fun statusBarDarkFont(): Boolean = true

    override fun initView() {
        findViewById<RecyclerView>(R.id.rySearch).adapter = adapter
        adapter.setLoadMoreView(SearchLoadMoreView())
    }

    override fun initData() {
        viewModel.getRecommendTopic()
        setHistoryData()
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.recommendTopicData.observe(this, Observer {
            setRecommendData(it)
        })
        viewModel.searchTopicData.observe(this, Observer {
            setSearchData(it)
        })
        viewModel.createTopicData.observe(this, Observer {
            createTopicSuccess()
        })

    }

    private fun initListener() {
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                afterTextChange(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The callback is empty because each search result arrives whole, and setSearchData ends
        // loading right after showing it.
        adapter.setOnLoadMoreListener({ }, findViewById(R.id.rySearch))
        findViewById<FrameLayout>(R.id.flShadow).setOnClickListener { hideShadow() }
        adapter.setOnItemClickListener { _, _, position -> itemClick(position) }
        adapter.setOnItemChildClickListener { _, view, position -> itemChildClick(view.id, position) }
        findViewById<ImageView>(R.id.ivClearHistory).setOnClickListener { clearHistory() }
        myToolBar?.setLeftIconListener { finish() }
        // Clearing the text triggers afterTextChange, which hides the list and cancels any pending
        // search, before the overlay is shown.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { showShadow() }
        findViewById<ImageView>(R.id.ivCreate).setOnClickListener { hideShadow() }
    }

    /**
     * 清空数据
     */
    private fun clearHistory() {
        // The saved copy and the in-memory list are cleared; the group is hidden at once without reloading.
        MyData.putObj("话题历史记录", "")
        // The flHistory tag views are left in place, and only their group is hidden.
        historyList?.clear()
        val group = findViewById<androidx.constraintlayout.widget.Group>(R.id.gpHistory)
        group.gone()
    }

    private fun createTopicSuccess() {
        toast("话题正在审核中,请耐心等待")
        finish()
    }

    /**
     * 显示创建话题对话框
     */
    private fun showCreateDialog(title: String) {
        // Confirm sends the trimmed title. A successful reply reaches createTopicSuccess, which
        // closes the screen without setting a result.
        CreateTopicDialog.Builder(this)
                .setCancelListener { baseDialog, _ -> baseDialog.dismiss() }
                .setConfirmListener { baseDialog, _ ->
                    viewModel.createTopic(title.trim())
                    baseDialog.dismiss()
                }.show()

    }

    /**
     * RecyclerView条目点击事件
     */
    private fun itemClick(position: Int) {
        val data = adapter.data
        if (Utils.checkEmpty(data)) return
        // Guards against a stale position after the list was replaced.
        if (position < 0 || position > data.size - 1) return
        val bean = data[position]
        //如果为null提前返回
        if (bean == null) return else {
            // Rows flagged isCreate open the creation dialog instead of being returned as a
            // selection.
            if (bean.isCreate) {
                itemChildClick(R.id.llTop, position)
            } else {
                selectTopic(bean)
            }
        }
    }

    /**
     * RecyclerView条目中的视图点击事件
     */
    private fun itemChildClick(id: Int, position: Int) {
        when(id) {
            R.id.llTop, R.id.tvCreate -> {
                val data = adapter.data
                if (position < 0 || position > data.size - 1) return
                val bean = adapter.data[position]
                // A blank title never opens the dialog.
                if (bean == null || Utils.checkEmpty(bean.title)) return
                val title = bean.title
                showCreateDialog(title)
            }
        }
    }

    /**
     * 文字改变后刷新数据
     */
    private fun afterTextChange(editable: Editable?) {
        //处理当文本框中已经没有文字的情况
        if (editable == null || editable.toString().isNullOrEmpty()) {
            // Empty text also cancels an in-flight search, so no late result can redisplay the
            // list.
            findViewById<RecyclerView>(R.id.rySearch).hide()
            viewModel.disposable()
            return
        }

        //设置关键词,用于高亮
        adapter.setKey(editable.toString())

        //取消之前的网络请求
        viewModel.disposable()
        viewModel.getSearchTopic(editable.toString())
        //根据当前搜索结果置RecyclerView的显示状态
        findViewById<RecyclerView>(R.id.rySearch).show()
    }

    /**
     * 获取到数据后,即有返回数据后,加载完成
     */
    private fun setSearchData(data: TopicBean.DataBean) {
        //如果已经没有搜索内容了,即文本框为空
        if (Utils.checkEmpty(currentText)) {
            findViewById<RecyclerView>(R.id.rySearch).hide()
            return
        }

        //结果只对应当前输入的关键词时才显示
        if (currentText == data.keyWord) {
            findViewById<RecyclerView>(R.id.rySearch).show()
            findViewById<LinearLayout>(R.id.llMask).hide()
        } else {
            findViewById<LinearLayout>(R.id.llMask).hide()
            adapter.setNewData(null)
            return
        }

        //追加搜索关键词为选项
        var search: RecommendTopicBean.DataBean.ListBean? = data.search
        // When the server gives no titled exact-match entry, a local row with the typed text is
        // built and flagged isCreate so tapping it offers creation.
        if (search == null || Utils.checkEmpty(search.title)) {
            search = RecommendTopicBean.DataBean.ListBean()
            search.title = currentText
            search.isCreate = true
        }

        //创建item的容器
        if (Utils.checkEmpty(data.list)) data.list = ArrayList()
        // The keyword row always sits at index 0, so 5 server results become 6 rows.
        data.list.add(0, search)

        //追加数据到集合
        adapter.setNewData(data.list)

        //没有更多数据,结束加载
        adapter.loadMoreEnd()
    }

    /**
     * 显示推荐话题
     */
    private fun setRecommendData(data: RecommendTopicBean.DataBean?) {

        // A null data object or a null or empty list hides the recommendation group and shows
        // llMask.
        if (data?.list.isNullOrEmpty()) {
            findViewById<Group>(R.id.gpTopic).hide()
            findViewById<LinearLayout>(R.id.llMask).show()
        } else {
            findViewById<Group>(R.id.gpTopic).show()
            findViewById<LinearLayout>(R.id.llMask).hide()
        }
        data?.list?.forEach { bean ->
            val view = View.inflate(this@SearchTopicActivity, R.layout.item_topic, null)
            view.findViewById<TextView>(R.id.tvTopicTitle)?.text = bean.title
            // Tags "1", "2" and "3" map to icons. Any other value gives 0, which hides the icon
            // and skips Glide.
            val tag = when (bean.tag) {
                "1" -> R.mipmap.topic_prize_icon_16
                "2" -> R.mipmap.topic_hot_icon
                "3" -> R.mipmap.topic_new_icon
                else -> 0
            }
            view.findViewById<ImageView>(R.id.ivTag)?.apply {
                changeGone(tag != 0)
            }?.let {
                if (tag != 0)
                    Glide.with(this@SearchTopicActivity).load(tag).into(it)
            }
            view.setOnClickListener { selectTopic(bean) }
            findViewById<FlexboxLayout>(R.id.flRecommend).addView(view)
        }
    }

    private fun setHistoryData() {
        try {
            // Any parse exception is swallowed, and a null result leaves historyList null, so the
            // history group is hidden.
            val json = MyData.getString("话题历史记录")
            historyList = GsonUtil.gson().fromJson(json, object : TypeToken<ArrayList<RecommendTopicBean.DataBean.ListBean>?>() {}.type)
        } catch (e: Exception) {
        }
        if (historyList.isNullOrEmpty()) {
            //隐藏历史话题视图
            findViewById<Group>(R.id.gpHistory).gone()
            return
        }
        findViewById<Group>(R.id.gpHistory).show()

        historyList?.forEach { bean ->
            val view = View.inflate(this@SearchTopicActivity, R.layout.item_topic, null)
            view.findViewById<TextView>(R.id.tvTopicTitle)?.text = bean.title
            view.setOnClickListener { selectTopic(bean) }
            // One tag view is added per stored topic, newest first, because storeNoSame always
            // inserts at index 0.
            findViewById<MyFlexBoxLayout>(R.id.flHistory).addView(view)
        }
    }

    /**
     * 选择话题,返回结果
     */
    private fun selectTopic(data: RecommendTopicBean.DataBean.ListBean) {
        hideSoftKeyboard()
        val intent = Intent()
        // History is saved before finish, so the next visit shows this topic first.
        storeNoSame(data)
        // The cast requires ListBean to implement Parcelable, or it throws ClassCastException.
        intent.putExtra("话题id", data as Parcelable)
        setResult(2448, intent)
        finish()
    }

    /**
     * 保存话题历史记录
     */
    private fun storeNoSame(data: RecommendTopicBean.DataBean.ListBean) {
        //为空则初始化数据
        if (historyList == null) historyList = arrayListOf()
        //去重
        for (bean in historyList!!) {
            if (bean.id == data.id) {
                historyList?.remove(bean)
                // Stops after the first match. Continuing the for-each after remove would throw
                // ConcurrentModificationException.
                break
            }
        }
        historyList!!.add(0, data)
        historyList!!.also {
            when {
                // With 31 entries, only the 30 newest are stored. The oldest is kept only in the
                // in-memory list, which is discarded when the screen finishes.
                it.size > 30 -> MyData.putObj("话题历史记录", it.subList(0, 30))
                else -> MyData.putObj("话题历史记录", historyList)
            }
        }
    }

    /**
     * Hides the overlay and mask, then focuses the search box and opens the keyboard for it.
     */
    private fun hideShadow() {
        findViewById<FrameLayout>(R.id.flShadow).hide()
        findViewById<LinearLayout>(R.id.llMask).hide()
        findViewById<EditText>(R.id.etSearch).requestFocus()
        //入参为当前操作页面的activity
        InputUtils.showSoftInput(this)
    }

    private fun showShadow() {
        findViewById<EditText>(R.id.etSearch).setText("")
        adapter.setNewData(null)
        findViewById<FrameLayout>(R.id.flShadow).show()
    }

    /**
     * Never null, because it falls back to "" when the EditText has no text.
     */
    private val currentText: String
        get() {
            return findViewById<EditText>(R.id.etSearch).text?.toString() ?: ""
        }

    /**
     * 点击非输入区域收起键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            // Only taps outside etSearch while the keyboard is showing close it. The event is
            // still passed on below, so the tap also reaches its target view.
            if (currentFocus != null && InputUtils.isSoftShowing(this) && !Utils.checkTargetView(findViewById<EditText>(R.id.etSearch), ev)) {
                hideSoftKeyboard()
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
