/*
 * Shows a group's members as a pinyin-sorted list with letter headers and a letter index bar, and
 * lets the user check members. In mode "1" the checked members are sent to setAdmin as new admins,
 * and in mode "0" they are removed after a confirmation dialog. getQunCYInfo loads the members
 * into tempList, dealName sorts them and records where each letter starts, and
 * replaceNameDecoration draws the headers from that map. A search filters tempList into tempList2,
 * shown by the same adapter, and losing focus restores tempList. initData uses the adapter and
 * lists that initView creates, so initView must run first.
 */
package com.lordenia.zy.simonhome.ui.activity.qun;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.adapter.HeadAdapter;
import com.lordenia.zy.simonhome.element.adapter.QunMemberAdapter;
import com.lordenia.zy.simonhome.element.beans.Contact;
import com.lordenia.zy.simonhome.element.beans.QunDetailsBean;
import com.lordenia.zy.simonhome.element.beans.QunMemberBean;
import com.lordenia.zy.simonhome.element.event.refreshFriends;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog;
import com.lordenia.zy.simonhome.ui.view.view.FriendsNameDecoration;
import com.lordenia.zy.simonhome.ui.view.view.IndexBar;
import com.lordenia.zy.simonhome.utils.RongIm.NamePinYinComparatorQun;
import com.lordenia.zy.simonhome.utils.RongIm.PinyinComparator;
import com.lordenia.zy.simonhome.utils.StringUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QunMemberActivity extends BaseFragmentActivityAddAdd {
    /**
     * Search icon that slides left together with the search field while the field has focus.
     */
    private ImageView ssimg;
    /**
     * Letter index bar, hidden while searching; touching a letter scrolls to the first row filed
     * under it.
     */
    private IndexBar myLetter;
    private EditText qunNumberSearch;
    private TextView qunSousuo;
    private RecyclerView checkrec;
    /**
     * Header decoration currently attached, kept so replaceNameDecoration can remove it before
     * adding a new one, and read by smoothToTop for the header height.
     */
    private FriendsNameDecoration nameDecoration;
    /**
     * Maps the adapter position of the first row of each letter to that letter, one entry per
     * letter; dealName rebuilds it after every sort.
     */
    private HashMap<Integer, String> nameFirstList;
    /**
     * Letters in sorted order, each listed once, handed to the index bar.
     */
    private List<String> letterList;
    /**
     * Cancel button, visible only while search results are shown.
     */
    private TextView qunqx;
    /**
     * Both come from the intent: qunId names the group in every request; type "1" selects admins
     * and type "0" removes members.
     */
    private String qunId, type;
    /**
     * Full member list and the source of the check states read by the confirm button.
     */
    private List<Contact> tempList;
    /**
     * Search results, holding references to the same Contact objects taken from tempList.
     */
    private List<Contact> tempList2;
    private RecyclerView quncyrec;
    /**
     * Avatar strings of the checked members, shown in the horizontal strip checkrec.
     */
    private List<String> headlist;
    private HeadAdapter headAdapter;
    private QunMemberAdapter ca;
    private TextView ssinfo;
    private RelativeLayout ssnulllayout;
    /**
     * Empty list given to the adapter at start and when the group returns no members.
     */
    private List<Contact> contacts = new ArrayList<>();
    private PinyinComparator mPinyinComparator;

    @Override
    public void setRes() {
        res = R.layout.qun_member_layout;
    }

    /**
     * On a refreshFriends event, delivered on the main thread, every list is emptied before
     * reloading, because getQunCYInfo appends to tempList and headlist instead of replacing them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshFriends event) {
        contacts.clear();
        tempList.clear();
        headlist.clear();
        headAdapter.notifyDataSetChanged();
        if (ca != null) {
            ca.notifyDataSetChanged();
        }
        getQunCYInfo(type);
    }

    @Override
    public void initView() {
        img_left.setImageResource(R.mipmap.icon_back_24);
        tv_right.setText("确定");
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        qunId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Any type other than "1" or "0" leaves the title unchanged.
        if (type.equals("1")) {
            title.setText("设置管理员");
        } else if (type.equals("0")) {
            title.setText("选择联系人");
        }

        ssimg = findViewById(R.id.ss_img);
        qunNumberSearch = findViewById(R.id.qun_number_search);
        qunSousuo = findViewById(R.id.qun_sousuo);
        checkrec = findViewById(R.id.check_rec);
        qunqx = findViewById(R.id.qun_qx);
        myLetter = findViewById(R.id.myLetter);
        ssnulllayout = findViewById(R.id.ss_null_layout);
        ssinfo = findViewById(R.id.tt2);
        quncyrec = findViewById(R.id.quncy_rec);
        tempList = new ArrayList<>();
        tempList2 = new ArrayList<>();

        //实例化汉字转拼音类
        mPinyinComparator = PinyinComparator.getInstance();

        quncyrec.setLayoutManager(new LinearLayoutManager(QunMemberActivity.this));
        quncyrec.setHasFixedSize(true);
        // The adapter starts on the empty contacts list and is given the loaded members later
        // through setNewData.
        ca = new QunMemberAdapter(R.layout.qun_member_item, contacts, type);
        ca.setkey("");
        quncyrec.setAdapter(ca);
        ca.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//单个Item动画
        ca.disableLoadMoreIfNotFullPage(quncyrec);
    }

    @Override
    public void initData() {
        // headlist must exist before the request starts, because the response handler adds the
        // avatars of existing admins to it.
        headlist = new ArrayList<>();
        headlist.clear();
        getQunCYInfo(type);
        // Names of the checked contacts, kept in step with headlist.
        List<String> list = new ArrayList<>();
        headAdapter = new HeadAdapter(getApplicationContext(), headlist);
        checkrec.setAdapter(headAdapter);
        checkrec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));

        ca.setClickitemLisenter(new QunMemberAdapter.clickitemLisenter() {

            @Override
            public void clickItem(Contact contact) {
                // The contact's check flag is read as its new state: when checked, its avatar goes
                // into the strip; when unchecked, the first equal avatar string is removed.
                if (contact.isIscheck()) {
                    headlist.add(contact.getAvatar());
                    headAdapter.notifyDataSetChanged();
                    list.add(contact.getName());
                } else {
                    headlist.remove(contact.getAvatar());
                    headAdapter.notifyDataSetChanged();
                    list.remove(contact.getName());
                }
            }
        });
        qunNumberSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus slides the field and icon 70 px left over 200 ms and hides the
                // list, strip and index bar until a search is run.
                if (b) {
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(qunNumberSearch, "translationX", 0, -60f, -70f);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(ssimg, "translationX", 0, -60f, -70f);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.setDuration(200);
                    animSet.play(animator1).with(animator2);
                    animSet.start();
                    qunSousuo.setVisibility(View.VISIBLE);
                    myLetter.setVisibility(View.GONE);
                    quncyrec.setVisibility(View.GONE);
                    checkrec.setVisibility(View.GONE);
                } else {
                    // Losing focus reverses the slide, closes the keyboard, shows the full list
                    // again and clears the query.
                    qunqx.setVisibility(View.GONE);
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(qunNumberSearch, "translationX", -60, 0f, 0f);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(ssimg, "translationX", -60, 0f, 0f);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.setDuration(200);
                    animSet.play(animator1).with(animator2);
                    animSet.start();
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    qunSousuo.setVisibility(View.GONE);
                    quncyrec.setVisibility(View.VISIBLE);
                    checkrec.setVisibility(View.VISIBLE);
                    myLetter.setVisibility(View.VISIBLE);
                    qunNumberSearch.setText("");
                    ssnulllayout.setVisibility(View.GONE);
                    // Check states are copied back from the search results by userId; if userId 7
                    // was checked in the results, the tempList entry with userId 7 becomes
                    // checked.
                    for (int i = 0; i < tempList.size(); i++) {
                        for (int j = 0; j < tempList2.size(); j++) {
                            if (tempList.get(i).getUserId().equals(tempList2.get(j).getUserId())) {
                                tempList.get(i).setIscheck(tempList2.get(j).isIscheck());
                            }
                        }
                    }
                    // The list is re-sorted, its letter positions are rebuilt, and the header
                    // decoration (if a search has not already removed it) is replaced by a fresh one.
                    ca.setNewData(tempList);
                    dealName(tempList);
                    replaceNameDecoration();
                    // The text was cleared above, so the adapter key is reset to an empty string.
                    ca.setkey(qunNumberSearch.getText().toString());
                    ca.notifyDataSetChanged();
                }
            }
        });
        qunNumberSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // An empty query only clears focus, which fires the focus-lost branch and restores
                // the full list.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (qunNumberSearch.getText().length() == 0) {
                        qunNumberSearch.clearFocus();
                        return true;
                    } else {
                        quncyrec.setVisibility(View.GONE);
                        checkrec.setVisibility(View.GONE);
                        myLetter.setVisibility(View.GONE);
                        qunqx.setVisibility(View.VISIBLE);
                        qunSousuo.setVisibility(View.GONE);
                        tempList2.clear();
                        String qun = qunNumberSearch.getText().toString();
                        for (int j = 0; j < tempList.size(); j++) {
                            // Matching is a case-sensitive substring test on the name; the query
                            // "an" keeps "Zhang" but not "ZHANG".
                            if (tempList.get(j).getName().contains(qun)) {
                                tempList2.add(tempList.get(j));
                            }
                        }
                        if (tempList2.size() != 0) {
                            // Drop every letter-header decoration while search results are shown
                            for (int p = quncyrec.getItemDecorationCount() - 1; p >= 0; p--) {
                                quncyrec.removeItemDecorationAt(p);
                            }
                            ca.setNewData(tempList2);
                            ca.setkey(qunNumberSearch.getText().toString());
                            ca.notifyDataSetChanged();
                            quncyrec.setVisibility(View.VISIBLE);
                            ssnulllayout.setVisibility(View.GONE);
                        } else {
                            ssnulllayout.setVisibility(View.VISIBLE);
                            ssinfo.setText(qun);
                        }
                    }
                    // Returning true consumes the search action; other actions return false and
                    // are left to the default handling.
                    return true;
                }
                return false;

            }
        });
        // The cancel button restores the page views and clears the query; if the field still has
        // focus, clearFocus fires the focus-lost branch, which puts tempList back in the adapter.
        qunqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qunqx.setVisibility(View.GONE);
                ObjectAnimator.ofFloat(qunNumberSearch, "translationX", -60, 0f, 0f);
                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(200);
                animSet.start();
                qunSousuo.setVisibility(View.GONE);
                quncyrec.setVisibility(View.VISIBLE);
                checkrec.setVisibility(View.VISIBLE);
                myLetter.setVisibility(View.VISIBLE);
                qunNumberSearch.setText("");
                qunNumberSearch.clearFocus();
            }
        });
        // The search button runs the same filter as the keyboard search action, but it does not
        // pass the query to ca.setkey.
        qunSousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qunNumberSearch.getText().length() == 0) {
                    qunNumberSearch.clearFocus();
                } else {
                    quncyrec.setVisibility(View.GONE);
                    checkrec.setVisibility(View.GONE);
                    myLetter.setVisibility(View.GONE);
                    qunqx.setVisibility(View.VISIBLE);
                    qunSousuo.setVisibility(View.GONE);
                    tempList2.clear();
                    String qun = qunNumberSearch.getText().toString();
                    for (int i = 0; i < tempList.size(); i++) {
                        if (tempList.get(i).getName().contains(qun)) {
                            tempList2.add(tempList.get(i));
                        }
                    }
                    if (tempList2.size() != 0) {
                        // Drop every letter-header decoration while search results are shown
                        for (int p = quncyrec.getItemDecorationCount() - 1; p >= 0; p--) {
                            quncyrec.removeItemDecorationAt(p);
                        }
                        ca.setNewData(tempList2);
                        ca.notifyDataSetChanged();
                        quncyrec.setVisibility(View.VISIBLE);
                        ssnulllayout.setVisibility(View.GONE);
                    } else {
                        ssnulllayout.setVisibility(View.VISIBLE);
                        ssinfo.setText(qun);
                    }
                }
            }
        });
        // The confirm button reads check states only from tempList, so selections made during a
        // search count once the full list is restored.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> ggy = new ArrayList<>();
                if (type.equals("1")) {
                    for (int i = 0; i < tempList.size(); i++) {
                        if (tempList.get(i).isIscheck()) {
                            ggy.add(tempList.get(i).getUserId());
                        }
                    }
                    // At most two admins can be set at once; two selected user ids such as 12 and
                    // 34 are sent as "12,34".
                    if (ggy.size() > 2) {
                        MyToast.showMessage("最多只能选择两个人");
                    } else if (ggy.size() == 1) {
                        String ggg = ggy.get(0);
                        setAdmin(qunId, ggg, 1);
                        // The button stays disabled and the loading indicator stays up until
                        // setAdmin gets a reply; setAdmin enables the button again only on
                        // failure.
                        tv_right.setEnabled(false);
                        LoadingHelper.show();
                    } else if (ggy.size() == 2) {
                        String ggg = ggy.get(0) + "," + ggy.get(1);
                        setAdmin(qunId, ggg, 1);
                        tv_right.setEnabled(false);
                        LoadingHelper.show();
                    } else {
                        MyToast.showMessage("您还没有选择成员哦");
                    }
                } else if (type.equals("0")) {
                    // In removal mode, members are identified by their member record id (getMid),
                    // not by user id, and their names feed the dialog text.
                    List<String> ids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    ids.clear();
                    for (int a = 0; a < tempList.size(); a++) {
                        if (tempList.get(a).isIscheck()) {
                            ids.add(tempList.get(a).getMid());
                            names.add(tempList.get(a).getName());
                        }
                    }
                    // Ids and names are joined with commas, so a selection of 5 and 9 is sent as
                    // "5,9".
                    String i = StringUtils.Join(ids, ",");
                    String n = StringUtils.Join(names, ",");
                    if (ids.size() != 0) {
                        new Message3Dialog.Builder(QunMemberActivity.this)
                                .setMessage("确定要移除群成员" + n + "?")
                                .setCancelable(false)
                                .setListener(new Message3Dialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        LoadingHelper.show();
                                        // The removal request is sent only after the user
                                        // confirms, and the loading indicator is dismissed
                                        // whatever status comes back.
                                        RetrofitClient.api().QunDeleteUser(i, qunId)
                                                .subscribe(new BaseObserver<AnyResult>() {
                                                    @Override
                                                    protected void onSuccess(AnyResult anyResult) {
                                                        // Status 200 closes the page; any other status shows
                                                        // the server message and keeps the page open.
                                                        if (anyResult.getStatus() == 200) {
                                                            finish();
                                                            MyToast.showMessage(anyResult.getMessage());
                                                            LoadingHelper.dismiss();
                                                        } else {
                                                            MyToast.showMessage(anyResult.getMessage());
                                                            LoadingHelper.dismiss();
                                                        }
                                                    }
                                                });

                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {

                                    }
                                })
                                .show();
                    } else {
                        MyToast.showMessage("您还没有选择成员哦");
                    }
                }


            }
        });

    }

    /**
     * Two chained requests load the list: group info first, because each contact stores the user
     * id of the group's first listed member as qzid, and then the member list. A non-200 group
     * response leaves the list unchanged.
     */
    public void getQunCYInfo(String type) {
        RetrofitClient.api().getQunInfo(qunId)
                .subscribe(new BaseObserver<QunDetailsBean>() {
                    @Override
                    protected void onSuccess(QunDetailsBean bean) {

                        if (bean.getStatus() == 200) {
                            bean.getData().getInfo();
                            RetrofitClient.api().getQunMemberInfo(qunId)
                                    .subscribe(new BaseObserver<QunMemberBean>() {
                                        @Override
                                        protected void onSuccess(QunMemberBean bean1) {
                                            if (bean1.getStatus() == 200) {
                                                QunMemberBean.DataBean data = bean1.getData();
                                                if (data != null) {
                                                    // An empty member list and a null data block both
                                                    // show the empty view instead.
                                                    if (data.getList().size() > 0) {
                                                        for (int i = 0; i < data.getList().size(); i++) {
                                                            Contact contact = new Contact();
                                                            contact.setUserId(data.getList().get(i).getUser_id());
                                                            contact.setAvatar(data.getList().get(i).getAvatar());
                                                            contact.setName(data.getList().get(i).getNick_name());
                                                            contact.setIscheck(data.getList().get(i).isIscheck());
                                                            contact.setIsadmin(data.getList().get(i).getIsAdmin());
                                                            // Every contact receives the whole member list from
                                                            // the response.
                                                            contact.setList(bean1.getData().getList());
                                                            // The index letter is the uppercased first letter
                                                            // that Utils.getLetter returns for the nickname;
                                                            // dealName computes it again before sorting.
                                                            contact.setIndex(Utils.getLetter(contact.getName()).toUpperCase());
                                                            contact.setQzid(bean.getData().getMemeber().get(0).getUser_id());
                                                            contact.setRemark(data.getList().get(i).getRemark());
                                                            contact.setIs_pull(1);
                                                            if (!type.equals("0")) {
                                                                contact.setIsadmin(data.getList().get(i).getIsAdmin());
                                                            }
                                                            contact.setMid(data.getList().get(i).getId());
                                                            tempList.add(contact);
                                                        }
                                                        // In admin mode, members already flagged as admin
                                                        // ("1") start with their avatars in the strip.
                                                        if (type.equals("1")) {
                                                            for (int i = 0; i < tempList.size(); i++) {
                                                                if (tempList.get(i).getIsadmin().equals("1")) {
                                                                    headlist.add(tempList.get(i).getAvatar());
                                                                }
                                                            }
                                                        }
                                                        // dealName sorts tempList in place after it is given
                                                        // to the adapter, and then rebuilds the header map
                                                        // used by the new decoration.
                                                        ca.setNewData(tempList);
                                                        dealName(tempList);
                                                        replaceNameDecoration();
                                                        // A new listener is registered on every load; only
                                                        // the end of a touch scrolls the list.
                                                        myLetter.setNavigators(letterList);
                                                        myLetter.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
                                                            @Override
                                                            public void onTouchingStart(String s) {

                                                            }

                                                            @Override
                                                            public void onTouchingLetterChanged(String s) {

                                                            }

                                                            @Override
                                                            public void onTouchingEnd(String s) {
                                                                // Each letter is stored under a single position, so
                                                                // the unordered HashMap scan finds at most one
                                                                // match; a letter with no rows does nothing.
                                                                for (Integer key : nameFirstList.keySet()
                                                                ) {
                                                                    if (nameFirstList.get(key).equals(s)) {
                                                                        int position = key;
                                                                        smoothToTop(position);
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        });

                                                    } else {
                                                        ca.setNewData(contacts);
                                                        View view = View.inflate(QunMemberActivity.this, R.layout.item_empty_layout, null);
                                                        ca.setEmptyView(view);
                                                        ca.loadMoreEnd();
                                                    }
                                                } else {
                                                    ca.setNewData(contacts);
                                                    View view = View.inflate(QunMemberActivity.this, R.layout.item_empty_layout, null);
                                                    ca.setEmptyView(view);
                                                    ca.loadMoreEnd();
                                                }

                                            }

                                        }
                                    });


                        }
                    }
                });

    }

    /**
     * Sorts the contacts in place by NamePinYinComparatorQun and then records where each letter
     * begins in one pass. For sorted letters A, A, B, D, D the map becomes {0:A, 2:B, 3:D} and
     * letterList becomes [A, B, D]. An empty list gives an empty map and list.
     */
    private void dealName(List<Contact> nameList) {
        for (int i = 0; i < nameList.size(); i++) {
            nameList.get(i).setIndex(Utils.getLetter(nameList.get(i).getName()).toUpperCase(Locale.getDefault()));
        }
        Collections.sort(nameList, NamePinYinComparatorQun.getInstance());
        nameFirstList = new HashMap<>();
        letterList = new ArrayList<>();
        for (int j = 0; j < nameList.size(); j++) {
            // containsValue scans every value, so only the first row of each letter is recorded,
            // and sorting has to come first for those rows to be the starts of the groups.
            if (!nameFirstList.containsValue(nameList.get(j).getIndex())) {
                nameFirstList.put(j, nameList.get(j).getIndex());
                letterList.add(nameList.get(j).getIndex());
            }

        }

    }

    /** Swaps the letter header decoration for one built from the current nameFirstList. */
    private void replaceNameDecoration() {
        // The old decoration is removed first; otherwise each reload would add another one and
        // draw the headers twice.
        if (nameDecoration != null) {
            quncyrec.removeItemDecoration(nameDecoration);
        }
        nameDecoration = new FriendsNameDecoration(nameFirstList, getApplicationContext());
        quncyrec.addItemDecoration(nameDecoration);
    }

    /**
     * Scrolls so that the given adapter position ends up at the top, below its letter header.
     * first and end are the adapter positions of the first and last rows on screen, and the target
     * is handled differently for above, on-screen and below.
     */
    private void smoothToTop(int position) {
        int first = quncyrec.getChildLayoutPosition(quncyrec.getChildAt(0));
        int end = quncyrec.getChildLayoutPosition(quncyrec.getChildAt(quncyrec.getChildCount() - 1));
        // A target above the visible rows is scrolled to with the layout manager's default smooth
        // scroll.
        if (position < first) {
            quncyrec.smoothScrollToPosition(position);
        } else if (position <= end) {
            int movePosition = position - first;
            // The offset from the first visible row is checked against the attached children
            // before getChildAt is used.
            if (movePosition >= 0 && movePosition < quncyrec.getChildCount()) {
                final View child = quncyrec.getChildAt(movePosition);
                final int top = child.getTop() - nameDecoration.getmTitleHeight(position);
                quncyrec.smoothScrollBy(0, top);
            }
        } else {
            // A row below the visible range is scrolled until it reaches the top of the list.
            LinearSmoothScroller scroller = new LinearSmoothScroller(quncyrec.getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            // Snapping to the start makes the target row the first visible row instead of stopping
            // as soon as it appears at the bottom.
            scroller.setTargetPosition(position);
            quncyrec.getLayoutManager().startSmoothScroll(scroller);
        }
    }

    /**
     * Sends the member ids (one id or two joined with a comma) with the flag ischeck to the admin
     * endpoint. Success shows the message and closes the page; failure shows the message and
     * enables the confirm button again so the user can retry. The loading indicator is dismissed
     * in both cases.
     */
    public void setAdmin(String groupid, String memberid, int ischeck) {
        RetrofitClient.api().setAdminInfo(groupid, memberid, ischeck)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult bean) {
                        if (bean.getStatus() == 200) {
                            MyToast.showMessage(bean.getMessage());
                            finish();
                            LoadingHelper.dismiss();
                        } else {
                            MyToast.showMessage(bean.getMessage());
                            LoadingHelper.dismiss();
                            tv_right.setEnabled(true);
                        }

                    }
                });
    }
}
