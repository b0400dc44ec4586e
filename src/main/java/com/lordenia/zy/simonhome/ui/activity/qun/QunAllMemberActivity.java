/*
 * Shows every member of one group in a five-column grid and lets the user filter them by nickname.
 * The group id arrives in the "id" intent extra, and qunMemberInfo loads the members once from
 * initView. Only a response with status 200 fills the grid, sets the title count and installs the
 * search listeners, so search does nothing before a successful load. Matches go to a second list
 * driven by SearchQunMemberAdapter. Tapping a member in either list opens ZhuYeActivity with that
 * member's user id. Focus on the search field switches the screen between grid mode and search
 * mode.
 */
package com.lordenia.zy.simonhome.ui.activity.qun;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.adapter.QunAllAdapter;
import com.lordenia.zy.simonhome.element.adapter.SearchQunMemberAdapter;
import com.lordenia.zy.simonhome.element.beans.QunMemberBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;

import java.util.ArrayList;
import java.util.List;

public class QunAllMemberActivity extends BaseFragmentActivityAddAdd {
    /**
     * Group id read from the "id" extra and passed unchanged to getQunMemberInfo.
     */
    private String qunId;
    private RecyclerView memberRec;
    private EditText qunNumberSearch;
    private TextView qunSousuo;
    private TextView qunqx;
    private ImageView ssimg;
    private RecyclerView ssrec;
    /**
     * Empty-result panel, shown when a search finds nobody. The ssinfo text inside it repeats the
     * query.
     */
    private LinearLayout null_layout;
    private QunAllAdapter adapter;
    private SearchQunMemberAdapter searchAdapter;
    private TextView ssinfo;
    @Override
    public void setRes() {
        res= R.layout.qun_all_member_layout;
    }

