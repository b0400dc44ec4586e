package com.lordenia.zy.simonhome.people;

import static com.lordenia.zy.simonhome.people.Screens.click;
import static com.lordenia.zy.simonhome.people.Screens.dialog;
import static com.lordenia.zy.simonhome.people.Screens.main;
import static com.lordenia.zy.simonhome.people.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.home.RealAuthDesActivity;
import com.lordenia.zy.simonhome.ui.activity.home.RealAuthViewModel;
import com.lordenia.zy.simonhome.ui.activity.more.AboutUsActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.NotifyActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.PrivacySettingActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.SettingActivity;
import com.lordenia.zy.simonhome.ui.activity.user.MineLevelActivity;
import com.lordenia.zy.simonhome.ui.activity.user.TaskActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.view.view.EveryDayTaskView;
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MeArea;
import backend.Store;

/** Jobs 27-29 and 99-101 from MainActivity's "me" tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private static int phone = 100;

    private static Store.User user(String name) {
        return TestBackend.store().addUser("1360000" + (phone++), "secret1", name + phone);
    }

    private static MeArea me() {
        return TestBackend.store().area(MeArea.class);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static MainActivity mineTab(Store.User user) {
        MainActivity main = main(user, 4);
        Screens.await(() -> !text(main, R.id.tvFollowNum).isEmpty());
        return main;
    }

    private static SettingActivity settings(Store.User user) {
        return click(mineTab(user), R.id.setting, SettingActivity.class);
    }

    @Test
    public void dashboardShowsTheUsersCountsAndOpensItsEntries() {
        Store.User me = user("Me"), ann = user("Ann"), bob = user("Bob");
        Store store = TestBackend.store();
        store.toggleFollow(ann.id, me.id);
        store.toggleFollow(bob.id, me.id);
        store.toggleFollow(me.id, ann.id);
        store.befriend(me, bob);
        me().markRed(me, "setting");
        MainActivity main = mineTab(me);
        assertEquals("1", text(main, R.id.tvFollowNum));
        assertEquals("2", text(main, R.id.tvFansNum));
        assertEquals("1", text(main, R.id.tvFriendNum));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vrSetting).getVisibility());

        click(main, R.id.llTask, TaskActivity.class);
        click(main, R.id.real_auth, RealAuthDesActivity.class);
        click(main, R.id.setting, SettingActivity.class);
        // Opening settings cleared its red dot: the next centre reply has none.
        MainActivity again = mineTab(me);
        assertNotEquals(View.VISIBLE, again.findViewById(R.id.vrSetting).getVisibility());
    }

    @Test
    public void dailySignInThenTheCentreShowsItDoneAndItsRewardClaimed() {
        Store.User me = user("Me");
        TaskActivity tasks = click(mineTab(me), R.id.llTask, TaskActivity.class);
        Screens.await(() -> "签到".equals(text(tasks, R.id.btn_sign_in)));
        String before = text(tasks, R.id.tv_progress_experience);
        tasks.findViewById(R.id.btn_sign_in).performClick();
        Screens.await(() -> "已签到".equals(text(tasks, R.id.btn_sign_in)));
        assertFalse(before.equals(text(tasks, R.id.tv_progress_experience)));

        EveryDayTaskView signInTask = tasks.findViewById(R.id.edtv_sign_in);
        Screens.await(() -> "领取".contentEquals(signInTask.getBtnOperate().getText()));
        signInTask.getBtnOperate().performClick();
        Screens.await(() -> "已完成".contentEquals(signInTask.getBtnOperate().getText()));

        TaskActivity reopened = click(mineTab(me), R.id.llTask, TaskActivity.class);
        Screens.await(() -> "已签到".equals(text(reopened, R.id.btn_sign_in)));

        // The level page counts the day's experience and the reward's.
        MineLevelActivity level = click(mineTab(me), R.id.tvType, MineLevelActivity.class);
        Screens.await(() -> "15".equals(text(level, R.id.level_coin)));
    }

    @Test
    public void pushSwitchSavedSurvivesReopeningTheScreen() {
        Store.User me = user("Me");
        SettingActivity settings = settings(me);
        NotifyActivity notify = click(settings, R.id.ll_notice, NotifyActivity.class);
        MySwitchButton addFriends = notify.findViewById(R.id.sbAddFriendsRemind);
        Screens.await(addFriends::isChecked);
        addFriends.performClick();
        Screens.await(() -> !addFriends.isChecked());

        NotifyActivity again = start(NotifyActivity.class, new Intent());
        MySwitchButton reread = again.findViewById(R.id.sbAddFriendsRemind);
        MySwitchButton interact = again.findViewById(R.id.sbInteractRemind);
        Screens.await(interact::isChecked);
        assertFalse(reread.isChecked());
    }

    @Test
    public void privacySwitchSavedSurvivesReopeningAndAVipOnlyOneOpensTheUpsell() {
        Store.User me = user("Me");
        PrivacySettingActivity privacy = click(settings(me), R.id.ll_setting_privacy, PrivacySettingActivity.class);
        MySwitchButton follows = privacy.findViewById(R.id.sbShowfollow);
        // The screen's reply has arrived (it turns the gift-wall switch on and gives the switches their listeners).
        Screens.await(((MySwitchButton) privacy.findViewById(R.id.sbShowWall))::isChecked);
        assertFalse(follows.isChecked());
        follows.performClick();
        Screens.await(follows::isChecked);

        PrivacySettingActivity again = start(PrivacySettingActivity.class, new Intent());
        MySwitchButton reread = again.findViewById(R.id.sbShowfollow);
        Screens.await(reread::isChecked);

        again.findViewById(R.id.sbHidden).performClick();
        dialog(R.id.iv_complete).findViewById(R.id.iv_complete).performClick();
        Intent vip = shadowOf(again).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("setprivacy", vip.getStringExtra("entrance"));
        assertFalse(((MySwitchButton) again.findViewById(R.id.sbHidden)).isChecked());
    }

    @Test
    public void aboutShowsTheServersTextAndTheVersionCheckAnswers() {
        Store.User me = user("Me");
        me().aboutEmail = "help@app.example";
        me().latestVersion = "9.9.9";
        me().forceUpdate = "1";
        try {
            SettingActivity settings = settings(me);
            assertEquals("9.9.9", text(settings, R.id.tvVersion));
            AboutUsActivity about = click(settings, R.id.ll_setting_about, AboutUsActivity.class);
            Screens.await(() -> "help@app.example".equals(text(about, R.id.tv_email)));
        } finally {
            me().forceUpdate = "0";
        }
    }

    @Test
    public void realPersonVerificationGoesFromStartToReviewToVerified() {
        Store.User me = user("Me");
        RealAuthDesActivity auth = click(mineTab(me), R.id.real_auth, RealAuthDesActivity.class);
        Screens.await(() -> "开始认证".equals(text(auth, R.id.btn_auth)));
        assertTrue(auth.findViewById(R.id.btn_auth).isEnabled());

        // What the recording screen sends once its video is uploaded.
        RealAuthViewModel recorder = new ViewModelProvider(auth).get(RealAuthViewModel.class);
        recorder.postRealAuth("http://oss-cn-hangzhou.aliyuncs.com/realman/" + me.id + ".mp4");
        Screens.await(() -> recorder.getAuthRealData().getValue() != null);
        RealAuthDesActivity waiting = start(RealAuthDesActivity.class, new Intent());
        Screens.await(() -> "认证中".equals(text(waiting, R.id.btn_auth)));

        me().review(me, true);
        RealAuthDesActivity done = start(RealAuthDesActivity.class, new Intent());
        Screens.await(() -> "已认证".equals(text(done, R.id.btn_auth)));
        assertFalse(done.findViewById(R.id.btn_auth).isEnabled());
    }
}
