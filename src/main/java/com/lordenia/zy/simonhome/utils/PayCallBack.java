/*
 * Receives the outcome of a payment attempt: next on success, or error with a message on failure.
 */
package com.lordenia.zy.simonhome.utils;

public interface PayCallBack {
    void next();

    void error(String msg);
}
