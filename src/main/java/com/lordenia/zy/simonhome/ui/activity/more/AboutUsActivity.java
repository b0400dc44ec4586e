/*
 * Shows the installed version as soon as the views are found, and fills in the contact e-mail when
 * the about-us reply arrives. initView must run before initData, because the observer writes to
 * tvEmail.
 */
package com.lordenia.zy.simonhome.ui.activity.more;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.utils.download.AppInnerDownLoder;

/**
 * About the app: the installed version and the contact e-mail the server names.
 */
public class AboutUsActivity extends MyActivity {

    private TextView tvEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        TextView tvVersion = findViewById(R.id.tv_version);
        tvEmail = findViewById(R.id.tv_email);
        tvVersion.setText(AppInnerDownLoder.getLocalVersion(this));
    }

    @Override
    protected void initData() {
        AboutUsViewModel viewModel = new ViewModelProvider(this).get(AboutUsViewModel.class);
        viewModel.aboutUsInfo.observe(this, bean -> {
            // A non-200 status or missing data leaves the e-mail text as the layout set it.
            if (bean.getStatus() == 200 && bean.getData() != null) {
                tvEmail.setText(bean.getData().getEmail());
            }
        });
        // The request goes out after the observer is attached; the reply fills the field whenever
        // it arrives.
        viewModel.getAboutUsInfo();
    }
}
