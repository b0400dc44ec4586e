/*
 * Handles the result from the friend picker and brings the @-mention spans in the post editor in
 * line with the friends the picker returned. First it copies the returned at-type into the
 * activity and Weibo. Then it rebuilds every mention span already in the text, and stores the span
 * array in the shared Ref so the caller sees the current spans. It then compares the activity's
 * intentBeans list with the returned friendsList by user_id. Entries that were dropped lose both
 * their span and its text, names are refreshed for friends kept, and new friends are inserted at
 * the cursor.
 */
package com.lordenia.zy.s

import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.widget.EditText
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.FriendsList.DataBean
import com.lordenia.zy.simonhome.ui.view.eastat.Weibo
import kotlin.jvm.internal.Ref

class AtEditResultListener(
    private val activity: FabuActivity,
    private val spans: Ref.ObjectRef<Array<DataBean>>,
    private val editable: Editable
) : (Int, Intent?) -> Unit {

    override fun invoke(code: Int, intent: Intent?) {
        intent?.let {
            activity.atType = it.getIntExtra("atType", 0)
            Weibo.setAtType(activity.atType)

            // The query covers the whole etContent text, so `editable` is expected to be that same
            // EditText's text. Writing into the Ref makes the array visible to whoever built this
            // listener.
            spans.element = editable.getSpans(0, activity.findViewById<EditText>(R.id.etContent).length(), DataBean::class.java)
            // Re-insert existing mention spans from the end so earlier offsets stay valid
            spans.element.reversed().forEach { bean ->
                val start = editable.getSpanStart(bean)
                val end = editable.getSpanEnd(bean)
                activity.findViewById<EditText>(R.id.etContent).text.removeSpan(bean)
                activity.findViewById<EditText>(R.id.etContent).text.delete(start, end)
                (activity.findViewById<EditText>(R.id.etContent).text as SpannableStringBuilder).insert(start, Weibo.newSpannable(bean))
            }
            // Queried again after the rebuild, so the Ref holds the spans now attached to the text
            // rather than the ones just removed.
            spans.element = editable.getSpans(0, activity.findViewById<EditText>(R.id.etContent).length(), DataBean::class.java)

            // The extra must be present: a null from getSerializableExtra fails the non-null cast
            // before any mention is reconciled.
            val friendsList = it.getSerializableExtra("friendsList") as List<DataBean>
            // With no tracked beans, every returned friend is inserted at the cursor, and
            // tracked in intentBeans.
            if (activity.intentBeans.isEmpty()) {
                friendsList.forEach {
                    activity.intentBeans.add(it)
                    (activity.findViewById<EditText>(R.id.etContent).text as SpannableStringBuilder).insert(activity.findViewById<EditText>(R.id.etContent).selectionStart, Weibo.newSpannable(it))
                }
            } else {
                // Walking from the last index down lets removeAt drop an entry without shifting
                // the ones still to visit. For example, with three beans, removing index 2 leaves
                // indexes 1 and 0 unchanged.
                for (index in activity.intentBeans.size - 1 downTo 0) {
                    val bean = activity.intentBeans[index]
                    // A bean counts as kept when any returned friend has the same user_id. Kept
                    // beans only get the returned nick_name; their span text is not rebuilt here.
                    val finish = friendsList.find { innerIt ->
                        bean.user_id == innerIt.user_id
                    }
                    if (finish != null) {
                        bean.nick_name = finish.nick_name
                    } else {
                        val start = editable.getSpanStart(bean)
                        val end = editable.getSpanEnd(bean)
                        activity.findViewById<EditText>(R.id.etContent).text.removeSpan(bean)
                        activity.findViewById<EditText>(R.id.etContent).text.delete(start, end)
                        activity.intentBeans.removeAt(index)
                    }
                }
                // After the removals, intentBeans holds only friends present in the result. So any
                // returned friend without a user_id match there is new: it is tracked and its span
                // is inserted at the current selectionStart.
                friendsList.reversed().forEach {
                    val finish = activity.intentBeans.findLast { innerIt ->
                        innerIt.user_id == it.user_id
                    }
                    if (finish != null) {
                        finish.nick_name = it.nick_name
                    } else {
                        activity.intentBeans.add(it)
                        (activity.findViewById<EditText>(R.id.etContent).text as SpannableStringBuilder).insert(activity.findViewById<EditText>(R.id.etContent).selectionStart, Weibo.newSpannable(it))
                    }
                }
            }
        }
    }
}
