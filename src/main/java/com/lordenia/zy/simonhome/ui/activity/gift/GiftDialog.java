/*
 * Shows a full-screen, bottom-anchored picker that lets the user send a gift, a bag item or a
 * membership, and hands the choice to a host listener. showDialog builds it from beans kept in
 * fields, and tt picks the mode: 2 adds mic-seat selection, a bag tab and a preset-count popup, 1
 * allows a typed count, and any other value sends a single item. setData builds the tab pages.
 * GiftFragment, BagFragment and MemberFragment report picks through the select callbacks, which
 * store the choice and call setButtomButton to enable sending for the current tab. onClick turns
 * the stored choice, count and checked seats into an OnListener call, and dismissing the dialog
 * finishes the host activity.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dorrovan.common.listener.NoDoubleClickListener;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter;
import com.lordenia.zy.simonhome.element.adapter.MicHeadAdapter;
import com.lordenia.zy.simonhome.element.beans.GiftDataBean;
import com.lordenia.zy.simonhome.element.beans.GiftUserBagBean;
import com.lordenia.zy.simonhome.element.beans.GiftUserBagItemBean;
import com.lordenia.zy.simonhome.element.beans.MemberBean;
import com.lordenia.zy.simonhome.element.beans.PartyGiftListBean;
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton;
import com.lordenia.zy.simonhome.ui.view.view.OnCheckedChangeListener;
import com.lordenia.zy.simonhome.utils.StringUtils;

import java.util.ArrayList;
import java.util.Objects;

public class GiftDialog extends DialogFragment implements View.OnClickListener, GiftFragment.onListener, MemberFragment.onListener, BagFragment.OnListener {
    //主布局
    private View parent;
    //控件
    private TextView tvHotDesc;//热度描述
    private TextView tvGiftWall;//礼物墙
    private LinearLayout llLemon;//柠檬
    private Button tvGift;//赠送
    private TextView tvLemon;//柠檬个数
    /**
     * Tapping this area only hides the soft keyboard, while tapping parent also dismisses the
     * dialog.
     */
    private LinearLayout layout;
    private SmartTabLayout viewPagerTab;
    private ViewPager vp;
    /**
     * Visible only when tt is 2, where the count comes from the preset popup.
     */
    private ImageView icon_num;
    /**
     * The count text is parsed with Integer.parseInt in the watcher and in onClick, and an empty
     * field counts as 0 in onClick.
     */
    private EditText gift_number;
    /**
     * Tab title currently styled as selected; onPageSelected restyles it back before replacing it.
     */
    private TextView old;
    /**
     * All-seats switch, kept in step with the seat flags by the seat click handler and its own
     * change listener.
     */
    private MySwitchButton mic_but;
    private RecyclerView mic_rec;
    /**
     * Container for the seat row and switch, shown only when tt is 2.
     */
    private RelativeLayout party_layout;
    private TextView tvAllMic;
    /**
     * Created only in the tt == 2 branch of setData, so setAllMute and the seat handlers depend on
     * that branch having run.
     */
    private MicHeadAdapter adapter;
    private String gameType;//游戏类型,为1时只赠送第一个麦位
    //当前选中的tab位置
    private int curPosition = 0;
    //当前选中礼物的id
    private String giftSelect = "";
    //当前选中会员的位置
    private int memberSelect = -1;
    //传入的实体bean
    private GiftDataBean.DataBean bean;

    /**
     * showDialog passes this only when tt is 2, and every tt == 2 branch reads it without a null
     * check.
     */
    private PartyGiftListBean.DataBean bean1;
    //传入的背包实体bean
    private GiftUserBagBean giftUserBagBean;
    //当前背包选中的的实体类
    private GiftUserBagItemBean giftBagSelect;

    /**
     * Used to build the Dialog, to resolve tab colours and to finish the host on dismiss; it is
     * null when the system recreates the fragment through the no-argument constructor.
     */
    private Activity activity;
    //场景,为2时显示热度且不显示会员页
    private int scene;
    /**
     * Mode switch read throughout: 2 is the seat/bag mode, 1 is typed-count mode, and other values
     * send a count of 1.
     */
    private int tt;
    private String pkId;
    /**
     * Must be non-null because onCreateView calls equals on it; "MEMBER_MANAGER" hides the
     * all-seats switch and its label, and the value is also handed to MicHeadAdapter.
     */
    private String fromType;
    /**
     * A new popup is built on each tap of the count field, replacing the previous one.
     */
    private PopupWindow numberPopup;

    /**
     * The system recreates a shown dialog this way after a rotation or a process restore. The
     * data passed to showDialog is gone then, so onCreate closes it; its host shows a new one.
     */
    public GiftDialog() {
    }

    /**
     * 初始化数据
     */
    public GiftDialog(Activity activity, GiftDataBean.DataBean bean, PartyGiftListBean.DataBean bean1, GiftUserBagBean giftUserBagBean, int scene, int tt, String pkId, String fromType) {
        this.bean = bean;
        this.bean1 = bean1;
        this.giftUserBagBean = giftUserBagBean;
        this.activity = activity;
        this.scene = scene;
        this.tt = tt;
        this.pkId = pkId;
        this.fromType = fromType;
    }

    /**
     * For any tt other than 2 the party bean and bag bean are dropped, so only bean feeds the
     * dialog; for example tt 1 yields bean1 == null. The caller gets the instance back to call
     * setListener, and that works after show because onClick checks mListener at click time.
     */
    public static GiftDialog showDialog(Activity activity, FragmentManager fm, GiftDataBean.DataBean bean, PartyGiftListBean.DataBean beans, GiftUserBagBean giftUserBagBean, int scene, int tt, String pkId, String fromType) {
        GiftDialog dialog;
        if (tt != 2) {
            dialog = new GiftDialog(activity, bean, null, null, scene, tt, pkId, fromType);
        } else {
            dialog = new GiftDialog(activity, bean, beans, giftUserBagBean, scene, tt, pkId, fromType);
        }
        // The show transaction runs later, so the views and tabs are built after this method has
        // already returned.
        dialog.show(fm, "tag");
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            // Turning dialog mode off first stops DialogFragment from asking onCreateDialog for a
            // Dialog, which needs the missing activity.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are ignored; onStart sizes the
        // window instead.
        View view = inflater.inflate(R.layout.dialog_gift, null);
        // Window features must be requested before the content view is set, and DialogFragment
        // sets the content only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //找到所有控件
        parent = view.findViewById(R.id.parent);
        tvHotDesc = view.findViewById(R.id.tvHotDesc);
        tvGiftWall = view.findViewById(R.id.tvGiftWall);
        llLemon = view.findViewById(R.id.llLemon);
        party_layout = view.findViewById(R.id.party_layout);
        tvGift = view.findViewById(R.id.tvGift);
        icon_num = view.findViewById(R.id.icon_num);
        mic_but = view.findViewById(R.id.mic_info);
        tvAllMic = view.findViewById(R.id.tv_all_mic);
        mic_rec = view.findViewById(R.id.mic_rec);
        layout = view.findViewById(R.id.layout);
        gift_number = view.findViewById(R.id.gift_number);
        tvLemon = view.findViewById(R.id.tvLemon);
        viewPagerTab = view.findViewById(R.id.viewPagerTab);
        vp = view.findViewById(R.id.vp);
        //设置数据
        if (tt != 2) {
            party_layout.setVisibility(View.GONE);
        } else {
            party_layout.setVisibility(View.VISIBLE);
        }
        // In the "MEMBER_MANAGER" case only the switch and its label are hidden; the seat list
        // itself stays visible.
        if (fromType.equals("MEMBER_MANAGER")) {
            mic_but.setVisibility(View.GONE);
            tvAllMic.setVisibility(View.GONE);
        } else {
            mic_but.setVisibility(View.VISIBLE);
            tvAllMic.setVisibility(View.VISIBLE);

        }
        // setData uses the views found above, so it has to run after every findViewById.
        setData();
        //设置监听
        parent.setOnClickListener(this);
        tvGiftWall.setOnClickListener(this);
        llLemon.setOnClickListener(this);
        tvGift.setOnClickListener(this);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built on the activity passed to the constructor rather than getActivity(), and the
        // animation style is set before showing so it applies to the enter and exit transitions.
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomAnimStyle2;
        return dialog;
    }

    /**
     * Copies the switch state onto every seat's check flag and redraws all rows; for example, with
     * the switch on, every seat becomes a recipient.
     */
    private void setAllMute() {
        for (int i = 0; i < bean1.getMemberMic().size(); i++) {
            bean1.getMemberMic().get(i).setIscheck(mic_but.isChecked());
        }
        adapter.notifyDataSetChanged();
    }

    private void setData() {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
        });
        if (tt == 2) {
            icon_num.setVisibility(View.VISIBLE);
            // In tt == 2 the count cannot be typed: it changes only through the preset popup or
            // the "1" written by the select callbacks.
            gift_number.setFocusable(false);
            gift_number.setFocusableInTouchMode(false);
            // Gray until a gift or bag item is picked, when selectGiftChange or selectPropChange
            // switch it to bg_half_circle.
            tvGift.setBackgroundResource(R.drawable.bg_half_circle_gray);
            gift_number.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    showPopupWindow();
                }
            });
            Log.i("KaiBerg", bean1.getMemberMic().size() + "麦上长度");

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The cast requires getMemberMic() to return an ArrayList, otherwise a
            // ClassCastException is thrown here.
            adapter = new MicHeadAdapter((ArrayList<PartyGiftListBean.DataBean.MemberMicBean>) bean1.getMemberMic(), getContext(), fromType);
            mic_rec.setAdapter(adapter);
            mic_rec.setLayoutManager(manager);
            adapter.setClickMicHeadLisenter(new MicHeadAdapter.ClickMicHeadLisenter() {
                @Override
                public void click(PartyGiftListBean.DataBean.MemberMicBean partyUserMicBean, int position) {
                    // Toggles one seat and redraws only that row before recomputing the switch
                    // state.
                    partyUserMicBean.setIscheck(!partyUserMicBean.getIscheck());
                    adapter.notifyItemChanged(position);
                    //查找所有麦位是否被选中
                    int e = 0;
                    // Each checked seat adds 1 and each unchecked seat subtracts 1, so e equals
                    // the size only when every seat is checked. With 3 seats and 2 checked, e = 1
                    // and the switch turns off; with all 3 checked, e = 3 and it turns on.
                    for (int i = 0; i < bean1.getMemberMic().size(); i++) {
                        if (bean1.getMemberMic().get(i).getIscheck()) {
                            e++;
                        } else {
                            e--;
                        }
                    }
                    mic_but.setChecked(bean1.getMemberMic().size() == e, false);
                }
            });
            // Runs before the change listener below is attached, so this initial state does not
            // pass through that listener; every seat therefore starts checked.
            mic_but.setChecked(true);
            setAllMute();
            //全麦开关:切换所有麦位的选中状态
            mic_but.setOnCheckedChangeListener(new OnCheckedChangeListener() {//滑动按钮改变监听接口
                @Override
                public boolean onCheckedChanged(MySwitchButton view, boolean isChecked) {
                    // The handler inverts the switch itself from its current isChecked value and
                    // sets every seat to match, rather than using the isChecked argument.
                    if (mic_but.isChecked()) {
                        mic_but.setChecked(false, false);
                        for (int i = 0; i < bean1.getMemberMic().size(); i++) {
                            bean1.getMemberMic().get(i).setIscheck(false);
                        }
                    } else {
                        mic_but.setChecked(true, false);
                        for (int i = 0; i < bean1.getMemberMic().size(); i++) {
                            bean1.getMemberMic().get(i).setIscheck(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
        } else if (tt == 1) {
            // Typed-count mode: the field stays editable and there is no popup.
            icon_num.setVisibility(View.GONE);
            gift_number.setVisibility(View.VISIBLE);
            tvGift.setBackgroundResource(R.drawable.bg_half_circle_gray);
        } else {
            // The count field is hidden here, and onClick sends a fixed count of 1 in this mode.
            icon_num.setVisibility(View.GONE);
            gift_number.setVisibility(View.GONE);
            tvGift.setBackgroundResource(R.drawable.bg_yellow_button);
        }
        //让赠送数量为空或0时热度隐藏
        gift_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.matches must match the whole text, so only exactly "0" is cleared; "10"
                // or "05" are left alone. Clearing the text re-enters this watcher with an empty
                // string, which hides the heat label.
                if (gift_number.getText().toString().matches("^0")) {
                    gift_number.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(gift_number.getText().toString())) {
                    // The label is heat times count; for example, a gift with hot "5" and count 3
                    // shows "热度＋15". A gift that is not found leaves the label unchanged.
                    int number = Integer.parseInt(gift_number.getText().toString());
                    if (tt != 2) {
                        for (int i = 0; i < bean.getGift().size(); i++) {
                            if (giftSelect.equals(bean.getGift().get(i).getId())) {
                                int hot = Integer.parseInt(bean.getGift().get(i).getHot());
                                tvHotDesc.setText("热度＋" + hot * number);
                                tvHotDesc.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // On the bag tab (position 1 in tt == 2) no heat is shown, because bag
                        // items carry no hot value here.
                        if (curPosition != 1) {
                            for (int i = 0; i < bean1.getGift().size(); i++) {
                                if (giftSelect.equals(bean1.getGift().get(i).getId())) {
                                    int hot = Integer.parseInt(bean1.getGift().get(i).getHot());
                                    tvHotDesc.setText("热度＋" + hot * number);
                                    tvHotDesc.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            tvHotDesc.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvHotDesc.setVisibility(View.GONE);
                }
            }
        });
        // The balance comes from whichever bean matches the mode; setNingMeng can replace it
        // later.
        if (tt != 2) {
            tvLemon.setText(bean.getUser_info().getNingmeng());
        } else {
            tvLemon.setText(bean1.getUser_info().getNingmeng());
        }
        //初始化viewpager+tab
        ArrayList<Fragment> list = new ArrayList<>();
        // list and list1 run in parallel, one page and one title per index. In tt == 2 the order
        // is gift 0, bag 1, member 2; otherwise it is gift 0, member 1. onClick and
        // setButtomButton rely on this order through curPosition.
        ArrayList<String> list1 = new ArrayList<>();
        list1.add("礼物");
        //礼物和背包
        GiftFragment giftFragment;
        if (tt != 2) {
            // GiftFragment receives exactly one of the two gift lists, and the other is null
            // depending on the mode.
            giftFragment = GiftFragment.newInstance(bean.getGift(), null, tt);
        } else {
            giftFragment = GiftFragment.newInstance(null, bean1.getGift(), tt);
        }
        list.add(giftFragment);
        if (tt == 2) {
            list1.add("背包");
            BagFragment bagFragment = BagFragment.newInstance(giftUserBagBean);
            bagFragment.setOnListener(this);
            list.add(bagFragment);
        }
        giftFragment.setOnListener(this);

        //会员
        if (scene != 2) {
            list1.add("会员");
            // The member page always reads bean.getVip(), even in tt == 2, so bean must be
            // non-null whenever scene is not 2.
            MemberFragment memberFragment = MemberFragment.newInstance(bean.getVip());
            list.add(memberFragment);
            memberFragment.setOnListener(this);
        }

        //判断是否显示礼物墙
        if (tt != 2) {
            // The gift wall appears only when the flag is exactly "1"; null or any other value
            // hides it.
            if (bean.getIs_show_gift_wall() != null && bean.getIs_show_gift_wall().equals("1")) {
                tvGiftWall.setVisibility(View.VISIBLE);
            } else {
                tvGiftWall.setVisibility(View.GONE);
            }
            // memberSelect ends at the last entry flagged "1", and stays -1 if none is flagged.
            // For example, flags "0","1","1" give 2.
            for (int i = 0; i < bean.getVip().size(); i++) {
                // equals is called on the flag directly here, so a null flag throws, unlike the tt
                // == 2 loop, which wraps it in String.valueOf.
                if (bean.getVip().get(i).getIs_default_select().equals("1")) {
                    memberSelect = i;
                }
            }
        } else {
            if (bean1.getIs_show_gift_wall() != null && bean1.getIs_show_gift_wall().equals("1")) {
                tvGiftWall.setVisibility(View.VISIBLE);
            } else {
                tvGiftWall.setVisibility(View.GONE);
            }
            for (int i = 0; i < bean1.getVip().size(); i++) {
                // String.valueOf turns a null flag into "null", which never matches, so null
                // entries are skipped instead of throwing.
                if (String.valueOf(bean1.getVip().get(i).getIs_default_select()).equals("1")) {
                    memberSelect = i;
                }
            }
        }
        // This local adapter shadows the mic adapter field, so the field keeps its MicHeadAdapter.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), list, list1, 1);
        vp.setAdapter(adapter);
        viewPagerTab.setViewPager(vp);
        vp.setCurrentItem(0);
        // The cast assumes each tab view is a TextView; the first tab starts highlighted because
        // setCurrentItem(0) does not fire onPageSelected here.
        old = (TextView) viewPagerTab.getTabAt(0);
        old.setTextColor(ContextCompat.getColor(activity, R.color.black));
        old.setTextSize(16);
        // A limit equal to the page count keeps every page alive, so selections made inside each
        // fragment are not lost when the user switches tabs.
        vp.setOffscreenPageLimit(list.size());
        // Sets the initial enabled state; with giftSelect empty and tab 0 current, sending starts
        // disabled.
        setButtomButton();
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The previous tab goes back to gray at 14, and the new one becomes black at 16.
                if (old != null) {
                    old.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                    old.setTextSize(14);
                }
                old = (TextView) viewPagerTab.getTabAt(position);
                old.setTextColor(ContextCompat.getColor(activity, R.color.black));
                old.setTextSize(16);
                // curPosition is updated before setButtomButton, which reads it to choose the
                // rules for the new tab.
                curPosition = position;
                setButtomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing the dialog in any way also closes its host screen, including the tap outside
        // that goes through onClick.
        activity.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = null;
        Dialog dialog = getDialog();
        // Throws if there is no Dialog, for example when dialog mode was turned off in onCreate.
        Objects.requireNonNull(dialog);
        window = dialog.getWindow();
        if (window != null) {
            // A fully transparent background lets the layout draw its own shape over the dimmed
            // screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams wl = window.getAttributes();
                    // Bottom gravity with match-parent width and height makes the window cover the
                    // screen; the content's own layout places the panel.
                    wl.gravity = Gravity.BOTTOM;
                    wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wl.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(wl);
                }
            }
        }
    }

    /**
     * While this is null, onClick returns at once, so even the tap that dismisses the dialog does
     * nothing.
     */
    private OnListener mListener;

    //设置接口监听
    public void setListener(OnListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        int c;
        // An empty field gives a count of 0; this value is passed on in modes 1 and 2, and mode 0
        // always sends 1.
        if (gift_number.getText().toString().length() == 0) {
            c = 0;
        } else {
            c = Integer.parseInt(gift_number.getText().toString());
        }
        if (v == tvGift) {
            if (tt == 1) {
                // Position 0 sends the gift id and position 1 sends the id of the selected vip
                // entry; for example, memberSelect 2 sends bean.getVip().get(2).getId().
                // setButtomButton keeps the button disabled until the matching selection exists.
                mListener.onClickGift(this, curPosition, curPosition == 0 ? giftSelect : bean.getVip().get(memberSelect).getId(), c, "");
            } else if (tt == 2) {
                //获取所有的userId
                StringBuilder sendGiftUserID = new StringBuilder();
                // When a gameType "1" gift is sent from the gift tab, it goes only to the first mic
                // and individual mic selections are ignored; bag and member sends always use the
                // checked mics. In every case the ids are joined with a trailing
                // comma, for example "12,34,". The emptiness check below therefore fails only when
                // nothing was appended.
                if (curPosition == 0 && "1".equals(gameType) && !bean1.getMemberMic().isEmpty()) {
                    sendGiftUserID = new StringBuilder(bean1.getMemberMic().get(0).getUserId());
                    sendGiftUserID.append(",");
                } else {
                    for (int i = 0; i < bean1.getMemberMic().size(); i++) {
                        if (bean1.getMemberMic().get(i).getIscheck()) {
                            sendGiftUserID.append(bean1.getMemberMic().get(i).getUserId());
                            sendGiftUserID.append(",");
                        }
                    }
                }
                Log.i("AlexMoor", "sendGiftUserID: " + sendGiftUserID);
                if (TextUtils.isEmpty(sendGiftUserID.toString())) {
                    MyToast.showMessage("请先选择赠送对象");
                    return;
                }
                // In tt == 2 the count is normally "1" or a preset value, and this check catches a
                // field cleared by the "0" rule or never filled.
                if (TextUtils.isEmpty(gift_number.getText().toString())) {
                    MyToast.showMessage("请选择礼物数量");
                    return;
                }
                if (curPosition == 1) {
                    //当背包的礼物数量小于所选礼物数量是不可发送
                    int checkedCount = 0;
                    // Each checked seat receives the full count, so the bag must hold seats times
                    // count. For example, 3 seats with count 99 need 297, and a total of "200" is
                    // refused.
                    for (int i = 0; i < bean1.getMemberMic().size(); i++) {
                        if (bean1.getMemberMic().get(i).getIscheck()) {
                            checkedCount++;
                        }
                    }
                    if (!TextUtils.isEmpty(gift_number.getText().toString()) && checkedCount * Integer.parseInt(gift_number.getText().toString()) > Integer.parseInt(giftBagSelect.getGiftNumsTotal())) {
                        MyToast.showMessage("礼物数量不足");
                        return;
                    }
                    // giftBagSelect is non-null here because setButtomButton enables the button on
                    // the bag tab only after a bag item has been chosen.
                    mListener.onClickBag(this, curPosition, giftBagSelect, c, sendGiftUserID.toString());
                } else {
                    // Position 0 is the gift tab and position 2 the member tab in this mode, so
                    // the member id is again taken from bean.getVip().
                    mListener.onClickGift(this, curPosition, curPosition == 0 ? giftSelect : bean.getVip().get(memberSelect).getId(), c, sendGiftUserID.toString());
                }
            } else {
                // In this mode a count of 1 is sent whatever the hidden field holds, and there are
                // no recipient ids.
                mListener.onClickGift(this, curPosition, curPosition == 0 ? giftSelect : bean.getVip().get(memberSelect).getId(), 1, "");
            }
        } else if (v == tvGiftWall) {
            //礼物墙
            mListener.onClickGiftWall(this);
        } else if (v == llLemon) {
            //充值柠檬
            mListener.onClickLemon(this);
        } else if (v == parent) {
            //隐藏软件盘
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before dismissing, and the dismiss then finishes the host
            // activity through onDismiss.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            dismiss();
        }
    }

    @Override
    public void selectGiftChange(String id, String gameType) {
        // Stored first so that the first-seat rule in onClick follows the latest pick.
        this.gameType = gameType;
        gift_number.setEnabled(true);
        tvGift.setBackgroundResource(R.drawable.bg_half_circle);
        // Assigned before the count is set to "1", so the text watcher that fires next finds the
        // new gift; for example, a gift with hot "20" shows "热度＋20".
        giftSelect = id;
        // This overrides the enable above: gameType "1" locks the count, and a disabled field also
        // receives no clicks, so the preset popup cannot open.
        gift_number.setEnabled(!"1".equals(gameType));
        gift_number.setText("1");
        setButtomButton();
    }


    @Override
    public void selectPropChange(GiftUserBagItemBean g) {
        // Unlike a gift pick, a bag pick always re-enables the count field, undoing any lock left
        // by a gameType "1" gift.
        gift_number.setEnabled(true);
        tvGift.setBackgroundResource(R.drawable.bg_half_circle);
        giftBagSelect = g;
        // Resets the count to 1 for each new bag item; the watcher then handles the heat label for
        // the current tab.
        gift_number.setText("1");
        setButtomButton();
    }

    @Override
    public void selectMemberChange(int position) {
        // The member id is resolved in onClick from this index when the user sends.
        memberSelect = position;
        setButtomButton();
    }

    //更新底部赠送按钮的可用状态及热度显示
    private void setButtomButton() {
        // Each branch enables the send button only when the current tab has a selection, and in
        // scene 2 it also shows the selected gift's base heat.
        if (tt != 2) {
            if (curPosition == 0) {
                // giftSelect starts as "", so the gift tab stays disabled until selectGiftChange
                // supplies an id.
                tvGift.setEnabled(StringUtils.isNotEmpty(giftSelect));
                if (scene == 2) {
                    tvHotDesc.setVisibility(View.VISIBLE);
                    for (int i = 0; i < bean.getGift().size(); i++) {
                        if (giftSelect.equals(bean.getGift().get(i).getId())) {
                            // Resetting the count to "1" fires the text watcher, which rewrites
                            // the label as hot times 1; in tt == 2 this reset is left to the
                            // select callbacks.
                            gift_number.setText("1");
                            tvHotDesc.setText("热度＋" + bean.getGift().get(i).getHot());
                        }
                    }
                } else {
                    tvHotDesc.setVisibility(View.GONE);
                }
            } else {
                // In this mode position 1 is the member tab, and -1 means no vip entry is chosen
                // yet.
                tvGift.setEnabled(memberSelect > -1);
            }
        } else {
            if (curPosition == 0) {
                tvGift.setEnabled(StringUtils.isNotEmpty(giftSelect));
                if (scene == 2) {
                    tvHotDesc.setVisibility(View.VISIBLE);
                    for (int i = 0; i < bean1.getGift().size(); i++) {
                        if (giftSelect.equals(bean1.getGift().get(i).getId())) {
                            tvHotDesc.setText("热度＋" + bean1.getGift().get(i).getHot());
                        }
                    }
                } else {
                    tvHotDesc.setVisibility(View.GONE);
                }
            } else if (curPosition == 1) {
                // Bag tab in tt == 2: sending is allowed once a bag item is stored, and heat is
                // never shown here.
                tvGift.setEnabled(giftBagSelect != null);
                tvHotDesc.setVisibility(View.GONE);
            } else {
                // Position 2, the member tab, follows the same memberSelect rule as in the other
                // modes.
                tvGift.setEnabled(memberSelect > -1);
            }
        }

    }

    public void setNingMeng(String ningMeng) {
        // Replaces the balance that setData took from the bean's user info.
        tvLemon.setText(ningMeng);
    }

    private void showPopupWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.gift_num_layout, null);
        // A new popup and content view are built on every call, and the field keeps only the
        // latest one.
        numberPopup = new PopupWindow(contentView);
        numberPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        numberPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the popup close it without
        // picking a count.
        numberPopup.setFocusable(true);
        numberPopup.setOutsideTouchable(true);
        numberPopup.update();
        LinearLayout num1 = contentView.findViewById(R.id.num1);
        LinearLayout num2 = contentView.findViewById(R.id.num2);
        LinearLayout num3 = contentView.findViewById(R.id.num3);
        LinearLayout num4 = contentView.findViewById(R.id.num4);
        LinearLayout num5 = contentView.findViewById(R.id.num5);
        LinearLayout num6 = contentView.findViewById(R.id.num6);
        LinearLayout num7 = contentView.findViewById(R.id.num7);
        LinearLayout num8 = contentView.findViewById(R.id.num8);
        // Each of the eight rows writes its own fixed count into the field and closes the popup;
        // the text watcher then updates the heat label.
        num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_number.setText("1314");
                numberPopup.dismiss();
            }
        });
        num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_number.setText("999");
                numberPopup.dismiss();
            }
        });
        num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_number.setText("520");
                numberPopup.dismiss();
            }
        });
        num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_number.setText("188");
                numberPopup.dismiss();
            }
        });
        num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_number.setText("99");
                numberPopup.dismiss();
            }
        });
        num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_number.setText("66");
                numberPopup.dismiss();
            }
        });
        num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_number.setText("10");
                numberPopup.dismiss();
            }
        });
        num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_number.setText("1");
                numberPopup.dismiss();
            }
        });
        // Zero specs measure the content unconstrained, because a popup that is not yet shown has
        // no size; the measured size is used for placement.
        contentView.measure(0, 0);// 测量布局的大小，然后获取
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        // 获取按钮的 location 给 locaiton 赋值
        gift_number.getLocationOnScreen(location);
        // 展示 PopupWindow
        int textHeight = gift_number.getHeight();
        // Centres the popup over the field and lifts it by its own height plus the field height.
        // For example, a field at x 100, y 1500, width 200, height 60 with a 300×400 popup gives x
        // = 100 + 100 − 150 = 50 and y = 1500 − 400 − 60 = 1040.
        numberPopup.showAtLocation(gift_number, Gravity.NO_GRAVITY, location[0] + gift_number.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight - textHeight);
    }


    /**
     * 礼物弹窗点击监听接口
     */
    public interface OnListener {
        //点击赠送礼物或会员
        void onClickGift(DialogFragment dialog, int type, String choiceId, int number, String userIds);

        //点击赠送背包礼物
        void onClickBag(DialogFragment dialog, int type, GiftUserBagItemBean giftUserBagItemBean, int number, String userIds);

        //点击礼物墙
        void onClickGiftWall(DialogFragment dialog);

        //点击柠檬
        void onClickLemon(DialogFragment dialog);
    }

}
