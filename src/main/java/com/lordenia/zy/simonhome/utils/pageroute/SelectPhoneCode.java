package com.lordenia.zy.simonhome.utils.pageroute;

import android.app.Activity;
import android.content.Intent;

import com.yiang.phoneareacode.PhoneAreaCodeActivity;

/**
 * Opens the country / area code picker with the given title and colours. The picker answers the
 * activity with result code 0x1110 and the chosen AreaCodeModel under "AreaCodeModel".
 */
public class SelectPhoneCode {
    private static final int REQUEST_CODE = 0x1110;
    private final Activity activity;
    private final Intent intent;

    private SelectPhoneCode(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, PhoneAreaCodeActivity.class);
    }

    public static SelectPhoneCode with(Activity activity) {
        return new SelectPhoneCode(activity);
    }

    public SelectPhoneCode setTitle(String title) {
        intent.putExtra("title", title);
        return this;
    }

    public SelectPhoneCode setStickHeaderColor(String color) {
        intent.putExtra("stickHeaderColor", color);
        return this;
    }

    public SelectPhoneCode setTitleBgColor(String color) {
        intent.putExtra("titleBgColor", color);
        return this;
    }

    public SelectPhoneCode setTitleTextColor(String color) {
        intent.putExtra("titleTextColor", color);
        return this;
    }

    public void select() {
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
