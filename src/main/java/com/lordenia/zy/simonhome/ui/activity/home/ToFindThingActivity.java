/*
 * Collects the last sign-up details (a role letter, a years count from a picker, an optional
 * signature and an optional invitation code), joins them with the values passed in the launching
 * Intent and submits them through FirstStepViewModel. onCreate binds views first, because the
 * later steps use them; it then reads the extras and install channel, subscribes to the view
 * model's regBeans result, and attaches the signature watcher. Two flags, one for the role and one
 * for the years, gate submission and change the submit button's background once both are set. A
 * successful result stores the session values in MyData, connects RongHelper and restarts the task
 * at MainActivity; a failure shows the server message.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.regBean;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.utils.InputUtils;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import java.util.ArrayList;

public class ToFindThingActivity extends AppCompatActivity {

    /**
     * Most of these come from Intent extras in initData; userType is set by the role buttons,
     * sign_name by the text watcher and fromType from the channel, and all are passed unchanged to
     * viewModel.register.
     */
    String nick_name, user_password, url, userType, cellphone, sign_name, user_birth, fromType;
    int sex;
    @BindView(R.id.iv_back1)
    ImageView ivBack1;
    @BindView(R.id.tvs)
    TextView tvs;
    @BindView(R.id.tvm)
    TextView tvm;
    @BindView(R.id.tvweizhi)
    TextView tvweizhi;
    @BindView(R.id.rl3)
    RelativeLayout rl3;
    /**
     * Built by hand in initAgeData, not by ButterKnife, and shown when the rl3 row is clicked.
     */
    OptionsPickerView AgePicker;
    @BindView(R.id.tv_age1)
    TextView tvAge1;
    @BindView(R.id.bt_put_on)
    Button btPutOn;
    @BindView(R.id.et_sign)
    EditText etSign;
    @BindView(R.id.rl5)
    RelativeLayout rl5;
    @BindView(R.id.tv_self)
    TextView tvSelf;
    /**
     * flag1 becomes 1 once any role is tapped and flag2 once the picker confirms; nothing here
     * sets them back to 0.
     */
    int flag1 = 0, flag2 = 0;
    private ArrayList<String> listAge = new ArrayList<>();
    /**
     * Years value sent to register; the flag2 gate means it only reaches register after a picker
     * confirmation.
     */
    private int age = 0;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.invitation_code)
    EditText invitationcode;
    private InputMethodManager imm;
    private FirstStepViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initDataObserver();
        initListener();
    }

    private void initView() {
        setContentView(R.layout.activity_to_find_thing);
        ButterKnife.bind(this);
        UmengUtils.pageView(this, "page_detailinfo");
        initAgeData();


    }

    private void initData() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        viewModel = new ViewModelProvider(this).get(FirstStepViewModel.class);

        nick_name = getIntent().getStringExtra("nick_name");
        // Missing "sex" extra defaults to 1.
        sex = getIntent().getIntExtra("sex", 1);
        user_birth = getIntent().getStringExtra("user_birth");
        url = getIntent().getStringExtra("url");
        cellphone = getIntent().getStringExtra("phone");
        user_password = getIntent().getStringExtra("user_password");

        // Placeholder until a picker option is confirmed, when the listener replaces it and turns
        // the text black.
        tvAge1.setText("未选择");
        fromType = ChannelReaderUtil.getChannel(this);
    }

    private void initDataObserver() {
        // The observer follows the activity lifecycle; each new regBeans value goes to isRegister.
        viewModel.regBeans.observe(this, regBean -> isRegister(regBean));
    }

    private void isRegister(regBean result) {
        // Only status 200 counts as success; any other status takes the toast branch with the
        // server's message.
        if (result.getStatus() == 200) {
            // The analytics event is sent only when an invitation code was typed; the second
            // argument marks success or failure.
            if (invitationcode.getText().length() > 0) {
                UmengUtils.register(this, true, true, "");
            }
            // Session values are stored before MainActivity is started.
            MyData.INSTANCE.put("NEED_GUIDE", "1");
            MyData.INSTANCE.put("user_phone", cellphone);
            MyData.INSTANCE.put("user_token", result.getData().getUser_token());
            MyData.INSTANCE.put("rong_token", result.getData().getRongyun_token());
            MyData.INSTANCE.put("vip_level", result.getData().getVip_level());
            MyData.INSTANCE.put("user_id", result.getData().getUser_id());
            MainActivity.setUid(result.getData().getUser_id());
            RongHelper.connect(result.getData().getRongyun_token(), true);
            InputUtils.hideSoftKeyboard(this);
            // CLEAR_TASK together with NEW_TASK empties the task, so Back from MainActivity cannot
            // return to the sign-up screens.
            startActivity(new Intent(this, MainActivity.class).putExtra("isLogin", "1")
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK)
            );
        } else {
            if (invitationcode.getText().length() > 0) {
                UmengUtils.register(this, false, true, result.getMessage());
            }
            MyToast.showMessage(result.getMessage());
        }
    }

    private void initListener() {
        etSign.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // sign_name keeps the untrimmed text, while the counter shows the trimmed length.
                // For example, " hi " is stored as " hi " and shown as "2/30".
                sign_name = etSign.getText().toString();
                tvSelf.setText(etSign.getText().toString().trim().length() + "/" + "30");
            }
        });
    }

    /**
     * ButterKnife's generated binding sends clicks from all seven listed views here.
     */
    @OnClick({R.id.iv_back1, R.id.tvs, R.id.tvm, R.id.tvweizhi, R.id.rl3, R.id.bt_put_on, R.id.rl5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back1:
                finish();
                break;
            // Each role case highlights the tapped option, resets the other two, and sets the role
            // letter and notice. Because flag1 was just set, the button check depends only on
            // whether the years were already picked.
            case R.id.tvs:
                tvs.setBackgroundResource(R.drawable.special_thing);
                tvm.setBackgroundResource(R.drawable.check_code);
                tvweizhi.setBackgroundResource(R.drawable.check_code);
                flag1 = 1;
                userType = "S";
                tvNotice.setText("在安全、理智、同意得前提下，喜欢主动的对他人施加感官刺激");
                if ((flag1 == 1) && (flag2 == 1)) {
                    btPutOn.setBackgroundResource(R.drawable.obtain_code);
                }
                break;
            case R.id.tvm:
                tvs.setBackgroundResource(R.drawable.check_code);
                tvm.setBackgroundResource(R.drawable.special_thing);
                tvweizhi.setBackgroundResource(R.drawable.check_code);
                flag1 = 1;
                userType = "M";
                tvNotice.setText("在安全、理智、同意的前提下，喜欢被动接受他人施加的感官刺激");
                if ((flag1 == 1) && (flag2 == 1)) {
                    btPutOn.setBackgroundResource(R.drawable.obtain_code);
                }
                break;
            case R.id.tvweizhi:
                tvs.setBackgroundResource(R.drawable.check_code);
                tvm.setBackgroundResource(R.drawable.check_code);
                tvweizhi.setBackgroundResource(R.drawable.special_thing);
                flag1 = 1;
                userType = "Y";
                tvNotice.setText("进入西檬后，慢慢发掘等待确认");
                if ((flag1 == 1) && (flag2 == 1)) {
                    btPutOn.setBackgroundResource(R.drawable.obtain_code);
                }
                break;
            case R.id.rl3:
                AgePicker.show();
                break;
            case R.id.bt_put_on:

                // Submits only after both a role and a years value are chosen. The loading
                // indicator is shown before the asynchronous register call, whose result arrives
                // through the regBeans observer.
                if ((flag1 == 1) && (flag2 == 1)) {
                    LoadingHelper.show();

                    // The invitation code is sent exactly as typed and may be empty.
                    viewModel.register(nick_name, cellphone, url, sex, user_password, user_birth, userType, age, sign_name, fromType, invitationcode.getText().toString());
                } else {
                    MyToast.showMessage("请完善信息");
                }
                break;
            case R.id.rl5:
                etSign.requestFocus();
                break;
        }
    }


    /**
     * The picker holds 11 labels, "0年" to "10年", and each label's index equals its number.
     */
    private void initAgeData() {

        AgePicker = new OptionsPickerView(this);
        listAge.add("0年");
        listAge.add("1年");
        listAge.add("2年");
        listAge.add("3年");
        listAge.add("4年");
        listAge.add("5年");
        listAge.add("6年");
        listAge.add("7年");
        listAge.add("8年");
        listAge.add("9年");
        listAge.add("10年");

        AgePicker.setPicker(listAge);
        AgePicker.setTitle("选择圈龄");
        AgePicker.setCancelable(true);
        AgePicker.setCyclic(false);
        AgePicker.setSelectOptions(0);

        AgePicker.setOnoptionsSelectListener((options1, option2, options3) -> {
            // Maps the chosen label back to an int by matching the string. For example, index 3
            // gives "3年", so age becomes 3. The default branch leaves age unchanged.
            String tx = listAge.get(options1).toString();
            switch (tx) {
                case "0年":
                    age = 0;
                    break;
                case "1年":
                    age = 1;
                    break;
                case "2年":
                    age = 2;
                    break;
                case "3年":
                    age = 3;
                    break;
                case "4年":
                    age = 4;
                    break;
                case "5年":
                    age = 5;
                    break;
                case "6年":
                    age = 6;
                    break;
                case "7年":
                    age = 7;
                    break;
                case "8年":
                    age = 8;
                    break;
                case "9年":
                    age = 9;
                    break;
                case "10年":
                    age = 10;
                    break;
                default:
                    break;
            }
            tvAge1.setText(tx);
            // flag2 is set for any option, but the button is only restyled if a role was already
            // chosen.
            flag2 = 1;
            if (flag1 == 1) {
                btPutOn.setBackgroundResource(R.drawable.obtain_code);
            }
            tvAge1.setTextColor(getResources().getColor(R.color.black));
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on finger-down, hides the keyboard when the focused view is an EditText and the
        // touch falls outside it. The event is always passed on to super, so the tap still reaches
        // its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches no view consumed; hides the keyboard for whatever view holds
        // focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns true only for a non-null EditText touched outside its window bounds, and false for
     * null or other views. The inequalities are strict, so a touch on an edge counts as outside.
     * For a field with left 40, x=40 hides the keyboard and x=41 does not.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top
                    + v.getHeight(), right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(IBinder token) {
        // A null token, such as from a detached view, leaves the keyboard alone.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null)
                manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
