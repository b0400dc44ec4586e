package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.utils.PreferencesUtils;

/**
 * Bottom bar of five tabs, indexed 0 to 4 as home, msg, find, store and mine. Exactly one tab is
 * highlighted, and its index is kept in currPosition. Taps can also move a ViewPager2.
 */
public class NavigationView extends LinearLayout {

    private ImageView ivHome;
    private TextView tvHome;
    private RelativeLayout rlHome;
    private ImageView ivMsg;
    private TextView tvMsg;
    private RelativeLayout rlMsg;
    private ImageView ivFind;
    private TextView tvFind;
    private RelativeLayout rlFind;
    private ImageView ivStore;
    private TextView tvStore;
    private RelativeLayout rlStore;
    private ImageView ivMine;
    private TextView tvMine;
    private RelativeLayout rlMine;
    private RedDotTextView redHome;
    private RedDotTextView redMsg;
    private RedDotTextView redFind;
    private RedDotTextView redStore;
    private RedDotTextView redMine;

    private int currPosition;
    /**
     * Holds the store tab icons as {selected, unselected}. chooseCur reads index 0 and cancelLast
     * reads index 1, and setCurrtView swaps the whole pair.
     */
    private int[] iconArray = {R.mipmap.icon_shop_yellow, R.mipmap.icon_shop_grey};
    private View view;
    private ViewPager2 viewPager;
    private TabClickListener listener;
    private View vrUp,vrUps;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = View.inflate(context, R.layout.navigation_footer, this);
        initView();
        initListener();
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.BLACK);
        // currPosition already starts at 0, so setPosition(0) would return early and leave nothing
        // highlighted. That is why tab 0 is drawn directly here.
        chooseCur(0);
    }

    private void initListener() {
        rlHome.setOnClickListener(view -> {
            // isNew is computed before setPosition changes currPosition, so it is false only when
            // the tapped tab was already selected. Swapping these two lines would make it false on
            // every tap.
            itemChangeClick(0, !(currPosition == 0));
            setPosition(0);
        });
        rlMsg.setOnClickListener(view -> {
            itemChangeClick(1, !(currPosition == 1));
            setPosition(1);
        });
        rlFind.setOnClickListener(view -> {
            itemChangeClick(2, !(currPosition == 2));
            setPosition(2);
        });
        rlStore.setOnClickListener(view -> {
            itemChangeClick(3, !(currPosition == 3));
            setPosition(3);
        });
        rlMine.setOnClickListener(view -> {
            itemChangeClick(4, !(currPosition == 4));
            setPosition(4);
        });
    }


    private void initView() {

        ivHome = findViewById(R.id.iv_home);
        tvHome = findViewById(R.id.tv_home);
        rlHome = findViewById(R.id.rl_home);

        ivMsg = findViewById(R.id.iv_msg);
        tvMsg = findViewById(R.id.tv_msg);
        rlMsg = findViewById(R.id.rl_msg);

        ivFind = findViewById(R.id.iv_find);
        tvFind = findViewById(R.id.tv_find);
        rlFind = findViewById(R.id.rl_find);

        ivStore = findViewById(R.id.iv_store);
        tvStore = findViewById(R.id.tv_store);
        rlStore = findViewById(R.id.rl_store);

        ivMine = findViewById(R.id.iv_mine);
        tvMine = findViewById(R.id.tv_mine);
        rlMine = findViewById(R.id.rl_mine);

        redHome = findViewById(R.id.red_home);
        redMsg = findViewById(R.id.red_msg);
        redFind = findViewById(R.id.red_find);
        redStore = findViewById(R.id.red_store);
        redMine = findViewById(R.id.red_mine);
        vrUp = findViewById(R.id.vrUp);
        vrUps = findViewById(R.id.vrUps);
        if (PreferencesUtils.getBoolean(getContext(),"isOpenMengliao")) {
            iconArray = new int[]{R.mipmap.icon_smonchat_25_yellow,R.mipmap.icon_smonchat_25_grey};
            ivStore.setImageResource(R.mipmap.icon_smonchat_25_grey);
            tvStore.setText("檬聊");
        } else {
            ivStore.setImageResource(R.mipmap.icon_shop_grey);
            tvStore.setText("黑店");
        }
    }

    public void setPosition(int position) {
        // Throws outside 0..4. Re-selecting the current tab is a no-op, so nothing is redrawn.
        if (position > 4 || position < 0) throw new IllegalStateException("position must >=0 or <=4");
        if (position == currPosition) return;
        // Must run before currPosition is overwritten, since it needs the old index.
        cancelLast(currPosition);//取消之前位置的选中
        currPosition = position;
        chooseCur(currPosition);//选中当前位置
    }

    public RedDotTextView getRedHome() {
        return redHome;
    }

    public RedDotTextView getRedMsg() {
        return redMsg;
    }

    public RedDotTextView getRedFind() {
        return redFind;
    }

    public RedDotTextView getRedStore() {
        return redStore;
    }

    public View getVrUp() {
        return vrUp;
    }

    public View getVrUps() {
        return vrUps;
    }

    public RedDotTextView getRedMine() {
        return redMine;
    }

    private void cancelLast(int position) {
        // An out-of-range index falls back to clearing tab 0 instead of throwing.
        if (position > 4 || position < 0) {
            position = 0;
        }
        switch (position) {
            case 0://取消主页的选中
                ivHome.setImageResource(R.mipmap.ic_home);
                tvHome.setTextColor(0xFFFFFFFF);
                break;
            case 1://取消消息的选中
                ivMsg.setImageResource(R.mipmap.ic_msg);
                tvMsg.setTextColor(0xFFFFFFFF);
                break;
            case 2://取消列表的选中
                ivFind.setImageResource(R.mipmap.ic_zone);
                tvFind.setTextColor(0xFFFFFFFF);
                break;
            case 3://取消b列表的选中
                ivStore.setImageResource(iconArray[1]);
                tvStore.setTextColor(0xFFFFFFFF);
                break;
            case 4://取消我的选中
                ivMine.setImageResource(R.mipmap.ic_mine);
                tvMine.setTextColor(0xFFFFFFFF);
                break;
        }
    }

    private void chooseCur(int position) {
        switch (position) {
            case 0:
                ivHome.setImageResource(R.mipmap.ic_home_press);
                tvHome.setTextColor(0xFFF9BB01);
                break;
            case 1:
                ivMsg.setImageResource(R.mipmap.ic_msg_press);
                tvMsg.setTextColor(0xFFF9BB01);
                break;
            case 2:
                ivFind.setImageResource(R.mipmap.ic_zone_press);
                tvFind.setTextColor(0xFFF9BB01);
                break;
            case 3:
                 ivStore.setImageResource(iconArray[0]);
                tvStore.setTextColor(0xFFF9BB01);
                break;
            case 4:
                ivMine.setImageResource(R.mipmap.ic_mine_press);
                tvMine.setTextColor(0xFFF9BB01);
                break;
        }
    }


    /**
     * true switches the store tab to the chat icons and label, false to the shop ones. It always
     * sets the unselected icon whatever currPosition is, and leaves the text color as it was.
     */
    public void setCurrtView(boolean open) {

       if (open) {
           //yellow grey
           iconArray = new int[]{R.mipmap.icon_smonchat_25_yellow,R.mipmap.icon_smonchat_25_grey};
           tvStore.setText("檬聊");
       } else {
           iconArray = new int[]{R.mipmap.icon_shop_yellow, R.mipmap.icon_shop_grey};
           tvStore.setText("黑店");
       }
        ivStore.setImageResource(iconArray[1]);
    }

    public interface TabClickListener {
        /**
         * isNew is false when the tapped tab was already the current one.
         */
        void onClick(int position, boolean isNew);
    }

    public void setViewPagerChanger(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    private void itemChangeClick(int position, boolean isNew) {
        // The pager moves before the listener hears about the tap.
        smoothChange(position);
        if (listener != null) {
            listener.onClick(position, isNew);
        }
    }

    private void smoothChange(int position) {
        // Without a pager or adapter this only logs. itemChangeClick still notifies the listener
        // afterwards.
        if (viewPager == null) {
            Log.e("NavigationView", "smoothChange: viewPager cant be null ");
            return;
        }
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            Log.e("NavigationView", "smoothChange: viewPager adapter cant be null ");
            return;
        }
        boolean isSmoothChange;
        // Tab 3 always jumps straight to its page, without animation.
        if (position == 3) {//第4项直接切换，不做平滑滑动
            viewPager.setCurrentItem(position, false);
            return;
        }
        // Only a move to an adjacent page animates. For example, from page 0, target 1 slides but
        // target 2 jumps; with 5 pages, from page 4, target 3 slides.
        int cur_p = viewPager.getCurrentItem();
        if (cur_p == 0) {//当前页面为起始页，向右滑动到第2个页面时支持连续滑动
            isSmoothChange = position == cur_p + 1;
        } else if (cur_p == adapter.getItemCount() - 1) {//当前页面为最终页，向左滑动到第n-1个页面时支持连续滑动
            isSmoothChange = position == cur_p - 1;
        } else {//滑动到左或又相邻页面时支持连续滑动
            isSmoothChange = Math.abs(cur_p - position) == 1;
        }
        viewPager.setCurrentItem(position, isSmoothChange);
    }

    public void setItemChangeListener(TabClickListener listener) {
        this.listener = listener;
    }
}
