/*
 * Runs the phone-number entry screen that decides whether a number goes to sign-in or to
 * registration. Before Next does anything, the terms must be accepted (flag, set by the agree icon
 * or by the first-run agreement dialog) and at least 7 non-blank characters must be typed. The
 * Next click then stores the number, shows loading and asks FirstStepViewModel for the first step,
 * passing the area code shown in tvQuhao. The view model's firstStepBean LiveData delivers the
 * reply to getFirstStepData, which branches on its status to open the password, code-check or
 * feedback screens, or to show a message. The area code is replaced from the picker's result in
 * onActivityResult, and touches outside the focused EditText hide the keyboard.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.FirstStepBeans;
import com.lordenia.zy.simonhome.element.beans.LoginBean;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Message6Dialog;
import com.lordenia.zy.simonhome.ui.view.dialog.MsgCountDownDialog;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.lordenia.zy.simonhome.utils.Utils;
import com.lordenia.zy.simonhome.utils.pageroute.SelectPhoneCode;
import com.yiang.phoneareacode.AreaCodeModel;
import com.obmerel.swem.kotlin.utils.screen.ScreenUtil;

public class LoginAndRegisterActivity extends MyActivity {
    /**
     * Preference key in MyData that becomes true once the agreement dialog is confirmed; initView
     * shows the dialog only while it is false.
     */
    public static final String IS_INIT = "IS_INIT";

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    /**
     * Terms state: 1 means not accepted and blocks Next, 0 means accepted. It starts at 1, the
     * agree icon toggles it, and confirming the agreement dialog sets it to 0.
     */
    private int flag = 1;
    @BindView(R.id.tv_quhao)
    TextView tvQuhao;
    @BindView(R.id.rlphone)
    RelativeLayout rlPhone;

    private InputMethodManager imm;
    /**
     * Sent as the "type" extra to CheckCodeActivity; it is set to "2" on the 203 branch.
     */
    String type;
    private FirstStepViewModel viewModel;
    /**
     * Status of the latest first-step reply, stored by getFirstStepData.
     */
    int status;
    /**
     * Feedback category passed to FeedBackActivity: "1" from the 204 dialog, "3" from the 205
     * dialog.
     */
    String questionType;
    @BindView(R.id.ll_reg)
    RelativeLayout llReg;

    /**
     * Order matters. super.onCreate binds the views (initView) and creates the view model
     * (initData) before observers are attached to it. The saved phone is restored after the
     * TextWatcher is attached, so the button style and delete icon reflect the restored text.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataObserver();
        initListener();
        // Restores the number saved by the last Next click, so a returning user sees it already
        // filled in.
        String userPhone = MyData.INSTANCE.getString("user_phone");
        if (!Utils.checkEmpty(userPhone)) {
            etPhone.setText(userPhone);
            // Puts the cursor after the restored text so that typing appends to it.
            etPhone.setSelection(etPhone.getText().toString().length());
        }
        ScreenUtil.Companion.buttonBeyondKeyboardLayout(this, llReg, btNext);
    }

    private void initDataObserver() {
        // LiveData observers are tied to this activity's lifecycle, so replies reach the handlers
        // only while the screen is at least started.
        viewModel.firstStepBean.observe(this, beans -> getFirstStepData(beans));
        viewModel.loginpBean.observe(this, bean -> getLoginInfo(bean));
    }

    /**
     * Routes the first-step reply by status: 202 opens InputPasswordActivity, 203 opens
     * CheckCodeActivity, 201 shows the server message, and 204 and 205 show a confirm dialog whose
     * sure button opens FeedBackActivity. Any other status does nothing. The phone and area code
     * are read from the views again at this moment, not taken from the request.
     */
    private void getFirstStepData(FirstStepBeans firstStepBeans) {
        firstStepBeans.getData().getUser_id();
        firstStepBeans.getData().getIs_delete();
        status = firstStepBeans.getStatus();
        if (status == 202) {
            //登录
            UmengUtils.btn_clicknext(this, "page_phone", "signin");
            // The status travels as the string "202" rather than as an int extra.
            startActivity(new Intent(this, InputPasswordActivity.class).putExtra("status", "202").putExtra("phone",
                    etPhone.getText().toString()).putExtra("quhao",tvQuhao.getText().toString()).putExtra("dl","dl"));
        } else if (status == 203) {
            //注册
            UmengUtils.btn_clicknext(this, "page_phone", "register");
            type = "2";
            startActivity(new Intent(this, CheckCodeActivity.class).putExtra("status", "203").putExtra("phone",
                    etPhone.getText().toString()).putExtra("type",type).putExtra("quhao",tvQuhao.getText().toString()));
        } else if (status == 201) {
            MyToast.showMessage(firstStepBeans.getMessage());
        } else if (status == 204) {
            //不可登录
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.item_un_usyal);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvSure = window.findViewById(R.id.tv_sure);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    questionType = "1";
                    startActivity(new Intent(LoginAndRegisterActivity.this, FeedBackActivity.class)
                            .putExtra("phone", etPhone.getText().toString()).putExtra("questionType", questionType));
                }
            });

        } else if (status == 205) {
            // Same flow as the 204 dialog but with a different layout, and questionType becomes
            // "3".
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.item_usual);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvSure = window.findViewById(R.id.tv_sure);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    questionType = "3";
                    startActivity(new Intent(LoginAndRegisterActivity.this, FeedBackActivity.class)
                            .putExtra("phone", etPhone.getText().toString()).putExtra("questionType", questionType));
                }
            });
        }
    }

    private void initListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shown on every change; afterTextChanged runs after this and hides it again when
                // the trimmed text is empty.
                ivDelete.setVisibility(View.VISIBLE);
                // Same 7-character threshold as the Next check. Example: "1380013" gets the active
                // style, "138001" keeps the hint style, and "  12345 " counts as 5 because spaces
                // are trimmed.
                if (etPhone.getText().toString().trim().length() >= 7) {
                    btNext.setBackgroundResource(R.drawable.obtain_code);
                    btNext.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btNext.setBackgroundResource(R.drawable.lg_next);
                    btNext.setTextColor(getResources().getColor(R.color.hint));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etPhone.getText().toString().trim().length() != 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    protected void initView() {
        setContentView(R.layout.activity_login_and_register);
        // Binding must happen before any @BindView field, such as etPhone below, is read.
        ButterKnife.bind(this);
        boolean isInit = MyData.INSTANCE.getBoolean(IS_INIT, false);
        Log.i("SeanYuan_Login", "initView: " + isInit);
        // Shown on each launch until it is confirmed, because only confirmation stores IS_INIT as
        // true.
        if (!isInit) {
            showAgreementAndPrivacyDialog();
        }
        // Covers text already present when the views are bound, before the TextWatcher exists.
        if (etPhone.getText().toString().trim().length() != 0) {
            ivDelete.setVisibility(View.VISIBLE);
        }
    }

    protected void initData() {
        // The view model is scoped to this activity, so it survives configuration changes;
        // initDataObserver attaches to its LiveData.
        viewModel = new ViewModelProvider(this).get(FirstStepViewModel.class);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String fromType = getIntent().getStringExtra("FROM_TYPE");
        // Only the CANCEL_ACCOUNT origin shows the count-down dialog; a missing or different value
        // shows nothing.
        if (fromType != null) {
            if ("CANCEL_ACCOUNT".equals(fromType)) {
                new MsgCountDownDialog.Builder(this)
                        .isCountDown(true).show();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_and_register;
    }

    @OnClick({R.id.iv_delete, R.id.bt_next, R.id.iv_agree, R.id.tv_quhao, R.id.rlphone, R.id.tv_go_xieyi, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the text fires the TextWatcher, which hides the delete icon and
                // restores the inactive button style.
                etPhone.setText("");
                break;

            case R.id.bt_next:
                // Terms not accepted: a toast is shown and no length check or request happens.
                if (flag == 1) {
                    Toast.makeText(this, "请先勾选《西檬之家服务条款》", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // The length is checked on the trimmed text, but the untrimmed text is what
                    // gets stored and sent.
                    if (etPhone.getText().toString().trim().length() < 7) {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    } else if (etPhone.getText().toString().trim().length() >= 7) {
                        String phone = etPhone.getText().toString();
                        // Saved before the request so that onCreate can restore it next time,
                        // whatever the server answers.
                        MyData.INSTANCE.put("user_phone", etPhone.getText().toString());
                        LoadingHelper.show();
                        // The reply arrives through firstStepBean and is handled by
                        // getFirstStepData.
                        viewModel.firstStep(phone, tvQuhao.getText().toString());
                    }
                }
                break;

            case R.id.iv_agree:
                // Toggles flag between 1 and 0 and swaps the icon with it; confirming the
                // agreement dialog sets the same icon and value as the 0 state.
                if (flag == 0) {
                    ivAgree.setImageResource(R.mipmap.quan);
                    flag = 1;
                } else if (flag == 1) {
                    ivAgree.setImageResource(R.mipmap.gouxuan);
                    flag = 0;
                }
                break;

            //区号
            case R.id.tv_quhao:
                // Opens the area-code picker; the chosen code comes back through onActivityResult.
                SelectPhoneCode.with(this)
                        .setTitle("选择国家和地区")
                        .setStickHeaderColor("#ffffff")
                        .setTitleBgColor("#ffffff")
                        .setTitleTextColor("#131313")
                        .select();
                break;

            case R.id.rlphone:
                // A tap anywhere in the phone row moves focus into the input.
                etPhone.requestFocus();
                break;
            case R.id.tv_go_xieyi:
                goAgreementPage();
                break;
            case R.id.tv_privacy:
                goPrivacyPage();
                break;
            default:
                break;
        }
    }

    private void goAgreementPage() {
        startActivity(new Intent(this, WebActivity.class)
                .putExtra("url", "http://agreement.example/Page/singlepage?page_id=2")
                .putExtra("type", "haha"));
    }

    private void goPrivacyPage() {
        startActivity(new Intent(this, WebActivity.class)
                .putExtra("url", "https://privacy.example/app/web/privacy-strategy")
                .putExtra("type", "haha"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every ACTION_DOWN before any view gets the event, so a tap on another view both
        // hides the keyboard and still reaches that view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//获取当前获得焦点的View
            View v = getCurrentFocus();
            //若隐藏键盘则隐藏
            if (isShouldHideKeyBord(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reached only for touches that no view consumed; here the keyboard is hidden for any focused
     * view, not only an EditText.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果点击是屏幕，则隐藏键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 根据点击位置判断是否需要隐藏键盘
     *
     * @param v
     * @param event
     * @return 是否hide
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        // Only a focused EditText is tested; any other focused view, or none, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch on the edge counts as outside. Example: left
            // 40 and width 200 give right 240; x 240 hides the keyboard, while x 239 with y inside
            // keeps it.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    public void hideSoftInput(IBinder token) {
        // A null token leaves nothing to hide from, so the call is skipped.
        if (token != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void showAgreementAndPrivacyDialog() {
        String str = getString(R.string.agreement_and_privacy_text_tip);
        // The second pair of spans is placed from the end of the string and the first pair from
        // fixed offsets at its start.
        int hotWordLen = str.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                goAgreementPage();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super sets only the color, so the linked words are
                // not underlined.
                ds.setColor(getResources().getColor(R.color.theme_color_y));
            }
        };
        ClickableSpan agreementSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                goAgreementPage();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.theme_color_y));
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                goPrivacyPage();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.theme_color_y));
            }
        };
        ClickableSpan privacySpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                goPrivacyPage();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.theme_color_y));
            }
        };
        // The offsets index the resource string directly, so changing its text means updating
        // them, and a range past the end makes setSpan throw. Example: a 60-character string puts
        // the second agreement span at 42 to 48 and the second privacy span at 49 to 55, each end
        // exclusive.
        builder.setSpan(agreementSpan, 29, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(agreementSpan1, hotWordLen - 18, hotWordLen - 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, 36, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan1, hotWordLen - 11, hotWordLen - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new Message6Dialog.Builder(this)
                .setTextContentForLink(builder)
                .setListener(new Message6Dialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Confirming counts as accepting the terms, so Next works without tapping
                        // the icon.
                        ivAgree.setImageResource(R.mipmap.gouxuan);
                        flag = 0;
                        // SDKs are initialised here after confirmation, and IS_INIT keeps the
                        // dialog from showing on later launches.
                        AppContext.getInstance().initSDK();
                        MyData.INSTANCE.put(IS_INIT, true);
                    }

                    @Override
                    public void onReject() {
                        // Rejecting closes the screen; IS_INIT stays false, so the dialog returns
                        // on the next launch.
                        LoginAndRegisterActivity.this.finish();
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page view on every resume, including returns from later screens.
        UmengUtils.pageview_signup(this, "page_phone", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses HttpClient's progress indicator whenever another screen covers this one.
        HttpClient.dismissProgress();
    }

    private void getLoginInfo(LoginBean loginBean) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0x1110 with data carries a picked area; otherwise the current code
        // stays. Example: a tel of "86" is shown as "+86".
        if (resultCode == 0x1110 && data != null) {
            AreaCodeModel areaCodeModel = (AreaCodeModel) data.getSerializableExtra("AreaCodeModel");
            tvQuhao.setText("+" + areaCodeModel.getTel());
        }
    }
}
