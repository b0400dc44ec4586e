package com.lordenia.zy.simonhome.ui.activity.fm.beans;

public class StartPkBean {
}
