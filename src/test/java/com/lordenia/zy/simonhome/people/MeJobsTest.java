/*
 * Drives the "me" tab of MainActivity (tab 4) and the screens it opens against the TestBackend
 * store and its MeArea. mineTab opens the tab and waits until the follow count is filled, the sign
 * that the centre reply has been applied. Screens.click taps a view and returns the screen of the
 * given class that it started. Screens.start opens a screen directly, which lets a test reopen it
 * and check that state saved on the server comes back. page fetches the URL a WebActivity's
 * WebView last loaded so its served HTML can be checked.
 */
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

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;


import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.home.RealAuthDesActivity;
import com.lordenia.zy.simonhome.ui.activity.home.RealAuthRecordActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import backend.MeArea;
import backend.Store;

/** The "me" jobs from MainActivity's "me" tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * Counter for unique phones and nicknames; this class uses its own phone prefix.
     */
    private static int phone = 100;

    private static Store.User user(String name) {
        return TestBackend.store().addUser("1360000" + (phone++), "secret1", name + phone);
    }

    /**
     * The store's MeArea, where tests set red dots, the about text, version data and verification
     * reviews.
     */
    private static MeArea me() {
        return TestBackend.store().area(MeArea.class);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A follow count that is no longer empty marks that the user centre reply has reached the tab.
     */
    private static MainActivity mineTab(Store.User user) {
        MainActivity main = main(user, 4);
        Screens.await(() -> !text(main, R.id.tvFollowNum).isEmpty());
        return main;
    }

    /** The page a web screen loads, as the server serves it. */
    private static String page(WebActivity web) throws IOException {
        // Opens the loaded URL itself and decodes it as UTF-8, so the check reads the served page
        // rather than anything the WebView renders.
        try (InputStream in = new URL(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static SettingActivity settings(Store.User user) {
        return click(mineTab(user), R.id.setting, SettingActivity.class);
    }

    @Test
    public void dashboardShowsTheUsersCountsAndOpensItsEntries() throws IOException {
        Store.User me = user("Me"), ann = user("Ann"), bob = user("Bob");
        Store store = TestBackend.store();
        // Ann and Bob follow Me, Me follows Ann, and Me and Bob are friends. This gives the
        // follow, fan and friend counts of 1, 2 and 1 checked below.
        store.toggleFollow(ann.id, me.id);
        store.toggleFollow(bob.id, me.id);
        store.toggleFollow(me.id, ann.id);
        store.befriend(me, bob);
        // Each red dot in the store should make the matching dot view, vrSetting or vrShop,
        // visible.
        me().markRed(me, "setting");
        me().markRed(me, "shop");
        MainActivity main = mineTab(me);
        assertEquals("1", text(main, R.id.tvFollowNum));
        assertEquals("2", text(main, R.id.tvFansNum));
        assertEquals("1", text(main, R.id.tvFriendNum));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vrSetting).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vrShop).getVisibility());

        // Each click only has to open a screen of the named class; the tab stays underneath for
        // the next click.
        click(main, R.id.llTask, TaskActivity.class);
        click(main, R.id.real_auth, RealAuthDesActivity.class);
        click(main, R.id.setting, SettingActivity.class);
        // The shop and share entries open the pages the server names.
        assertTrue(page(click(main, R.id.shop, WebActivity.class)).contains("<title>商城</title>"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the same screen opens again after 500 ms only
        assertTrue(page(click(main, R.id.shareApp, WebActivity.class)).contains("<title>分享</title>"));
        // Opening settings and the shop cleared their red dots: the next centre reply has none.
        MainActivity again = mineTab(me);
        assertNotEquals(View.VISIBLE, again.findViewById(R.id.vrSetting).getVisibility());
        assertNotEquals(View.VISIBLE, again.findViewById(R.id.vrShop).getVisibility());
    }

    @Test
    public void dailySignInThenTheCentreShowsItDoneAndItsRewardClaimed() {
        Store.User me = user("Me");
        TaskActivity tasks = click(mineTab(me), R.id.llTask, TaskActivity.class);
        // Waits for the sign-in label before reading the progress, so `before` holds the loaded
        // value and not an empty one.
        Screens.await(() -> "签到".equals(text(tasks, R.id.btn_sign_in)));
        String before = text(tasks, R.id.tv_progress_experience);
        tasks.findViewById(R.id.btn_sign_in).performClick();
        Screens.await(() -> "已签到".equals(text(tasks, R.id.btn_sign_in)));
        // Signing in must change the experience progress text.
        assertFalse(before.equals(text(tasks, R.id.tv_progress_experience)));

        EveryDayTaskView signInTask = tasks.findViewById(R.id.edtv_sign_in);
        // After sign-in the task's button offers to claim; a tap claims the reward and turns it to
        // done.
        Screens.await(() -> "领取".contentEquals(signInTask.getBtnOperate().getText()));
        signInTask.getBtnOperate().performClick();
        Screens.await(() -> "已完成".contentEquals(signInTask.getBtnOperate().getText()));

        // A screen opened again must read the signed-in state back from the server.
        TaskActivity reopened = click(mineTab(me), R.id.llTask, TaskActivity.class);
        Screens.await(() -> "已签到".equals(text(reopened, R.id.btn_sign_in)));

        // The level page counts the day's experience and the reward's.
        MineLevelActivity level = click(mineTab(me), R.id.tvType, MineLevelActivity.class);
        Screens.await(() -> "15".equals(text(level, R.id.level_coin)));
        // The progress bar must hold the same 15 as the coin text.
        assertEquals(15, ((android.widget.ProgressBar) level.findViewById(R.id.level_progress)).getProgress());
    }

    @Test
    public void pushSwitchSavedSurvivesReopeningTheScreen() {
        Store.User me = user("Me");
        SettingActivity settings = settings(me);
        NotifyActivity notify = click(settings, R.id.ll_notice, NotifyActivity.class);
        MySwitchButton addFriends = notify.findViewById(R.id.sbAddFriendsRemind);
        // Waits for the switch to be checked by the server reply before the tap, so the tap flips
        // the loaded state and not the default.
        Screens.await(addFriends::isChecked);
        addFriends.performClick();
        Screens.await(() -> !addFriends.isChecked());

        // The reopened screen reads the saved state. The interact switch turning on marks that the
        // reply arrived, and only then is the add-friends switch checked as off.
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

        // sbHidden is for VIPs only. For this user it must open the upsell dialog, lead to
        // VipCenterActivity with entrance "setprivacy", and stay off.
        again.findViewById(R.id.sbHidden).performClick();
        dialog(R.id.iv_complete).findViewById(R.id.iv_complete).performClick();
        Intent vip = shadowOf(again).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("setprivacy", vip.getStringExtra("entrance"));
        assertFalse(((MySwitchButton) again.findViewById(R.id.sbHidden)).isChecked());
    }

    @Test
    public void aboutShowsTheServersTextAndTheVersionCheckAnswers() throws PackageManager.NameNotFoundException {
        Store.User me = user("Me");
        // These MeArea values stay in the store for later tests, so forceUpdate is put back in the
        // finally block.
        me().aboutEmail = "help@app.example";
        me().latestVersion = "9.9.9";
        me().forceUpdate = "1";
        try {
            SettingActivity settings = settings(me);
            // Settings shows the latest version the server reports, while About shows the
            // installed version, 1.0.0.
            assertEquals("9.9.9", text(settings, R.id.tvVersion));
            AboutUsActivity about = click(settings, R.id.ll_setting_about, AboutUsActivity.class);
            Screens.await(() -> "help@app.example".equals(text(about, R.id.tv_email)));
            assertEquals("1.0.0", text(about, R.id.tv_version));
            // The installed app declares the permissions its screens ask for.
            String[] declared = about.getPackageManager().getPackageInfo(about.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            assertTrue(Arrays.asList(declared).containsAll(Arrays.asList(Manifest.permission.USE_FINGERPRINT, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.SYSTEM_ALERT_WINDOW)));
        } finally {
            me().forceUpdate = "0";
        }
    }

    @Test
    public void realPersonVerificationGoesFromStartToReviewToVerified() throws IOException {
        Store.User me = user("Me");
        RealAuthDesActivity auth = click(mineTab(me), R.id.real_auth, RealAuthDesActivity.class);
        // The button label follows the verification state: start, then under review, then
        // verified.
        Screens.await(() -> "开始认证".equals(text(auth, R.id.btn_auth)));
        assertTrue(auth.findViewById(R.id.btn_auth).isEnabled());

        // The recording screen: the front camera's preview, a recording of three seconds, its upload.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RealAuthRecordActivity record = click(auth, R.id.btn_auth, RealAuthRecordActivity.class);
        // Registers a low-quality recording profile for camera 0 so the record screen can set up
        // its recorder.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(3, 1, 2, 3, 1000, 15, 176, 144, 2, 12200, 8000, 1));
        SurfaceView preview = (SurfaceView) ((ViewGroup) record.findViewById(R.id.flPreview)).getChildAt(0);
        // Robolectric creates no surface by itself, so surfaceCreated is called on each callback
        // of the preview's holder.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(preview.getHolder());
        record.findViewById(R.id.ivRecord).performClick();
        // Writes a few bytes into the file the screen records to, so the upload sends a file that
        // is not empty.
        Files.write(((File) Screens.field(record, "videoFile")).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Lets three seconds pass on the main looper, the length of the recording, before the
        // second tap stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.findViewById(R.id.ivRecord).performClick();
        // After the stop the screen uploads and finishes; a new screen then reads the under-review
        // state.
        Screens.await(record::isFinishing);
        RealAuthDesActivity waiting = start(RealAuthDesActivity.class, new Intent());
        Screens.await(() -> "认证中".equals(text(waiting, R.id.btn_auth)));

        // Approves the review in the store, so a screen opened afterwards shows the verified label
        // with its button disabled.
        me().review(me, true);
        RealAuthDesActivity done = start(RealAuthDesActivity.class, new Intent());
        Screens.await(() -> "已认证".equals(text(done, R.id.btn_auth)));
        assertFalse(done.findViewById(R.id.btn_auth).isEnabled());
    }
}
