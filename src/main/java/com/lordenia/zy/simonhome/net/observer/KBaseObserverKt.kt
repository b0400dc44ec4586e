/*
 * Declares the package-wide log tag used by KBaseObserver's error logging.
 */
package com.lordenia.zy.simonhome.net.observer

const val TAG = "OkHttpError"
