/*
 * Hosts two tabbed room lists in a ViewPager that is set up once the menu config arrives. It also
 * routes the two toolbar buttons through a check of whether the user is already a host.
 * StreamerListHostViewModel is taken from the activity, and its LiveData feeds setMenu and
 * setRightTitleBarStatus. anchorApplyType records which toolbar button was tapped, so the later
 * host-check result opens the matching screen. Each resume also checks global AppContext flags and
 * re-opens an ongoing voice room or video call.
 */
package com.lordenia.zy.simonhome.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragment;
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter;
import com.lordenia.zy.simonhome.element.beans.BillboardBean;
import com.lordenia.zy.simonhome.element.beans.StreamerConfigBean;
import com.lordenia.zy.simonhome.ui.activity.call.VideoCallActivity2;
import com.lordenia.zy.simonhome.ui.activity.fm.FmBaseAudioActivity;
import com.lordenia.zy.simonhome.ui.activity.mengchat.CreateFMLiveActivity;
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.ApplyStreamerActivity;
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.ApplyStreamerVideoActivity;
import com.lordenia.zy.simonhome.ui.activity.party.PartySettingActivity;
import com.lordenia.zy.simonhome.ui.fragment.party.PartyListFragment;
import com.lordenia.zy.simonhome.ui.fragment.streamerlist.StreamarListFragment;

import java.util.ArrayList;
import java.util.List;

public class StreamerListHostFragment extends MyFragment {

    @BindView(R.id.viewpager_tab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private StreamerListHostViewModel viewModel;
    /**
     * The tab view currently styled as selected; null until the menu arrives.
     */
    private TextView old;
    private int order = 0;
    private StreamerConfigBean.DataBean configBean;
    /**
     * 0 until a toolbar button is tapped, 1 for the first right icon, 2 for the second.
     */
    private int anchorApplyType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meng_chat;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initPreData() {
        viewModel = new ViewModelProvider(mActivity).get(StreamerListHostViewModel.class);
    }

    @Override
    protected void initView() {
        myToolBar.getLeftIcon().setVisibility(View.INVISIBLE);
        configBean = new StreamerConfigBean.DataBean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning here while a flag is still set opens that screen
        // again.
        isGoFmActivity();

    }

    private void isGoFmActivity() {
        // The two flags are checked independently, so when both are set, both activities are
        // started.
        if (AppContext.isInChatVoiceRoom) {
            Intent intent = new Intent(requireContext(), FmBaseAudioActivity.class);
            intent.putExtra("TOKEN_KEY", AppContext.voiceRoomToken);
            intent.putExtra("ROOM_ID_KEY", AppContext.voiceRoomId);
            startActivity(intent);
        }
        if (AppContext.isInCallVideo) {
            startActivity(new Intent(requireActivity(), VideoCallActivity2.class));
        }
    }

    @Override
    protected void initData() {
        initListener();
        initDataObserver();
        viewModel.getBanner();
        viewModel.getBillboard();
        viewModel.getSteamarMenu();
    }

    private void initDataObserver() {
        viewModel.billboardData.observe(this, this::setBillboard);
        viewModel.menuListData.observe(this, this::setMenu);
        viewModel.anchorIsExistLv.observe(this, this::setRightTitleBarStatus);

    }

    private void setRightTitleBarStatus(Integer integer) {
        // Ignores values that arrive before any toolbar tap, such as the last value the
        // activity-scoped LiveData holds when observation starts.
        if (anchorApplyType == 0) {
            return;
        }
        // Status 1 opens the create screen for the tapped button. Status 2 opens
        // ApplyStreamerVideoActivity with prcessCount 3, and any other value opens
        // ApplyStreamerActivity.
        if (integer == 1) {
            if (anchorApplyType == 1) {
                startActivity(new Intent(requireContext(), PartySettingActivity.class));
            } else if (anchorApplyType == 2) {
                startActivity(new Intent(requireContext(), CreateFMLiveActivity.class));
            }
        } else if (integer == 2) {
            Intent intent = new Intent(requireContext(), ApplyStreamerVideoActivity.class);
            intent.putExtra("prcessCount", 3);
            startActivity(intent);
        } else {
            startActivity(new Intent(requireContext(), ApplyStreamerActivity.class));
        }
    }

    private void setBillboard(BillboardBean.DataBean dataBean) {
        List<List<BillboardBean.Billboard>> list = new ArrayList<>();
        list.add(dataBean.getCoin_billboard());
        list.add(dataBean.getCharm_billboard());
    }

    private void setMenu(StreamerConfigBean.DataBean dataBean) {
        configBean = dataBean;
        // A null menu leaves the pager unset. Otherwise the two pages and their titles are fixed
        // and don't depend on the menu entries.
        if (dataBean.getMenu() != null) {
            List<String> titles = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();

            titles.add("派对");
            titles.add("密聊");
            fragments.add(PartyListFragment.newInstance());
            fragments.add(StreamarListFragment.newInstance());


            FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(adapter);
            viewPagerTab.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
            // The first tab is styled as selected here; onPageSelected restyles the tabs on each
            // later page change.
            old = (TextView) viewPagerTab.getTabAt(0);
            old.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
            old.setTextSize(16);
            viewPager.setCurrentItem(0);
            // A limit of 2 keeps both pages alive when switching between them.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    private void initListener() {
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // AppContext.jm is set to 0 on the first page and to 1 on any other.
                if (position == 0) {
                    AppContext.jm = 0;
                } else {
                    AppContext.jm = 1;
                }
                // Restores the previous tab to gray at size 14 before styling the new one black at
                // size 16.
                if (old != null) {
                    old.setTextColor(ContextCompat.getColor(mActivity, R.color.gray));
                    old.setTextSize(14);
                }
                old = (TextView) viewPagerTab.getTabAt(position);
                old.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
                old.setTextSize(16);
            }
        });
        myToolBar.setRightIcon1Listener(v -> {
            // The tapped button is recorded before the request, because the answer arrives later
            // through anchorIsExistLv.
            anchorApplyType = 1;
            viewModel.anchorIsExist();
        });
        myToolBar.setRightIcon2Listener(v -> {
            anchorApplyType = 2;
            viewModel.anchorIsExist();
        });
    }


    public void setOrder(String order) {
        // Integer.parseInt throws NumberFormatException for a non-numeric string. The pager moves
        // to the index of the menu entry with the matching order; if several match, the last one
        // wins.
        this.order = Integer.parseInt(order);
        if (configBean != null && configBean.getMenu() != null) {
            for (int i = 0; i < configBean.getMenu().size(); i++) {
                if (this.order == configBean.getMenu().get(i).getOrder()) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }
}
