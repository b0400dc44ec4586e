package com.lordenia.zy.simonhome.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.adapter.MainActivityFragmentAdapter;
import com.lordenia.zy.simonhome.element.beans.CallInfoBean;
import com.lordenia.zy.simonhome.element.event.AdapterEvent;
import com.lordenia.zy.simonhome.element.event.CallEvent;
import com.lordenia.zy.simonhome.element.event.UnreadMsgEventNoGroup;
import com.lordenia.zy.simonhome.element.rong.RongMessage.CallMessage;
import com.lordenia.zy.simonhome.element.rong.ui.MyConversationListFragment;
import com.lordenia.zy.simonhome.element.rong.ui.MyConversationListFragmentKtKt;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.call.VideoCallActivity2;
import com.lordenia.zy.simonhome.ui.activity.call.VoiceCallActivity2;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.fragment.home.NewMineFragment;
import com.lordenia.zy.simonhome.ui.fragment.home.StreamerListHostFragment;
import com.lordenia.zy.simonhome.ui.fragment.quanzi.MengZoneFragment;
import com.lordenia.zy.simonhome.ui.view.view.NavigationView;
import com.lordenia.zy.simonhome.utils.GsonUtil;
import com.lordenia.zy.simonhome.utils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.model.Conversation;

/**
 * The main screen: five tabs (home, messages, circle, streamers, mine) in a pager under the bottom
 * NavigationView. It holds the logged-in user's id and VIP level for every screen, forwards touch
 * events to the fragments that registered for them, shows the unread message count on the
 * messages tab, and acts on the AdapterEvents lists and the IM post: 1 call a host, 2 open a
 * user's page, 3 open the streamer tab at a menu order, 4 a call message.
 */
public class MainActivity extends MyActivity {

    public static String uid;
    private static int vipLevel;

    private NavigationView navigationView;
    private ViewPager2 viewPager;
    private StreamerListHostFragment streamerListHostFragment;
    private MainViewModel viewModel;
    private final List<MyTouchListener> myTouchListeners = new ArrayList<>();
    private UnReadMessageManager.IUnReadMessageObserver unreadAll, unreadNoGroup;

    public static String getUid() {
        return uid;
    }

    public static void setUid(String uid) {
        MainActivity.uid = uid;
    }

    public static int getVipLevel() {
        return vipLevel;
    }

    public static void setVipLevel(int vipLevel) {
        MainActivity.vipLevel = vipLevel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.view_pager);
        navigationView = findViewById(R.id.navigation_view);
        streamerListHostFragment = new StreamerListHostFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SimonHomeFragment());
        fragments.add(new MyConversationListFragment(MyConversationListFragmentKtKt.FROM_MSG));
        fragments.add(new MengZoneFragment());
        fragments.add(streamerListHostFragment);
        fragments.add(new NewMineFragment());
        // The tabs change only through the bottom bar, and every tab stays alive while others show.
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new MainActivityFragmentAdapter(this, fragments));
        navigationView.setViewPagerChanger(viewPager);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.versionData.observe(this, version -> AppContext.isNeedUp = true);
        viewModel.tabarData.observe(this, isOpen -> {
            // The streamer tab reads the stored choice when the bar is built next time.
            PreferencesUtils.putBoolean(this, "isOpenMengliao", isOpen == 1);
            navigationView.setCurrtView(isOpen == 1);
        });
        viewModel.getUserInfo();
        viewModel.checkUpDate();
        viewModel.tabarZhubo();
        viewModel.getPushView(this);
        viewModel.getGiftWall(this);
        viewModel.getProductVersion();
        viewModel.checkAdmin();
        viewModel.getBaseProint();
        unreadAll = count -> navigationView.getRedMsg().setNumForGone(count);
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadAll,
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM);
        unreadNoGroup = count -> {
            AppContext.unreadMsgNumNoGroup = count;
            EventBus.getDefault().post(new UnreadMsgEventNoGroup(count));
        };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadNoGroup,
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdapterEvent event) {
        switch (event.getType()) {
            case 1:
                startActivity(new Intent(this, CallDialogActivity.class)
                        .putExtra(CallDialogActivityKt.FROM_TYPE_KEY, CallDialogActivityKt.CALL_ANCHOR)
                        .putExtra(CallDialogActivityKt.ANCHOR_ID_KEY, event.getValue()));
                break;
            case 2:
                startActivity(new Intent(this, ZhuYeActivity.class).putExtra("userId", event.getValue()));
                break;
            case 3:
                navigationView.setPosition(3);
                viewPager.setCurrentItem(3, false);
                streamerListHostFragment.setOrder(event.getValue());
                break;
            case 4:
                onCallMessage(GsonUtil.gson().fromJson(event.getValue(), CallMessage.class));
                break;
            default:
                break;
        }
    }

    /**
     * Action "1" is a user calling this host: the answer screen of the call's kind (the call's
     * info names it) opens. The other actions go to the open call screen as a CallEvent; in the
     * background the IM listener posts that event itself.
     */
    private void onCallMessage(CallMessage message) {
        if ("1".equals(message.getActionType())) {
            RetrofitClient.api().getCallInfo(message.getRoomId()).subscribe(new BaseObserver<CallInfoBean>() {
                @Override
                protected void onSuccess(CallInfoBean bean) {
                    boolean video = bean.getStatus() == 200 && bean.getData() != null
                            && String.valueOf(CallDialogActivityKt.CALL_VIDEO_TYPE).equals(bean.getData().getType());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(CallDialogActivityKt.ANSWER_DATA_KEY, message);
                    bundle.putString(CallDialogActivityKt.FROM_TYPE_KEY, CallDialogActivityKt.CALL_ANCHOR);
                    startActivity(new Intent(MainActivity.this, video ? VideoCallActivity2.class : VoiceCallActivity2.class)
                            .putExtras(bundle));
                }
            });
        } else if (!AppContext.isBackground) {
            EventBus.getDefault().post(new CallEvent(message.getActionType(), message.getRoomId()));
        }
    }

    /**
     * Posted by the IM listener while the app is in the background: a new call brings the app
     * forward, where its answer screen has been opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallEvent event) {
        if (AppContext.isBackground && "1".equals(event.getActionType())) {
            AppContext.AppRouse();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MyTouchListener listener : new ArrayList<>(myTouchListeners)) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadAll);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadNoGroup);
    }

    /**
     * Receives every touch event of the main screen before its views do.
     */
    public interface MyTouchListener {
        boolean onTouchEvent(MotionEvent ev);
    }
}
