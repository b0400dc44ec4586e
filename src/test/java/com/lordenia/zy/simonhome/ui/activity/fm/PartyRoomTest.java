/*
 * Drives the party-room screens end to end under Robolectric against the store that TestBackend
 * holds. Each test seeds users and rooms into the store, signs one user in, goes from
 * MainActivity's party tab into FmBaseAudioActivity, taps views, and then checks both the screen
 * and the stored room. The helpers share one waiting pattern: await wraps TestBackend.await and
 * moves the main looper 20 ms on each poll, so backend replies and layout frames both get to run.
 * Started activities are read with next and built by hand, because Robolectric only records the
 * intents. Room screens from enter go into the static screens list and rooms from liveRoom go into
 * opened; closeTheRooms destroys the screens and takes the rooms off air after each test.
 */
package com.lordenia.zy.simonhome.ui.activity.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrovan.audio.room.remote.RemoteService;
import com.dorrovan.audio.room.view.SeatLayout;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftViewModel;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.home.VoiceRoomFloatService;
import com.lordenia.zy.simonhome.ui.activity.mengchat.CreateFMLiveActivity;
import com.lordenia.zy.simonhome.ui.fragment.home.StreamerListHostFragment;
import com.lordenia.zy.simonhome.ui.view.dialog.bottom.DownSeatDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.bottom.MemberManagerDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.bottom.PKSettingDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.bottom.RoomManagerDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.center.SelectMemberDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.center.EmptySeatDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.center.SelectCountDownDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.top.RoomMoreDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.CallHostArea;
import backend.RoomArea;
import backend.Store;

