/*
 * Drives setting or changing a gesture password that is kept in MyData under "s_psw", where "-1"
 * means none is saved. initView picks the mode once and sets the first prompt. initData attaches a
 * GuestureLockView whose callback hands over each drawn pattern. In change mode the current title
 * text acts as the step marker, so the prompts must match the compared strings exactly. A pattern
 * is written and RESULT_OK is set only after two matching entries.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.view.View;
import android.widget.FrameLayout;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.ui.view.shoushiPsw.Drawl;
import com.lordenia.zy.simonhome.ui.view.shoushiPsw.GuestureLockView;

public class GuestureLockActivity extends BaseFragmentActivity {
    private FrameLayout mFrameLayout;
    private GuestureLockView mGuestureLockView;
    /**
     * Stored pattern, read once in initView; it is not re-read, so the mode chosen at start holds
     * for the whole screen.
     */
    private String pwd;
    /**
     * First entry of the new pattern, waiting for its confirmation; the empty string means no
     * first entry has been taken yet.
     */
    private String firstPwd;


    @Override
    public void setRes() {
        this.res = R.layout.activity_guesture_lock;
    }

    @Override
    public void initView() {
        back.setVisibility(View.VISIBLE);
        mFrameLayout = (FrameLayout) findViewById(R.id.framelayout);
        pwd = MyData.INSTANCE.getString("s_psw", "-1");
        firstPwd = "";
        if (pwd.equals("-1")) {
           title.setText("请设置密码");
        }else{
           title.setText("请输入原密码");
        }
    }

    @Override
    public void initData() {
        // The view is built here and attached at the end of initData, so pattern input can only
        // arrive after pwd and firstPwd were set in initView.
        mGuestureLockView = new GuestureLockView(2, activity, new Drawl.GestureCallBack() {
            @Override
            public void checkedSuccess(String pwdss) {
                if (pwd.equals("-1")) {//没有密码
                    // Set mode: the first pattern is kept and the prompt asks for it again. On a
                    // mismatch firstPwd stays, so the user retries only the confirmation.
                    if (firstPwd.equals("")) {
                        firstPwd = pwdss;
                        title.setText("请再次输入密码");
                    } else {
                        if (pwdss.equals(firstPwd)) {
                            MyData.INSTANCE.put("s_psw", pwdss);
                            setResult(RESULT_OK);
                            showToastMsg("密码设置成功");
                            finish();
                        }else{
                            showToastMsg("两次密码不一致");
                        }
                    }
                } else {
                    // Any pattern equal to the stored one lands here at any step, so entering it
                    // again as the new pattern returns to the "new password" prompt.
                    if (pwd.equals(pwdss)) {
                        title.setText("请输入新密码");
                    } else {
                        // The title text is the step: "new" means take the first entry, "again"
                        // means confirm it, and anything else means a wrong old pattern.
                        if (title.getText().toString().equals("请输入新密码")) {
                            firstPwd = pwdss;
                            title.setText("请再次输入密码");
                        } else if (title.getText().toString().equals("请再次输入密码")) {
                            if (firstPwd.equals(pwdss)) {
                                MyData.INSTANCE.put("s_psw", pwdss);
                                setResult(RESULT_OK);
                                showToastMsg("密码设置成功");
                                finish();
                            }else{
                                showToastMsg("两次密码不一致");
                            }
                        } else {
                            showToastMsg("原密码输入错误");
                            title.setText("请输入原密码");
                        }
                    }
                }
            }

            @Override
            public void checkedFail() {

            }
        });
        mGuestureLockView.setParentView(mFrameLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK);
    }
}
