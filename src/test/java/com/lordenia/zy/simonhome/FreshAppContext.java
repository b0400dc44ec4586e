package com.lordenia.zy.simonhome;

/**
 * The app's AppContext as a new process starts it, for every test (robolectric.properties names
 * it): the static state an earlier test of the same JVM left behind is set back first, so no test
 * sees what another one did. ButterKnife's click debouncer turns itself back on from a posted task,
 * which is dropped when a test ends before it runs; a call, a room or an update check leaves its
 * flags on AppContext.
 */
public class FreshAppContext extends AppContext {
    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        isCalling = false;
        isInCallVoice = false;
        isInCallVideo = false;
        isInCallVoiceMinimize = false;
        isInChatVoiceRoom = false;
        isChatVoiceRoomMinimize = false;
        voiceRoomId = null;
        voiceRoomToken = null;
        roomid = null;
        isAdmin = false;
        isBackground = false;
        unreadMsgNumNoGroup = 0;
        updataVersion = null;
        isNeedUp = false;
        super.onCreate();
    }
}
