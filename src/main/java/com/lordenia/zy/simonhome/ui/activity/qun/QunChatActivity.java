package com.lordenia.zy.simonhome.ui.activity.qun;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.adapter.SearchQunInfoAdapter;
import com.lordenia.zy.simonhome.element.adapter.SimpleQunInfoAdapter;
import com.lordenia.zy.simonhome.element.beans.QunSimpleInfo;
import com.lordenia.zy.simonhome.element.beans.SearchQunInfoBean;
import com.lordenia.zy.simonhome.element.rong.ui.GroupConversationListFragment;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.PushDialog;

import io.reactivex.internal.observers.BlockingBaseObserver;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.model.Conversation;

/**
 * Group chat screen. Its tabs switch between Rong's group conversation list and server lists of
 * hot, new and the user's own groups, and a search box looks groups up by number.
 */
public class QunChatActivity extends BaseFragmentActivityAddAdd {
    private RelativeLayout message_layout;
    private RelativeLayout new_layout;
    private RelativeLayout hot_layout;
    private RelativeLayout my_layout;

    private TextView mes_num;

    private EditText qunNumberSearch;
    private ImageView ss_img;
    private TextView qunSousuo;
    private RecyclerView searchRec;
    private SwipeRefreshLayout flash;
    private SearchQunInfoAdapter adapter;



    private ImageView message_img;
    private ImageView new_img;
    private ImageView hot_img;
    private ImageView my_img;

    private TextView message_text;
    private TextView new_text;
    private TextView hot_text;
    private TextView my_text;


    private ImageView di1;
    private ImageView di2;
    private ImageView di3;
    private ImageView di4;

    /**
     * Exactly one of flag1..flag4 is 1 and marks the selected tab: 1 messages, 2 hot, 3 new, 4
     * mine. The search box's focus-loss handler reads them to decide which view to restore, so
     * every tab click must set all four.
     */
    private int flag1=1;
    private int flag2=0;
    private int flag3=0;
    private int flag4=0;

    private TextView qunqx;
    private LinearLayout menulayout;
    private TextView tvtv;

    private FrameLayout quncontent;
    private SimpleQunInfoAdapter adapter2;
    private int pagecount=1;
    private int qunType;
    private UnReadMessageManager.IUnReadMessageObserver unReadObserver;


    @Override
    public void setRes() {
        res= R.layout.qun_list_layout;
    }

