package com.lordenia.zy.simonhome.utils;

import com.lordenia.zy.simonhome.ui.activity.vip.MemberCenterActivity;

public class IntentUtils {

    /**
     * The screen where a membership plan is chosen and bought (it reads "type": the plan, and
     * "entrance": where the user came from).
     */
    public static Class<?> memberSelector() {
        return MemberCenterActivity.class;
    }
}