/**
 * Party rooms from MainActivity's party tab, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomTest {

    /**
     * Phone counter shared by every user() call in the class, so successive users get distinct
     * numbers, e.g. 13900001000 and then 13900001001.
     */
    private static long phone = 13900001000L;

    private static Store.User user(String name) {
        // Post-increment stores the current number as the phone and then moves the counter on; the
        // password is "pw" plus the name, and the nickname is the name itself.
        return TestBackend.store().addUser(String.valueOf(phone++), "pw" + name, name);
    }

    private static void signIn(Store.User user) {
        // Backend sign-in, the Rong connection with the user's token and the RECORD_AUDIO grant
        // all happen before any screen is built, so screens that need audio find the permission
        // already held.
        TestBackend.signIn(user);
        RongHelper.connect(user.rongToken, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** A host whose room is live with this title (as after the host's own opening). */
    private RoomArea.Room liveRoom(String title) {
        Store.User host = user("Host" + title);
        // Registering the user as a host comes first; roomOf then looks up that host's room in
        // RoomArea so the test can edit it in place.
        TestBackend.store().area(CallHostArea.class).addHost(host, 1, 10, 50);
        RoomArea.Room room = TestBackend.store().area(RoomArea.class).roomOf(host);
        room.title = title;
        room.live = true;
        // Seat 0 belongs to the host, which is why guest seats in the tests below start at index
        // 1.
        room.seats[0].userId = host.id;
        room.members.add(host.id);
        // Recorded so that closeTheRooms sets live to false after the test, and a later test's
        // party list does not show this room.
        opened.add(room);
        return room;
    }

    /** MainActivity's party tab, once it lists the room with this title. */
    private static MainActivity partyTab(String title) {
        // setup() runs create, start and resume; the rl_store click then switches MainActivity to
        // its party tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_store).performClick();
        // find needs a TextView whose whole text equals the title, so this returns only once the
        // list item for this room has been bound.
        await(() -> find(main.getWindow().getDecorView(), title) != null);
        return main;
    }

    /** The rooms a test opened, closed after it: each test's party list holds its own room. */
    private final java.util.List<RoomArea.Room> opened = new java.util.ArrayList<>();

    /** The room screens a test opened: destroyed after it, so the voice room engine leaves their rooms. */
    private static final java.util.List<ActivityController<FmBaseAudioActivity>> screens = new java.util.ArrayList<>();

    @After
    public void closeTheRooms() {
        // Each screen is paused, stopped and destroyed in that order. The list is static, so it is
        // cleared before the next test adds to it.
        for (ActivityController<FmBaseAudioActivity> screen : screens) screen.pause().stop().destroy();
        screens.clear();
        // Runs callbacks that the teardown posted to the main looper before the static flag is
        // reset.
        shadowOf(Looper.getMainLooper()).idle();
        // memberMinimisesReopensAndLeavesTheRoom sets this global flag to true, so it is reset
        // here for the next test.
        AppContext.isChatVoiceRoomMinimize = false;
        for (RoomArea.Room room : opened) room.live = false;
    }

    @Test
    public void hostOpensOwnRoomAndFindsItInThePartyList() {
        Store store = TestBackend.store();
        Store.User host = user("Host");
        store.area(CallHostArea.class).addHost(host, 1, 10, 50);
        store.area(RoomArea.class).roomOf(host).coverUrl = "http://api.app.example/uploads/cover.jpg";
        signIn(host);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_store).performClick();
        Fragment tab = fragment(main, StreamerListHostFragment.class);
        // The party tab's fragment gets its view only after the click's transaction runs, so the
        // test waits before it looks up the toolbar button.
        TestBackend.await(() -> tab.getView() != null);
        tab.getView().findViewById(R.id.toolbar_right_bt2).performClick();
        // The intent is only recorded by Robolectric, so the create form is built from it by hand
        // on the next lines.
        Intent create = next(main);
        assertEquals(CreateFMLiveActivity.class.getName(), create.getComponent().getClassName());

        CreateFMLiveActivity form = Robolectric.buildActivity(CreateFMLiveActivity.class, create).setup().get();
        ViewGroup tags = form.findViewById(R.id.tag_edit_tab2);
        // The tag container has a single child before any tag is chosen, and that child is the
        // entry that opens the tag dialog.
        TestBackend.await(() -> tags.getChildCount() == 1);
        ((EditText) form.findViewById(R.id.live_name)).setText("Friday Night");
        tags.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tagDialog = ShadowDialog.getLatestDialog();
        ViewGroup choices = tagDialog.findViewById(R.id.tag_Rec);
        TestBackend.await(() -> choices.getChildCount() > 0);
        // Picks the second entry in the tag dialog's list, then confirms it with add_tag.
        choices.getChildAt(1).performClick();
        tagDialog.findViewById(R.id.add_tag).performClick();
        form.findViewById(R.id.start_live).performClick();

        Intent room = next(form);
        assertEquals(FmBaseAudioActivity.class.getName(), room.getComponent().getClassName());
        RoomArea.Room mine = store.area(RoomArea.class).roomOf(host);
        // The room screen receives its room through the "ROOM_ID_KEY" extra, which must match the
        // host's stored room id.
        assertEquals(mine.id, room.getStringExtra("ROOM_ID_KEY"));
        assertTrue(mine.live);
        // Added only after the form has made the room live, so teardown takes it off air again.
        opened.add(mine);
        // This is the test's last check: partyTab returns only once the list shows the title typed
        // into the form.
        partyTab("Friday Night");
    }

    @Test
    public void visitorEntersWithAWrongThenTheRightPassword() {
        RoomArea.Room room = liveRoom("Locked Den");
        room.isPassword = true;
        // Makes the room password-protected with four digits; typePassword fills one digit into
        // each of four boxes.
        room.password = "1234";
        Store.User visitor = user("Visitor");
        signIn(visitor);

        MainActivity main = partyTab("Locked Den");
        typePassword(main, "Locked Den", "9999");
        // Waits for the toast text the screen shows when the backend rejects the digits.
        await(() -> "房间密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A rejected visitor must not have been added to the room's members.
        assertTrue(!room.members.contains(visitor.id));

        typePassword(main, "Locked Den", "1234");
        Intent enter = next(main);
        assertEquals(FmBaseAudioActivity.class.getName(), enter.getComponent().getClassName());
        assertTrue(room.members.contains(visitor.id));
        ActivityController<FmBaseAudioActivity> built = Robolectric.buildActivity(FmBaseAudioActivity.class, enter).setup();
        // Registered in screens so that teardown destroys this screen and the voice room engine
        // leaves the room.
        screens.add(built);
        FmBaseAudioActivity screen = built.get();
        TextView name = screen.findViewById(R.id.tv_room_name);
        await(() -> "Locked Den".contentEquals(name.getText()));
    }

    @Test
    public void memberTakesASeatMutesAndLeavesIt() {
        RoomArea.Room room = liveRoom("Open Stage");
        Store.User visitor = user("Singer");
        signIn(visitor);
        FmBaseAudioActivity screen = enter("Open Stage");
        // The first guest seat view, seat_group_num_0, carries mic id "1" and maps to
        // room.seats[1], because seats[0] is the host's.
        SeatLayout seat = screen.findViewById(R.id.seat_group_num_0);
        TextView seatName = seat.findViewById(R.id.tv_seat_name);
        await(() -> "1".equals(seat.getMicId()));

        // A tap on an empty seat as a plain member takes the seat; the stored seats[1].userId then
        // becomes the visitor's id.
        seat.performClick();
        await(() -> "Singer".contentEquals(seatName.getText()));
        assertEquals(visitor.id, room.seats[1].userId);

        View mic = screen.findViewById(R.id.iv_mic);
        assertEquals(View.VISIBLE, mic.getVisibility());
        // The mic button shows only while the user sits on a seat. Tapping it changes the stored
        // seat status to "2" and shows the seat's mic icon.
        mic.performClick();
        await(() -> seat.findViewById(R.id.iv_seat_mic).getVisibility() == View.VISIBLE);
        assertEquals("2", room.seats[1].status);

        seat.performClick();
        // A second tap on one's own seat opens DownSeatDialog instead of taking a seat.
        Dialog leave = dialogFragment(screen, DownSeatDialog.class).getDialog();
        // Lets outstanding backend replies land before leaving the seat, in wall-clock time.
        pause(1000);
        leave.findViewById(R.id.tv_down_seat).performClick();
        await(() -> !"Singer".contentEquals(seatName.getText()));
        // Leaving sets the stored seat's userId back to 0 and hides the mic button again.
        assertEquals(0, room.seats[1].userId);
        assertEquals(View.GONE, mic.getVisibility());
    }

    @Test
    public void hostLocksASeatAndKicksAMember() {
        RoomArea.Room room = liveRoom("Host Rules");
        room.mode = "1";
        Store.User host = TestBackend.store().user(room.hostId);
        Store.User guest = user("Guest");
        room.members.add(guest.id);
        // The guest sits in seats[2], which the seat_group_num_1 view shows, one view index below
        // the stored index.
        room.seats[2].userId = guest.id;
        signIn(host);
        FmBaseAudioActivity screen = enter("Host Rules");

        SeatLayout empty = screen.findViewById(R.id.seat_group_num_2);
        // seat_group_num_2 has mic id "3", i.e. the empty room.seats[3]; tapping it as host opens
        // EmptySeatDialog.
        await(() -> "3".equals(empty.getMicId()));
        empty.performClick();
        dialogFragment(screen, EmptySeatDialog.class).getDialog().findViewById(R.id.ll_lock_seat).performClick();
        // The lock has to show both in the seat view's seatStatus and in the stored
        // seats[3].status, and both become "1".
        await(() -> "1".equals(empty.getUserInfo().seatStatus));
        assertEquals("1", room.seats[3].status);

        SeatLayout taken = screen.findViewById(R.id.seat_group_num_1);
        // Waits until the seat view has bound the guest's id, so the tap opens the member card
        // rather than an empty-seat dialog.
        await(() -> String.valueOf(guest.id).equals(taken.getUserId()));
        taken.performClick();
        Dialog card = dialogFragment(screen, MemberManagerDialog.class).getDialog();
        pause(1000);
        card.findViewById(R.id.fl_kick_out).performClick();
        // Kicking out asks for a duration first; tv_index3 picks the one that the check after the
        // kick expects.
        Dialog times = dialogFragment(screen, SelectCountDownDialog.class).getDialog();
        times.findViewById(R.id.tv_index3).performClick();
        times.findViewById(R.id.btn_positive).performClick();
        // The seat view's user id becomes empty once the kick has removed the guest from the seat.
        await(() -> taken.getUserId().isEmpty());
        assertTrue(!room.members.contains(guest.id));
        // "1小时": kept out for an hour.
        assertTrue(room.kickedUntil.get(guest.id) - System.currentTimeMillis() > 59 * 60 * 1000L);
    }

    @Test
    public void hostSavesTheRoomNoticeAndSeesIt() {
        RoomArea.Room room = liveRoom("Notice Board");
        signIn(TestBackend.store().user(room.hostId));
        FmBaseAudioActivity screen = enter("Notice Board");
        View publish = screen.findViewById(R.id.iv_room_publish);
        SeatLayout hostSeat = screen.findViewById(R.id.seat_group_host);
        // The host seat showing the host's id means the room data has reached the screen before
        // the notice button is used.
        await(() -> String.valueOf(room.hostId).equals(hostSeat.getUserId()));

        publish.performClick();
        // latestDialog idles the main looper first, so the dialog that the click posted is already
        // shown.
        Dialog notice = latestDialog();
        ((EditText) notice.findViewById(R.id.tv_ed)).setText("Be kind");
        notice.findViewById(R.id.tvConfirm).performClick();
        await(() -> "Be kind".equals(room.notice));
        // A short real-time gap lets the save reply settle before the notice dialog is opened
        // again.
        pause(500);

        publish.performClick();
        Dialog again = latestDialog();
        // The reopened dialog must be prefilled with the notice the backend stored.
        assertEquals("Be kind", ((EditText) again.findViewById(R.id.tv_ed)).getText().toString());
    }

    @Test
    public void giftSentInTheRoomShowsInItsRanking() {
        RoomArea.Room room = liveRoom("Gift Hall");
        Store.User fan = user("Fan");
        // The fan starts with 100 lemons; the gift below takes 30, leaving 70.
        fan.ningmeng = 100;
        signIn(fan);
        FmBaseAudioActivity screen = enter("Gift Hall");
        SeatLayout hostSeat = screen.findViewById(R.id.seat_group_host);
        await(() -> String.valueOf(room.hostId).equals(hostSeat.getUserId()));

        // Sends the gift through the screen's own ShowGiftViewModel instead of the gift dialog,
        // with the host as the only recipient in the comma-ended id list.
        new ViewModelProvider(screen).get(ShowGiftViewModel.class).sendPartyGift("2", room.hostId + ",", "3", room.id, "");
        // 100 - 30 = 70 confirms that the backend charged the fan before the ranking is checked.
        await(() -> fan.ningmeng == 70);
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Page 2 of the room's pager holds the ranking, which must show an entry carrying the same
        // 30.
        await(() -> find(screen.getWindow().getDecorView(), "收到30热度") != null);
        // The room plays the gift's animation and takes it away.
        await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.svga_image_view) != null)
                && !com.lordenia.zy.simonhome.ui.activity.gift.GiftTest.animationShown());
    }

    @Test
    public void hostStartsAndEndsAPk() {
        RoomArea.Room room = liveRoom("Pk Arena");
        Store.User red = user("Red");
        Store.User blue = user("Blue");
        // Both users are room members, so the member picker that pickForPk opens lists them by
        // name.
        room.members.add(red.id);
        room.members.add(blue.id);
        signIn(TestBackend.store().user(room.hostId));
        FmBaseAudioActivity screen = enter("Pk Arena");
        SeatLayout hostSeat = screen.findViewById(R.id.seat_group_host);
        await(() -> String.valueOf(room.hostId).equals(hostSeat.getUserId()));

        screen.findViewById(R.id.iv_room_manager).performClick();
        dialogFragment(screen, RoomManagerDialog.class).getDialog().findViewById(R.id.tv_pk_setting).performClick();
        Dialog setting = dialogFragment(screen, PKSettingDialog.class).getDialog();
        pickForPk(screen, ((ViewGroup) setting.findViewById(R.id.grid_red)).getChildAt(0), "Red");
        pickForPk(screen, ((ViewGroup) setting.findViewById(R.id.grid_blue)).getChildAt(0), "Blue");
        RadioGroup times = setting.findViewById(R.id.pk_radio_group);
        // The first option is checked in both the duration group and the punishment group.
        times.check(times.getChildAt(0).getId());
        RadioGroup punish = setting.findViewById(R.id.punish_radio_group);
        punish.check(punish.getChildAt(0).getId());
        setting.findViewById(R.id.btn_submit).performClick();
        TextView end = screen.findViewById(R.id.tv_end_pk);
        // Both conditions are needed: the backend has stored a PK, and the screen has shown its
        // end button.
        await(() -> room.pk != null && end.getVisibility() == View.VISIBLE);

        end.performClick();
        // Ending from the screen marks the stored PK as closed.
        await(() -> room.pk.closed);
    }

    /** Taps a PK seat and picks the member with this name in the member picker. */
    private static void pickForPk(FmBaseAudioActivity screen, View pkSeat, String name) {
        pkSeat.performClick();
        Dialog picker = dialogFragment(screen, SelectMemberDialog.class).getDialog();
        // A one-element array lets the polling lambda hand the found view back to this method.
        View[] row = new View[1];
        await(() -> (row[0] = find(picker.getWindow().getDecorView(), name)) != null);
        View item = row[0];
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.findViewById(R.id.tv_select).performClick();
    }

    @Test
    public void memberMinimisesReopensAndLeavesTheRoom() throws Exception {
        RoomArea.Room room = liveRoom("Night Owls");
        Store.User visitor = user("Owl");
        signIn(visitor);
        FmBaseAudioActivity screen = enter("Night Owls");
        TextView name = screen.findViewById(R.id.tv_room_name);
        await(() -> "Night Owls".contentEquals(name.getText()));
        // Overlay drawing is reported as allowed before minimise is tapped.
        ShadowSettings.setCanDrawOverlays(true);

        screen.findViewById(R.id.iv_room_more).performClick();
        // Idling the looper attaches RoomMoreDialog before fragmentOf looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        fragmentOf(screen, RoomMoreDialog.class).getDialog().findViewById(R.id.tv_minimize).performClick();
        Intent floating;
        // Drains the recorded service starts until the floating-window service turns up, skipping
        // any other service started first.
        do {
            floating = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!VoiceRoomFloatService.class.getName().equals(floating.getComponent().getClassName()));
        assertTrue(AppContext.isChatVoiceRoomMinimize);

        // The service is created from the captured intent and started by hand, because Robolectric
        // does not run started services.
        VoiceRoomFloatService service = Robolectric.buildService(VoiceRoomFloatService.class, floating)
                .create().startCommand(0, 1).get();
        // displayView is a private field; the test reads it by reflection to click the floating
        // view.
        java.lang.reflect.Field window = VoiceRoomFloatService.class.getDeclaredField("displayView");
        window.setAccessible(true);
        ((View) window.get(service)).performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FmBaseAudioActivity.class.getName(), back.getComponent().getClassName());
        // Clicking the floating view reopens the room screen for the same room id.
        assertEquals(room.id, back.getStringExtra("ROOM_ID_KEY"));

        screen.findViewById(R.id.iv_room_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragmentOf(screen, RoomMoreDialog.class).getDialog().findViewById(R.id.tv_close).performClick();
        // Closing from the more menu finishes the screen and removes the visitor from the stored
        // members.
        await(screen::isFinishing);
        assertTrue(!room.members.contains(visitor.id));
    }

    /**
     * Searches depth-first through child fragment managers too, listing a parent before its
     * children. Only fragments whose dialog already exists are kept.
     */
    private static java.util.List<DialogFragment> dialogs(FragmentManager fm, Class<?> type) {
        java.util.List<DialogFragment> list = new java.util.ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) list.add((DialogFragment) f);
            list.addAll(dialogs(f.getChildFragmentManager(), type));
        }
        return list;
    }

    private static Dialog latestDialog() {
        // Runs pending main-looper work so that a dialog shown by the last click is counted as the
        // latest.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Looks only at the activity's top-level fragments; if several match, the last one in the
     * manager's list wins.
     */
    private static DialogFragment fragmentOf(FragmentActivity activity, Class<? extends DialogFragment> type) {
        DialogFragment[] found = new DialogFragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) found[0] = (DialogFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Enters a free room from the party tab: the room screen, bound to its voice room service. */
    private static FmBaseAudioActivity enter(String title) {
        MainActivity main = partyTab(title);
        View item = find(main.getWindow().getDecorView(), title);
        while (item.getId() != R.id.fl_root) item = (View) item.getParent();
        item.performClick();
        Intent enter = next(main);
        // Registers a RemoteService binder, made from the same intent, so the room screen's
        // bindService gets a live service in this test.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RemoteService.class),
                Robolectric.buildService(RemoteService.class).create().get().onBind(enter));
        ActivityController<FmBaseAudioActivity> screen = Robolectric.buildActivity(FmBaseAudioActivity.class, enter).setup();
        // Kept in the static list so that closeTheRooms destroys the screen after the test.
        screens.add(screen);
        return screen.get();
    }

    /** The bottom sheet the last tap opened in the room's main page. */
    private static DialogFragment dialogFragment(FmBaseAudioActivity screen, Class<? extends DialogFragment> type) {
        DialogFragment[] found = new DialogFragment[1];
        await(() -> {
            java.util.List<DialogFragment> open = dialogs(screen.getSupportFragmentManager(), type);
            // The last entry of the depth-first list is taken as the sheet the latest tap opened.
            found[0] = open.isEmpty() ? null : open.get(open.size() - 1);
            return found[0] != null;
        });
        return found[0];
    }

    /** Lets the replies of the backend reach the screen for this long (real time). */
    private static void pause(long millis) {
        // Polling through await moves the main looper 20 ms per poll while the wall clock runs
        // down to end.
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Taps the room in the list and types the four digits into the password dialog. */
    private static void typePassword(MainActivity main, String title, String digits) {
        View item = find(main.getWindow().getDecorView(), title);
        while (item.getId() != R.id.fl_root) item = (View) item.getParent();
        // Remembers the current latest dialog, so the wait below sees a new dialog rather than one
        // from an earlier attempt.
        Dialog before = ShadowDialog.getLatestDialog();
        item.performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // digits needs at least four characters; each box gets one character, e.g. "1234" puts "1"
        // into tv1 and "4" into tv4.
        int[] boxes = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
        for (int i = 0; i < 4; i++) {
            ((TextView) dialog.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
        dialog.findViewById(R.id.btnRight).performClick();
    }

    /** Waits for the backend's replies, letting the screen's frames (layout) run meanwhile. */
    private static void await(BooleanSupplier condition) {
        TestBackend.await(() -> {
            // Each poll advances the main looper by 20 ms before checking, so posted callbacks and
            // animations run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static View find(View view, String text) {
        // Uses an exact whole-text match and searches depth-first in child order. It returns the
        // first match, or null when no view matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        // Looks only at top-level fragments and throws AssertionError when none is of the type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Intent next(Activity activity) {
        Intent[] found = new Intent[1];
        // Polls until the activity has started another activity, and returns that intent.
        await(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }
}
