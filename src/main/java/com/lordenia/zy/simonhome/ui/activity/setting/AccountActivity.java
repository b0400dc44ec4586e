package com.lordenia.zy.simonhome.ui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.ui.view.switchbutton.SwitchButton;

/**
 * 账号与安全: the login password, and the app lock. The gesture password is kept under "s_psw"
 * ("-1" when none is set, which the lock screen lets through); "shoushi_psw" "1" makes the lock
 * screen ask for the gesture only, any other value tries the fingerprint first.
 */
public class AccountActivity extends BaseFragmentActivity {

    @BindView(R.id.ll_account_pwd)
    LinearLayout llAccountPwd;
    @BindView(R.id.sb_handpwd)
    SwitchButton sbHandpwd;
    @BindView(R.id.ll_handpwdset)
    LinearLayout llHandpwdset;
    @BindView(R.id.sb_thumbpwd)
    SwitchButton sbThumbpwd;
    @BindView(R.id.ll_thumbpwd)
    LinearLayout llThumbpwd;

    @Override
    public void setRes() {
        res = R.layout.activity_account;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("账号与安全");
    }

    @Override
    public void initData() {
        llAccountPwd.setOnClickListener(v -> startActivity(new Intent(this, UpdatePwdActivity.class)));
        llHandpwdset.setOnClickListener(v -> startActivity(new Intent(this, GuestureLockActivity.class)));
    }

    /**
     * The switches are read again on every resume, so a gesture set in GuestureLockActivity shows
     * as on when the user comes back. Their listeners are detached while the stored state is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean hasGesture = !"-1".equals(MyData.INSTANCE.getString("s_psw", "-1"));
        sbHandpwd.setOnCheckedChangeListener(null);
        sbThumbpwd.setOnCheckedChangeListener(null);
        sbHandpwd.setChecked(hasGesture);
        sbThumbpwd.setChecked(!"1".equals(MyData.INSTANCE.getString("shoushi_psw", "")));
        showLockRows(hasGesture);
        // Turning the lock on asks for a gesture first; it counts as on once one is saved.
        sbHandpwd.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                startActivity(new Intent(this, GuestureLockActivity.class));
            } else {
                MyData.INSTANCE.put("s_psw", "-1");
                showLockRows(false);
            }
        });
        sbThumbpwd.setOnCheckedChangeListener((button, isChecked) ->
                MyData.INSTANCE.put("shoushi_psw", isChecked ? "0" : "1"));
    }

    /**
     * Changing the gesture and the fingerprint switch only mean something while the lock is on.
     */
    private void showLockRows(boolean lockOn) {
        llHandpwdset.setVisibility(lockOn ? View.VISIBLE : View.GONE);
        llThumbpwd.setVisibility(lockOn ? View.VISIBLE : View.GONE);
    }
}
