/*
 * Declares an empty outer type and an empty nested DataBean, neither holding any state.
 */
package com.lordenia.zy.simonhome.element.beans;

public class UnreadNum {

    public static class DataBean {
    }
}
