/*
 * Declares an empty class with no fields or methods.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

public class ABtestBean {
}
