/*
 * Declares a class with no fields, methods or supertype beyond Object.
 */
package com.lordenia.zy.simonhome.element.rong.ui;

public class MyMessageListAdapter {
}
