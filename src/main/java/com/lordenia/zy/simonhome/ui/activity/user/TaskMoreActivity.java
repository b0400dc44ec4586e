/*
 * Activity that only supplies the activity_task_more layout; its view and data setup hooks are
 * empty.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;

public class TaskMoreActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_more;
    }
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
