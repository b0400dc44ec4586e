/*
 * Drives each account job through real activities under Robolectric against TestBackend's Store,
 * checking where every screen hands over and what the job leaves behind. Screens pass control by
 * starting activities: expect() takes the next started Intent from StartRun and checks its target,
 * and open() launches it, so a job is a chain of expect and open calls in the order the app starts
 * screens. The tests share state through MyData (tokens, user id, flags) and through Store users,
 * whose fields are asserted once a flow ends. click() idles the main looper after each tap, so
 * posted work runs before the next step.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lordenia.zy.simonhome.DeviceAppContext;
import com.lordenia.zy.simonhome.FreshAppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.SplashActivity;
import com.lordenia.zy.simonhome.StartRun;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.CommonUserInfo;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.ui.activity.setting.AccountActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.CancelAccountActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.GuestureLockActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.SettingActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.UpdatePwdActivity;
import com.lordenia.zy.simonhome.ui.view.shoushiPsw.Drawl;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Call;
import backend.Store;

/**
 * The account jobs through the screens as the app joins them, from the start or the job's own screen,
 * against the backend stand-in; then the rules the start rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceAppContext.class)
public class AccountJobsTest {
    /**
     * Both flags together: a start Intent passes only if (flags & NEW_TASK) == NEW_TASK, so an
     * Intent carrying FLAG_ACTIVITY_NEW_TASK alone masks to a different value and fails the check.
     */
    private static final int NEW_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    /**
     * Waits up to 10 seconds for the next activity the app starts and fails with the expected
     * class's simple name if none comes; the target is compared by fully qualified class name, so
     * a subclass or a same-named class in another package does not pass.
     */
    private static Intent expect(Class<?> screen) {
        Intent next = StartRun.awaitStarted(10_000);
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The returned screen is built from the very Intent the previous screen sent, extras included,
     * rather than from one made by the test.
     */
    private static Activity open(Class<?> screen) {
        return StartRun.launch(expect(screen));
    }

    /**
     * Replaces the whole text; the id must belong to an EditText on this screen or the cast
     * throws.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes one tap per frame). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login gate after its first run (terms accepted once), the phone typed and sent. */
    private static Activity gate(String phone) {
        // freshStartReachesTheGateAndItsTerms shows that accepting the terms sets IS_INIT, so
        // setting it here stands for a gate whose terms were accepted once; iv_agree is still
        // tapped before the phone is sent.
        MyData.INSTANCE.put(LoginAndRegisterActivity.IS_INIT, true);
        Activity gate = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        click(gate, R.id.iv_agree);
        type(gate, R.id.et_phone, phone);
        click(gate, R.id.bt_next);
        return gate;
    }

    /** A view of the dialog shown last, once it shows (a dialog fragment shows a frame later). */
    private static View inDialog(int id) {
        // All three conditions must hold in the same check: a dialog that is still the latest but
        // lacks the id, or is no longer showing, keeps the wait going.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void typeCode(Activity screen, String code) {
        // Spreads the first four characters of the code over the four fields, one each: "4821"
        // puts "4" in tv1 and "1" in tv4; a code shorter than four characters throws.
        int[] fields = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
        for (int i = 0; i < 4; i++) type(screen, fields[i], code.substring(i, i + 1));
    }

    /**
     * Builds the password screen from an Intent made here rather than from one the gate sent, with
     * status "202", the user's phone and a "+86" area code among its extras.
     */
    private static Activity passwordScreen(Store.User user) {
        return StartRun.launch(new Intent(RuntimeEnvironment.getApplication(), InputPasswordActivity.class)
                .putExtra("status", "202").putExtra("phone", user.phone).putExtra("quhao", "+86").putExtra("dl", "dl"));
    }

    /**
     * Adds a user with password "secret9" and a nickname of "U" plus the phone from its eighth
     * character on, e.g. "13811110010" gives "U0010", signs them in and stores their IM token;
     * passwordIsChangedFromAccountSecurity relies on "secret9" as the old password.
     */
    private static Store.User signedIn(String phone) {
        Store.User user = TestBackend.store().addUser(phone, "secret9", "U" + phone.substring(7));
        TestBackend.signIn(user);
        MyData.INSTANCE.put("rong_token", user.rongToken);
        return user;
    }

    /**
     * Depth-first over the view tree, clicking each TextView whose text equals the given text
     * exactly; it does not stop at the first match, so every matching view in the tree is clicked.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    // a fresh install: splash -> the login gate, whose terms, accepted on the first run, start the SDKs
    @Test
    public void freshStartReachesTheGateAndItsTerms() {
        TestBackend.store();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity gate = open(LoginAndRegisterActivity.class);
        // Once the splash has handed over to the gate it must be finishing.
        assertTrue(splash.isFinishing());
        // The terms dialog shows on this first run; accepting it sets IS_INIT and leaves the gate
        // open.
        inDialog(R.id.tv_agree).performClick();
        assertTrue(MyData.INSTANCE.getBoolean(LoginAndRegisterActivity.IS_INIT, false));
        assertFalse(gate.isFinishing());
    }

    // a stored user: splash -> MainActivity with its five tabs
    @Test
    public void storedUserStartReachesMainWithFiveTabs() {
        Store.User user = signedIn("13811110000");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity main = open(MainActivity.class);
        assertEquals(String.valueOf(user.id), MainActivity.getUid());
        // The ViewPager2 adapter's five pages are the five tabs.
        assertEquals(5, ((ViewPager2) main.findViewById(R.id.view_pager)).getAdapter().getItemCount());
    }

    // a new phone signs up end to end
    @Test
    public void newPhoneSignsUpEndToEnd() throws IOException {
        Store store = TestBackend.store();
        String phone = "13811110001";
        gate(phone);
        // An unknown phone is sent on to the code check; the code is read back from the Store,
        // where the SMS sent to that phone is kept.
        Activity code = open(CheckCodeActivity.class);
        typeCode(code, store.smsCode(phone));
        Activity password = open(InputPasswordActivity.class);
        type(password, R.id.et_password, "newpass1");
        click(password, R.id.bt_next);

        OriginnalInormationActivity profile = (OriginnalInormationActivity) open(OriginnalInormationActivity.class);
        // A real 40×40 JPEG is written to the cache dir and handed straight to takeSuccess,
        // skipping the camera and gallery; the upload has finished once user_avatar is no longer
        // empty.
        File photo = new File(profile.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        List<TImage> images = new ArrayList<>();
        images.add(new TImage(photo.getPath()));
        profile.takeSuccess(new TResult(new ArrayList<>(images)));
        TestBackend.await(() -> !MyData.INSTANCE.getString("user_avatar").isEmpty());
        type(profile, R.id.et_name, "Newbie");
        // The nickname check is answered by the server, so the test waits for its label to read
        // the available text before choosing gender and birth year.
        TestBackend.await(() -> "昵称可用".contentEquals(((TextView) profile.findViewById(R.id.tv_isUse)).getText()));
        click(profile, R.id.fl_boy);
        click(profile, R.id.rl_year);
        // The year picker is confirmed without changing it, which the assertions below expect to
        // be "2000-01-01".
        inDialog(R.id.tv_picker_confirm).performClick();
        click(profile, R.id.bt_next1);

        Activity role = open(ToFindThingActivity.class);
        click(role, R.id.tvs);
        click(role, R.id.rl3);
        // The dialog is confirmed by its button's text, searched for anywhere in its decor view.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        click(role, R.id.bt_put_on);
        Intent main = expect(MainActivity.class);

        // Sign-up ends on a cleared task: MainActivity must be started with both flags.
        assertEquals(NEW_TASK, main.getFlags() & NEW_TASK);
        // The Store user holds what each step sent: the password, the profile from the choices
        // above (fl_boy gives sex 1), the role "S" and the uploaded avatar; MyData keeps the new
        // id.
        Store.User user = store.userByPhone(phone);
        assertEquals("newpass1", user.password);
        assertEquals("Newbie", user.nickName);
        assertEquals(1, user.sex);
        assertEquals("2000-01-01", user.birth);
        assertEquals("S", user.userType);
        assertEquals(MyData.INSTANCE.getString("user_avatar"), user.avatar);
        assertEquals(String.valueOf(user.id), MyData.INSTANCE.getString("user_id"));
    }

    // a known phone logs in with its password; a wrong one is refused where it was typed
    @Test
    public void knownPhoneLogsInWithPasswordAfterAWrongOne() {
        Store.User user = TestBackend.store().addUser("13811110002", "secret2", "Ann");
        gate(user.phone);
        Activity password = open(InputPasswordActivity.class);
        type(password, R.id.et_password, "wrong!");
        click(password, R.id.bt_next);
        // A wrong password is answered with a toast only: no screen starts within 300 ms and the
        // password screen stays open for the retry.
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StartRun.awaitStarted(300));
        assertFalse(password.isFinishing());

        // The same screen takes the right password, which must reach MainActivity on a cleared
        // task, store the user id and finish the password screen.
        type(password, R.id.et_password, "secret2");
        click(password, R.id.bt_next);
        assertEquals(NEW_TASK, expect(MainActivity.class).getFlags() & NEW_TASK);
        assertEquals(String.valueOf(user.id), MyData.INSTANCE.getString("user_id"));
        assertTrue(password.isFinishing());
    }

    @Test
    public void smsCodeLogsIn() {
        Store store = TestBackend.store();
        Store.User user = store.addUser("13811110003", "secret3", "Bo");
        // tv_code_login leads to the code check, and the right code signs in straight to
        // MainActivity with no password typed, leaving a token in MyData.
        click(passwordScreen(user), R.id.tv_code_login);
        typeCode(open(CheckCodeActivity.class), store.smsCode(user.phone));
        expect(MainActivity.class);
        assertEquals(String.valueOf(user.id), MyData.INSTANCE.getString("user_id"));
        assertFalse(MyData.INSTANCE.getString("user_token").isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() {
        Store store = TestBackend.store();
        Store.User user = store.addUser("13811110004", "secret4", "Cy");
        click(passwordScreen(user), R.id.tv_forget);
        Intent check = expect(CheckCodeActivity.class);
        // The reset path is told apart by the "type" extra, asserted as "1"; the new password then
        // shows on the same Store.User object this test holds.
        assertEquals("1", check.getStringExtra("type"));
        typeCode(StartRun.launch(check), store.smsCode(user.phone));
        Activity password = open(InputPasswordActivity.class);
        type(password, R.id.et_password, "renewed4");
        click(password, R.id.bt_next);
        expect(MainActivity.class);
        assertEquals("renewed4", user.password);
    }

    // a blocked phone is offered the appeal form, which reaches the server
    @Test
    public void blockedPhoneAppeals() {
        Store store = TestBackend.store();
        Store.User user = store.addUser("13811110005", "secret5", "Di");
        user.blocked = true;
        // The count before the job lets the test read the new feedback entry at that index even
        // when the list already holds others.
        int before = store.feedback().size();
        gate(user.phone);
        // A blocked phone gets a dialog at the gate instead of moving on; confirming it opens the
        // appeal form.
        inDialog(R.id.tv_sure).performClick();
        Activity appeal = open(FeedBackActivity.class);
        type(appeal, R.id.et_detail, "my number was blocked by mistake");
        type(appeal, R.id.et_phone_feed, user.phone);
        click(appeal, R.id.bt_put_on);
        TestBackend.await(() -> store.feedback().size() > before);
        Store.Feedback sent = store.feedback().get(before);
        // The appeal is stored with type 1 and its text as typed, and the form finishes once sent.
        assertEquals(1, sent.type);
        assertEquals("my number was blocked by mistake", sent.content);
        assertTrue(appeal.isFinishing());
    }

    // the login password is changed from account security; a wrong old one is refused
    @Test
    public void passwordIsChangedFromAccountSecurity() {
        Store.User user = signedIn("13811110010");
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(account, R.id.ll_account_pwd);
        Activity change = open(UpdatePwdActivity.class);
        // A wrong old password with matching new ones is refused with a toast and the screen stays
        // open.
        type(change, R.id.orgin_pwd, "nottheone");
        type(change, R.id.new_pwd, "changed10");
        type(change, R.id.sure_pwd, "changed10");
        click(change, R.id.iv_update_pwd);
        TestBackend.await(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        // Only the old-password field is retyped; the new ones keep what was typed on the first
        // try.
        type(change, R.id.orgin_pwd, "secret9");
        click(change, R.id.iv_update_pwd);
        TestBackend.await(change::isFinishing);
        assertEquals("changed10", user.password);
        // The bar's back art sets no listener of its own: a tap on it is the back's.
        com.lordenia.zy.simonhome.Screens.touch(account.findViewById(R.id.img_left));
        assertTrue(account.isFinishing());
    }

    // turning the app lock on asks for a gesture twice, then keeps it
    @Test
    public void gestureLockIsSetFromAccountSecurity() {
        signedIn("13811110011");
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((android.widget.CompoundButton) account.findViewById(R.id.sb_handpwd)).setChecked(true);
        Activity lock = open(GuestureLockActivity.class);
        View pad = find(lock.getWindow().getDecorView(), Drawl.class);
        // The same pattern is drawn twice; point indices 0, 1, 2 and 5 are kept as "1236", each
        // index plus one, and the lock screen then finishes.
        for (int round = 0; round < 2; round++) draw(pad, 0, 1, 2, 5);
        assertEquals("1236", MyData.INSTANCE.getString("s_psw"));
        assertTrue(lock.isFinishing());
    }

    /**
     * Pre-order search returning the first view that is an instance of the type, or null when no
     * view in the tree is.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger down on the first point, across the others, and up (points 0-8, row by row). */
    private static void draw(View pad, int... points) {
        // Cells are a third of the pad's shorter side; point p sits at column p % 3 and row p / 3,
        // centred in its cell, so point 5 on a 300-pixel pad is at (250, 150).
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        for (int i = 0; i < points.length; i++) {
            float x = cell * (points[i] % 3) + cell / 2, y = cell * (points[i] / 3) + cell / 2;
            // The first point is a down and the rest are moves, with an up at the last point's
            // position; event times are the point indices, and a single point gives just a down
            // and an up.
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i, action, x, y, 0));
            if (i == points.length - 1) {
                pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i, android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    // log out from the settings
    @Test
    public void logoutLeavesTheGateOnAClearedTaskKeepingKeptKeys() {
        Store.User user = signedIn("13811110006");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tv_exit);
        // tv_exit asks for confirmation in a dialog; btnRight confirms, and the idle runs what the
        // confirmation posted.
        inDialog(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NEW_TASK, expect(LoginAndRegisterActivity.class).getFlags() & NEW_TASK);
        // The logout's own request, answered after the session is cleared, opens no second gate.
        FreshAppContext.awaitRunningTasks();
        // After background tasks have ended, awaitStarted(0) checks without waiting that no second
        // start was queued.
        assertNull(StartRun.awaitStarted(0));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // Logout empties the token but keeps the phone and the device id.
        assertEquals("", MyData.INSTANCE.getString("user_token"));
        assertEquals(user.phone, MyData.INSTANCE.getString("user_phone"));
        assertEquals("5f3c2a1b9d8e7f60", MyData.INSTANCE.getString(CommonUserInfo.DEVICE_ID));
    }

    // a session the server no longer knows (211) logs the user out from the main screen
    @Test
    public void endedSessionForcesLogout() {
        signedIn("13811110007");
        // The token is replaced after signing in, so MainActivity's requests carry one the Store
        // does not know; the forced logout starts the gate on a cleared task and empties user_id.
        MyData.INSTANCE.put("user_token", "ended");
        StartRun.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(NEW_TASK, expect(LoginAndRegisterActivity.class).getFlags() & NEW_TASK);
        assertEquals("", MyData.INSTANCE.getString("user_id"));
    }

    @Test
    public void accountIsCancelledWithACode() {
        Store store = TestBackend.store();
        Store.User user = signedIn("13811110008");
        Activity cancel = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        click(cancel, R.id.tv_select);
        click(cancel, R.id.btn_cancel_account);
        // inDialog only waits for the code dialog; its four fields are then filled directly on the
        // Dialog, one digit each.
        inDialog(R.id.et_input1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = store.smsCode(user.phone);
        int[] fields = {R.id.et_input1, R.id.et_input2, R.id.et_input3, R.id.et_input4};
        for (int i = 0; i < 4; i++) ((EditText) dialog.findViewById(fields[i])).setText(code.substring(i, i + 1));
        dialog.findViewById(R.id.btn_positive).performClick();
        Intent gate = expect(LoginAndRegisterActivity.class);
        // The gate is started with FROM_TYPE "CANCEL_ACCOUNT", the Store marks the user cancelled,
        // and unlike a logout the stored phone is emptied.
        assertEquals("CANCEL_ACCOUNT", gate.getStringExtra("FROM_TYPE"));
        assertTrue(user.cancelled);
        assertEquals("", MyData.INSTANCE.getString("user_phone"));
    }

    // rules of the start
    @Test
    public void withoutDeviceIdTheSplashStays() {
        TestBackend.store();
        // With no device id the splash shows a toast, starts nothing within 500 ms and does not
        // finish.
        MyData.INSTANCE.remove(CommonUserInfo.DEVICE_ID);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("您的设备非法，无法注册", ShadowToast.getTextOfLatestToast());
        assertNull(StartRun.awaitStarted(500));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void splashAdShowsOnlyOutsideItsLockWindow() {
        Store store = TestBackend.store();
        store.splashAds.clear();
        // The ad's limit_time is "600" and its countdown "seconds" is "3"; appstart holds the last
        // start as a time of day.
        store.splashAds.add(Call.object("id", "7", "image", "http://api.app.example/ad.png",
                "limit_time", "600", "seconds", "3", "type_value", "http://app.example/ad"));
        try {
            SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
            // A start stamped now is inside the 600-second window, so the splash goes straight to
            // the gate.
            MyData.INSTANCE.put("appstart", time.format(new Date()));
            Robolectric.buildActivity(SplashActivity.class).setup();
            expect(LoginAndRegisterActivity.class);

            // A start stamped 700,000 ms (700 s) ago is outside the window, so the ad screen opens
            // with the ad's type_value as its url extra and appstart is written anew.
            String lapsed = time.format(new Date(System.currentTimeMillis() - 700_000));
            MyData.INSTANCE.put("appstart", lapsed);
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent ad = expect(GuiDeActivity_Test.class);
            assertEquals("http://app.example/ad", ad.getStringExtra("url"));
            assertNotEquals(lapsed, MyData.INSTANCE.getString("appstart"));
            // the ad counts its seconds down, then goes on to the gate (no user stored)
            StartRun.launch(ad);
            // Five seconds of looper time outlast the three-second countdown.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            expect(LoginAndRegisterActivity.class);
        } finally {
            // The ad is removed even when an assertion fails.
            store.splashAds.clear();
        }
    }

    @Test
    public void missingImTokenStillOpensMainWithANotice() {
        signedIn("13811110009");
        // Without an IM token the splash still opens MainActivity, with a toast about the token.
        MyData.INSTANCE.remove("rong_token");
        Robolectric.buildActivity(SplashActivity.class).setup();
        expect(MainActivity.class);
        assertEquals("token过期", ShadowToast.getTextOfLatestToast());
    }
}
