/*
 * Edits a group's title. The current name and group id arrive as intent extras. The save action
 * checks the text length and posts the title through setQun, and the page closes only after a 200
 * reply.
 */
package com.lordenia.zy.simonhome.ui.activity.qun;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import java.util.HashMap;

public class SetQunNameActivity extends BaseFragmentActivityAddAdd {
    private EditText setName;
    private ImageView qingkong;
    /**
     * Current name from the "name" extra, shown as the field's starting text.
     */
    private String name;

    @Override
    public void setRes() {
        res = R.layout.set_qunname_layout;
    }

    @Override
    public void initView() {

        title.setText("群组名称");
        img_left.setImageResource(R.mipmap.icon_back_24);
        tv_right.setText("保存");
        setName = findViewById(R.id.setName);
        qingkong = findViewById(R.id.qingkong);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Hides the soft keyboard after finishing, so it does not stay open over the
                // previous page.
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });


    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        setName.setText(name);
        qingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field. Saving an empty field then shows a prompt to enter a name and
                // sends nothing.
                setName.setText("");
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field gets a prompt; otherwise the length must be 2 to 11 characters.
                // For example, "A" and any 12-character name are rejected with a toast, while an
                // 11-character name is sent.
                if(setName.getText().length()>0){
                    if(setName.getText().length()>1&&setName.getText().length()<12){
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id",id);
                        map.put("title",setName.getText().toString());
                        setnameInfo(map);
                    }else{
                        MyToast.showMessage("字数不符，请重新输入");
                    }
                }else{
                    MyToast.showMessage("请输入群昵称");
                }
            }
        });
    }

    /**
     * Posts the new title along with the group id. On status 200 it hides the keyboard, shows the
     * server's message and closes. On any other status it only shows the message and leaves the
     * page open for another try.
     */
    public void setnameInfo(HashMap<String, String> map){
        RetrofitClient.api().setQun(map).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult anyResult) {
                if(anyResult.getStatus()==200){
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    MyToast.showMessage(anyResult.getMessage());
                    finish();
                }else{
                    MyToast.showMessage(anyResult.getMessage());
                }
            }
        });
    }

}
