/*
 * Applies the friend picker's result to the @ mentions in the activity's comment box. It first
 * records the returned atType on the activity and in Weibo, then rebuilds each mention span so its
 * style matches. It then reconciles activity.intentBeans with the returned friendsList, deleting,
 * renaming or inserting mentions. Finally it refocuses the box and shows the keyboard.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.widget.EditText
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.FriendsList
import com.lordenia.zy.simonhome.ui.view.eastat.Weibo
import com.lordenia.zy.simonhome.utils.InputUtils
import kotlin.jvm.internal.Ref

/**
 * spans is a Ref cell, so the arrays assigned to it here are seen by anyone sharing the same Ref.
 */
internal class EtWatcherOnTextChanged(val activity: NewQuanDetailActivity, private val spans: Ref.ObjectRef<Array<FriendsList.DataBean>>, private val editable: Editable) :
        Function2<Int, Intent?, Unit> {
    private val etComment: EditText
        get() = activity.findViewById(R.id.etComment)

    override fun invoke(request: Int, data: Intent?) {
        if (data != null) {
            activity.atType = data.getIntExtra("atType", 0)
            Weibo.setAtType(activity.atType)

            ///按当前atType重建已有的@样式
            spans.element = editable.getSpans(0, etComment.length(), FriendsList.DataBean::class.java)
            // Each span is deleted and replaced at its old start by one rebuilt with
            // Weibo.newSpannable under the new atType.
            for (i in spans.element.size - 1 downTo 0) {
                val span = spans.element[i]
                val startS = editable.getSpanStart(span)
                val endS = editable.getSpanEnd(span)
                etComment.text.removeSpan(span)
                etComment.text.delete(startS, endS)
                (etComment.text as SpannableStringBuilder).insert(startS, Weibo.newSpannable(span))
            }
            // Re-read because the loop above replaced every span object.
            spans.element = editable.getSpans(0, etComment.length(), FriendsList.DataBean::class.java)
            val friendsList: List<FriendsList.DataBean> = data.getSerializableExtra("friendsList") as List<FriendsList.DataBean>
            // With existing mentions, reconcile in two passes; otherwise every returned friend is
            // appended at the cursor.
            if (!activity.intentBeans.isEmpty()) {
                ///移除不在新列表中的@
                for (j in activity.intentBeans.size - 1 downTo 0) {
                    val dataBean = activity.intentBeans[j]
                    var flag = false
                    for (friend in friendsList) {
                        if (dataBean.user_id == friend.user_id) {
                            dataBean.nick_name = friend.nick_name
                            flag = true
                            break
                        }
                    }
                    // A bean missing from the new selection loses its text and its span; walking
                    // backwards keeps removeAt(j) from skipping entries.
                    if (!flag) {
                        val start = editable.getSpanStart(dataBean)
                        val end = editable.getSpanEnd(dataBean)
                        etComment.text.removeSpan(dataBean)
                        etComment.text.delete(start, end)
                        activity.intentBeans.removeAt(j)
                    }
                }
                // Example: old [A,B] and new [B,C] leave A removed, B with the returned nickname,
                // and C added and inserted at the cursor.
                for (j in friendsList.size - 1 downTo 0) {
                    var flag = false///true  代表存在，false代表不存在
                    val dataBean = friendsList[j]
                    for (k in activity.intentBeans.size - 1 downTo 0) {
                        if (activity.intentBeans[k].user_id == dataBean.user_id) {
                            activity.intentBeans[k].nick_name = dataBean.nick_name
                            flag = true
                            break
                        }
                    }
                    if (!flag) {
                        activity.intentBeans.add(dataBean)
                        (etComment.text as SpannableStringBuilder).insert(etComment.selectionStart, Weibo.newSpannable(dataBean))
                    }
                }
            } else {
                for (i in friendsList) {
                    activity.intentBeans.add(i)
                    (etComment.text as SpannableStringBuilder).insert(etComment.selectionStart, Weibo.newSpannable(i))
                }
            }
        }
        // Runs even when data is null, so cancelling the picker still refocuses the comment box.
        etComment.isFocusable = true
        etComment.isFocusableInTouchMode = true//输入框获取焦点
        InputUtils.showSoftInputDelay(activity.context, 500)
    }

}
