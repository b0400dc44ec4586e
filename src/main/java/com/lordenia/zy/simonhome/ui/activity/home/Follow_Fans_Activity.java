/*
 * A two-page screen that holds a follow-list fragment and a fans-list fragment in a ViewPager,
 * with SmartTabLayout tabs and a back button that finishes the activity. initView builds the tab
 * titles and fragments in matching order and binds the adapter and tabs. initData then adds a page
 * listener that restyles the tab titles, so the selected one is bold at size 18 and the other is
 * normal at size 12. The listener is set on the tab layout, which passes on page changes from the
 * pager bound in initView.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter;
import com.lordenia.zy.simonhome.ui.fragment.zhuye.ZhuYe_Fans_Fragment;
import com.lordenia.zy.simonhome.ui.fragment.zhuye.ZhuYe_Follow_Fragment;

import java.util.ArrayList;

public class Follow_Fans_Activity extends MyActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tab)
    SmartTabLayout tab;
    /**
     * flist and list are index-aligned: index 0 is follow and index 1 is fans. The adapter pairs
     * each fragment with the title at the same index.
     */
    private ArrayList<Fragment> flist = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();

    FragmentAdapter fadapter;
    /**
     * Starts at 1 while the pager opens on page 0. Each onPageSelected call overwrites it with the
     * selected index.
     */
    private int currentPosition = 1;
    private TextView old;
    int getCurrentPosition;
    @Override
    protected void initView() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        list.add(0,"关注");
        list.add(1,"粉丝");

        flist.add(new ZhuYe_Follow_Fragment());
        flist.add(new ZhuYe_Fans_Fragment());

        fadapter = new FragmentAdapter(getSupportFragmentManager(),flist,list);
        vp.setAdapter(fadapter);
        tab.setViewPager(vp);
        vp.setCurrentItem(0);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either list.
        vp.setOffscreenPageLimit(2);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.follow_fans_layout;
    }

    @Override
    protected void initData() {
        tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //点击或者滑动页面跟随滑动变色
                // 拿到当前滑动到的位置
                getCurrentPosition = vp.getCurrentItem();
                // The size checks guard each getTabAt call. The casts assume each tab view is a
                // TextView, as the tab layout's default title view is.
                if (i == 0) {
                    if (list.size() > 1) {
                        TextView textView = (TextView) (tab.getTabAt(1));
                        textView.getPaint().setTypeface(Typeface.DEFAULT);
                        textView.setTextSize(12);
                    }
                    if (list.size() > 0) {
                        TextView textView = (TextView) (tab.getTabAt(0));
                        textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                        textView.setTextSize(18);
                        old = textView;}
                    // Selecting page 0 makes tab 0 bold at 18 and tab 1 normal at 12. The branch
                    // below does the reverse for page 1.
                    currentPosition = i;
                } else if (i == 1) {
                    if (list.size() > 0) {
                        TextView textView = (TextView) (tab.getTabAt(0));
                        textView.getPaint().setTypeface(Typeface.DEFAULT);
                        textView.setTextSize(12);
                    }
                    if (list.size() > 1) {
                        TextView textView = (TextView) (tab.getTabAt(1));
                        textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                        textView.setTextSize(18);
                        old = textView;
                    }
                }
                // Runs for any index, so an index other than 0 or 1 would change no styling but
                // would still be recorded.
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
