package com.lordenia.zy.simonhome.element.rong.item;

/**
 * Declares no members and does not extend ClickItem.
 */
public class ReportItem  {
}
