/*
 * Shows a paged grid of gifts. newInstance stores the gift list and a mode flag tt in the
 * arguments, and onCreateView reads them back. initView sizes the pager at eight gifts per page,
 * and initData builds one GridView and GridViewAdapter per page plus a row of page dots. A tt of 2
 * means the party gift list is used; any other value uses the plain gift list. A tap pushes the
 * chosen id to every page adapter so the selection mark matches across pages, then reports it to
 * the listener from setOnListener, which must be set before the first tap.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragment;
import com.lordenia.zy.simonhome.element.beans.GiftDataBean;
import com.lordenia.zy.simonhome.element.beans.PartyGiftListBean;
import com.lordenia.zy.simonhome.ui.view.view.ChildViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends MyFragment {
    private ChildViewPager viewPager;
    private LinearLayout idotLayout;
    private LayoutInflater mInflater;
    /**
     * pageSize is the number of gifts per grid page; pageCount starts at 1 and is recomputed in
     * initView only when the matching list is not null.
     */
    private int pageSize = 8, pageCount = 1;
    private List<View> mPagerList;
    private List<GridViewAdapter> adapterList = new ArrayList<>();
    private List<GiftDataBean.DataBean.GiftBean> gifts;
    private List<PartyGiftListBean.DataBean.GiftBean> gift;
    private ArrayList<PartyGiftListBean.DataBean.MemberMicBean> list = new ArrayList<>();
    private onListener onListener;
    /**
     * curIndex is the page whose dot is highlighted; tt selects which gift list type is in use.
     */
    private int curIndex = 0, tt;

    public interface onListener {
        void selectGiftChange(String id, String giftType);
    }

    void setOnListener(onListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Both lists go under the same "data" key: gift when tt is 2, data otherwise, so the unused
     * argument may be null.
     */
    public static GiftFragment newInstance(List<GiftDataBean.DataBean.GiftBean> data, List<PartyGiftListBean.DataBean.GiftBean> gift, int tt) {
        Bundle arguments = new Bundle();
        if (tt != 2)
            arguments.putSerializable("data", (Serializable) data);
        else arguments.putSerializable("data", (Serializable) gift);
        arguments.putSerializable("tt", tt);
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both fields below read the same entry. The generic casts are unchecked, so neither fails
        // here, and the tt checks elsewhere decide which field is actually read.
        tt = getArguments().getInt("tt");
        gifts = (List<GiftDataBean.DataBean.GiftBean>) getArguments().getSerializable("data");
        gift = (List<PartyGiftListBean.DataBean.GiftBean>) getArguments().getSerializable("data");
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_gift;
    }

    @Override
    protected void initView() {
        viewPager = (ChildViewPager) findViewById(R.id.viewPager);
        idotLayout = (LinearLayout) findViewById(R.id.idot_layout);
        mInflater = LayoutInflater.from(getContext());
        if (tt != 2) {
            if (gifts != null)
                pageCount = (int) Math.ceil(gifts.size() * 1.0 / pageSize);
            viewPager.setDataPage(pageCount);
        } else {
            if (gift != null)
                pageCount = (int) Math.ceil(gift.size() * 1.0 / pageSize);
            viewPager.setDataPage(pageCount);
        }
    }

    @Override
    protected void initData() {
        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) mInflater.inflate(R.layout.dialog_gift_gridview, viewPager, false);
            GridViewAdapter adapter = new GridViewAdapter(getContext(), getActivity(), gifts, gift, i, tt);
            gridView.setAdapter(adapter);
            adapterList.add(adapter);
            // The lambda receives the gift id, its type, the position within the page and the page
            // index; only the first two are used, and the host listener is called inside the same
            // loop, once per page adapter.
            adapter.setOnListener((id1, type, position, cin) -> {
                for (int a = 0; a < adapterList.size(); a++) {
                    adapterList.get(a).setSelectPosition(id1);
                    onListener.selectGiftChange(id1, type);
                }
            });
            mPagerList.add(gridView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(mPagerList, getContext()));

        // Dots are added only when there is more than one page, and the first dot is highlighted
        // to match the pager's starting page.
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                idotLayout.addView(mInflater.inflate(R.layout.view_dot, null));
            }

            //设置默然显示第一页
            View v1 = idotLayout.getChildAt(0);
            View v1view = v1.findViewById(R.id.v_dot);
            v1view.setBackgroundResource(R.drawable.dot_selected);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < adapterList.size(); i++) {
                    adapterList.get(i).notifyDataSetChanged();
                }
                // The old dot is reset before the new one is set, and curIndex is updated last so
                // the next page change knows which dot to clear.
                View vv = idotLayout.getChildAt(curIndex);
                View vvIV = vv.findViewById(R.id.v_dot);
                vvIV.setBackgroundResource(R.drawable.dot_normal);

                View v = idotLayout.getChildAt(position);
                View vIV = v.findViewById(R.id.v_dot);
                vIV.setBackgroundResource(R.drawable.dot_selected);

                curIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }
}
