/*
 * Group management page: it reads the group's settings once and lets the user flip two switches or
 * open the admin screen. initData calls QunInfo with the qunId extra that initView reads, so
 * initView must run first. The switch listeners are attached only inside QunInfo's success
 * callback, after the initial checked states are set. Each switch sends its change through setQun.
 * The code inverts the switch itself only when the server answers with status 200.
 */
package com.lordenia.zy.simonhome.ui.activity.qun;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.QunDetailsBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton;
import com.lordenia.zy.simonhome.ui.view.view.OnCheckedChangeListener;

import java.util.HashMap;

public class QunSetActivity extends BaseFragmentActivityAddAdd {
    private RelativeLayout qunSet;
    private MySwitchButton jySet;
    private MySwitchButton rzSet;
    /**
     * Group id from the "qunId" intent extra. It is sent in every request and passed to
     * AddAdminActivity as "id".
     */
    private String qunId;

    @Override
    public void setRes() {
        res=R.layout.qun_set_layout;
    }

    @Override
    public void initView() {
        qunSet = findViewById(R.id.qun_set);
        jySet = findViewById(R.id.jy_set);
        rzSet = findViewById(R.id.rz_set);
        title.setText("群管理");
        img_left.setImageResource(R.mipmap.icon_back_24);
        qunSet = findViewById(R.id.qun_set);
        qunId = getIntent().getStringExtra("qunId");

        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        QunInfo();
        // Opens AddAdminActivity for this group. QunInfo hides or shows this row once the settings
        // arrive.
        qunSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddAdminActivity.class);
                intent.putExtra("id",qunId);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the group settings and, on status 200, sets each control's starting state. The switch
     * listeners are attached only after that, so they do not exist while the initial setChecked
     * calls run.
     */
    public void QunInfo(){
       RetrofitClient.api().getQunInfo(qunId).subscribe(new BaseObserver<QunDetailsBean>() {
            @Override
            protected void onSuccess(QunDetailsBean qunDetailsBean) {
                if(qunDetailsBean.getStatus()==200){
                    qunDetailsBean.getData().getInfo();
                    // getIsAdminSetting() "0" hides the admin row and "1" shows it. Any other
                    // value leaves the row's visibility unchanged.
                    if(qunDetailsBean.getData().getInfo().getIsAdminSetting().equals("0")){
                        qunSet.setVisibility( View.GONE);
                    }else if(qunDetailsBean.getData().getInfo().getIsAdminSetting().equals("1")){
                        qunSet.setVisibility( View.VISIBLE);
                    }
                    // Only "1" checks the switch; any other value leaves it unchecked.
                    if(qunDetailsBean.getData().getInfo().getIsforbiddenSpeech().equals("1")){
                        jySet.setChecked(true);
                    }else{
                        jySet.setChecked(false);
                    }
                    jySet.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public boolean onCheckedChanged(MySwitchButton view, boolean isChecked) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id",qunId);
                            // The value sent is the opposite of the switch's current state:
                            // checked sends "0" and unchecked sends "1".
                            if(jySet.isChecked()){
                                map.put("isforbiddenSpeech","0");
                            }else{
                                map.put("isforbiddenSpeech","1");
                            }
                            RetrofitClient.api().setQun(map).subscribe(new BaseObserver<AnyResult>() {
                                @Override
                                protected void onSuccess(AnyResult anyResult) {
                                    if(anyResult.getStatus()==200){
                                        // After a 200 reply the switch is inverted with the
                                        // two-argument setChecked, and the new state is saved
                                        // under "jinyan" in MyData. On any other status the switch
                                        // keeps its state.
                                        jySet.setChecked(!jySet.isChecked(),false);
                                        MyData.INSTANCE.put("jinyan",jySet.isChecked());
                                    }
                                }
                            });
                            // Returns true at once, before the request finishes.
                            return true;
                        }
                    });

                    if(qunDetailsBean.getData().getInfo().getIsAuthApply().equals("1")){
                        rzSet.setChecked(true);
                    }else{
                        rzSet.setChecked(false);
                    }
                    // isAuthApply follows the same pattern as isforbiddenSpeech. "1" checks the
                    // switch, a change sends the opposite of the current state, and the switch is
                    // inverted only on a 200 reply. Unlike isforbiddenSpeech, nothing is saved to
                    // MyData.
                    rzSet.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public boolean onCheckedChanged(MySwitchButton view, boolean isChecked) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id",qunId);
                            if(rzSet.isChecked()){
                                map.put("isAuthApply","0");
                            }else{
                                map.put("isAuthApply","1");
                            }
                            RetrofitClient.api().setQun(map).subscribe(new BaseObserver<AnyResult>() {
                                @Override
                                protected void onSuccess(AnyResult anyResult) {
                                    if(anyResult.getStatus()==200){
                                        rzSet.setChecked(!rzSet.isChecked(),false);
                                    }
                                }
                            });
                            return true;
                        }
                    });
                }
            }
        });
    }
}
