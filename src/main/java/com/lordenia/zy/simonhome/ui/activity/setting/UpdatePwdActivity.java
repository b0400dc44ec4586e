/*
 * Lets the user change their password using three text fields: the old password, the new one and
 * its repeat. initView binds the views and sets the title. initData attaches a watcher to each
 * field that restyles the submit button when all three fields are non-empty. A click on the button
 * checks the input, and postNewPwd then sends it to the server. When the response has status 200,
 * the screen shows a success toast and closes; any other status shows the server's message.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdActivity extends BaseFragmentActivity{
    @BindView(R.id.orgin_pwd)
    EditText orginPwd;
    @BindView(R.id.new_pwd)
    EditText newPwd;
    @BindView(R.id.sure_pwd)
    EditText surePwd;
    @BindView(R.id.iv_update_pwd)
    Button iv_update_pwd;
    @Override
    public void setRes() {
        res = R.layout.activity_update_pwd;
    }

    @Override
    public void initView() {
        // The bound EditText and Button fields stay null until this call fills them.
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("修改密码");
    }

    @Override
    public void initData() {
        // Each field gets its own watcher instance, but every instance tests all three fields, so
        // editing any one field re-evaluates the button.
        orginPwd.addTextChangedListener(new EdtListener());
        newPwd.addTextChangedListener(new EdtListener());
        surePwd.addTextChangedListener(new EdtListener());
    }

    @OnClick({R.id.iv_update_pwd})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.iv_update_pwd){
            // Only emptiness is checked; for example, old "a", new "b" and repeat "b" pass and are
            // posted. The match test uses equals on the raw text, so case and spaces must agree
            // exactly.
            if(orginPwd.getText().toString().length()>0&&newPwd.getText().toString().length()>0&&surePwd.getText().toString().length()>0){
                if(newPwd.getText().toString().equals(surePwd.getText().toString())){
                    postNewPwd();
                }else{
                    showToastMsg("两次密码输入不一致哦");
                }
            }else{
                showToastMsg("旧密码或新密码不能为空哦");
            }
        }
    }
    private void postNewPwd() {
        try {
            Map<String,String> map=new HashMap<>();
            // The server receives all three values under these keys, including the repeat, which
            // already equals the new password at this point.
            map.put("password",orginPwd.getText().toString());
            map.put("newpassword",newPwd.getText().toString());
            map.put("repeat_newpassword", surePwd.getText().toString());
            RetrofitClient.api().updatePwd(map)
                    .subscribe(new BaseObserver<AnyResult>() {
                        @Override
                        protected void onSuccess(AnyResult anyResult) {
                            // A response can be delivered successfully yet carry a status other
                            // than 200; in that case the server's message is shown and the screen
                            // stays open.
                            if(anyResult.getStatus()==200){
                                showToastMsg("密码修改成功!");
                                finish();
                            }else {
                                MyToast.showMessage(anyResult.getMessage());
                            }
                        }
                    });

        } catch (Exception e) {
            // Only exceptions thrown while building the map or subscribing land here; errors
            // delivered through the observer are not caught by this block.
            showToastMsg(e.toString());
        }
    }
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Applies the same all-non-empty test as onViewClicked; the else branch changes only
            // the background, not the text colour.
            if(orginPwd.getText().toString().length()>0&&newPwd.getText().toString().length()>0&&surePwd.getText().toString().length()>0){
                iv_update_pwd.setBackgroundResource(R.drawable.obtain_code);
                iv_update_pwd.setTextColor(getResources().getColor(R.color.white));
            }else{
                iv_update_pwd.setBackgroundResource(R.drawable.lg_next);
            }
        }
    }

}
