/*
 * Collects the last sign-up step, a personal signature plus at least one interest tag, and submits
 * them with the profile values held in MyData. initData loads the tag list and builds one check
 * box per tag; checking boxes and typing text update tagList and the text field, and every change
 * swaps the finish-button image. Pressing the finish button calls postRegInfo only when both a tag
 * and text are present. On a 200 reply the tokens and user id are stored, the chat connection is
 * opened and MainActivity starts.
 */
package com.lordenia.zy.simonhome.ui.activity.siginup;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.LoginBean;
import com.lordenia.zy.simonhome.element.beans.tagBean;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.view.TagLayout;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;
import com.lordenia.zy.simonhome.utils.InputUtils;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignEditActivity extends BaseFragmentActivity {

    /**
     * Ids of the checked tags, in the order they were checked; postRegInfo joins them for
     * "tags_id". tagStrList keeps the matching names in the same order.
     */
    private List<String> tagList = new ArrayList<>();
    private List<String> tagStrList = new ArrayList<>();
    private InputMethodManager imm;
    /**
     * Tag list from the last successful getTags reply; a check box's view id is its index into
     * this list.
     */
    private List<tagBean.DataBean> td;
    /**
     * Overwritten with the app channel name on every postRegInfo call, then sent as "fromType".
     */
    public static String formType= "0";
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.sign_edit_tab)
    TagLayout signEditTab;
    @BindView(R.id.et_sign_edit)
    EditText etSignEdit;
    @BindView(R.id.iv_perfect_btn)
    ImageView ivPerfectBtn;

    @Override
    public void setRes() {
        res = R.layout.activity_sign_edit;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        isBaseProint = false;
        UmengUtils.pageView(this, "page_basicinfo");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleLayout.setVisibility(View.GONE);
        td = new ArrayList<>();
        // Keeps the finish-button image in step with the signature text, the same way tag changes
        // do through isPerfect.
        etSignEdit.addTextChangedListener(new EdtListener());
    }

    @Override
    public void initData() {
            getTags();
    }

    @OnClick({R.id.iv_perfect_btn, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_perfect_btn:
                // Both conditions must hold to submit: at least one tag checked and a non-empty
                // signature. This also means postRegInfo never sees an empty tagList.
                if(tagList.size()==0||etSignEdit.getText().toString().equals("")){
                    showToastMsg("请输入个性签名或选择标签");
                }else {
                    postRegInfo();
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
    /**
     * Shows the enabled finish image only when a tag is checked and the signature is not empty;
     * otherwise it shows the disabled one.
     */
    private void isPerfect(){
        if(tagList.size()==0||etSignEdit.getText().toString().equals("")){
            Glide.with(this).load(R.mipmap.forget_finish).into(ivPerfectBtn);
        }else {
            Glide.with(this).load(R.mipmap.btn_finish).into(ivPerfectBtn);
        }
    }

    private void postRegInfo() {
        String signal = EnctyUtils.md5("SIGN_SALT_PLACEHOLDER"+String.valueOf(System.currentTimeMillis()/1000)).trim().toLowerCase();
        try {
            Map<String,String> map = new HashMap<>();
            // A stored regType of "2" marks a WeChat sign-up and takes precedence over the intent.
            // Otherwise the "regType" extra chooses: "0" mobile with password, "1" Weibo, anything
            // else QQ.
            if(MyData.INSTANCE.getString("regType").equals("2")){
                map.put("cellphone",MyData.INSTANCE.getString("user_phone",""));
                map.put("signup_type","weixin");
                map.put("openid",MyData.INSTANCE.getString("user_openid",""));
            }else {
                // If the intent has no "regType" extra, equals throws here and the catch at the
                // end shows the exception as a toast.
                if(getIntent().getStringExtra("regType").equals("0")){
                    map.put("signup_type","mobile");
                    map.put("cellphone",MyData.INSTANCE.getString("user_phone",""));
                    map.put("user_password", MyData.INSTANCE.getString("user_pwd", ""));
                    Log.e("33","signup_type:mobile");
                    Log.e("33","cellphone:"+MyData.INSTANCE.getString("user_phone",""));
                    Log.e("33","password:***");
                }else if(getIntent().getStringExtra("regType").equals("1")){
                    map.put("signup_type","weibo");
                    map.put("openid",MyData.INSTANCE.getString("user_openid",""));
                    Log.e("33","signup_type:weibo");
                    Log.e("33","openid:"+MyData.INSTANCE.getString("user_openid",""));
                } else {
                    map.put("signup_type","QQ");
                    map.put("openid",MyData.INSTANCE.getString("user_openid",""));
                    Log.e("33","signup_type:QQ");
                    Log.e("33","openid:"+MyData.INSTANCE.getString("user_openid",""));
                }
            }
            // The remaining profile fields were stored in MyData earlier in the sign-up flow; a
            // missing key is sent as an empty string.
            map.put("nick_name",MyData.INSTANCE.getString("user_name",""));
            map.put("user_type",MyData.INSTANCE.getString("user_type",""));
            map.put("user_birth",MyData.INSTANCE.getString("user_birthday",""));
            map.put("user_weight",MyData.INSTANCE.getString("user_weight",""));
            map.put("user_height",MyData.INSTANCE.getString("user_height",""));
            map.put("avatar",MyData.INSTANCE.getString("user_avatar",""));
            map.put("sign_name",etSignEdit.getText().toString());
            map.put("area_id",MyData.INSTANCE.getString("user_location",""));
            map.put("quan_age",MyData.INSTANCE.getString("user_quanage",""));
            map.put("sex",MyData.INSTANCE.getString("user_sex",""));
            map.put("deviceType","android");
            formType = ""+AppContext.getChannelName(SignEditActivity.this);
            map.put("fromType",formType);

            // Joins the tag ids with a trailing comma each, then drops the last character. For
            // example ["3","7"] becomes "3,7," and then "3,7". This relies on tagList being
            // non-empty, which the click guard ensures.
            StringBuffer tag = new StringBuffer();
            for (int i = 0; i < tagList.size(); i++) {
                tag.append(tagList.get(i)+",");
            }
            String t = tag.toString();
            map.put("tags_id",t.substring(0,t.length()-1));

            RetrofitClient.api().getLoginInfo(map).subscribe(new BaseObserver<LoginBean>() {
                @Override
                protected void onSuccess(LoginBean mLogin) {
                    // Only status 200 counts as success; any other status shows the server message
                    // and stores nothing.
                    if (mLogin.getStatus()==200) {
                        // These stores come before the chat connect and the MainActivity launch,
                        // so the next screen can read the new token and user id.
                        MyData.INSTANCE.put("NEED_GUIDE","1");
                        MyData.INSTANCE.put("user_token",mLogin.getData().getUser_token());
                        MyData.INSTANCE.put("rong_token",mLogin.getData().getRongyun_token());
                        MyData.INSTANCE.put("user_id",mLogin.getData().getUser_id());
                        MainActivity.setUid(mLogin.getData().getUser_id());
                        RongHelper.connect(mLogin.getData().getRongyun_token(), true);
                        showToastMsg("完善资料成功!");
                        InputUtils.hideSoftKeyboard(SignEditActivity.this);
                            // The "isLogin" extra of "1" is passed to MainActivity; this activity
                            // itself is not finished here.
                            startActivity(new Intent(SignEditActivity.this.activity, MainActivity.class).putExtra("isLogin","1"));
                    }else {
                        MyToast.showMessage(mLogin.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            // Any exception thrown while the request is built, such as a missing intent extra, is
            // shown to the user as raw text.
            showToastMsg(e.toString());
        }
    }


    /**
     * Fetches the tag list and rebuilds the tag layout from it. Removing all views first keeps the
     * layout from holding duplicate boxes if this runs again.
     */
    private void getTags() {
        try {
            RetrofitClient.api().getTagInfo().subscribe(new BaseObserver<tagBean>() {
                @Override
                protected void onSuccess(tagBean mTags) {
                    if (mTags.getStatus()==200) {
                        td = mTags.getData();
                        signEditTab.removeAllViews();
                        for (int i = 0; i < mTags.getData().size(); i++) {
                            CheckBox cb = (CheckBox) LayoutInflater.from(SignEditActivity.this.activity).inflate(R.layout.cb_w_y, null);
                            cb.setText(mTags.getData().get(i).getName());
                            cb.setTextSize(10);
                            // The loop index becomes the view id, so the listener can find its
                            // tag. For example, the third box gets id 2 and reads td.get(2).
                            cb.setId(i);
                            cb.setOnCheckedChangeListener((compoundButton, checked) -> {
                                if (checked) {
                                    tagList.add(td.get(compoundButton.getId()).getId());
                                    tagStrList.add(td.get(compoundButton.getId()).getName());
                                } else {
                                    // List.remove(Object) drops the first equal string, which
                                    // undoes the add made when the box was checked.
                                    tagList.remove(td.get(compoundButton.getId()).getId());
                                    tagStrList.remove(td.get(compoundButton.getId()).getName());
                                }
                                // Refreshes the finish button after each check change, because the
                                // tag half of the submit rule may have changed.
                                isPerfect();
                            });
                            signEditTab.addView(cb);
                        }
                    }else {
                        MyToast.showMessage(mTags.getMessage());
                    }

                }
            });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

    /**
     * Only onTextChanged acts; the other two callbacks are left empty.
     */
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s, and applies the same tag-and-text rule as
            // isPerfect.
            if(tagList.size()==0||etSignEdit.getText().toString().equals("")){
                Glide.with(SignEditActivity.this).load(R.mipmap.forget_finish).into(ivPerfectBtn);
            }else {
                Glide.with(SignEditActivity.this).load(R.mipmap.btn_finish).into(ivPerfectBtn);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
