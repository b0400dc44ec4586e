/*
 * Unlock screen shown before the main screen that lets the user in with a fingerprint or a drawn
 * gesture pattern. initView reads the stored avatar, gesture flag and gesture password from
 * MyData. initData then shows the gesture pad directly when the flag is "1"; otherwise it switches
 * to fingerprint mode and starts recognition. Fingerprint setup failures and cancelling the
 * recognition dialog fall back to the gesture pad through noZhiWen. A correct gesture or
 * fingerprint opens MainActivity and closes this screen, while running out of attempts or tapping
 * the forget link logs the user out through StateUtils.
 */
package com.lordenia.zy.simonhome.ui.activity.siginin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.view.shoushiPsw.Drawl;
import com.lordenia.zy.simonhome.ui.view.shoushiPsw.GuestureLockView;
import com.lordenia.zy.simonhome.utils.FingerprintUtil;
import com.lordenia.zy.simonhome.utils.StateUtils;

public class HandMainActivity extends BaseFragmentActivity {


    private GuestureLockView mGuestureLockView;
    /**
     * Gesture attempts left, lowered on each wrong pattern. Starting from 7, the first three
     * misses (6, 5, 4) only show a toast, and the misses that leave 3, 2 and 1 show the shaking
     * tip with the count. The seventh miss reaches 0 and logs out.
     */
    private int wrongCount =7;
    /**
     * Fingerprint attempts left. The first miss (4) only toasts, misses that leave 3 to 1 also
     * update the dialog text, and the fifth miss reaches 0 and logs out.
     */
    private int zhiwenCount =5;
    @BindView(R.id.tv_use_zhiwen)
    TextView tvUseZhiwen;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.tv_zhiwen)
    TextView tvZhiwen;
    @BindView(R.id.tv_forget_tip)
    TextView tvForgetTip;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;

    private String psw;
    /**
     * Stored flag: "1" sends the user straight to the gesture pad; any other value tries
     * fingerprint first.
     */
    private String pswFlag;
    private Animation shake;
    private String avator;
    /**
     * Status text inside the fingerprint dialog; only createLoadingDialog assigns it, so it exists
     * only after recognition has started.
     */
    private TextView tipTextView;

    @Override
    public void setRes() {
        res = R.layout.activity_main_handpwd;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // Lays the content under a transparent status bar on API 21 and later, where
        // setStatusBarColor is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        avator=MyData.INSTANCE.getString("user_avatar");
        pswFlag = MyData.INSTANCE.getString("shoushi_psw");
        psw = MyData.INSTANCE.getString("s_psw");

        tvUseZhiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhiwenJudge();
            }
        });
    }

    /**
     * 不调用指纹时显示手势密码
     */
    private void noZhiWen() {
        framelayout.setVisibility(View.VISIBLE);
        tvUseZhiwen.setVisibility(View.GONE);
        tvForget.setText("忘记手势密码？");
        // A stored gesture password of "-1" counts as none set, so the screen is skipped and
        // MainActivity opened. psw must be non-null here because equals is called on it.
        if (psw.equals("-1")){
            finish();
            startActivity(new Intent(activity, MainActivity.class));
        }else {
            tvForgetTip.setVisibility(View.GONE);
            shoushiPsw();
        }
    }

    /**
     * 调用指纹
     */
    private void useZhiwen() {
        tvForgetTip.setVisibility(View.GONE);
        tvUseZhiwen.setVisibility(View.VISIBLE);
        framelayout.setVisibility(View.GONE);
        tvForget.setText("密码登录");
    }

    @Override
    public void initData() {
        Glide.with(activity).load(avator).into(ivAvatar);

        // 标记为"1"时直接显示手势密码，否则调用指纹识别
        if ("1".equals(pswFlag)) {
            noZhiWen();
        } else {
            useZhiwen();
            // Recognition starts at once; useZhiwen only switches which views are visible.
            zhiwenJudge();
        }
    }


    @OnClick({R.id.tv_zhiwen,R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zhiwen:
                zhiwenJudge();
                break;

            case R.id.tv_forget:
                // The forget link logs out, the same path that ends the gesture and fingerprint
                // attempts once they run out.
                outLog();
                break;
        }
    }

    /**
     * 显示手势密码解锁视图
     */
    private void shoushiPsw() {
        // The callback receives the drawn pattern as a string and compares it with the stored psw.
        mGuestureLockView = new GuestureLockView(2, activity, new Drawl.GestureCallBack() {
            @Override
            public void checkedSuccess(String password) {
                if (password.equals(psw)) {
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                } else {
                    wrongCount--;
                    Log.e("33","手势密码错误次数:"+ wrongCount);
                    if (wrongCount >3){
                        showToastMsg( "密码错误,请重新输入");
                    }else {
                        if (wrongCount<1){
                            outLog();
                        }else {
                            tvForgetTip.setVisibility(View.VISIBLE);
                            tvForgetTip.setText(Html.fromHtml("手势密码输入错误，您还有" + "<font color = #FF6A6A> " + wrongCount + " </font>" + "次机会"));
                            tvForgetTip.startAnimation(shake);
                        }
                    }
                }
            }
            @Override
            public void checkedFail() {

            }
        });
        // Attaching the pad to framelayout shows it in the container that noZhiWen made visible.
        mGuestureLockView.setParentView(framelayout);
    }

    private void outLog() {
        StateUtils.loginOut(this);
    }

    /**
     * app指纹识别功能
     */
    private void zhiwenJudge() {
        // Without the runtime permission, no recognition is attempted and the gesture pad is not
        // shown either.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            showToastMsg("该应用未获得指纹权限");
        } else {
            FingerprintUtil.callFingerPrint(new FingerprintUtil.OnCallBackListenr() {
                // Holds the recognition dialog so the error and success callbacks can dismiss it;
                // it stays null until onAuthenticationStart runs.
                AlertDialog dialog;
                // The three device-level failures (no support, no secure lock, no enrolled
                // fingerprint) each fall back to the gesture pad.
                @Override
                public void onSupportFailed() {
                    showToastMsg("您的手机不支持指纹功能");
                    noZhiWen();
                }

                @Override
                public void onInsecurity() {
                    showToastMsg("您的手机未处于安全保护中,无法使用指纹");
                    noZhiWen();
                }

                @Override
                public void onEnrollFailed() {
                    showToastMsg("请在当前手机中设置指纹");
                    noZhiWen();
                }

                @Override
                public void onAuthenticationStart() {
                    //开始识别指纹
                    useZhiwen();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_zhiwen, null);
                        // Fills in the dialog view's animation, tip text and cancel button before
                        // the builder wraps it.
                        createLoadingDialog(dialog,inflate);
                        builder.setView(inflate);
                        // The dialog cannot be cancelled, so it closes only through the cancel
                        // text, a success or an error.
                        builder.setCancelable(false);
                        dialog=builder.create();
                        dialog.show();
                }

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    showToastMsg("解锁失败了，请使用密码登录");
                    // An error only closes the dialog and leaves the screen in fingerprint mode;
                    // the user can retry through tv_zhiwen or use the forget link.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    showToastMsg("解锁失败");
                    // The toast appears on every miss, but the dialog text changes only once the
                    // count is 3 or below.
                    zhiwenCount--;
                    if (zhiwenCount > 3) {

                    } else {
                        if (zhiwenCount < 1) {//退出登录
                            outLog();
                        } else {
                            tipTextView.setText(Html.fromHtml(
                                    "指纹不匹配，您还有<font color = #FF6A6A> " + zhiwenCount
                                            + " </font>次机会"));
                        }
                    }

                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    showToastMsg(helpString.toString());
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    showToastMsg("解锁成功 ");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                }
            });
        }
    }

    /**
     * 设置指纹识别时的对话框
     */
    private void createLoadingDialog(final AlertDialog dialog, View inflate) {
        // Keeps tipTextView in a field so that onAuthenticationFailed can later rewrite the
        // message inside the dialog.
        ImageView imageView = inflate.findViewById(R.id.img);
        tipTextView = inflate.findViewById(R.id.tipTextView);
        TextView cancelTextView = inflate.findViewById(R.id.cancelTextView);
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.loading_animation);
        imageView.startAnimation(operatingAnim);
        tipTextView.setText("正在识别指纹...");
        tipTextView.setTextColor(getResources().getColor(R.color.gray));

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels recognition through FingerprintUtil before falling back to the gesture
                // pad.
                FingerprintUtil.cancel();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                noZhiWen();
            }
        });
    }


}
