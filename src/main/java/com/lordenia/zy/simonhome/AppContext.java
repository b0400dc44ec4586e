package com.lordenia.zy.simonhome;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dorrovan.common.lifecycle.ActivityLifecycle;
import com.dorrovan.common.loading.LoadingHelper;
import com.lordenia.zy.simonhome.base.BaseProintService;
import com.lordenia.zy.simonhome.element.CommonUserInfo;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.FM_Live_Info;
import com.lordenia.zy.simonhome.element.beans.MusicBean;
import com.lordenia.zy.simonhome.element.rong.RongMessage.CallMessage;
import com.lordenia.zy.simonhome.element.rong.RongMessage.CustomMessage;
import com.lordenia.zy.simonhome.element.rong.RongMessage.CustomMessageProvider;
import com.lordenia.zy.simonhome.element.rong.RongMessage.MomentPictureItemProvider;
import com.lordenia.zy.simonhome.element.rong.RongMessage.MomentPictureMessage;
import com.lordenia.zy.simonhome.element.rong.RongMessage.MyRecallMessageItemProvider;
import com.lordenia.zy.simonhome.element.rong.RongMessage.PartyMessage;
import com.lordenia.zy.simonhome.element.rong.RongMessage.PartyMessageProvider;
import com.lordenia.zy.simonhome.element.rong.RongMessage.RedEnvelopeMessage;
import com.lordenia.zy.simonhome.element.rong.RongMessage.RedEnvelopeMessageProvider;
import com.lordenia.zy.simonhome.element.rong.RongMessage.RemindVipMessage;
import com.lordenia.zy.simonhome.element.rong.RongMessage.RemindVipMessageProvider;
import com.lordenia.zy.simonhome.element.rong.RongMessage.TextMessageItemProvider;
import com.lordenia.zy.simonhome.element.rong.RongMessage.TipOneMessageReceive;
import com.lordenia.zy.simonhome.element.rong.RongMessage.TipOneMessageSend;
import com.lordenia.zy.simonhome.element.rong.RongMessage.TipRedEnvelopeMessage;
import com.lordenia.zy.simonhome.element.rong.RongMessage.TipRedEnvelopeMessageReceive;
import com.lordenia.zy.simonhome.element.rong.RongMessage.TipWelcomeMessageReceive;
import com.lordenia.zy.simonhome.element.rong.RongMessage.TipWelcomeMessageSend;
import com.lordenia.zy.simonhome.element.rong.RongMessage.TopicMessage;
import com.lordenia.zy.simonhome.ui.activity.agora.ChatManager;
import com.lordenia.zy.simonhome.ui.activity.call.VoiceCallActivity;
import com.lordenia.zy.simonhome.element.rong.RongMessage.TopicMessageProvider;
import com.lordenia.zy.simonhome.element.rong.RongPlugin.MyExtensionModule;
import com.lordenia.zy.simonhome.element.rong.listener.MyConnectionStatusListener;
import com.lordenia.zy.simonhome.element.rong.listener.MyMessageClickListener;
import com.lordenia.zy.simonhome.ui.activity.home.LoginAndRegisterActivity;
import com.lordenia.zy.simonhome.ui.view.MyLoadingStyle;
import com.lordenia.zy.simonhome.utils.MediaSoundUtil;
import com.lordenia.zy.simonhome.utils.VoicePlayer;
import com.lordenia.zy.simonhome.utils.video_cache.ProxyVideoCacheManager;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationConfig;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;

/**
 * The application: app-wide state the screens share (call and room flags, the room music player,
 * the sound player), the device id the splash screen requires, and the start of the SDKs after the
 * user has agreed to the privacy terms (initSDK).
 */
public class AppContext extends Application {

    public static AppContext instance;

    /** Analytics: the common fields every event carries; null until the service is bound. */
    public static BaseProintService baseProintService;

    /** Ring, hang-up, gift and time-up sounds. */
    public static MediaSoundUtil mediaSound;

    /** Screen height in pixels; the float windows are placed from it. */
    public static int gao;

    /** True while no activity of the app is started (the app is in the background). */
    public static boolean isBackground;
    /** The activity a base screen last recorded as current. */
    public static Activity baseActivity;

    // one-to-one calls
    public static boolean isCalling;
    public static boolean isInCallVoice;
    public static boolean isInCallVideo;
    public static boolean isInCallVoiceMinimize;
    /** Start of the running call (SystemClock.elapsedRealtime), 0 when none. */
    public static long startTime;
    public static boolean isLoginAgora;

    // voice rooms and parties
    public static boolean isInChatVoiceRoom;
    public static boolean isChatVoiceRoomMinimize;
    public static String voiceRoomId;
    public static String voiceRoomToken;
    /** Chat room id of the party the user is in. */
    public static String roomid;
    public static boolean isAdmin;
    /** Unread private (non-group) messages, the red dot a room starts with. */
    public static int unreadMsgNumNoGroup;

    // room music player: the tracks, and its state (play states, current track, volume, manual
    // choice)
    public static ArrayList<MusicBean> music_list = new ArrayList<>();
    public static int zt;
    public static int zt2;
    public static int jd;
    public static int jdt;
    public static int shoudong;

    /** 1 while the user may not start or take calls. */
    public static int ml;
    public static int sf;
    /** "1" when the chat feature is switched on. */
    public static String mengliao;
    /** The tag chosen for the party being created. */
    public static FM_Live_Info.DataBean.TagsListBean Tagbean = new FM_Live_Info.DataBean.TagsListBean();
    /** Streamer list: 0 on the first page, 1 on later ones. */
    public static int jm;

    public static String updataVersion;
    public static boolean isNeedUp;

