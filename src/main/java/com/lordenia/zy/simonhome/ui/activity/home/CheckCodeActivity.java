/*
 * Runs the screen where the user types a four-digit SMS verification code, one digit per field,
 * for the phone number passed in the launching intent. onCreate binds views, reads the extras and
 * starts a 60-second resend countdown, then wires LiveData observers and text watchers, in that
 * order. Watchers and the delete-key handler move focus forward or back so only one field accepts
 * input at a time. When the fourth digit lands, the joined code goes to the view model as an SMS
 * login (status "202") or a code check (type "1" or status "203"), and the observers react by
 * opening MainActivity after saving the session or by opening password entry.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.LoginBean;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.utils.InputUtils;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CheckCodeActivity extends AppCompatActivity {

    @BindView(R.id.iv_fini)
    ImageView ivFini;
    @BindView(R.id.tv_phone11)
    TextView tvPhone11;
    @BindView(R.id.tv1)
    EditText tv1;
    @BindView(R.id.tv2)
    EditText tv2;
    @BindView(R.id.tv3)
    EditText tv3;
    @BindView(R.id.tv4)
    EditText tv4;
    @BindView(R.id.bt_obtain_code)
    Button btObtainCode;
    @BindView(R.id.rl_question)
    RelativeLayout rlQuestion;

    /**
     * Drives the resend button's label and enabled state; started in initData and again on each
     * resend click, and cancelled in onDestroy.
     */
    private TimeCount time;
    private FirstStepViewModel viewModel;
    /**
     * Intent extra whose value "202" routes a full code to smsLogin and "203" to smsCheck; it is
     * also forwarded to InputPasswordActivity.
     */
    String status;
    /**
     * Holds the four digits joined together at the moment the fourth field is filled.
     */
    String code;
    String phone;
    private InputMethodManager imm;
    /**
     * Area-code prefix shown before the masked number and sent with resend requests, with "+86"
     * used when it is empty.
     */
    private String quhao;
    /**
     * A value of "1" sends the code to smsCheck whatever status says; toInput overwrites it with
     * "2" before forwarding.
     */
    String type;
    String questionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_code);
        // Order matters: initView binds the views that later steps touch, and initData creates
        // viewModel before initDataObserver subscribes to it.
        initView();
        initData();
        initDataObserver();
        initListener();
    }

    private void initView() {
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getStringExtra("type");
        quhao = getIntent().getStringExtra("quhao");
        Log.e("phone", phone);
        // Masks the middle of the number, e.g. phone "13812345678" with quhao "+86" shows "+86
        // 138****5678"; the number must be at least four characters long, or the second substring
        // call throws.
        if (!TextUtils.isEmpty(phone)) {
            String substring = phone.substring(0, 3);
            String substring1 = phone.substring(phone.length() - 4, phone.length());
            tvPhone11.setText(quhao + " " + substring + "****" + substring1);
        }
    }

    private void initData() {
        viewModel = new ViewModelProvider(this).get(FirstStepViewModel.class);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        status = getIntent().getStringExtra("status");
        // 倒计时60s，每隔1000ms（1s）通知onTick改变一次，即一秒钟执行一次
        time = new TimeCount(60 * 1000, 1000);
        time.start();
        // Only tv1 can take focus at the start; the other three fields are locked until the
        // watchers hand focus forward.
        tv1.setFocusable(true);
        tv1.setFocusableInTouchMode(true);
        tv1.requestFocus();
        tv2.setFocusable(false);
        tv3.setFocusable(false);
        tv4.setFocusable(false);

        if (tv1.getText().toString().equals("")) {
            tv1.requestFocus();
            tv2.setFocusable(false);
            tv3.setFocusable(false);
            tv4.setFocusable(false);
        }


        // The keyboard request waits 998 ms and runs on the Timer's own thread rather than the
        // main thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) tv1.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(tv1, 0);
            }
        }, 998);

    }

    private void initDataObserver() {
        // Both observers follow the activity's lifecycle: login results go to smsLogin and check
        // results go to toInput.
        viewModel.loginpBean.observe(this, loginBean -> smsLogin(loginBean));
        viewModel.smsCheck.observe(this, send -> toInput(send));
    }

    /**
     * On status 200 it opens password entry with type "2" and dl "zc" and closes this screen; any
     * other status shows an error toast, clears all four fields and returns focus to tv1.
     */
    private void toInput(SmsSend smsSend) {

        if (smsSend.getStatus()==200){
            type="2";
            startActivity(new Intent(CheckCodeActivity.this, InputPasswordActivity.class).putExtra("status", status).putExtra("phone", phone).putExtra("type", type).putExtra("dl", "zc"));
            finish();
        }else{
            MyToast.showMessage("验证码错误");
            tv1.setText("");
            tv2.setText("");
            tv3.setText("");
            tv4.setText("");
            // Focus leaves tv4 before tv1 asks for it, so the entry restarts at the first field.
            tv4.clearFocus();
            tv1.requestFocus();

        }

    }

    /**
     * On status 200 it stores the session values in MyData, sets the user id on MainActivity,
     * connects RongHelper with the returned token, and opens MainActivity with NEW_TASK and
     * CLEAR_TASK so no earlier screen remains behind it. Any other status logs a failed login to
     * UmengUtils and shows the server's message.
     */
    private void smsLogin(LoginBean loginBean) {
        if (loginBean.getStatus() == 200) {
            UmengUtils.login(CheckCodeActivity.this, true, "vericode", "");
            MyData.INSTANCE.put("NEED_GUIDE", "1");
            MyData.INSTANCE.put("user_phone", phone);
            MyData.INSTANCE.put("user_token", loginBean.getData().getUser_token());
            MyData.INSTANCE.put("rong_token", loginBean.getData().getRongyun_token());
            MyData.INSTANCE.put("vip_level", loginBean.getData().getVip_level());
            MyData.INSTANCE.put("user_id", loginBean.getData().getUser_id());
            MainActivity.setUid(loginBean.getData().getUser_id());
            RongHelper.connect(loginBean.getData().getRongyun_token(), true);

            // The keyboard is hidden before the task is cleared and this activity finishes.
            InputUtils.hideSoftKeyboard(this);
            startActivity(new Intent(CheckCodeActivity.this, MainActivity.class).putExtra("isLogin", "1").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            UmengUtils.login(CheckCodeActivity.this, false, "vericode", "验证码错误");
            MyToast.showMessage(loginBean.getMessage());
        }

    }

    /**
     * Each watcher acts only on non-empty text, so the setText("") calls made elsewhere never move
     * focus; typing a digit locks every other field and gives focus to the next one.
     */
    private void initListener() {
        tv1.requestFocus();
        tv1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "5" into tv1 makes tv2 the only focusable field, and tv2
                // takes focus.
                if (!s.toString().isEmpty()) {
                    tv1.clearFocus();
                    tv1.setFocusable(false);
                    tv1.setFocusableInTouchMode(false);
                    tv3.setFocusable(false);
                    tv3.setFocusableInTouchMode(false);
                    tv4.setFocusable(false);
                    tv4.setFocusableInTouchMode(false);
                    tv2.setFocusable(true);
                    tv2.setFocusableInTouchMode(true);
                    tv2.requestFocus();
                }
            }
        });
        tv2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    tv2.clearFocus();
                    tv1.setFocusable(false);
                    tv1.setFocusableInTouchMode(false);
                    tv2.setFocusable(false);
                    tv2.setFocusableInTouchMode(false);
                    tv4.setFocusable(false);
                    tv4.setFocusableInTouchMode(false);
                    tv3.setFocusable(true);
                    tv3.setFocusableInTouchMode(true);
                    tv3.requestFocus();
                }
            }
        });
        tv3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    tv3.clearFocus();
                    tv1.setFocusable(false);
                    tv1.setFocusableInTouchMode(false);
                    tv2.setFocusable(false);
                    tv2.setFocusableInTouchMode(false);
                    tv3.setFocusable(false);
                    tv3.setFocusableInTouchMode(false);
                    tv4.setFocusable(true);
                    tv4.setFocusableInTouchMode(true);
                    tv4.requestFocus();
                }
            }
        });

        tv4.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    // Typing "1", "2", "3" and "4" gives "1234"; only a trimmed length of exactly
                    // four sends anything.
                    code = tv1.getText().toString() + tv2.getText().toString() + tv3.getText().toString() + tv4.getText().toString();
                    if (code.trim().length() == 4) {
                        // Fields are cleared before the request goes out; clearing tv4 re-enters
                        // this watcher with empty text, which the isEmpty guard ignores.
                        tv4.requestFocus();
                        tv1.setText("");
                        tv2.setText("");
                        tv3.setText("");
                        tv4.setText("");
                        tv4.setFocusable(false);
                        tv4.setFocusableInTouchMode(false);
                        tv2.setFocusable(false);
                        tv2.setFocusableInTouchMode(false);
                        tv3.setFocusable(false);
                        tv3.setFocusableInTouchMode(false);
                        tv1.setFocusable(true);
                        tv1.setFocusableInTouchMode(true);
                        tv1.requestFocus();

                        // If type is not "1" and status is neither "202" nor "203", no request is
                        // sent, though the fields have already been cleared.
                        if (!TextUtils.isEmpty(type) && type.equals("1")) {
                            viewModel.smsCheck(phone, Integer.parseInt(code));
                        } else {
                            if (status.equals("202")) {
                                UmengUtils.btn_clicknext(CheckCodeActivity.this, "page_VeriCode", "signin");
                                viewModel.smsLogin(phone, Integer.parseInt(code));
                            } else if (status.equals("203")) {
                                UmengUtils.btn_clicknext(CheckCodeActivity.this, "page_VeriCode", "register");
                                viewModel.smsCheck(phone, Integer.parseInt(code));
                            }
                        }
                    }
                }
            }
        });

    }

    @OnClick({R.id.iv_fini, R.id.bt_obtain_code, R.id.rl_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fini:
                finish();
                break;
            case R.id.rl_question:
                questionType = "1";
                startActivity(new Intent(CheckCodeActivity.this, FeedBackActivity.class).putExtra("phone", phone).putExtra("questionType", questionType));
                break;
            // Resending restarts the 60-second countdown, greys out and disables the button, and
            // asks for a new code for the same number and prefix.
            case R.id.bt_obtain_code:
                time.start();
                btObtainCode.setBackgroundResource(R.drawable.check_code);
                btObtainCode.setTextColor(getResources().getColor(R.color.hint));
                btObtainCode.setEnabled(false);
                viewModel.smsSend(phone, TextUtils.isEmpty(quhao) ? "+86" : quhao);
                break;
            default:
                break;
        }
    }


    /**
     * Counts down on the main looper, and its callbacks touch btObtainCode directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        //计时过程，显示字符
        public void onTick(long millisUntilFinished) {
            // Each tick re-disables the button and shows the remaining whole seconds, e.g. 59500
            // ms left shows "(59秒)" because of integer division.
            btObtainCode.setEnabled(false);
            btObtainCode.setText("重新获取" + "(" + millisUntilFinished / 1000 + "秒)");

        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the button label, background, white text and clickability
            // are restored so a new code can be requested.
            btObtainCode.setText("重新获取");
            btObtainCode.setBackgroundResource(R.drawable.un_check_code);
            btObtainCode.setTextColor(getResources().getColor(R.color.white));
            btObtainCode.setEnabled(true);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && event.getAction() != KeyEvent.ACTION_UP) {
            if (tv4.isFocused()) {
                // Text is cleared before focus changes; the empty text is ignored by the watchers,
                // so they do not push focus forward again.
                tv4.setText("");
                tv3.setText("");
                tv1.setFocusable(false);
                tv1.setFocusableInTouchMode(false);
                tv2.setFocusable(false);
                tv2.setFocusableInTouchMode(false);
                tv4.setFocusable(false);
                tv4.setFocusableInTouchMode(false);
                tv3.setFocusable(true);
                tv3.setFocusableInTouchMode(true);
                tv3.requestFocus();
            } else if (tv3.isFocused()) {
                tv3.setText("");
                tv2.setText("");
                tv1.setFocusable(false);
                tv1.setFocusableInTouchMode(false);
                tv3.setFocusable(false);
                tv3.setFocusableInTouchMode(false);
                tv4.setFocusable(false);
                tv4.setFocusableInTouchMode(false);
                tv2.setFocusable(true);
                tv2.setFocusableInTouchMode(true);
                tv2.requestFocus();
            } else if (tv2.isFocused()) {
                tv2.setText("");
                tv1.setText("");
                tv3.setFocusable(false);
                tv3.setFocusableInTouchMode(false);
                tv2.setFocusable(false);
                tv2.setFocusableInTouchMode(false);
                tv4.setFocusable(false);
                tv4.setFocusableInTouchMode(false);
                tv1.setFocusable(true);
                tv1.setFocusableInTouchMode(true);
                tv1.requestFocus();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 传递事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            isShouldHideKeyBord(view, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏软键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window rectangle,
     * taken from getLocationInWindow plus its width and height. The comparisons are strict, so a
     * field at left 100 and width 200 treats x = 300 as outside. A null or non-EditText view gives
     * false.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        boolean flag = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    public void hideSoftInput(IBinder token) {
        // A null token does nothing; otherwise the keyboard is hidden with HIDE_NOT_ALWAYS.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the page view with the same type and status routing used when a full code is
        // submitted.
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            UmengUtils.pageview_signup(CheckCodeActivity.this, "page_VeriCode", "forgetpassword");
        } else {
            if (status.equals("202")) {
                UmengUtils.pageview_signup(CheckCodeActivity.this, "page_VeriCode", "signin");
            } else if (status.equals("203")) {
                UmengUtils.pageview_signup(CheckCodeActivity.this, "page_VeriCode", "register");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops onTick and onFinish from updating the button after the
        // activity is destroyed.
        time.cancel();
    }

}
