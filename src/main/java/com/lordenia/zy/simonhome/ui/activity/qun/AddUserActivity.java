/*
 * Builds a screen for inviting friends into a group, identified by the intent extra "id". initData
 * starts friendlistInfo, which requests the group's member ids and, only on status 200, requests
 * the friend list into tempList. dealName sorts tempList and fills nameFirstList and letterList,
 * which feed the header decoration and the IndexBar. Searching copies matching contacts from
 * tempList into tempList2 and shows those instead, and clearing focus restores the full sorted
 * list. The confirm button gathers the checked user ids from tempList and passes them comma-joined
 * to join.
 */
package com.lordenia.zy.simonhome.ui.activity.qun;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.adapter.QunMemberAdapter;
import com.lordenia.zy.simonhome.element.beans.Contact;
import com.lordenia.zy.simonhome.element.beans.FriendsList;
import com.lordenia.zy.simonhome.element.beans.QunMemberBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.view.view.FriendsNameDecoration;
import com.lordenia.zy.simonhome.ui.view.view.IndexBar;
import com.lordenia.zy.simonhome.utils.RongIm.NamePinYinComparatorQun;
import com.lordenia.zy.simonhome.utils.StringUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

//邀请新成员
public class AddUserActivity extends BaseFragmentActivityAddAdd {
    private RelativeLayout ssnulllayout;
    private TextView qunqx,qunSousuo,ssinfo;
    /**
     * Starts as the adapter's data and is reused as the empty data when the friend list is empty;
     * nothing in this class adds to it.
     */
    private List<Contact> contacts = new ArrayList<>();
    private EditText qunNumberSearch;//搜索框
    /**
     * Read from the "id" intent extra and used both for the member query and for the invite
     * request; getStringExtra yields null if the extra is absent.
     */
    private String qunId;
    /**
     * Full friend list and the source of every checked id sent by the confirm button; dealName
     * sorts it in place.
     */
    private List<Contact> tempList;
    /**
     * Holds the same Contact objects as tempList, not copies, so ticking an item in search results
     * also changes its state in tempList.
     */
    private List<Contact> tempList2; //搜索好友
    private QunMemberAdapter memberAdapter;
    private FriendsNameDecoration nameDecoration;
    /**
     * Maps the adapter position of the first contact in each letter group to that letter, e.g.
     * sorted indexes A, A, B, C give {0:"A", 2:"B", 3:"C"}.
     */
    private HashMap<Integer, String> nameFirstList;
    /**
     * The distinct index letters in sorted order, handed to the IndexBar as its navigator letters.
     */
    private List<String> letterList;
    private IndexBar myLetter;
    private ImageView ssimg;
    private RecyclerView hyRec;
    @Override
    public void setRes() {
        // Layout id read by the base activity, so it must be set before the base class inflates
        // the view.
        res = R.layout.add_user_layout;
    }

    @Override
    public void initView() {
        qunNumberSearch=findViewById(R.id.qun_number_search);
        qunSousuo=findViewById(R.id.qun_sousuo);
        qunqx=findViewById(R.id.qun_qx);
        myLetter=findViewById(R.id.my_letter);
        hyRec=findViewById(R.id.hy_rec);
        ssnulllayout=findViewById(R.id.ss_null_layout);
        ssinfo=findViewById(R.id.tt2);
        ssimg=findViewById(R.id.ss_img);
        qunId=getIntent().getStringExtra("id");
        title.setText("选择联系人");
        img_left.setImageResource(R.mipmap.icon_back_24);
        tv_right.setText("确定");
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tempList=new ArrayList<>();
        tempList2=new ArrayList<>();
        hyRec.setLayoutManager(new LinearLayoutManager(this));
        hyRec.setHasFixedSize(true);
        // The adapter starts bound to the empty contacts list; the real friend data arrives later
        // through setNewData once the network calls return.
        memberAdapter = new QunMemberAdapter(R.layout.qun_member_item, contacts,"2");
        memberAdapter.setkey("");
        hyRec.setAdapter(memberAdapter);
        memberAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        memberAdapter.disableLoadMoreIfNotFullPage(hyRec);
    }