    @Override
    public void initView() {
        qunId=this.getIntent().getStringExtra("id");
        memberRec=findViewById(R.id.member_rec);
        qunNumberSearch=findViewById(R.id.qun_number_search);
        qunSousuo=findViewById(R.id.qun_sousuo);
        qunqx=findViewById(R.id.qun_qx);
        null_layout=findViewById(R.id.null_layout);
        ssimg=findViewById(R.id.ss_img);
        ssrec=findViewById(R.id.ssrec);
        ssinfo=findViewById(R.id.tt2);
        img_left.setImageResource(R.mipmap.icon_back_24);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard from the window, then closes the screen.
                InputMethodManager inputMM = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMM.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                finish();
            }
        });
        // The search adapter is created once here and reused. Each search that finds matches
        // replaces its data through setlist.
        searchAdapter=new SearchQunMemberAdapter(getApplicationContext());
        ssrec.setAdapter(searchAdapter);
        ssrec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL,false));
        searchAdapter.setClickSearchInfo(new SearchQunMemberAdapter.ClickSearchInfo() {
            @Override
            public void click(QunMemberBean.DataBean.ListBean list) {
                // Hides the keyboard before leaving for the chosen member's page, the same as the
                // back button does.
                InputMethodManager inputMM = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMM.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                Intent zhuye = new Intent(getApplicationContext(), ZhuYeActivity.class);
                zhuye.putExtra("userId", list.getUser_id());
                startActivity(zhuye);
            }
        });
        // Member loading starts only after every view is bound above, because the success callback
        // uses all of them.
        qunMemberInfo();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void qunMemberInfo() {
        RetrofitClient.api().getQunMemberInfo(qunId).subscribe(new BaseObserver<QunMemberBean>() {
            @Override
            protected void onSuccess(QunMemberBean qunMemberBean) {
                if (qunMemberBean.getStatus() == 200) {
                    // Keeps the full member list in qunlist. Both search paths filter this list,
                    // so a new search always starts from every member and never from the last
                    // results.
                    List<QunMemberBean.DataBean.ListBean> qunlist=qunMemberBean.getData().getList();
                    // The title count is the list size. For example, 23 members give 群成员(23).
                    title.setText("群成员("+qunMemberBean.getData().getList().size()+")");
                    adapter=new QunAllAdapter(qunMemberBean.getData().getList(),getApplicationContext());
                    memberRec.setAdapter(adapter);
                    // The grid shows five members per row.
                    memberRec.setLayoutManager(new GridLayoutManager(getApplicationContext(),5));
                    adapter.setMemberClickLister(new QunAllAdapter.MemberClickLister() {
                        @Override
                        public void click(QunMemberBean.DataBean.ListBean list, int pos) {
                            Intent  zhuye =new Intent(getApplicationContext(), ZhuYeActivity.class);
                            zhuye.putExtra("userId",list.getUser_id());
                            startActivity(zhuye);
                        }
                    });
                    qunNumberSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Gaining focus slides the field and its icon left through -60 to -70
                            // over 200 ms, shows the search button and hides the grid. Losing
                            // focus reverses the slide, hides the keyboard, clears the text and
                            // returns to the grid with the results and the empty panel hidden.
                            if(hasFocus){
                                ObjectAnimator animator = ObjectAnimator.ofFloat(qunNumberSearch, "translationX", 0f, -60f, -70f);
                                ObjectAnimator animator2 = ObjectAnimator.ofFloat(ssimg, "translationX", 0f, -60f, -70f);
                                AnimatorSet set = new AnimatorSet();
                                set.setDuration(200);
                                set.play(animator).with(animator2);
                                set.start();
                                qunSousuo.setVisibility(View.VISIBLE);
                                memberRec.setVisibility(View.GONE);
                            }else{
                                qunqx.setVisibility(View.GONE);
                                ObjectAnimator animator = ObjectAnimator.ofFloat(qunNumberSearch, "translationX", -60f,0f,0f );
                                ObjectAnimator animator2 = ObjectAnimator.ofFloat(ssimg, "translationX",-60f,0f,0f);
                                AnimatorSet set = new AnimatorSet();
                                set.setDuration(200);
                                set.play(animator).with(animator2);
                                set.start();
                                InputMethodManager inputMM = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMM.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                qunSousuo.setVisibility(View.GONE) ;
                                memberRec.setVisibility(View.VISIBLE);
                                ssrec.setVisibility(View.GONE);
                                qunNumberSearch.setText("");
                                null_layout.setVisibility(View.GONE);
                            }
                        }
                    });
                    qunNumberSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // Only the keyboard's search action is handled and consumed by
                            // returning true. Any other action returns false, so the default
                            // handling still runs.
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                // An empty query only clears focus. That triggers the focus
                                // listener's reset branch and brings the grid back.
                                if (qunNumberSearch.getText().length() == 0) {
                                    qunNumberSearch.clearFocus();
                                } else {
                                    // Each search builds a fresh list. A member matches when the
                                    // query is a substring of its nickname, using String.contains,
                                    // which is case-sensitive. For example, "li" matches "Alice"
                                    // but not "LI".
                                    list=new ArrayList<>();
                                    memberRec.setVisibility(View.GONE);
                                    ssrec.setVisibility(View.VISIBLE);
                                    qunqx.setVisibility(View.VISIBLE);
                                    qunSousuo.setVisibility(View.GONE);
                                    String name=qunNumberSearch.getText().toString();
                                    for(int i=0;i<qunlist.size();i++){
                                        if(qunlist.get(i).getNick_name().contains(name)){
                                            list.add(qunlist.get(i));
                                        }
                                    }
                                    // With no match, the results are hidden and the empty panel
                                    // shows the query. Otherwise the adapter gets the matches and
                                    // the query through setKey, then refreshes.
                                    if (list.size() == 0) {
                                        ssrec.setVisibility(View.GONE);
                                        null_layout.setVisibility(View.VISIBLE);
                                        ssinfo.setText(name);
                                    } else {
                                        searchAdapter.setlist(list);
                                        searchAdapter.setKey(qunNumberSearch.getText().toString());
                                        searchAdapter.notifyDataSetChanged();
                                        null_layout.setVisibility(View.GONE);
                                    }
                                }
                                return true;
                            }
                            return false;
                        }
                    });
                    // Cancel returns to the grid: it hides itself and the search list, and clears
                    // the text. It then clears focus, so the focus listener's reset branch also
                    // runs.
                    qunqx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qunqx.setVisibility(View.GONE);
                            ObjectAnimator animator = ObjectAnimator.ofFloat(qunNumberSearch, "translationX", -60f,0f,0f );
                            AnimatorSet set = new AnimatorSet();
                            set.setDuration(200);
                            set.start();
                            qunSousuo.setVisibility(View.GONE);
                            memberRec.setVisibility(View.VISIBLE);
                            ssrec.setVisibility(View.GONE);
                            qunNumberSearch.setText("");
                            qunNumberSearch.clearFocus();
                        }
                    });
                    // Runs the same search as the keyboard action, started from the search button
                    // instead. Any change to the matching rule must be made in both places.
                    qunSousuo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (qunNumberSearch.getText().length() == 0) {
                                qunNumberSearch.clearFocus();
                            } else {
                                list=new ArrayList<>();
                                memberRec.setVisibility(View.GONE);
                                ssrec.setVisibility(View.VISIBLE);
                                qunqx.setVisibility(View.VISIBLE);
                                qunSousuo.setVisibility(View.GONE);
                                String name=qunNumberSearch.getText().toString();
                                for(int i=0;i<qunlist.size();i++){
                                    if(qunlist.get(i).getNick_name().contains(name)){
                                        list.add(qunlist.get(i));
                                    }
                                }
                                if (list.size() == 0) {
                                    ssrec.setVisibility(View.GONE);
                                    null_layout.setVisibility(View.VISIBLE);
                                    ssinfo.setText(name);
                                } else {
                                    searchAdapter.setlist(list);
                                    searchAdapter.setKey(qunNumberSearch.getText().toString());
                                    searchAdapter.notifyDataSetChanged();
                                    null_layout.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            }
        });
}
    // 按昵称搜索得到的成员
    private ArrayList<QunMemberBean.DataBean.ListBean> list;
}
