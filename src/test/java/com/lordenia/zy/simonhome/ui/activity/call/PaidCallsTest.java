/*
 * Drives paid voice and video calls with hosts through the app's real screens under Robolectric,
 * while the other party of each call acts by sending HTTP requests as a second user to the
 * TestBackend store. Each test creates users through user, which gives each one a distinct phone
 * number and a lemon balance, registers hosts in the CallHostArea and opens the main screen
 * through startMain. Screens then follow one another through next, which takes the intent the
 * previous screen started and builds that activity, while TestBackend.await and idle move the main
 * looper until a reply or a timer has arrived. The main screen's controller sits in a static field
 * so the After hook can tear it down after each test.
 */
package com.lordenia.zy.simonhome.ui.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrovan.audio.room.remote.CallRemoteService;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.ui.activity.home.CallDialogActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;

import android.webkit.WebView;
import android.widget.NumberPicker;
import androidx.viewpager2.widget.ViewPager2;
import com.lordenia.zy.simonhome.element.web.InvokeJsMethod;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.ui.activity.mengchat.CallHistoryActivity;
import com.lordenia.zy.simonhome.ui.activity.mengchat.MengchatSettingActivity;
import com.lordenia.zy.simonhome.ui.activity.party.PartySettingActivity;
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity;
import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import android.graphics.Bitmap;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.ApplyStreamerActivity;
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.ApplyStreamerVideoActivity;
import com.lordenia.zy.simonhome.utils.RecordUtil;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import kotlin.Lazy;
import org.robolectric.shadows.ShadowActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import backend.CallHostArea;
import backend.Store;

