/*
 * Manages a group's administrators: it shows the group creator's avatar and nickname, an admin
 * count out of two, and a list of the current admins. Each time the screen resumes, it fetches the
 * group's admin info for the id passed in the launching intent and rebuilds the list. It hides the
 * add button once two admins exist. Tapping an admin opens their profile, and removing one first
 * asks for confirmation and then calls setAdmin.
 */
package com.lordenia.zy.simonhome.ui.activity.qun;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.adapter.QunGLAdapter2;
import com.lordenia.zy.simonhome.element.beans.QunGLBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog;

import java.util.List;

public class AddAdminActivity extends BaseFragmentActivityAddAdd {
    private CircleImageView qzTou;
    private TextView qzMing ;
    private RecyclerView adminRec;
    private QunGLAdapter2 adapter;
    /**
     * Group id taken from the intent's "id" extra; both the info request and setAdmin's follow-up
     * refetch use it.
     */
    private String qunId;
    private LinearLayout addAdmin;
    private TextView adminNum;
    @Override
    public void initData() {

    }

    @Override
    public void setRes() {
        res = R.layout.set_admin_layout;
    }

    @Override
    public void initView() {
        qzTou = findViewById(R.id.qz_tou);
        qzMing = findViewById(R.id.qz_ming);
        adminRec = findViewById(R.id.admin_rec);
        addAdmin = findViewById(R.id.add_admin);
        adminNum = findViewById(R.id.admin_num);
        title.setText("设置管理员");
        img_left.setImageResource(R.mipmap.icon_back_24);
        // Read here so that the fetch in onResume and the add button's intent both have the group
        // id.
        qunId = getIntent().getStringExtra("id");
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),QunMemberActivity.class);
                intent.putExtra("id",qunId);
                // Besides the group id, the member screen receives type "1". When the user comes
                // back, onResume reloads this list, so any change made there shows up.
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume() {
        // Reloading on every resume keeps the list and count current after returning from the
        // member or profile screens.
        super.onResume();
        QzAndQGLInfo();
    }

    public void QzAndQGLInfo(){
        RetrofitClient.api().getGLInfo(qunId).subscribe(new BaseObserver<QunGLBean>() {
            @Override
            protected void onSuccess(QunGLBean qunGLBean) {
                // Any status other than 200 leaves the screen unchanged, with no message shown.
                if (qunGLBean.getStatus()==200){
                    // The count is always shown against a fixed cap of two; for example, one admin
                    // gives "群管理员(1/2)".
                    adminNum.setText("群管理员("+qunGLBean.getData().getAdmin().size()+"/2)");
                    // At two or more admins the add button is hidden; below two it is shown again,
                    // so the cap is enforced only in the UI.
                    if(qunGLBean.getData().getAdmin().size()>=2){
                        addAdmin.setVisibility(View.GONE);
                    }else {
                        addAdmin.setVisibility(View.VISIBLE);
                    }
                    Glide.with(getApplicationContext()).load(qunGLBean.getData().getCreator().getAvatar()).into(qzTou);
                    qzMing.setText(qunGLBean.getData().getCreator().getNick_name());
                    if (qunGLBean.getData().getAdmin().size()>=2) {
                        addAdmin.setVisibility(View.GONE);
                    }else {
                        addAdmin.setVisibility(View.VISIBLE);
                    }
                    // Each successful load builds a new adapter over the bean's admin list,
                    // replacing the previous one, and reattaches a layout manager.
                    adapter = new QunGLAdapter2(qunGLBean.getData().getAdmin(),getApplicationContext());
                    adminRec.setAdapter(adapter);
                    adminRec.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
                    adapter.setQunGLClickLister(new QunGLAdapter2.QunGLClickLister2() {
                        @Override
                        public void click(List<QunGLBean.DataBean.AdminBean> list, int poition) {
                            Intent intent = new Intent(getApplicationContext(), ZhuYeActivity.class);
                            // The profile screen receives the tapped admin's user id under the
                            // "userId" key.
                            intent.putExtra("userId",list.get(poition).getUser_id());
                            startActivity(intent);
                        }

                        @Override
                        public void remove(List<QunGLBean.DataBean.AdminBean> list, int poition) {
                            // The dialog is not cancelable, so the user must choose confirm or
                            // cancel.
                            final Message3Dialog.Builder mBuilder = new Message3Dialog.Builder(AddAdminActivity.this);
                            mBuilder.setMessage("是否将 "+list.get(poition).getNick_name()+" 从管理员列表中移除 ")
                                    .setCancelable(false)
                                    .setListener(new Message3Dialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            // The request is sent asynchronously with type 2. The
                                            // row is removed from the list and the adapter
                                            // refreshed straight away, without waiting for the
                                            // server's answer.
                                            setAdmin(qunId,list.get(poition).getUser_id(),2);
                                            list.remove(poition);
                                            adapter.notifyDataSetChanged();
                                            // After the local removal, the add button's visibility
                                            // is worked out again from the bean's admin list size.
                                            if(qunGLBean.getData().getAdmin().size()>=2){
                                                addAdmin.setVisibility(View.GONE);
                                            }else {
                                                addAdmin.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                        }


                                    })
                                    .show();

                        }
                    });
                }
            }
        });
    }

    /**
     * Sends an admin change for the given user. On status 200 it refetches group info, but only to
     * refresh the count text, not the list. On any other status it shows the server's message as a
     * toast.
     */
    public void setAdmin(String id, String userId, int admin_type){
        RetrofitClient.api().setAdminInfo(id,userId,admin_type).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult anyResult) {
                if (anyResult.getStatus()==200){
                    // This refetch uses the qunId field, not the id parameter. It updates only the
                    // count, because the list was already changed locally by the caller.
                    RetrofitClient.api().getGLInfo(qunId).subscribe(new BaseObserver<QunGLBean>() {
                        @Override
                        protected void onSuccess(QunGLBean qunGLBean) {
                            if (qunGLBean.getStatus()==200) {
                                adminNum.setText("群管理员("+qunGLBean.getData().getAdmin().size()+"/2)");
                            }
                        }
                    });
                }else {
                    MyToast.showMessage(anyResult.getMessage());
                }
            }
        });

    }



}
