/*
 * Lists topic chips, where isChoose marks a chip as chosen. A lazily inflated header chip offers
 * to add a topic. hideAndShow adds that header while fewer than max topics are chosen and removes
 * it at max, so callers run it after each change to the selection. filter and remove drop items
 * from the data. getTopic, getSelect and getSelectSize read the chosen items back.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean

class TopicAdapter(
    val context: Context,
    layout: Int,
    private val max: Int = MAX_TOPIC,
    private val showIcon: Boolean = true
) : BaseQuickAdapter<RecommendTopicBean.DataBean.ListBean, BaseViewHolder>(layout) {

    /**
     * Inflated once and reused. removeHeaderView must receive the same instance that addHeaderView
     * inserted.
     */
    private val headerView: View by lazy {
        View.inflate(context, R.layout.item_topic_fabu, null).apply {
            findViewById<View>(R.id.fParent).setBackgroundColor(0xFFECECEC.toInt())
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            tvTitle.setTextColor(0xFF9587A8.toInt())
            tvTitle.text = "#添加话题"
        }
    }

    override fun convert(helper: BaseViewHolder?, item: RecommendTopicBean.DataBean.ListBean?) {
        // A null item hides the whole chip instead of binding it.
        if (item == null) {
            helper?.setVisible(R.id.fParent, false)
        } else {
            helper?.setText(R.id.tvTitle, item.title)
            helper?.setVisible(R.id.fCancel, item.isChoose)
            // A tag icon appears only when showIcon is set and the chip is not chosen. Chosen
            // chips get a different title colour and never show an icon.
            if (showIcon && !item.isChoose) {
                // Tags "1", "2" and "3" map to icons. Any other tag yields 0, and 0 hides ivTag
                // below.
                val ivTag = when (item.tag) {
                    "1" -> R.mipmap.topic_prize_icon_16
                    "2" -> R.mipmap.topic_hot_icon
                    "3" -> R.mipmap.topic_new_icon
                    else -> 0
                }
                helper?.setTextColor(R.id.tvTitle, 0xFF9587A8.toInt())
                helper?.setGone(R.id.ivTag, ivTag != 0)
                if (ivTag != 0) {
                    Glide.with(mContext).load(ivTag).into(helper?.getView<ImageView>(R.id.ivTag)!!)
                }
            } else {
                helper?.setTextColor(R.id.tvTitle, 0xFF8570FB.toInt())
                helper?.setGone(R.id.ivTag, false)
            }

            helper?.addOnClickListener(R.id.fCancel, R.id.fParent)
        }
    }

    fun setHeadViewClickListener(l: () -> Unit) {
        // The listener is set on the lazy instance, so it works whether the header is shown now or
        // later.
        headerView.setOnClickListener({ l.invoke() })
    }

    fun filter() {
        var index = 0
        for (i in 0 until data.size) {
            // index counts removals, so i - index is the current position of original element i.
            // For example, with [A unchosen, B chosen, C unchosen], step 0 removes A, step 1
            // checks position 0 and keeps B, and step 2 checks position 1 and removes C. Null
            // items are kept.
            if (i - index in getData().indices && getData()[i - index] != null && !getData()[i - index].isChoose) {
                getData().removeAt(i - index)
                index++
            }
        }
        notifyDataSetChanged()
    }

    fun remove(id: String?) {
        if (id == null || id.isEmpty()) return
        var index = 0
        for (data in getData()) {
            if (data.id == id) {
                // The Int argument resolves to the base class's remove by position. Only the first
                // matching id is removed. The break stops the loop from going on over a list it
                // has just changed.
                remove(index)
                break
            }
            index++
        }
    }

    fun hideAndShow() {
        val selectSize = getSelectSize()
        // Checking headerLayoutCount against 1 and 0 keeps the header from being added twice or
        // removed when it is absent. With the default max of 3, three chosen topics hide it.
        if (selectSize >= max && headerLayoutCount == 1) {
            hidHead()
        } else if (selectSize < max && headerLayoutCount == 0) {
            showHead()
        }
    }

    private fun showHead() {
        addHeaderView(headerView, 0, 0)
    }

    private fun hidHead() {
        removeHeaderView(headerView)
    }

    /**
     * This max shadows the constructor's max. For chosen ids 5, 7, 9 and 11 with max 3, the result
     * is "5,7,9". return@forEach only skips the current element, and nothing is appended after the
     * cap.
     */
    fun getTopic(max: Int = MAX_TOPIC): String {
        val sb = StringBuilder()
        var count = 0
        data.forEach {
            if (count >= max) {
                return@forEach
            }
            if (it != null && it.isChoose) {
                if (sb.isNotEmpty()) {
                    sb.append(",")
                }
                sb.append(it.id)
                count++
            }
        }
        return sb.toString()
    }

    fun getSelect(): List<RecommendTopicBean.DataBean.ListBean> {
        val list = mutableListOf<RecommendTopicBean.DataBean.ListBean>()
        data.forEach {
            // Unlike getTopic, this does not skip null items.
            if (it.isChoose) {
                list.add(it)
            }
        }
        return list
    }

    fun getSelectSize(): Int {
        var size = 0
        data.forEach {
            if (it.isChoose) {
                size += 1
            }
        }
        return size
    }
}
