/*
 * Shows the waiting_layout screen and has no views to set up and no data to load.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;

public class StreamerWaitAuthActivity extends MyActivity {



    @Override
    protected int getLayoutId() {
        return R.layout.waiting_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