    @Override
    public void initView() {
        qunNumberSearch=findViewById(R.id.qun_number_search);
        ss_img=findViewById(R.id.ss_img);
        qunSousuo=findViewById(R.id.qun_sousuo);
        flash=findViewById(R.id.flash_info);
        searchRec=findViewById(R.id.search_rec);

        message_layout=findViewById(R.id.message_layout);
        new_layout=findViewById(R.id.new_layout);
        hot_layout=findViewById(R.id.hot_layout);

        tvtv=findViewById(R.id.tvtv);

        menulayout=findViewById(R.id.menu_layout);

        my_layout=findViewById(R.id.my_layout);

        mes_num=findViewById(R.id.mes_num);

        message_img=findViewById(R.id.message_img);
        new_img=findViewById(R.id.new_img);
        hot_img=findViewById(R.id.hot_img);
        my_img=findViewById(R.id.my_img);

        di1=findViewById(R.id.di1);
        di2=findViewById(R.id.di2);
        di3=findViewById(R.id.di3);
        di4=findViewById(R.id.di4);

        message_text=findViewById(R.id.message_text);
        new_text=findViewById(R.id.new_text);
        hot_text=findViewById(R.id.hot_text);
        my_text=findViewById(R.id.my_text);

        qunqx=findViewById(R.id.qun_qx);

        quncontent=findViewById(R.id.rong_quncontent);

        //左侧返回按钮
        img_left.setImageResource(R.mipmap.gray_back);
        img_right.setImageResource(R.mipmap.icon_create_qun);
        title.setText("群聊");

        // Unread badge for group conversations only. Counts from 1 to 100 show the exact number,
        // anything above 100 shows "99+", and zero or less hides the badge.
        unReadObserver = i -> {
            if (i > 0 && i <= 100) {
                mes_num.setVisibility(View.VISIBLE);
                mes_num.setText("" + i);
            } else if (i > 100) {
                mes_num.setVisibility(View.VISIBLE);
                mes_num.setText("99+");
            } else {
                mes_num.setVisibility(View.GONE);
            }
        };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadObserver, Conversation.ConversationType.GROUP);

        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先判断能否创建群聊
                RetrofitClient.api().createQunPanDuan().subscribe(new BlockingBaseObserver<AnyResult>() {
                    @Override
                    public void onNext(AnyResult anyResult) {
                        if(anyResult.getStatus()==200){
                            QunChatActivity.this.startActivity(new Intent(getApplicationContext(), CreateQunActivity.class));
                        }else if(anyResult.getStatus()==201){
                            MyToast.showMessage(anyResult.getMessage());
                        }else if(anyResult.getStatus()==202){
                            new PushDialog.Builder(QunChatActivity.this)
                                    .setTitle("创建群组")
                                    .setTopIv(R.mipmap.icon_createqun)
                                    .setContent("开通会员，创建自己的群组，拉上好友畅所欲言~")
                                    .setConfirmListener(new PushDialog.ConfirmListener() {

                                        @Override
                                        public void click(BaseDialog dialog, ImageView iv) {
                                            Intent intent=new Intent(QunChatActivity.this, VipCenterActivity.class);
                                            intent.putExtra("entrance","creategroup");
                                            QunChatActivity.this.startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToast.showMessage(e.getMessage());
                    }
                });
            }
        });


        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is cleared before finishing so the focus-loss handler hides the soft
                // keyboard.
                qunNumberSearch.clearFocus();
                QunChatActivity.this.finish();
            }
        });
        initRongConversation();
    }

    @Override
    public void initData() {
        // Messages tab: its icon, bold label and underline are shown while the other three are
        // reset. The conversation list is shown and the server list is hidden.
        message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag1=1;
                flag2=0;
                flag3=0;
                flag4=0;
                message_img.setImageResource(R.mipmap.icon_mymessage);
                message_text.setTextSize(12);
                message_text.setTypeface(Typeface.DEFAULT_BOLD);

                di1.setVisibility(View.VISIBLE);

                hot_img.setImageResource(R.mipmap.icon_hot);
                hot_text.setTextSize(10);
                hot_text.setTypeface(Typeface.DEFAULT);

                di2.setVisibility(View.GONE);

                new_img.setImageResource(R.mipmap.icon_xin);
                new_text.setTextSize(10);
                new_text.setTypeface(Typeface.DEFAULT);

                di3.setVisibility(View.GONE);

                my_img.setImageResource(R.mipmap.icon_my);
                my_text.setTextSize(10);
                my_text.setTypeface(Typeface.DEFAULT);

                di4.setVisibility(View.GONE);

                quncontent.setVisibility(View.VISIBLE);
                searchRec.setVisibility(View.GONE);
                flash.setVisibility(View.GONE);

            }
        });

        // Hot tab, type code 2: highlights the tab and loads the hot group list into a new
        // adapter.
        hot_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag1=0;
                flag2=1;
                flag3=0;
                flag4=0;
                message_img.setImageResource(R.mipmap.icon_message_small);
                message_text.setTextSize(10);

                di1.setVisibility(View.GONE);

                message_text.setTypeface(Typeface.DEFAULT);

                hot_img.setImageResource(R.mipmap.icon_hot_big);
                hot_text.setTextSize(12);
                hot_text.setTypeface(Typeface.DEFAULT_BOLD);

                di2.setVisibility(View.VISIBLE);

                new_img.setImageResource(R.mipmap.icon_xin);
                new_text.setTypeface(Typeface.DEFAULT);
                new_text.setTextSize(10);

                di3.setVisibility(View.GONE);

                my_img.setImageResource(R.mipmap.icon_my);
                my_text.setTextSize(10);
                my_text.setTypeface(Typeface.DEFAULT);

                di4.setVisibility(View.GONE);

                quncontent.setVisibility(View.GONE);
                searchRec.setVisibility(View.VISIBLE);
                flash.setVisibility(View.VISIBLE);

                // The request goes out before adapter2 is replaced below. onSuccess writes into
                // whatever adapter2 holds when the response arrives, so the new adapter must be
                // assigned in this same click.
                QunInfo(2);
                adapter2=new SimpleQunInfoAdapter(R.layout.search_quninfo_layout,null,2);
                searchRec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false));

                searchRec.setAdapter(adapter2);
                adapter2.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                adapter2.disableLoadMoreIfNotFullPage(searchRec);
                // Posting the spinner start defers it until the view has been laid out; set
                // directly on a view that has just become visible, the spinner may not show.
                flash.post(() -> {
                    flash.setRefreshing(true);
                });
                // A pull to refresh restarts from page 1 with a new adapter, so old items and any
                // empty view are discarded before the reload.
                flash.setOnRefreshListener(() -> {
                    pagecount=1;
                     adapter2=new SimpleQunInfoAdapter(R.layout.search_quninfo_layout,null,2);
                    searchRec.setAdapter(adapter2);
                    flash.post(() -> {
                        flash.setRefreshing(true);
                    });
                    QunInfo(2);
                });
                adapter2.setClickLayoutLisenter(new SimpleQunInfoAdapter.ClickLayoutLisenter() {
                    @Override
                    public void click(QunSimpleInfo.DataBean.ListBean bean, int p) {
                        ClickItem(bean,p);
                    }
                });
            }
        });

        // New tab, type code 3: highlights the tab and loads the new group list into a new
        // adapter.
        new_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag1=0;
                flag2=0;
                flag3=1;
                flag4=0;
                message_img.setImageResource(R.mipmap.icon_message_small);
                message_text.setTextSize(10);
                message_text.setTypeface(Typeface.DEFAULT);

                di1.setVisibility(View.GONE);

                hot_img.setImageResource(R.mipmap.icon_hot);
                hot_text.setTextSize(10);
                hot_text.setTypeface(Typeface.DEFAULT);

                di2.setVisibility(View.GONE);

                new_img.setImageResource(R.mipmap.icon_new_big);
                new_text.setTextSize(12);
                new_text.setTypeface(Typeface.DEFAULT_BOLD);

                di3.setVisibility(View.VISIBLE);

                my_img.setImageResource(R.mipmap.icon_my);
                my_text.setTextSize(10);
                my_text.setTypeface(Typeface.DEFAULT);

                di4.setVisibility(View.GONE);

                quncontent.setVisibility(View.GONE);
                searchRec.setVisibility(View.VISIBLE);
                flash.setVisibility(View.VISIBLE);

                QunInfo(3);

                adapter2=new SimpleQunInfoAdapter(R.layout.search_quninfo_layout,null,3);
                searchRec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false));

                searchRec.setAdapter(adapter2);
                adapter2.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                adapter2.disableLoadMoreIfNotFullPage(searchRec);
                flash.post(() -> {
                    flash.setRefreshing(true);
                });
                flash.setOnRefreshListener(() -> {
                    pagecount=1;
                     adapter2=new SimpleQunInfoAdapter(R.layout.search_quninfo_layout,null,3);
                    searchRec.setAdapter(adapter2);
                    flash.post(() -> {
                        flash.setRefreshing(true);
                    });
                    QunInfo(3);
                });
                adapter2.setClickLayoutLisenter(new SimpleQunInfoAdapter.ClickLayoutLisenter() {
                    @Override
                    public void click(QunSimpleInfo.DataBean.ListBean bean, int p) {
                        ClickItem(bean,p);
                    }
                });
            }
        });

        // Mine tab: highlights the tab and loads the user's own groups.
        my_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag1=0;
                flag2=0;
                flag3=0;
                flag4=1;
                message_img.setImageResource(R.mipmap.icon_message_small);
                message_text.setTextSize(10);

                di1.setVisibility(View.GONE);

                message_text.setTypeface(Typeface.DEFAULT);

                hot_img.setImageResource(R.mipmap.icon_hot);
                hot_text.setTextSize(10);
                hot_text.setTypeface(Typeface.DEFAULT);

                di2.setVisibility(View.GONE);

                new_img.setImageResource(R.mipmap.icon_xin);
                new_text.setTextSize(10);
                new_text.setTypeface(Typeface.DEFAULT);

                di3.setVisibility(View.GONE);

                my_img.setImageResource(R.mipmap.icon_my_big);
                my_text.setTextSize(12);
                my_text.setTypeface(Typeface.DEFAULT_BOLD);

                di4.setVisibility(View.VISIBLE);

                quncontent.setVisibility(View.GONE);
                searchRec.setVisibility(View.VISIBLE);
                flash.setVisibility(View.VISIBLE);

                // The "mine" tab is type code 1 and uses its own row layout. Type 1 is also the
                // value for which ClickItem opens the group chat instead of the info screen.
                QunInfo(1);
                adapter2=new SimpleQunInfoAdapter(R.layout.wodequn_layout,null,1);
                searchRec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false));
                searchRec.setAdapter(adapter2);
                adapter2.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                adapter2.disableLoadMoreIfNotFullPage(searchRec);
                flash.post(() -> {
                    flash.setRefreshing(true);
                });
                flash.setOnRefreshListener(() -> {
                    pagecount=1;
                     adapter2=new SimpleQunInfoAdapter(R.layout.wodequn_layout,null,1);
                    searchRec.setAdapter(adapter2);
                    flash.post(() -> {
                        flash.setRefreshing(true);
                    });
                    QunInfo(1);
                });
                adapter2.setClickLayoutLisenter(new SimpleQunInfoAdapter.ClickLayoutLisenter() {
                    @Override
                    public void click(QunSimpleInfo.DataBean.ListBean bean, int p) {
                        ClickItem(bean,p);
                    }
                });
            }
        });

        // On focus the box slides left and the search button appears. On focus loss the tab menu
        // comes back, the keyboard is hidden and the selected tab's content is shown again.
        // Clearing focus from elsewhere is how the other handlers return to the tab view.
        qunNumberSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    // translationX is in pixels. The box and its icon move together through 0, -60
                    // and -70 over 200 ms to make room for the search button.
                    ObjectAnimator animator1=ObjectAnimator.ofFloat(qunNumberSearch,"translationX",0f,-60f,-70f);
                    ObjectAnimator animator2=ObjectAnimator.ofFloat(ss_img,"translationX",0f,-60f,-70f);
                    AnimatorSet set = new AnimatorSet();
                    set.play(animator1).with(animator2);
                    set.setDuration(200);
                    set.start();

                    qunSousuo.setVisibility(View.VISIBLE);
                }else {
                    menulayout.setVisibility(View.VISIBLE);
                    tvtv.setVisibility(View.VISIBLE);

                    qunSousuo.setVisibility(View.GONE);
                    qunqx.setVisibility(View.GONE);

                    ObjectAnimator animator1=ObjectAnimator.ofFloat(qunNumberSearch,"translationX",-60f,0f,0f);
                    ObjectAnimator animator2=ObjectAnimator.ofFloat(ss_img,"translationX",-60f,0f,0f);
                    AnimatorSet set = new AnimatorSet();
                    set.play(animator1).with(animator2);
                    set.setDuration(200);
                    set.start();


                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                            0);


                    // In the messages tab the search text is dropped and the conversation list is
                    // shown. The other tabs reload their server list with a fresh adapter of the
                    // same type code.
                    if(flag1==1){
                        qunSousuo.setVisibility(View.GONE);
                        quncontent.setVisibility(View.VISIBLE);
                        searchRec.setVisibility(View.GONE);
                        flash.setVisibility(View.GONE);
                        qunNumberSearch.setText("");
                    }else if(flag2==1){
                        QunInfo(2);
                        adapter2=new SimpleQunInfoAdapter(R.layout.search_quninfo_layout,null,2);

                        searchRec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false));

                        searchRec.setAdapter(adapter2);
                        adapter2.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                        adapter2.disableLoadMoreIfNotFullPage(searchRec);
                        flash.post(() -> {
                            flash.setRefreshing(true);
                        });
                        flash.setOnRefreshListener(() -> {
                            pagecount=1;
                             adapter2=new SimpleQunInfoAdapter(R.layout.search_quninfo_layout,null,2);
                            searchRec.setAdapter(adapter2);
                            flash.post(() -> {
                                flash.setRefreshing(true);
                            });
                            QunInfo(2);
                        });
                        adapter2.setClickLayoutLisenter(new SimpleQunInfoAdapter.ClickLayoutLisenter() {
                            @Override
                            public void click(QunSimpleInfo.DataBean.ListBean bean, int p) {
                                ClickItem(bean,p);
                            }
                        });
                    }else if(flag3==1){
                        QunInfo(3);
                        adapter2=new SimpleQunInfoAdapter(R.layout.search_quninfo_layout,null,3);

                        searchRec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false));

                        searchRec.setAdapter(adapter2);
                        adapter2.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                        adapter2.disableLoadMoreIfNotFullPage(searchRec);
                        flash.post(() -> {
                            flash.setRefreshing(true);
                        });
                        flash.setOnRefreshListener(() -> {
                            pagecount=1;
                             adapter2=new SimpleQunInfoAdapter(R.layout.search_quninfo_layout,null,3);
                            searchRec.setAdapter(adapter2);
                            flash.post(() -> {
                                flash.setRefreshing(true);
                            });
                            QunInfo(3);
                        });
                        adapter2.setClickLayoutLisenter(new SimpleQunInfoAdapter.ClickLayoutLisenter() {
                            @Override
                            public void click(QunSimpleInfo.DataBean.ListBean bean, int p) {
                                ClickItem(bean,p);
                            }
                        });
                    }else if(flag4==1){
                        QunInfo(1);
                        adapter2=new SimpleQunInfoAdapter(R.layout.wodequn_layout,null,1);
                        searchRec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false));
                        searchRec.setAdapter(adapter2);
                        adapter2.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                        adapter2.disableLoadMoreIfNotFullPage(searchRec);
                        flash.post(() -> {
                            flash.setRefreshing(true);
                        });
                        flash.setOnRefreshListener(() -> {
                            pagecount=1;
                            adapter2=new SimpleQunInfoAdapter(R.layout.wodequn_layout,null,1);
                            searchRec.setAdapter(adapter2);
                            flash.post(() -> {
                                flash.setRefreshing(true);
                            });
                            QunInfo(1);
                        });
                        adapter2.setClickLayoutLisenter(new SimpleQunInfoAdapter.ClickLayoutLisenter() {
                            @Override
                            public void click(QunSimpleInfo.DataBean.ListBean bean, int p) {
                                ClickItem(bean,p);
                            }
                        });
                    }

                }
            }
        });

        // Only the keyboard's search action is consumed, by returning true. Other actions return
        // false and keep their default handling. An empty query just clears focus, which sends the
        // screen back to the current tab.
        qunNumberSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (qunNumberSearch.getText().length() == 0) {

                        qunNumberSearch.clearFocus();
                    } else {
                        //执行搜索逻辑
                        menulayout.setVisibility(View.GONE);
                        tvtv.setVisibility(View.GONE);
                        quncontent.setVisibility(View.GONE);
                        searchRec.setVisibility(View.VISIBLE);
                        flash.setVisibility(View.VISIBLE);
                        qunqx.setVisibility(View.VISIBLE);
                        qunSousuo.setVisibility(View.GONE);

                        // A new query always starts at page 1 with a new adapter, so results from
                        // an earlier query are never mixed in.
                        pagecount = 1;
                         adapter = new SearchQunInfoAdapter(R.layout.search_quninfo_layout, null);
                        searchRec.setAdapter(adapter);
                        flash.post(() -> {
                            flash.setRefreshing(true);
                        });
                        // The same text is passed as both the query and the highlight keyword.
                        searchInfo(qunNumberSearch.getText().toString(),qunNumberSearch.getText().toString());
                        adapter.setSousuoItemClick(new SearchQunInfoAdapter.SousuoItemClick() {
                            @Override
                            public void click(SearchQunInfoBean.DataBean.ListBean data) {
                                Intent intent=new Intent(QunChatActivity.this, QunEasyInfoActivity.class);
                                intent.putExtra("id",data.getId());
                                intent.putExtra("title",data.getTitle());
                                QunChatActivity.this.startActivity(intent);
                            }
                        });
                    }
                    return true;
                }
                return false;
            }
        });
        // Cancel hides itself, slides the box back and empties it. Clearing focus then runs the
        // focus-loss handler, which restores the selected tab.
        qunqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qunqx.setVisibility(View.GONE);

                ObjectAnimator animator1=ObjectAnimator.ofFloat(qunNumberSearch,"translationX",-60f,0f,0f);
                ObjectAnimator animator2=ObjectAnimator.ofFloat(ss_img,"translationX",-60f,0f,0f);
                AnimatorSet set = new AnimatorSet();
                set.play(animator1).with(animator2);
                set.setDuration(200);
                set.start();
                qunNumberSearch.setText("");
                qunNumberSearch.clearFocus();
            }
        });
        // The on-screen search button does the same as the keyboard's search action. An empty box
        // clears focus, otherwise the first page of results is loaded.
        qunSousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qunNumberSearch.getText().length() == 0) {

                    qunNumberSearch.clearFocus();
                } else {
                    //执行搜索逻辑
                    menulayout.setVisibility(View.GONE);
                    tvtv.setVisibility(View.GONE);
                    quncontent.setVisibility(View.GONE);
                    searchRec.setVisibility(View.VISIBLE);
                    flash.setVisibility(View.VISIBLE);
                    qunqx.setVisibility(View.VISIBLE);
                    qunSousuo.setVisibility(View.GONE);

                    pagecount = 1;
                     adapter = new SearchQunInfoAdapter(R.layout.search_quninfo_layout, null);
                    searchRec.setAdapter(adapter);
                    flash.post(() -> {
                        flash.setRefreshing(true);
                    });
                    searchInfo(qunNumberSearch.getText().toString(),qunNumberSearch.getText().toString());

                    adapter.setSousuoItemClick(new SearchQunInfoAdapter.SousuoItemClick() {
                        @Override
                        public void click(SearchQunInfoBean.DataBean.ListBean data) {
                            Intent intent=new Intent(QunChatActivity.this, QunEasyInfoActivity.class);
                            intent.putExtra("id",data.getId());
                            intent.putExtra("title",data.getTitle());
                            QunChatActivity.this.startActivity(intent);
                        }
                    });
                }
            }
        });

        // Default list setup with the search adapter. Its refresh listener reruns the search for
        // the box's current text from page 1.
        adapter=new SearchQunInfoAdapter(R.layout.search_quninfo_layout,null);
        searchRec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false));
        searchRec.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.disableLoadMoreIfNotFullPage(searchRec);
        flash.post(() -> {
            flash.setRefreshing(true);
        });
        flash.setOnRefreshListener(() -> {
            pagecount=1;
            adapter=new SearchQunInfoAdapter(R.layout.search_quninfo_layout,null);
            searchRec.setAdapter(adapter);
            flash.post(() -> {
                flash.setRefreshing(true);
            });
            searchInfo(qunNumberSearch.getText().toString(),qunNumberSearch.getText().toString());
        });
    }
    /**
     * Puts Rong's group conversation list into the messages container. replace swaps out whatever
     * fragment is already there instead of stacking another one.
     */
    private void initRongConversation() {
        GroupConversationListFragment fragment = new GroupConversationListFragment();
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rong_quncontent,fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
        super.onDestroy();
    }

    /**
     * 简介列表方法
     */
    public void QunInfo(int i) {
        qunType=i;
        pagecount=1;
        RetrofitClient.api().getQunSimpleInfo(i,"").subscribe(new BaseObserver<QunSimpleInfo>() {
            @Override
            protected void onSuccess(QunSimpleInfo bean) {
                if(i!=qunType){
                    return;
                }
                if(bean.getStatus()==200){
                    if(bean.getData().getList().size()!=0){
                        //说明有数据
                        adapter2.setNewData(bean.getData().getList());
                    }else {
                        // An empty first page shows the "no group" view. On later pages the
                        // adapter is only told there is nothing more to load.
                        if(pagecount==1){
                            View view=View.inflate(getApplicationContext(),R.layout.search_qun_null_layout,null);
                            adapter2.setEmptyView(view);
                            adapter2.loadMoreEnd();
                        }else {
                            adapter2.loadMoreEnd();
                        }
                    }
                }
                // Whatever the status, the spinner is stopped once a response for the latest type arrives.
                if(flash.isRefreshing()){
                    flash.setRefreshing(false);
                }
            }
        });
    }
    /**
     * 查询群聊的方法
     */
    public void searchInfo(String info, String keyword) {
        RetrofitClient.api().getSearchQunInfo(pagecount,info).subscribe(new BaseObserver<SearchQunInfoBean>() {
            @Override
            protected void onSuccess(SearchQunInfoBean searchQunInfoBean) {
                if(searchQunInfoBean.getStatus()==200){
                    // An empty query is treated as no result and shows the empty view without
                    // looking at the returned list.
                    if(!TextUtils.isEmpty(info)){
                        //说明有数据
                        if(searchQunInfoBean.getData().getList().size()!=0){
                            // 隐藏键盘
                            InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                                    0);

                            if(pagecount==1){
                                adapter.setKeyWord(keyword);
                                adapter.setNewData(searchQunInfoBean.getData().getList());
                            }else {
                                adapter.addData(searchQunInfoBean.getData().getList());
                            }
                            adapter.loadMoreComplete();
                            // Each successful page registers the load-more listener again. Loading
                            // more increments pagecount and repeats the same query and keyword.
                            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    pagecount++;
                                    searchInfo(info,keyword);
                                }
                            });
                        }else {
                            // An empty first page shows the "no group" view. An empty later page
                            // just ends loading more and keeps the rows already shown.
                            if(pagecount==1){
                                View view=View.inflate(getApplicationContext(),R.layout.search_qun_null_layout,null);
                                adapter.setEmptyView(view);
                                adapter.loadMoreEnd();
                            }else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }else {
                        if(pagecount==1){
                            View view=View.inflate(getApplicationContext(),R.layout.search_qun_null_layout,null);
                            adapter.setEmptyView(view);
                            adapter.loadMoreEnd();
                        }else {
                            adapter.loadMoreEnd();
                        }
                    }
                }else {
                    MyToast.showMessage(searchQunInfoBean.getMessage());
                }
                // Whether or not the search succeeded, the spinner is turned off after every
                // response.
                if(flash.isRefreshing()){
                    flash.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 点击每个item执行的方法
     * @param bean
     */
    private void ClickItem(QunSimpleInfo.DataBean.ListBean bean,int i) {
        // Nothing opens without a network connection; a toast is shown instead.
        if(AppContext.isNetworkAvailable(getApplicationContext())){
            if(i==1){
                // The Rong target id is the server id with a "xmg" prefix, so a group with id 15
                // opens conversation "xmg15". Only p == 1 opens the chat directly; any other value
                // goes to the group info screen.
                RongIM.getInstance().startConversation(QunChatActivity.this, Conversation.ConversationType.GROUP, "xmg"+bean.getId(), bean.getTitle());
            }else {
                //其他类型,进入Info界面
                Intent intent=new Intent(QunChatActivity.this, QunEasyInfoActivity.class);
                intent.putExtra("id",bean.getId());
                intent.putExtra("title",bean.getTitle());
                startActivity(intent);
            }

        }else {
            MyToast.showMessage("网络异常");
        }
    }
}