    private int startedActivities;
    private ChatManager chatManager;
    /** The view whose voice clip plays now (see setVoicePlayerView). */
    private static ImageView voicePlayerView;

    public static AppContext getInstance() {
        return instance;
    }

    /** The video cache that players load through. */
    public static HttpProxyCacheServer getProxy() {
        return ProxyVideoCacheManager.getProxy(instance);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The lists' pull-to-refresh header: without one, autoRefresh() never reaches the refresh listener.
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new com.scwang.smart.refresh.header.ClassicsHeader(context));
        registerActivityLifecycleCallbacks(ActivityLifecycle.INSTANCE);
        registerActivityLifecycleCallbacks(new BackgroundTracker());
        LoadingHelper.setLoadingStyle(new MyLoadingStyle());
        mediaSound = MediaSoundUtil.getInstance(this);
        gao = getResources().getDisplayMetrics().heightPixels;
        storeDeviceId();
        RCVoiceRoomEngine.getInstance().initWithAppKey(this, getString(R.string.rong_app_key));
        // A user who agreed to the terms at an earlier start gets the SDKs at every start.
        if (MyData.INSTANCE.getBoolean(LoginAndRegisterActivity.IS_INIT, false)) {
            initSDK();
        }
        bindService(new Intent(this, BaseProintService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service instanceof BaseProintService.MyBinder) {
                    baseProintService = ((BaseProintService.MyBinder) service).getService();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                baseProintService = null;
            }
        }, BIND_AUTO_CREATE);
    }

    /**
     * The device id is the system's Android id. It is kept once found; without one the splash
     * screen refuses to go on.
     */
    private void storeDeviceId() {
        if (!MyData.INSTANCE.getString(CommonUserInfo.DEVICE_ID, "").isEmpty()) {
            return;
        }
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            MyData.INSTANCE.put(CommonUserInfo.DEVICE_ID, androidId);
        }
    }

    /**
     * Called once the user has accepted the agreement and privacy terms.
     */
    public void initSDK() {
        // IM: the app's own message types, how a conversation draws them, its "+" panel, taps on
        // portraits and links, and what a lost or taken-over connection does.
        RongIMClient.registerMessageType(Arrays.asList(CustomMessage.class, RedEnvelopeMessage.class,
                RemindVipMessage.class, TipOneMessageSend.class, TipRedEnvelopeMessage.class,
                TipWelcomeMessageSend.class, TopicMessage.class, CallMessage.class, PartyMessage.class,
                MomentPictureMessage.class));
        ConversationConfig conversation = RongConfigCenter.conversationConfig();
        conversation.addMessageProvider(new TipOneMessageReceive());
        conversation.addMessageProvider(new TipWelcomeMessageReceive());
        conversation.addMessageProvider(new TipRedEnvelopeMessageReceive());
        conversation.addMessageProvider(new MyRecallMessageItemProvider());
        conversation.addMessageProvider(new TextMessageItemProvider());
        conversation.addMessageProvider(new CustomMessageProvider());
        conversation.addMessageProvider(new RedEnvelopeMessageProvider());
        conversation.addMessageProvider(new RemindVipMessageProvider());
        conversation.addMessageProvider(new TopicMessageProvider());
        conversation.addMessageProvider(new PartyMessageProvider());
        conversation.addMessageProvider(new MomentPictureItemProvider());
        conversation.setConversationClickListener(new MyMessageClickListener());
        RongExtensionManager.getInstance().setExtensionConfig(new MyExtensionModule());
        RongIM.setConnectionStatusListener(new MyConnectionStatusListener(this));
    }

    /** The RTM session of the voice calls. */
    public ChatManager getChatManager() {
        if (chatManager == null) {
            chatManager = new ChatManager();
        }
        return chatManager;
    }

    /**
     * Brings the app back to the front from the background, with the screen it was left on.
     */
    public static void AppRouse() {
        ActivityManager manager = (ActivityManager) instance.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (!tasks.isEmpty()) {
            tasks.get(0).moveToFront();
        }
    }

    /**
     * Returns to the running voice call screen (a tap on the call's float window), as it was;
     * flags are added to the start (the float windows pass 0).
     */
    public static void AppRouse(int flags) {
        instance.startActivity(new Intent(instance, VoiceCallActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | flags));
    }

    /**
     * Opens the voice call screen again after it was closed while its call went on: as the
     * answering side, with the call record it reads the other user from.
     */
    public static void AppRouse2(String lastId) {
        instance.startActivity(new Intent(instance, VoiceCallActivity.class)
                .putExtra("isFlash", true)
                .putExtra("lastId", lastId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Plays a voice clip for a list item and runs the item's animation (its background) while it
     * plays. Tapping the playing item again stops it; tapping another item switches to its clip.
     */
    public static void setVoicePlayerView(ImageView view, String url) {
        VoicePlayer player = VoicePlayer.getInstance();
        ImageView previous = voicePlayerView;
        if (previous != null) {
            animate(previous, false);
            voicePlayerView = null;
            if (previous == view) {
                player.stop();
                return;
            }
        }
        voicePlayerView = view;
        player.setCompleteListener(mp -> {
            animate(view, false);
            if (voicePlayerView == view) {
                voicePlayerView = null;
            }
        });
        player.play(url);
        animate(view, true);
    }

    private static void animate(ImageView view, boolean run) {
        Drawable background = view.getBackground();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) background;
            if (run) {
                animation.start();
            } else {
                animation.stop();
                animation.selectDrawable(0);
            }
        }
    }

    /**
     * The channel the app was installed from (written into the package by the packaging tool);
     * null when the package carries none.
     */
    public static String getChannelName(Context context) {
        return ChannelReaderUtil.getChannel(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private class BackgroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            isBackground = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            isBackground = startedActivities <= 0;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
