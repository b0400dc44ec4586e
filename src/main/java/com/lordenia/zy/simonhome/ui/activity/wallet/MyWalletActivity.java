/*
 * Hosts a two-page wallet pager under a SmartTabLayout: a lemon page built with the entrance value
 * and an income page. The toolbar's right text opens BillDetailActivity. The entrance extra,
 * "others" when absent, is reported to UmengUtils.pageviewCoin and passed to the first fragment.
 * Tab styling lives in old, leftText and rightText. initTextStyle runs after setViewPager so the
 * tab views exist, and the page listener then scales the two tab font sizes during a swipe and
 * recolours the selected tab.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter;
import com.lordenia.zy.simonhome.ui.fragment.wallet.MyIncomeFragment;
import com.lordenia.zy.simonhome.ui.fragment.wallet.MyLemonFragment;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import java.util.ArrayList;

/**
 * @describe: 我的钱包
 */
public class MyWalletActivity extends MyActivity {
    @BindView(R.id.viewPagerTab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.vpMain)
    ViewPager vpMain;

    private MyWalletViewModel viewModel;

    private int grayColor, blackColor;
    private ArrayList<Fragment> list;
    private FragmentAdapter newsAdapter;
    private TextView old; //表示上一个被选中的tab使
    private TextView leftText, rightText;
    /**
     * Starting sizes in sp. The first tab starts larger, and the two sizes swap as the pager moves
     * from page 0 to page 1.
     */
    private float leftSize = 16, rightSize = 14;

    private String entrance = "others";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() {
        grayColor = ContextCompat.getColor(this, R.color.gray);
        blackColor = ContextCompat.getColor(this, R.color.black);
        viewModel = new ViewModelProvider(this).get(MyWalletViewModel.class);
        // getStringExtra returns null when the extra is missing; the "others" default is kept then.
        if (getIntent().getStringExtra("entrance") != null) {
            entrance = getIntent().getStringExtra("entrance");
        }
        isBaseProint = false;
        UmengUtils.pageviewCoin(this,entrance);
        list = new ArrayList<>();
        list.add(MyLemonFragment.newInstance(entrance));
        list.add(new MyIncomeFragment());
        ArrayList<String> titles = new ArrayList<>();
        titles.add("我的柠檬");
        titles.add("我的收益");
        newsAdapter = new FragmentAdapter(getSupportFragmentManager(), list, titles, 1);
        vpMain.setAdapter(newsAdapter);
        viewPagerTab.setViewPager(vpMain);
        vpMain.setCurrentItem(0);
        // Keeping as many offscreen pages as there are fragments (two here) keeps both pages alive
        // while switching.
        vpMain.setOffscreenPageLimit(list.size());
        initTextStyle();
    }

    @Override
    protected void initData() {
        viewModel.getWalletInfo();
        initListener();
    }

    private void initListener() {
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int position,  float positionOffset,  int positionOffsetPixels) {
                // Offsets of 5 pixels or less are skipped, which also leaves the sizes untouched
                // when the pager is at rest.
                if(positionOffsetPixels<=5)return;
                //滑动,position+1,另一个字体变大,position变小
                leftSize = 16 - 2*positionOffset;
                // positionOffset runs from 0 to 1 between page 0 and page 1. At 0.5 both tabs are
                // 15 sp, and at 1 the left tab is 14 and the right tab 16, so the starting sizes
                // have swapped.
                rightSize = 14 + 2*positionOffset;

                leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP,leftSize);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP,rightSize);

            }

            @Override
            public void onPageSelected( int position) {
                 old.setTextColor(grayColor);  //上一个变为灰色
                 old = (TextView) viewPagerTab.getTabAt(position); //表示当前被选中的tab
                 old.setTextColor(blackColor); // 被选中的tab变为黑色


            }

            @Override
            public void onPageScrollStateChanged( int state) {


            }
        });

        myToolBar.setRightTextListener(view -> {
            skipActivity(BillDetailActivity.class);
        });

    }
    /**
     *找到tab的TextView并设置初始值
     */
    private void initTextStyle() {

        // getTabAt returns the tab views created by setViewPager, and the casts assume each one is
        // a TextView. old and leftText start as the same first tab.
        old = (TextView) viewPagerTab.getTabAt(0);
        leftText = (TextView) viewPagerTab.getTabAt(0);
        rightText = (TextView) viewPagerTab.getTabAt(1);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP,leftSize);
        old.setTextColor(getResources().getColor(R.color.black));

    }

}
