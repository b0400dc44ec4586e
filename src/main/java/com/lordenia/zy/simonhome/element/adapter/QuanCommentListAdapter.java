/*
 * Declares an adapter class with no members and no behaviour.
 */
package com.lordenia.zy.simonhome.element.adapter;

public class QuanCommentListAdapter {
}
