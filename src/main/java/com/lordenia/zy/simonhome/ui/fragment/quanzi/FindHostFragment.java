package com.lordenia.zy.simonhome.ui.fragment.quanzi;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.loading.ScreenUtils;
import com.lordenia.zy.s.FabuActivity;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragment;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter;
import com.lordenia.zy.simonhome.element.beans.FollowBeans;
import com.lordenia.zy.simonhome.ui.activity.home.RefreshBeans;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 这是TAB第一个页面
 */
public class FindHostFragment extends MyFragment implements SmartTabLayout.TabProvider {
    public static final int FABU_SUCCESS = 2457;
    @BindView(R.id.fb_fa_bu)
    FloatingActionButton fbFaBu;
    @BindView(R.id.fb_refresh)
    FloatingActionButton fbRefresh;
    @BindView(R.id.llTop)
    View llTop;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private int currentPosition = 1;
    private int offsetY = 10;
    private SmartTabLayout smartTabLayout;
    private RecyclerView.OnScrollListener onScrollListener;
    private FindHostViewModel viewModel;
    int flag;
    private QuanTitleViewModel mViewModel;
    private ArrayList<String> title = new ArrayList<String>();
    ArrayList<Fragment> list = new ArrayList<Fragment>();
    @Override
    protected void initView() {
        smartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        fbFaBu.setCustomSize(ScreenUtils.dp2px(45));
        fbRefresh.setCustomSize(ScreenUtils.dp2px(45));
        viewModel = new ViewModelProvider(mActivity).get(FindHostViewModel.class);
        mViewModel = new ViewModelProvider(mActivity).get(QuanTitleViewModel.class);
        initScrollListener();
        viewModel.setScrollListener(onScrollListener);
        initListener();
        smartTabLayout.setCustomTabView(this);
    }

    private void initListener() {
        
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition=position;
                if (position==3)
                {
                    smartTabLayout.getTabAt(3).findViewById(R.id.tab_dot).setVisibility(View.GONE);
                    RefreshBeans refreshBeans = new RefreshBeans();
                    refreshBeans.setFlag(3);
                    EventBus.getDefault().post(refreshBeans);
                    MyData.INSTANCE.put("followUnread", 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        fbFaBu.setOnClickListener(view -> {
            startActivityForResult(new Intent(mActivity, FabuActivity.class), (resultCode, data) -> {
                if (FABU_SUCCESS == resultCode) {
                    viewPager.setCurrentItem(0);
                    viewModel.refresh(1, "QuanZiNewFragment");
                }
            });
        });
        fbRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPage();
            }
        });
    }

    private void refreshPage(){
        switch (currentPosition) {
            case 0://最新
                viewModel.refresh(1, "QuanZiNewFragment");
                break;
            case 1://推荐
                viewModel.refresh(2, "QuanZiMainFragment");
                break;
            case 2://最热
                viewModel.refresh(5, "QuanZiHotFragment");
                smartTabLayout.getTabAt(2).findViewById(R.id.tab_dot).setVisibility(View.GONE);
                break;
            case 3://关注
                viewModel.refresh(3, "QuanZiFollowFragment");
                smartTabLayout.getTabAt(3).findViewById(R.id.tab_dot).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {
        mViewModel.getQuanConfig();
        EventPool.getInt("刷新圈子").unSticky(this, integer -> {
            if (integer>=0&&integer<=2){
                currentPosition=integer;
            }
            refreshPage();
        });
        initDataObserver();
    }
    private void initDataObserver() {
        mViewModel.quanConfigMutableLiveData.observe(this, quanConfig -> {
            setQuan(quanConfig);
        });
    }
    private void setQuan(QuanConfig quanConfig) {
        if (quanConfig.getStatus()==200) {
            list.clear();
            title.clear();
            list.add(QuanZiNewFragment.newInstance());
            list.add(QuanZiMainFragment.newInstance());
            list.add(QuanZiHotFragment.newInstance());
            list.add(QuanZiFollowFragment.newInstance());
            title.add("最新");
            title.add("推荐");
            title.add("最热");
            title.add("关注");
            FragmentAdapter mAdapter = new FragmentAdapter(getChildFragmentManager(), list, title);

            viewPager.setAdapter(mAdapter);
            smartTabLayout.setViewPager(viewPager);
            viewPager.setCurrentItem(1);
            viewPager.setOffscreenPageLimit(title.size() + 2);
            try {
                if (MyData.INSTANCE.getInt("followUnread", 0) == 1) {
                    smartTabLayout.getTabAt(3).findViewById(R.id.tab_dot).setVisibility(View.VISIBLE);
                } else {
                    smartTabLayout.getTabAt(3).findViewById(R.id.tab_dot).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCurrentChild(int index) {
        viewPager.setCurrentItem(index);
    }

    private void initScrollListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > offsetY) {
                    fbFaBu.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                        @Override
                        public void onHidden(FloatingActionButton fab) {
                            super.onHidden(fab);
                            fab.setVisibility(View.INVISIBLE);
                        }
                    });
                    fbRefresh.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                        @Override
                        public void onHidden(FloatingActionButton fab) {
                            super.onHidden(fab);
                            fab.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                if (dy < -offsetY) {
                    fbFaBu.show();
                    fbRefresh.show();
                }

            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        NewbieGuide.with(this)
                .setLabel("guide1")//设置引导层标示区分多个引导层
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.item_new_guide))
                .show();
    }

    @Override
    protected boolean needLazy() {
        return false;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        Log.e("33", "createTabView position:" + position);
        View tab = LayoutInflater.from(container.getContext())
                .inflate(R.layout.custom_tab_icon_and_notification_mark, container, false);
        TextView title = (TextView) tab.findViewById(R.id.tab_title);
        if (position < this.title.size()) {
            title.setText(this.title.get(position));
        }
        return tab;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowBeans event) {
        flag = event.getFlag();
        if (flag == 5) {
            smartTabLayout.getTabAt(3).findViewById(R.id.tab_dot).setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBeans b) {
        flag = b.getFlag();
        if (flag == 3) {
            smartTabLayout.getTabAt(3).findViewById(R.id.tab_dot).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }}
