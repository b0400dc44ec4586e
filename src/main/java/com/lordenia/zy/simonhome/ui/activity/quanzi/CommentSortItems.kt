/*
 * Builds a new mutable list of the three comment sort labels each time it is invoked.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

internal object CommentSortItems : Function0<ArrayList<String>> {
    override fun invoke(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.add("热门回复")
        list.add("最早回复")
        list.add("最新回复")
        return list
    }
}
