package com.lordenia.zy.simonhome.ui.activity.fm.beans;

public class PartyRankBean {

    public static class DataBean {

        public static class ListBean {
        }
    }
}
