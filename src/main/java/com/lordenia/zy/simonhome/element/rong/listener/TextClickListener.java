/*
 * Callback interface with two handlers, one for topic clicks and one for link clicks, each taking
 * the clicked text and returning a boolean.
 */
package com.lordenia.zy.simonhome.element.rong.listener;

public interface TextClickListener {

    boolean  onTopicClick(String content);

    boolean  onLinkClick(String content);
}
