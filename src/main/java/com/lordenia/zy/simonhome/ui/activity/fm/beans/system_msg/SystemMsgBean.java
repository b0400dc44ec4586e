package com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg;

public class SystemMsgBean {
}