    @Override
    public void initData() {
        //获取好友列表信息
        friendlistInfo();
        // Gaining focus enters search mode by hiding the list and index bar; losing focus,
        // including via clearFocus from the cancel and empty-search paths, restores the full
        // sorted list.
        qunNumberSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){//获取焦点
                    // Keyframes 0 → -60 → -70 px over 200 ms slide the field and its icon left
                    // together, making room for the search button shown below.
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(qunNumberSearch, "translationX", 0f, -60f, -70f);
                    ObjectAnimator animator2= ObjectAnimator.ofFloat(ssimg, "translationX", 0f, -60f, -70f);
                    AnimatorSet animatorSet = new AnimatorSet();  //组合动画
                    animatorSet.setDuration(200);  //设置动画时间
                    animatorSet.play(animator1).with(animator2); //两个动画同时开始
                    animatorSet.start();  //启动动画
                    qunSousuo.setVisibility(View.VISIBLE);
                    myLetter.setVisibility(View.GONE);
                    hyRec.setVisibility(View.GONE);
                }else {
                    qunqx.setVisibility(View.GONE);
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(qunNumberSearch, "translationX", -60f, 0f, 0f);
                    ObjectAnimator animator2= ObjectAnimator.ofFloat(ssimg, "translationX",-60f, 0f, 0f);
                    AnimatorSet animatorSet = new AnimatorSet();  //组合动画
                    animatorSet.setDuration(200);  //设置动画时间
                    animatorSet.play(animator1).with(animator2); //两个动画同时开始
                    animatorSet.start();  //启动动画
                    // Hides the soft keyboard using the decor view's window token, since the field
                    // no longer has focus.
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(AddUserActivity.this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    qunSousuo.setVisibility(View.GONE);
                    hyRec.setVisibility(View.VISIBLE);
                    myLetter.setVisibility(View.VISIBLE);
                    qunNumberSearch.setText("");
                    ssnulllayout.setVisibility(View.GONE);
                    // Matches search results to full-list entries by user id and copies each
                    // match's check state back, costing tempList.size() × tempList2.size()
                    // comparisons.
                    for (int i=0;i<tempList.size();i++){
                        for (int j=0;j<tempList2.size();j++){
                            if (tempList.get(i).getUserId().equals(tempList2.get(j).getUserId())){
                                tempList.get(i).setIscheck(tempList2.get(j).isIscheck());
                            }
                        }
                    }
                    // Any header decoration still attached (a search has already removed it) is
                    // dropped, so the headers are rebuilt once from a freshly sorted list.
                    for(int k = hyRec.getItemDecorationCount() - 1;k>=0;k--){
                        hyRec.removeItemDecorationAt(k);
                    }
                    // Re-sorting before creating the decoration keeps nameFirstList positions
                    // aligned with the order the adapter will show.
                    dealName(tempList);
                    nameDecoration = new FriendsNameDecoration(nameFirstList, getApplicationContext());
                    hyRec.addItemDecoration(nameDecoration);
                    memberAdapter.setNewData(tempList);
                    memberAdapter.setkey("");
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });
        // Handles the keyboard's search key; an empty query only clears focus, which returns to
        // the full list through the focus listener.
        qunNumberSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (qunNumberSearch.getText().length() == 0) {
                        qunNumberSearch.clearFocus();
                    } else {
                        tempList2.clear();
                        hyRec.setVisibility(View.GONE);
                        myLetter.setVisibility(View.GONE);
                        qunqx.setVisibility(View.VISIBLE);
                        qunSousuo.setVisibility(View.GONE);
                        String s = qunNumberSearch.getText().toString();
                        // Case-sensitive String.contains on the display name, so "an" matches
                        // "Dan" but not "AN".
                        for (int i = 0; i < tempList.size(); i++) {
                            if (tempList.get(i).getName().contains(s)) {
                                tempList2.add(tempList.get(i));
                            }
                        }
                        if (tempList2.size() != 0) {
                            // Letter headers are dropped because nameFirstList positions refer to
                            // tempList order and would land on the wrong rows of the filtered
                            // list.
                            if (hyRec.getItemDecorationCount()>0){
                                for(int k = hyRec.getItemDecorationCount() - 1;k>=0;k--){
                                    hyRec.removeItemDecorationAt(k);
                                }
                            }
                            memberAdapter.setNewData(tempList2);
                            // The adapter receives the query text along with the filtered list.
                            memberAdapter.setkey(qunNumberSearch.getText().toString());
                            memberAdapter.notifyDataSetChanged();
                            hyRec.setVisibility(View.VISIBLE);
                            ssnulllayout.setVisibility(View.GONE);
                        }else {
                            ssnulllayout.setVisibility(View.VISIBLE);
                            ssinfo.setText(s);
                        }
                    }
                    // Returning true consumes the search action; any other editor action returns
                    // false and keeps its default handling.
                    return true;
                }
                return false;
            }
        });
        // Leaves search mode: restores list and index bar, clears the text, and clears focus so
        // the focus listener rebuilds the full list with headers.
        qunqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //动画
                qunqx.setVisibility(View.GONE);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(qunNumberSearch, "translationX", -60f, 0f, 0f);
                AnimatorSet animatorSet = new AnimatorSet();  //组合动画
                animatorSet.setDuration(200);  //设置动画时间
                animatorSet.start();  //启动动画
                qunSousuo.setVisibility(View.GONE);
                hyRec.setVisibility(View.VISIBLE);
                myLetter.setVisibility(View.VISIBLE);
                qunNumberSearch.setText("");
                qunNumberSearch.clearFocus();
            }
        });
        // Runs the same filtering as the keyboard search key, starting from a freshly allocated
        // tempList2.
        qunSousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempList2=new ArrayList<>();
                if (qunNumberSearch.getText().length() == 0) {
                    qunNumberSearch.clearFocus();
                } else {
                    tempList2.clear();
                    hyRec.setVisibility(View.GONE);
                    myLetter.setVisibility(View.GONE);
                    qunqx.setVisibility(View.VISIBLE);
                    qunSousuo.setVisibility(View.GONE);
                    String s = qunNumberSearch.getText().toString();
                    for (int i = 0; i < tempList.size(); i++) {
                        if (tempList.get(i).getName().contains(s)) {
                            tempList2.add(tempList.get(i));
                        }
                    }
                    if (tempList2.size() != 0) {
                        if (hyRec.getItemDecorationCount()>0){
                            for(int k = hyRec.getItemDecorationCount() - 1;k>=0;k--){
                                hyRec.removeItemDecorationAt(k);
                            }
                        }
                        memberAdapter.setNewData(tempList2);
                        memberAdapter.setkey(qunNumberSearch.getText().toString());
                        memberAdapter.notifyDataSetChanged();
                        hyRec.setVisibility(View.VISIBLE);
                    }else {
                        ssnulllayout.setVisibility(View.VISIBLE);
                        ssinfo.setText(s);
                    }
                }
            }
        });
        // Created once and cleared on each click, so repeated confirms never accumulate ids.
        final List<String> list=new ArrayList<>();
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                // Reads check states from tempList, so ticks made while viewing search results are
                // included because those results are the same objects.
                for (int i=0;i<tempList.size();i++){
                    if (tempList.get(i).isIscheck()){
                        list.add(tempList.get(i).getUserId());
                    }
                }
                // Joins the checked ids with "," as separator, e.g. ids 12 and 34 give "12,34".
                String temp= StringUtils.Join(list,",");
                // An empty string means nothing was ticked, so a toast is shown and no request is
                // sent.
                if (!TextUtils.isEmpty(temp)){
                    join(qunId,temp);
                    // The button stays disabled while the invite is pending; join enables it again
                    // only when the status is not 200.
                    tv_right.setEnabled(false);
                    LoadingHelper.show();
                }else {
                    MyToast.showMessage("您还没有选择成员哦");
                }
            }
        });
    }
    /**
     * Chains two requests: the group member list first, then the friend list, and the second runs
     * only when the first reports status 200.
     */
    public void friendlistInfo(){
        RetrofitClient.api().getQunMemberInfo(qunId).subscribe(new BaseObserver<QunMemberBean>() {
            @Override
            protected void onSuccess(QunMemberBean o) {
                if (o.getStatus() == 200) {
                    // User ids of the current group members, passed to the adapter with setlist
                    // after the friend list loads.
                    final List<String> list=new ArrayList<>();
                    List<QunMemberBean.DataBean.ListBean> listBeans= o.getData().getList();
                    for (int i=0;i<listBeans.size();i++){
                        list.add(listBeans.get(i).getUser_id());
                    }
                    RetrofitClient.api().getFriendListsV4().subscribe(new BaseObserver<FriendsList>() {
                        @Override
                        protected void onSuccess(FriendsList friendsList) {
                            if (friendsList.getStatus() == 200) {
                                List<FriendsList.DataBean> data = friendsList.getData();
                                if (data!=null){
                                    if (data.size() > 0) {
                                        // Builds a Contact for each friend, deriving its index
                                        // letter from the nickname; dealName recomputes this
                                        // letter later, so the two must agree.
                                        for (int i = 0; i < data.size(); i++) {
                                            Contact contact=new Contact();
                                            contact.setUserId(data.get(i).getUser_id());
                                            contact.setAvatar(data.get(i).getAvatar());
                                            contact.setName(data.get(i).getNick_name());
                                            contact.setIscheck(data.get(i).isCheck());
                                            contact.setIndex(Utils.getLetter(contact.getName()).toUpperCase());
                                            contact.setCunzai(data.get(i).getCunzai());
                                            contact.setRemark(data.get(i).getRemark());
                                            contact.setIs_pull(data.get(i).getIs_pull());
                                            contact.setDesc(data.get(i).getDesc());
                                            tempList.add(contact);
                                        }
                                        memberAdapter.setNewData(tempList);
                                        memberAdapter.setlist(list);
                                        // Sorts tempList and builds the letter maps before the
                                        // decoration and IndexBar are created from them.
                                        dealName(tempList);
                                        nameDecoration = new FriendsNameDecoration(nameFirstList, getApplicationContext());
                                        hyRec.addItemDecoration(nameDecoration);
                                        myLetter.setNavigators(letterList);
                                        // Only onTouchingEnd acts: it finds the position whose
                                        // letter equals the touched one and scrolls there. Letters
                                        // are unique values in nameFirstList, so at most one key
                                        // matches despite HashMap's unordered iteration.
                                        myLetter.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
                                            @Override
                                            public void onTouchingLetterChanged(String s) {

                                            }

                                            @Override
                                            public void onTouchingStart(String s) {

                                            }

                                            @Override
                                            public void onTouchingEnd(String s) {
                                                for (Integer key : nameFirstList.keySet()) {
                                                    if (s != null && s.equals(nameFirstList.get(key))) {
                                                        smoothToTop(key);
                                                        break;
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        // An empty friend list shows the empty view and ends
                                        // load-more, leaving tempList empty and the index bar
                                        // without letters.
                                        memberAdapter.setNewData(contacts);
                                        View emptyView = View.inflate(AddUserActivity.this, R.layout.item_empty_layout, null);
                                        memberAdapter.setEmptyView(emptyView);
                                        memberAdapter.loadMoreEnd();
                                    }
                                }else {
                                    // A null data field gets the same empty view as an empty list.
                                    memberAdapter.setNewData(contacts);
                                    View emptyView = View.inflate(AddUserActivity.this, R.layout.item_empty_layout, null);
                                    memberAdapter.setEmptyView(emptyView);
                                    memberAdapter.loadMoreEnd();
                                }
                            }
                        }
                    });
                }
            }
        });
    }
    //邀请用户进群的接口
    public void join(String id,String userid){
        // On status 200 the activity finishes and shows the server message; any other status shows
        // the message and re-enables the confirm button.
        RetrofitClient.api().inviteJoinQun(id,userid).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult o) {
                if (o.getStatus()==200){
                    finish();
                    MyToast.showMessage(o.getMessage());
                    LoadingHelper.dismiss();
                }else {
                    MyToast.showMessage(o.getMessage());
                    tv_right.setEnabled(true);
                    LoadingHelper.dismiss();
                }
            }
        });
    }
    /**
     * Scrolls so the given adapter position sits at the top. Example: visible rows 10–20, target
     * 14 gives movePosition 4, scrolling by that child's top minus the header height. Targets
     * above 10 or below 20 use smoothScrollToPosition instead.
     */
    private void smoothToTop(int position) {
        int firstItem = hyRec.getChildLayoutPosition(hyRec.getChildAt(0));

        int lastItem = hyRec.getChildLayoutPosition(hyRec.getChildAt(hyRec.getChildCount() - 1));

        if (position < firstItem) {
            hyRec.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;

            if (movePosition >= 0 && movePosition < hyRec.getChildCount()) {
                // Subtracting the header height keeps the group title above the target row visible
                // after the scroll.
                int top = hyRec.getChildAt(movePosition).getTop()-nameDecoration.getmTitleHeight(position);
                hyRec.smoothScrollBy(0, top);
            }
        } else {
            hyRec.smoothScrollToPosition(position);
        }
    }
    /**
     * Sets each contact's uppercase index letter, sorts with NamePinYinComparatorQun, then records
     * the first position of each letter. Sorting puts equal letters next to each other, so the
     * first occurrence is where that group's header belongs.
     */
    private void dealName(List<Contact> list1){
        for (int i=0;i<list1.size();i++){
            list1.get(i).setIndex(Utils.getLetter(list1.get(i).getName()).toUpperCase(Locale.getDefault()));
        }
        Collections.sort(list1, NamePinYinComparatorQun.getInstance());
        nameFirstList = new HashMap<>();
        letterList=new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            // containsValue scans the whole map, so this loop costs list size × number of groups.
            if (!nameFirstList.containsValue(list1.get(i).getIndex())) {
                nameFirstList.put(i, list1.get(i).getIndex());
                letterList.add(list1.get(i).getIndex());
            }
        }
    }

}