/**
 * Paid calls with hosts through the app's screens, against the backend stand-in; the
 * host or caller on the other side acts through the stand-in's endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidCallsTest {

    /**
     * Static, so the count keeps rising across the tests in this class; user adds it to a fixed
     * base, so the first user gets 13900000100, the next 13900000101, and no two users made in one
     * run share a phone.
     */
    private static int phone;
    /**
     * Set by startMain and cleared by closeMain; only the main screen is tracked, the other
     * activities a test builds are not torn down here.
     */
    private static ActivityController<MainActivity> mainScreen;

    /**
     * Runs after each test, a failing one included; when startMain was never reached the field is
     * null and nothing is done.
     */
    @After
    public void closeMain() {
        if (mainScreen != null) mainScreen.pause().stop().destroy();
        // Clearing it keeps a later test that fails before startMain from destroying this
        // controller a second time.
        mainScreen = null;
    }

    /**
     * Adds the user with a fixed password and the given name, then sets the lemon balance directly
     * on the stored object, which tests later read back to check charges.
     */
    static Store.User user(String name, int lemons) {
        Store.User u = TestBackend.store().addUser(String.valueOf(13900000100L + (phone++)), "secret1", name);
        u.ningmeng = lemons;
        return u;
    }

    /**
     * Tests both seed hosts here and read call records and saved host prices back from it.
     */
    static CallHostArea area() {
        return TestBackend.store().area(CallHostArea.class);
    }

    /** A request of another user (the other side of a call) to the stand-in. */
    static String post(Store.User as, String path, String form) {
        try {
            // The path is appended to a fixed base, so callers pass it without a leading slash.
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.app.example/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // These two headers identify the acting user; the token comes from the store's signIn
            // for that user on every post.
            c.setRequestProperty("user_id", String.valueOf(as.id));
            c.setRequestProperty("user_token", TestBackend.store().signIn(as));
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body must be written before getInputStream, which sends the request and reads
            // the reply; the form goes out as given, so callers encode values themselves.
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in as the splash screen does with a stored user (session and IM), and opens the main screen. */
    static MainActivity startMain(Store.User me) {
        TestBackend.signIn(me);
        MainActivity.setUid(String.valueOf(me.id));
        // The IM token is put into MyData before RongHelper.connect runs, the same order the
        // splash sign-in follows.
        MyData.INSTANCE.put("rong_token", me.rongToken);
        RongHelper.connect();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the call screens run with audio and camera permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Robolectric does no real service binding; this registers the binder of a set-up
        // CallRemoteService so a bindService to that component receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CallRemoteService.class),
                Robolectric.setupService(CallRemoteService.class).onBind(null));
        // setup drives the activity through create, start, resume and visible; the controller is
        // kept for closeMain.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        return mainScreen.get();
    }

    /** The activity the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // taken once; it yields null when nothing was started yet, so callers first await or idle
        // until the start has happened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity gets the very intent the earlier screen built, so its extras reach it
        // as in the app.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Moves the main looper's clock ahead by whole seconds, running each task and delayed message
     * due in that span; minute-long delays such as a per-minute charge are reached this way
     * without real waiting.
     */
    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Measuring and laying out at an exact 1080 by 20000 makes the RecyclerView bind enough rows
     * for the positions the tests read; a position that was not laid out has no view holder and
     * the call throws.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The host list's row of this host. */
    static View hostRow(RecyclerView list, String name) {
        // Rows are taken one by one by adapter position, each call laying the list out again, and
        // the first whose nickname equals the name is returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // This text is the View overload, which returns the row's TextView content as a
            // String.
            if (name.equals(text(row, R.id.tv_nick_name))) return row;
        }
        throw new AssertionError("no host " + name);
    }

    /**
     * Assumes the view with this id exists and is a TextView; otherwise a NullPointerException or
     * ClassCastException ends the test.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The caller starts with 25 lemons and each minute costs 10: the accept charges the first
     * minute (25 to 15), 61 seconds later the second (15 to 5), and the hang-up leaves two bills
     * of minus 10 and a record of two minutes.
     */
    @Test
    public void callAHostFromTheListPayEachMinuteAndHangUp() {
        Store.User host = user("Hana", 0);
        area().addHost(host, 1, 10, 50);
        Store.User me = user("Caller", 25);
        MainActivity main = startMain(me);
        // The fourth tab is named as the server's setting gives it.
        TestBackend.await(() -> "檬聊".equals(text(main, R.id.tv_store).getText().toString()));
        // Clicking the fourth tab's layout switches the main screen to the host list.
        main.findViewById(R.id.rl_store).performClick();
        RecyclerView list = main.findViewById(R.id.ryMengChat);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        // Clicking the row's call icon starts CallDialogActivity, which the next step reads.
        hostRow(list, "Hana").findViewById(R.id.ivToCall).performClick();
        // A second of looper time passes before the started activity is read from the main screen.
        idle(1);

        CallDialogActivity dialogScreen = next(main, CallDialogActivity.class);
        // The offer is a dialog that CallDialogActivity shows; the latest dialog is polled until
        // it exists and is showing.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Hana", ((TextView) offer.findViewById(R.id.tvNickName)).getText().toString());
        offer.findViewById(R.id.llCallUp).performClick();
        // Accepting the offer starts the call screen from the dialog activity, not from the main
        // screen.
        TestBackend.await(() -> shadowOf(dialogScreen).peekNextStartedActivity() != null);

        VoiceCallActivity2 call = next(dialogScreen, VoiceCallActivity2.class);
        idle(1);
        TestBackend.await(() -> "Hana".equals(text(call, R.id.tv_nick_name).getText().toString()));
        assertEquals("正在等待接听...", text(call, R.id.tv_status_des).getText().toString());
        // The newest call record is last in the list; it is this call's because the test placed no
        // other.
        CallHostArea.CallRecord record = area().calls().get(area().calls().size() - 1);

        // The host accepts through the server as a separate user, and the caller's screen then
        // shows its in-call layout.
        post(host, "v23/call/accept", "roomId=" + record.roomId);
        TestBackend.await(() -> call.findViewById(R.id.ll_calling).getVisibility() == View.VISIBLE);
        // Robolectric leaves the window's visibility at GONE: the call's timer is told it shows.
        call.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The first minute is charged on accept: 25 minus 10 leaves 15.
        TestBackend.await(() -> me.ningmeng == 15);
        // 61 seconds carry the clock past the minute mark, so the next charge comes due.
        idle(61);
        // The second charge: 15 minus 10 leaves 5, and the record counts two minutes.
        TestBackend.await(() -> me.ningmeng == 5 && record.minutes == 2);

        call.findViewById(R.id.iv_hang_up).performClick();
        // Status "10" is the record's value once the call ends, as the incoming-call test also
        // checks; a latest dialog other than the offer is the rating prompt.
        TestBackend.await(() -> "10".equals(record.status) && ShadowDialog.getLatestDialog() != offer);
        List<Store.Bill> bills = TestBackend.store().bills(me.id);
        // One bill per charged minute, so two minutes give two bills, the first of minus 10.
        assertEquals(2, bills.size());
        assertEquals(-10, bills.get(0).amount);
        assertEquals("语音通话", bills.get(0).title);

        // The rating asked after the call: a report first (the first reason), then three stars
        // (preset); then the call in the history.
        TestBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnCommit) != null);
        // Kept so its commit button can still be clicked after the report dialog opens above it.
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.dialogReport).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu_list) != null);
        // Row 0 is the first reason of the report menu; the store keeps the report as the user's
        // id, a colon and that reason.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu_list), 0).performClick();
        TestBackend.await(() -> record.reports.size() == 1);
        assertEquals(me.id + ":色情低俗", record.reports.get(0));
        rating.findViewById(R.id.btnCommit).performClick();
        // No star is touched, so the committed rating is the preset three.
        TestBackend.await(() -> record.stars == 3);
        MengchatSettingActivity centre = openCentre(main);
        menuRow(centre, "通话记录").performClick();
        CallHistoryActivity history = next(centre, CallHistoryActivity.class);
        RecyclerView calls = history.findViewById(R.id.ryMain);
        // The history's first row sums both charges: two minutes at 10 lemons make 20.
        TestBackend.await(() -> calls.getAdapter().getItemCount() > 0);
        assertEquals("语音通话 2分钟 消耗20柠檬", ((TextView) row(calls, 0).findViewById(R.id.tvDes)).getText().toString());
    }

    /**
     * 5 lemons are below the 10 a minute charged, so calling from the offer shows a dialog instead
     * of a call, and its right button opens the wallet and finishes the dialog screen.
     */
    @Test
    public void tooFewLemonsForTheFirstMinuteOpensTheWallet() {
        area().addHost(user("Iris", 0), 1, 10, 50);
        MainActivity main = startMain(user("Poor", 5));
        main.findViewById(R.id.rl_store).performClick();
        RecyclerView list = main.findViewById(R.id.ryMengChat);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        // From the host's profile: its call button shows for a host. The profile reads
        // the user's own tags, which the main screen stores from its first reply.
        TestBackend.await(() -> !MyData.INSTANCE.getString("tags_id", "").isEmpty());
        // Clicking the row's cover opens the host's profile instead of the call offer.
        hostRow(list, "Iris").findViewById(R.id.riv_chat_cover).performClick();
        ZhuYeActivity profile = next(main, ZhuYeActivity.class);
        idle(1); // the profile asks for its user 200 ms after it opens
        TestBackend.await(() -> "Iris".equals(text(profile, R.id.userName).getText().toString()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.fbCall).getVisibility());
        profile.findViewById(R.id.fbCall).performClick();
        CallDialogActivity dialogScreen = next(profile, CallDialogActivity.class);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.llCallUp).performClick();
        // The offer is replaced by the balance dialog; a changed latest dialog is how the test
        // notices it.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != offer);
        Dialog notEnough = ShadowDialog.getLatestDialog();
        assertEquals("柠檬不足，请充值后再拨打", ((TextView) notEnough.findViewById(R.id.tv_text)).getText().toString());
        notEnough.findViewById(R.id.btnRight).performClick();
        idle(1);
        // Read from dialogScreen because the wallet is started from the dialog activity, which
        // then finishes.
        assertEquals(MyWalletActivity.class.getName(), shadowOf(dialogScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialogScreen.isFinishing());
    }

    /**
     * The caller, with 10 lemons, applies for a voice call (callType 1) to the signed-in host;
     * answering sets status "5", and two charges exhaust the balance after one minute.
     */
    @Test
    public void anIncomingCallOpensTheAnswerScreenAndAcceptingStartsIt() {
        Store.User host = user("Jade", 0);
        area().addHost(host, 1, 10, 50);
        Store.User caller = user("Kai", 10);
        MainActivity main = startMain(host);
        // Sent as the caller, so the host's main screen receives the incoming call and starts the
        // call screen itself.
        post(caller, "v23/call/applyPhoneOrVideo", "anchorUserId=" + host.id + "&callType=1");
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        VoiceCallActivity2 call = next(main, VoiceCallActivity2.class);
        idle(1);
        assertEquals("对方请求与你语音通话", text(call, R.id.tv_status_des).getText().toString());
        call.findViewById(R.id.ll_answer).performClick();
        CallHostArea.CallRecord record = area().calls().get(area().calls().size() - 1);
        TestBackend.await(() -> call.findViewById(R.id.ll_calling).getVisibility() == View.VISIBLE);
        assertEquals("5", record.status);

        // The caller pays the first minute; the second finds too few lemons and ends the call.
        post(caller, "v23/call/charge", "roomId=" + record.roomId);
        // The second charge finds 0 lemons: the call ends with status "10", the screen finishes
        // and minutes stays at 1.
        post(caller, "v23/call/charge", "roomId=" + record.roomId);
        TestBackend.await(call::isFinishing);
        assertEquals("10", record.status);
        assertEquals(0, caller.ningmeng);
        assertEquals(1, record.minutes);
    }

    /**
     * callType 2 asks for a video call, so the host's main screen opens VideoCallActivity2, which
     * shows the caller's name and age.
     */
    @Test
    public void anIncomingVideoCallShowsTheCallersAge() {
        Store.User host = user("Vera", 0);
        area().addHost(host, 2, 10, 50);
        Store.User caller = user("Vic", 50);
        caller.birth = "2000-01-01";
        MainActivity main = startMain(host);
        post(caller, "v23/call/applyPhoneOrVideo", "anchorUserId=" + host.id + "&callType=2");
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        VideoCallActivity2 call = next(main, VideoCallActivity2.class);
        TestBackend.await(() -> "Vic".equals(text(call, R.id.tv_nick_name).getText().toString()));
        // The expected age is the whole years between the caller's birth and today, computed at
        // run time so the check holds on any day the test runs.
        int age = java.time.Period.between(java.time.LocalDate.of(2000, 1, 1), java.time.LocalDate.now()).getYears();
        assertEquals(String.valueOf(age), text(call, R.id.tv_age).getText().toString());
    }

    @Test
    public void aGiftInACallShowsOnTheReceiversCallScreen() {
        Store.User host = user("Gina", 0);
        area().addHost(host, 1, 10, 50);
        Store.User caller = user("Gus", 100);
        MainActivity main = startMain(host);
        // A second connect (as a sign-in again in the same process makes) leaves one listener.
        RongHelper.connect();
        post(caller, "v23/call/applyPhoneOrVideo", "anchorUserId=" + host.id + "&callType=1");
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        VoiceCallActivity2 call = next(main, VoiceCallActivity2.class);
        idle(1);
        call.findViewById(R.id.ll_answer).performClick();
        CallHostArea.CallRecord record = area().calls().get(area().calls().size() - 1);
        TestBackend.await(() -> "5".equals(record.status));

        // The caller gives a rose, then a heart, in the call; the host's list puts each on top.
        RecyclerView gifts = call.findViewById(R.id.recycler_view);
        // The room id ties each gift to this call; the gift's id is appended per request.
        String form = "to_user_id=" + host.id + "&num=1&position=4&position_value=" + record.roomId + "&gift_id=";
        post(caller, "v9/gift/index", form + "2");
        // The list already holds one row before the first gift, so counts of 2 and then 3 mark
        // each gift's arrival.
        TestBackend.await(() -> gifts.getAdapter().getItemCount() == 2);
        post(caller, "v9/gift/index", form + "3");
        TestBackend.await(() -> gifts.getAdapter().getItemCount() == 3);
        assertEquals("Gus送了爱心x1", text(row(gifts, 0), R.id.tvItemGiftName));
        assertEquals("Gus送了玫瑰x1", text(row(gifts, 1), R.id.tvItemGiftName));
        // The host's screen plays the gift's animation and takes it away.
        TestBackend.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.svga_image_view) != null)
                && !com.lordenia.zy.simonhome.ui.activity.gift.GiftTest.animationShown());

        // The call's service goes away: a tap on the speaker then changes nothing.
        for (android.content.ServiceConnection c : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            // Only connections whose class name starts with VoiceCallActivity2's own name, that is
            // its class or its inner and anonymous classes, are told the service disconnected.
            if (c.getClass().getName().startsWith(VoiceCallActivity2.class.getName())) c.onServiceDisconnected(null);
        }
        call.findViewById(R.id.iv_public_voice).performClick();
    }

    /**
     * The settings screen shows the stored price of 10 a minute, the picker saves 30, and a
     * freshly built settings screen reads 30 back from the server.
     */
    @Test
    public void aHostSavesAVoicePriceAndReadsItBack() {
        Store.User host = user("Lana", 0);
        area().addHost(host, 1, 10, 50);
        MainActivity main = startMain(host);
        MengchatSettingActivity centre = openCentre(main);
        menuRow(centre, "檬聊设置").performClick();
        PartySettingActivity settings = next(centre, PartySettingActivity.class);
        TestBackend.await(() -> "10柠檬/分钟".equals(text(settings, R.id.tv_voice_price).getText().toString()));
        // A host taking calls sees the voice line on.
        assertTrue(((com.lordenia.zy.simonhome.ui.view.view.MySwitchButton) settings.findViewById(R.id.switch_voice_answer)).isChecked());
        settings.findViewById(R.id.rl_voice_price).performClick();
        // The price picker is the newest dialog right after the click.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(30);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        // The store's host entry changes only once the save request has arrived, so the test waits
        // on it.
        TestBackend.await(() -> area().host(host.id).price == 30);

        // Built without an intent, so it loads the price anew instead of reusing the first
        // screen's state.
        PartySettingActivity again = Robolectric.buildActivity(PartySettingActivity.class).setup().get();
        TestBackend.await(() -> "30柠檬/分钟".equals(text(again, R.id.tv_voice_price).getText().toString()));
    }

    @Test
    public void aPageCallsTheBridgeToOpenTheScreenItNames() {
        MainActivity main = startMain(user("Mia", 0));
        // The url extra is what the page loads, as the next assertion checks.
        Intent page = new Intent(main, WebActivity.class).putExtra("url", "http://api.app.example/v6/web/callRule").putExtra("type", "haha");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("http://api.app.example/v6/web/callRule", shadowOf(view).getLastLoadedUrl());
        // The object the page reaches under the name "android" is the app's InvokeJsMethod, called
        // directly here as page script would call it.
        InvokeJsMethod bridge = (InvokeJsMethod) shadowOf(view).getJavascriptInterface("android");
        bridge.ningMengList();
        // Checked at once: this start needs no looper time.
        assertEquals(MyWalletActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // The host list: the page closes and the main screen shows the streamer tab.
        bridge.zhuboList("2");
        idle(1);
        assertTrue(web.isFinishing());
        // Index 3 of the pager is the fourth tab.
        assertEquals(3, ((ViewPager2) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aHostApplicationGoesToReviewAndTheCentreSaysSo() throws Exception {
        // The applicant fills the identity page, records and uploads a voice clip, and the store
        // then holds the host as REVIEWING, which the centre's menu shows.
        Store.User me = user("Nina", 0);
        MainActivity main = startMain(me);
        MengchatSettingActivity centre = openCentre(main);
        menuRow(centre, "申请成为檬主").performClick();
        ApplyStreamerActivity apply = next(centre, ApplyStreamerActivity.class);
        TestBackend.await(() -> apply.findViewById(R.id.tvAllType).isClickable());
        apply.findViewById(R.id.tvAllType).performClick();
        ApplyStreamerVideoActivity form = next(apply, ApplyStreamerVideoActivity.class);
        idle(1);

        // The identity page: the four answers and the two photos of the identity card.
        View info = form.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        ((EditText) info.findViewById(R.id.etName)).setText("张三");
        ((EditText) info.findViewById(R.id.etIdNum)).setText("110101199003071234");
        ((EditText) info.findViewById(R.id.etAliPay)).setText("nina@example.org");
        ((EditText) info.findViewById(R.id.etWeChat)).setText("nina_w");
        // Each card photo is a click that starts the picker for a result, which pickPhoto then
        // answers with one photo.
        for (int id : new int[]{R.id.ivIdCardFront, R.id.ivIdCardBack}) {
            info.findViewById(id).performClick();
            pickPhoto(form);
            idle(1);
            // The photo picker takes no second tap within 800 ms (of real time).
            Thread.sleep(850);
        }
        // Next moves to the voice page once the four fields and both photos are set.
        info.findViewById(R.id.rbNext).performClick();
        idle(1);

        // The voice page: a recording of six seconds (the recorder stand-in writes no sound, so
        // the test puts the microphone's bytes where the app records to), then the upload.
        Fragment voicePage = form.getSupportFragmentManager().findFragmentByTag("f1");
        // The voice page is the fragment tagged "f1", as the identity page was "f0".
        View voice = voicePage.requireView();
        // The first click starts recording; six seconds of looper time pass before the second
        // click stops it.
        voice.findViewById(R.id.ivRecord).performClick();
        idle(6);
        // A Kotlin property declared with by lazy keeps its Lazy in a field named after the
        // property plus "$delegate", read here to reach the same RecordUtil the page uses.
        Field recorder = voicePage.getClass().getDeclaredField("recordUtil$delegate");
        recorder.setAccessible(true);
        RecordUtil recording = (RecordUtil) ((Lazy<?>) recorder.get(voicePage)).getValue();
        // Written to the path the recorder reports before recording stops, so the upload finds a
        // file with content there.
        Files.write(new File(recording.getFilePath()).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        voice.findViewById(R.id.ivRecord).performClick();
        voice.findViewById(R.id.rbNext).performClick();
        // The application counts as sent once the store marks the host REVIEWING.
        TestBackend.await(() -> area().host(me.id).videoAuthStatus == CallHostArea.REVIEWING);

        MengchatSettingActivity again = openCentre(main);
        // menuRow throws when no row has this title, so the call alone is the check.
        menuRow(again, "审核中");
    }

    /** Answers the photo picker the screen opened with one photo taken for the test. */
    static void pickPhoto(Activity screen) throws IOException {
        // A real 40 by 30 PNG is written so the screen receives a readable image file.
        File file = File.createTempFile("photo", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia photo = new LocalMedia();
        photo.setPath(file.getPath());
        // Both paths point at the same file, so either one the screen reads resolves.
        photo.setAndroidQToPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(photo);
        // Takes the latest request the screen started for a result; the screen must already have
        // opened the picker, or request is null.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Delivered with the request's own intent, so the result reaches the screen under the
        // request code it used.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    /**
     * Opens the mine tab, then the entry that starts MengchatSettingActivity, and waits until its
     * container holds more than one child, meaning at least one menu row beyond child 0.
     */
    static MengchatSettingActivity openCentre(MainActivity main) {
        main.findViewById(R.id.rl_mine).performClick();
        idle(1);
        main.findViewById(R.id.voice).performClick();
        MengchatSettingActivity centre = next(main, MengchatSettingActivity.class);
        TestBackend.await(() -> ((ViewGroup) centre.findViewById(R.id.ll_root_container)).getChildCount() > 1);
        return centre;
    }

    /** The centre's menu row with this title. */
    static View menuRow(MengchatSettingActivity centre, String title) {
        ViewGroup rows = centre.findViewById(R.id.ll_root_container);
        // Starts at 1, skipping child 0; each row must hold tv_title, and the returned ll_root is
        // the part that takes the click.
        for (int i = 1; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) return row.findViewById(R.id.ll_root);
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Depth-first, checking a view before its children; the first match in that order is returned,
     * or null when none matches.
     */
    static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same walk as find, matching a TextView by its exact text; it returns null when none matches,
     * and clicking that result then throws.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
