/*
 * Screen that uses the activity_more layout and sets the base-class toolbar to show the back
 * control and the title 更多; initData does nothing.
 */
package com.lordenia.zy.simonhome.ui.activity.more;

import android.view.View;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;

/**
 * 更多界面
 */
public class MoreActivity extends BaseFragmentActivity {
    @Override
    public void setRes() {
        res=R.layout.activity_more;
    }

    @Override
    public void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("更多");
    }

    @Override
    public void initData() {
        
    }
}
