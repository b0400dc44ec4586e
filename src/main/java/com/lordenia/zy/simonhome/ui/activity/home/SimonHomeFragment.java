/*
 * Builds the home screen from a server configuration delivered through HomepageViewModel. initView
 * requests the config, registers with MainActivity so forwarded touches reach a GestureDetector
 * that hides or shows the top shortcut menu on vertical flings, and wires the listeners. initData
 * observes the config LiveData, and each emission makes setConfig rebuild the shortcut list, an
 * optional test dialog, and the tabbed ViewPager from the menu entries. The tab titles and menu
 * ids it stores are read later by the tab-styling and search listeners. initData needs initView to
 * have run first, because it uses the view model and the popup window that initView creates.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dorrovan.common.listener.NoDoubleClickListener;
import com.stx.xhb.xbanner.OnDoubleClickListener;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragmentNew;
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter;
import com.lordenia.zy.simonhome.element.adapter.TopMentAdapter;
import com.lordenia.zy.simonhome.element.event.RefreshHomeFilter;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.ui.activity.qun.QunChatActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Test_BDSM_Dialog;
import com.lordenia.zy.simonhome.utils.PreferencesUtils;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimonHomeFragment extends MyFragmentNew {

    @BindView(R.id.llTop)
    View llTop;

    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    @BindView(R.id.viewpagertab)
    SmartTabLayout smartTabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.circle)
    View circle;

    @BindView(R.id.main)
    LinearLayout main;

    @BindView(R.id.ll_float_shop)
    LinearLayout llFloatShop;

    @BindView(R.id.iv_float_shop)
    ImageView ivFloatShop;

    @BindView(R.id.tv_close_float)
    TextView tvCloseFloat;


    /**
     * Tab titles in pager order; cleared and refilled by each setConfig and always the same length
     * as indexId.
     */
    private ArrayList<String> title = new ArrayList<>();
    /**
     * Menu ids that run parallel to title; the search button sends the id at the current pager
     * index.
     */
    private ArrayList<String> indexId = new ArrayList<>();

    /**
     * Obtained with the activity as owner, so fragments that request it from the same activity
     * share this instance.
     */
    private HomepageViewModel homepageViewModel;

    private GestureDetector gestureDetector;
    private TopMentAdapter adapter;
    private RecyclerView topmenu;

    /**
     * Rebuilt on every successful config, so the pager receives a fresh set of child fragments
     * each time.
     */
    FragmentAdapter newsAdapter;

    /**
     * Latest titles seen for menu ids "1", "2" and "3"; written in setConfig and not read by the
     * code here.
     */
    String title1;
    String title2;
    String title3;
    /**
     * The tab TextView most recently highlighted, set by setConfig and onPageSelected.
     */
    private TextView old;
    /**
     * Pager index recorded on each page selection; it stays 0 until the first change and is sent
     * as posi with the search event.
     */
    int getCurrentPosition;
    /**
     * 0 shows the circle marker and 1 hides it; persisted under the key "circleFlag" once the
     * search button is used.
     */
    int circleFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.simon_home_fragment;
    }

    /**
     * Created in initView before initListener runs, because initListener sets its confirm
     * callback.
     */
    private VIPPopupWindow mVIPPopupWindow;

    @Override
    protected boolean needLazy() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // The shortcut RecyclerView is found by hand rather than bound; setConfig and the fling
        // handler both use it.
        topmenu = findViewById(R.id.top_Rec);
        mVIPPopupWindow = new VIPPopupWindow(mActivity);
        // Lets ImmersionBar adjust llTop for the status bar height so the top bar content sits
        // below it.
        ImmersionBar.setTitleBar(this, llTop);
        homepageViewModel = new ViewModelProvider(mActivity).get(HomepageViewModel.class);
        //请求配置数据
        homepageViewModel.getUserConfig();
        ((MainActivity) getActivity()).registerMyTouchListener(myTouchListener);
        gestureDetector = new GestureDetector(getContext(), new MyGestureListener());

        initListener();
    }

    @Override
    protected void initData() {

        // Runs initListener a second time; the view click listeners set here replace the ones set
        // in initView.
        initListener();
        initDataObserver();

        // Any stored value other than 0 or 1 leaves the circle as the layout declared it.
        circleFlag = PreferencesUtils.getInt(getActivity(), "circleFlag");
        if (circleFlag == 0) {
            circle.setVisibility(View.VISIBLE);
        } else if (circleFlag == 1) {
            circle.setVisibility(View.GONE);
        }

    }


    /**
     * Receives touch events forwarded by MainActivity and returns whether the gesture detector
     * consumed them.
     */
    MainActivity.MyTouchListener myTouchListener = new MainActivity.MyTouchListener() {
        @Override
        public boolean onTouchEvent(MotionEvent ev) {

            return gestureDetector.onTouchEvent(ev);

        }
    };


    /**
     * Toggles the top shortcut menu based on the vertical distance of a fling.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        //滑动
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Positive when the finger moved up: starting at y=400 and ending at 300 gives 100 and
            // hides the menu, while ending at 500 gives -100 and shows it. A value of exactly 50
            // matches neither branch and leaves visibility unchanged.
            float y = e1.getY() - e2.getY();

            if (y > 50) {
                topmenu.setVisibility(View.GONE);
            } else if (y < 50) {
                topmenu.setVisibility(View.VISIBLE);
            }
            return true;
        }
    }


    /**
     * Tied to the fragment's lifecycle, so setConfig runs for each value delivered while the
     * fragment is active, including a value already held when observing starts.
     */
    private void initDataObserver() {

        //配置接口
        homepageViewModel.userConfigBeanMutableLiveData.observe(this, userConfigBean -> setConfig(userConfigBean));

    }


    /**
     * Acts only on status 200; any other status leaves the current tabs and menu untouched.
     */
    private void setConfig(UserConfigBean userConfigBean) {

        if (userConfigBean.getStatus() == 200) {

            List<UserConfigBean.DataBean.ShortcutToolBean> shortcut_tool = userConfigBean.getData().getShortcut_tool();
            adapter = new TopMentAdapter(getContext(), shortcut_tool);
            topmenu.setAdapter(adapter);
            topmenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Dispatches on the shortcut type string: "1" opens its type_value URL in WebActivity,
            // "2" to "4" open fixed screens, and other types do nothing.
            adapter.setClickTopMenu(new TopMentAdapter.ClickTopMenu() {
                @Override
                public void click(UserConfigBean.DataBean.ShortcutToolBean shortcutToolBean) {
                    if (shortcutToolBean.getType().equals("1")) {

                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", shortcutToolBean.getType_value());
                        intent.putExtra("type", "haha");
                        startActivity(intent);
                    } else if (shortcutToolBean.getType().equals("2")) {
                        startActivity(new Intent(getContext(), QunChatActivity.class));
                    } else if (shortcutToolBean.getType().equals("3")) {
                        startActivity(new Intent(getContext(), LoveWallActivity.class));
                    } else if (shortcutToolBean.getType().equals("4")) {
                        startActivity(new Intent(getContext(), SmonShopActivity.class));
                    }
                }
            });


            //bdsm测试弹窗
            if (!TextUtils.isEmpty(userConfigBean.getData().getBdsmUrl())) {
                new Test_BDSM_Dialog.Builder(getActivity())
                        .setCancelText("跳过")
                        .setConfirmText("立即测试")
                        .setImage(R.mipmap.icon_bdsm)
                        .setTitle("这可能是目前最权威的bdsm测试")
                        .setConfirmListener(new Test_BDSM_Dialog.ConfirmListener() {
                            @Override
                            public void click(BaseDialog dialog, TextView confirm) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", userConfigBean.getData().getBdsmUrl());
                                intent.putExtra("type", "haha");
                                startActivity(intent);
                                dialog.dismiss();
                            }

                            @Override
                            public void qxclick(BaseDialog dialog, TextView cancel) {

                            }
                        })
                        .setCancelListener(new Test_BDSM_Dialog.ConfirmListener() {
                            @Override
                            public void qxclick(BaseDialog dialog, TextView cancel) {
                                dialog.dismiss();
                            }

                            @Override
                            public void click(BaseDialog dialog, TextView confirm) {

                            }
                        }).show();
            }

            // Fragments, titles and ids are appended together, so equal indexes refer to the same
            // tab.
            ArrayList<Fragment> mFragments = new ArrayList<>();
            title.clear();
            indexId.clear();

            // Maps menu ids to fragments and skips unknown ids. For example, ids ["2","5","1"]
            // yield Nearby then Recomend, with indexId ["2","1"].
            for (int j = 0; j < userConfigBean.getData().getMenu().size(); j++) {

                if (userConfigBean.getData().getMenu().get(j).getId().equals("1")) {
                    title1 = userConfigBean.getData().getMenu().get(j).getTitle();
                    mFragments.add(new RecomendSimonFragments());
                    title.add(title1);
                    indexId.add(userConfigBean.getData().getMenu().get(j).getId());
                } else if (userConfigBean.getData().getMenu().get(j).getId().equals("2")) {
                    title2 = userConfigBean.getData().getMenu().get(j).getTitle();
                    mFragments.add(new NearbySimonFragment());
                    title.add(title2);
                    indexId.add(userConfigBean.getData().getMenu().get(j).getId());
                } else if (userConfigBean.getData().getMenu().get(j).getId().equals("3")) {
                    title3 = userConfigBean.getData().getMenu().get(j).getTitle();
                    mFragments.add(new AndOnlineSimonFragment());
                    title.add(title3);
                    indexId.add(userConfigBean.getData().getMenu().get(j).getId());
                }

            }

            // Child fragment manager, so the tab fragments are owned by this fragment.
            newsAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, title);
            // Based on the raw menu size, which also counts skipped ids; the call after
            // setCurrentItem sets the limit to 2, and that value stays in effect.
            viewPager.setOffscreenPageLimit(userConfigBean.getData().getMenu().size() - 1);
            viewPager.setAdapter(newsAdapter);
            // SmartTabLayout creates one tab view per adapter title, and getTabAt returns them;
            // the casts below assume these are TextViews.
            smartTabLayout.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(2);

            // Highlights tab 0 to match the first page. Its text size is left at the layout value
            // here, while onPageSelected sets 16 for the selected tab.
            if (title.size() > 0) {
                old = (TextView) smartTabLayout.getTabAt(0);
                ((TextView) smartTabLayout.getTabAt(0)).getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                old.setTextColor(getResources().getColor(R.color.tab_home_hightlight));
            }
        }
    }

    private void initListener() {
        tvCloseFloat.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Hides only the floating shop bar; nothing shown here makes it visible again.
                llFloatShop.setVisibility(View.GONE);
            }
        });
        ivFloatShop.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getContext(), SmonShopActivity.class));
            }
        });
        // Styles the tabs on selection: the selected tab is bold, highlighted and 16, and the
        // others are grey, regular and 14. The size checks keep getTabAt within the built tabs, so
        // with two tabs, selecting 1 greys tab 0, skips tab 2 and highlights tab 1. Positions
        // above 2 get no styling.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Reads the pager itself rather than using position; both hold the newly selected
                // index.
                getCurrentPosition = viewPager.getCurrentItem();
                if (position == 0) {
                    if (title.size() > 1) {
                        TextView oldtv;
                        oldtv = (TextView) smartTabLayout.getTabAt(1);
                        oldtv.setTextColor(getResources().getColor(R.color.tab_grey));
                        oldtv.getPaint().setTypeface(Typeface.DEFAULT);
                        oldtv.setTextSize(14);
                    }
                    if (title.size() > 2) {
                        TextView oldtv;
                        oldtv = (TextView) smartTabLayout.getTabAt(2);
                        oldtv.setTextColor(getResources().getColor(R.color.tab_grey));
                        oldtv.getPaint().setTypeface(Typeface.DEFAULT);
                        oldtv.setTextSize(14);
                    }
                    if (title.size() > 0) {
                        TextView tv;
                        tv = (TextView) smartTabLayout.getTabAt(0);
                        tv.setTextColor(getResources().getColor(R.color.tab_home_hightlight));
                        tv.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextSize(16);
                        old = tv;
                    }

                } else if (position == 1) {


                    if (title.size() > 0) {
                        TextView oldtv;
                        oldtv = (TextView) smartTabLayout.getTabAt(0);
                        oldtv.setTextColor(getResources().getColor(R.color.tab_grey));
                        oldtv.getPaint().setTypeface(Typeface.DEFAULT);
                        oldtv.setTextSize(14);
                    }
                    if (title.size() > 2) {
                        TextView oldtv;
                        oldtv = (TextView) smartTabLayout.getTabAt(2);
                        oldtv.setTextColor(getResources().getColor(R.color.tab_grey));
                        oldtv.getPaint().setTypeface(Typeface.DEFAULT);
                        oldtv.setTextSize(14);
                    }
                    if (title.size() > 1) {
                        TextView tv;
                        tv = (TextView) smartTabLayout.getTabAt(1);
                        tv.setTextColor(getResources().getColor(R.color.tab_home_hightlight));
                        tv.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextSize(16);
                        old = tv;
                    }

                } else if (position == 2) {

                    if (title.size() > 0) {
                        TextView oldtv;
                        oldtv = (TextView) smartTabLayout.getTabAt(0);
                        oldtv.setTextColor(getResources().getColor(R.color.tab_grey));
                        oldtv.getPaint().setTypeface(Typeface.DEFAULT);
                        oldtv.setTextSize(14);
                    }
                    if (title.size() > 1) {
                        TextView oldtv;
                        oldtv = (TextView) smartTabLayout.getTabAt(1);
                        oldtv.setTextColor(getResources().getColor(R.color.tab_grey));
                        oldtv.getPaint().setTypeface(Typeface.DEFAULT);
                        oldtv.setTextSize(14);
                    }
                    if (title.size() > 2) {
                        TextView tv;
                        tv = (TextView) smartTabLayout.getTabAt(2);
                        tv.setTextColor(getResources().getColor(R.color.tab_home_hightlight));
                        tv.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextSize(16);
                        old = tv;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The bounds check guards indexId.get when no tabs were built or the pager index
                // runs past the list.
                if (indexId.size() > 0 && viewPager.getCurrentItem() < indexId.size()) {
                    RefreshHomeFilter refreshHomeFilter = new RefreshHomeFilter();
                    refreshHomeFilter.setPosi(getCurrentPosition);
                    refreshHomeFilter.setIndexId(indexId.get(viewPager.getCurrentItem()));

                    // Subscribers receive the current tab's menu id and the last selected position
                    // through EventBus.
                    EventBus.getDefault().post(refreshHomeFilter);
                    circle.setVisibility(View.GONE);
                    circleFlag = 1;
                    // Saving 1 makes initData hide the circle the next time the fragment
                    // initializes.
                    PreferencesUtils.putInt(getActivity(), "circleFlag", circleFlag);


                }

            }
        });


        // Records a click event for analytics, then opens the VIP centre.
        mVIPPopupWindow.setOnCallback(new VIPPopupWindow.OnCallback() {
            @Override
            public void onConfirm() {
                UmengUtils.btnClick(mActivity, "page_memberfilter", "btn_memberfilter");
                startActivity(new Intent(mActivity, VipCenterActivity.class));
            }
        });

    }

    @Override
    public void onDestroy() {
        // Stops MainActivity from forwarding touches to this fragment's gesture detector after it
        // is destroyed.
        super.onDestroy();
        ((MainActivity) getActivity()).unRegisterMyTouchListener(myTouchListener);
    }


}
