package com.lordenia.zy.simonhome.element.beans;

public class V7CommentBean {

    public static class DataBean {
    }
}
