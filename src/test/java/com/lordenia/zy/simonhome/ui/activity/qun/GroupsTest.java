/*
 * Runs groups through the screens against TestBackend and MessagingTest's IM helpers. createGroup
 * has a VIP owner create a group from the group screen; the tests then open its chat, handle a
 * join request, invite, promote, remove and rename, and send a red envelope one member grabs.
 * Users are switched with MessagingTest.startAs, and each following screen is taken with
 * MessagingTest.next from the Intent the previous one started. Results are checked on screen or on
 * the Store users, and closeScreens closes what MessagingTest opened after each test.
 */
package com.lordenia.zy.simonhome.ui.activity.qun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.ui.activity.chat.ChatNewActivity;
import com.lordenia.zy.simonhome.ui.activity.chat.MessagingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import backend.Store;

/** Groups, from the group screen, over the IM and backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @org.junit.After
    public void closeScreens() {
        MessagingTest.closeAll();
    }

    /**
     * Clicks the first TextView whose whole text equals the given text, then idles the main
     * looper; with no match get(0) throws.
     */
    static void tapIn(View root, String text) {
        MessagingTest.views(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text))
                .get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a 40×40 PNG into the cache dir, overwriting any earlier one, and returns its file Uri
     * for the album pick result.
     */
    static Uri picture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The VIP owner creates a group through the screens; the group screen is left open. */
    static QunChatActivity createGroup(Store.User owner, String name) throws IOException {
        // The owner is made VIP level 1 on the Store user before their session starts, and both
        // storage permissions are granted before any screen opens.
        owner.vipLevel = 1;
        MessagingTest.startAs(owner);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        QunChatActivity groups = Robolectric.buildActivity(QunChatActivity.class).setup().get();
        groups.findViewById(R.id.img_right).performClick();
        // The create screen's start is awaited rather than read at once.
        TestBackend.await(() -> shadowOf(groups).peekNextStartedActivity() != null);
        CreateQunActivity create = MessagingTest.next(groups, CreateQunActivity.class);
        create.findViewById(R.id.sd).performClick();
        // The album option leads to a pick for result, answered with RESULT_OK and the PNG's Uri;
        // the next started Intent is then taken off the queue without launching it.
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture()));
        shadowOf(create).getNextStartedActivity();
        ((EditText) create.findViewById(R.id.qun_name)).setText(name);
        // Refused while the rules are not agreed to: no spinner, and 创建 can be tapped again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        create.findViewById(R.id.register_qun_but).performClick();
        assertEquals("请勾选下方同意规范按钮", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(create.findViewById(R.id.register_qun_but).isEnabled());
        // Once the rules box is checked, the same button creates the group and the create screen
        // finishes.
        create.findViewById(R.id.check_but).performClick();
        create.findViewById(R.id.register_qun_but).performClick();
        TestBackend.await(create::isFinishing);
        // The group screen is returned still open; a test that only needs the group finishes it
        // itself.
        return groups;
    }

    @Test
    public void groupCreatedIsListedAndChattedIn() throws IOException {
        QunChatActivity groups = createGroup(MessagingTest.user("Ann"), "Hikers");
        // my_layout switches to the user's own groups; once the name shows, qun_layout opens the
        // group chat, where the typed message must appear.
        groups.findViewById(R.id.my_layout).performClick();
        TestBackend.await(() -> MessagingTest.shows(groups, "Hikers"));
        groups.findViewById(R.id.qun_layout).performClick();
        ChatNewActivity chat = MessagingTest.next(groups, ChatNewActivity.class);
        MessagingTest.settle();
        MessagingTest.type(chat, "hello hikers");
        TestBackend.await(() -> MessagingTest.shows(chat, "hello hikers"));
    }

    /** Taps the row (the ancestor with this id) that shows this name. */
    static List<View> labels(Activity a, String name) {
        // Collects each TextView that is not an EditText and whose text equals the name, so a
        // search box holding the same name is never taken for a row.
        return MessagingTest.views(a.getWindow().getDecorView(), t -> t instanceof TextView
                && !(t instanceof EditText) && ((TextView) t).getText().toString().equals(name));
    }

    static void tapRow(Activity a, String name, int rowId) {
        // Climbs from the first matching label to the ancestor whose id is rowId and clicks it;
        // rowId must be an ancestor's id, and with no label get(0) throws.
        View v = labels(a, name).get(0);
        while (v.getId() != rowId) v = (View) v.getParent();
        v.performClick();
    }

    /** Opens the group chat of the owner's group from the group screen's "mine" tab. */
    static ChatNewActivity openGroupChat(QunChatActivity groups, String name) {
        groups.findViewById(R.id.my_layout).performClick();
        TestBackend.await(() -> MessagingTest.shows(groups, name));
        groups.findViewById(R.id.qun_layout).performClick();
        ChatNewActivity chat = MessagingTest.next(groups, ChatNewActivity.class);
        MessagingTest.settle();
        return chat;
    }

    @Test
    public void joinRequestAgreedByTheOwnerStaysAgreedWhenItsRowIsRedrawn() throws IOException {
        Store.User ann = MessagingTest.user("Ann");
        Store.User bob = MessagingTest.user("Bob");
        ChatNewActivity chat = openGroupChat(createGroup(ann, "Askers"), "Askers");
        chat.findViewById(R.id.img_right).performClick();
        QunDetailsActivity details = MessagingTest.next(chat, QunDetailsActivity.class);
        details.findViewById(R.id.qun_set).performClick();
        QunSetActivity set = MessagingTest.next(details, QunSetActivity.class);
        MessagingTest.settle();
        // The rz_set switch is turned on and awaited as checked before Bob joins; afterwards Bob's
        // join is answered with the submitted-request toast and waits for the owner.
        set.findViewById(R.id.rz_set).performClick();
        TestBackend.await(() -> ((com.lordenia.zy.simonhome.ui.view.view.MySwitchButton) set.findViewById(R.id.rz_set)).isChecked());

        MessagingTest.startAs(bob);
        QunChatActivity search = Robolectric.buildActivity(QunChatActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.qun_number_search)).setText("Askers");
        search.findViewById(R.id.qun_sousuo).performClick();
        // The result row shows once the server answers; labels skips the search box, which holds
        // the same text.
        TestBackend.await(() -> !labels(search, "Askers").isEmpty());
        tapRow(search, "Askers", R.id.qun_layout);
        QunEasyInfoActivity card = MessagingTest.next(search, QunEasyInfoActivity.class);
        TestBackend.await(() -> MessagingTest.shows(card, "加入"));
        card.findViewById(R.id.qun_button).performClick();
        TestBackend.await(() -> "入群申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));

        MessagingTest.startAs(ann);
        com.lordenia.zy.simonhome.ui.activity.friends.RequestActivity requests = Robolectric.buildActivity(
                com.lordenia.zy.simonhome.ui.activity.friends.RequestActivity.class).setup().get();
        MessagingTest.tap(requests, "群请求");
        // The request list lives in the GroupRequestFragment, found among the screen's fragments
        // after its tab is tapped.
        androidx.recyclerview.widget.RecyclerView list = requests.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.lordenia.zy.simonhome.ui.activity.friends.GroupRequestFragment).findFirst().get()
                .requireView().findViewById(R.id.ryRequest);
        com.lordenia.zy.simonhome.Screens.row(list, 0).findViewById(R.id.req_yes).performClick();
        TestBackend.await(() -> MessagingTest.shows(requests, "已同意"));
        // Scrolled away and back, the row is drawn again from its request.
        list.getAdapter().notifyDataSetChanged();
        // A hidden agree button on the redrawn row shows the agreed state is drawn from the
        // request, not kept from the row's earlier look.
        assertEquals(View.GONE, com.lordenia.zy.simonhome.Screens.row(list, 0).findViewById(R.id.req_yes).getVisibility());
    }

    @Test
    public void ownerInvitesFriendsAppointsAnAdminRemovesAMemberAndRenamesTheGroup() throws IOException {
        Store.User ann = MessagingTest.user("Ann");
        Store.User bob = MessagingTest.user("Bob");
        Store.User cid = MessagingTest.user("Cid");
        // Both friendships exist before the group does, so both friends can be picked on the
        // invite screen.
        TestBackend.store().befriend(ann, bob);
        TestBackend.store().befriend(ann, cid);
        ChatNewActivity chat = openGroupChat(createGroup(ann, "Climbers"), "Climbers");
        chat.findViewById(R.id.img_right).performClick();
        QunDetailsActivity details = MessagingTest.next(chat, QunDetailsActivity.class);

        details.findViewById(R.id.add_user).performClick();
        AddUserActivity invite = MessagingTest.next(details, AddUserActivity.class);
        // Cid's row is awaited before both rows are tapped; txt_right sends the invitation and the
        // screen finishes.
        TestBackend.await(() -> MessagingTest.shows(invite, "Cid"));
        tapRow(invite, "Bob", R.id.item_layout);
        tapRow(invite, "Cid", R.id.item_layout);
        invite.findViewById(R.id.txt_right).performClick();
        TestBackend.await(invite::isFinishing);

        details.findViewById(R.id.qun_set).performClick();
        QunSetActivity set = MessagingTest.next(details, QunSetActivity.class);
        set.findViewById(R.id.qun_set).performClick();
        AddAdminActivity admins = MessagingTest.next(set, AddAdminActivity.class);
        // Bob is made admin through the member picker started from the admins screen.
        admins.findViewById(R.id.add_admin).performClick();
        QunMemberActivity pick = MessagingTest.next(admins, QunMemberActivity.class);
        TestBackend.await(() -> MessagingTest.shows(pick, "Bob"));
        tapRow(pick, "Bob", R.id.item_layout);
        pick.findViewById(R.id.txt_right).performClick();
        TestBackend.await(pick::isFinishing);

        details.findViewById(R.id.remove_user).performClick();
        QunMemberActivity remove = MessagingTest.next(details, QunMemberActivity.class);
        TestBackend.await(() -> MessagingTest.shows(remove, "Cid"));
        tapRow(remove, "Cid", R.id.item_layout);
        remove.findViewById(R.id.txt_right).performClick();
        // Removing a member asks for confirmation in a dialog.
        MessagingTest.inDialog(R.id.btnRight).performClick();
        TestBackend.await(remove::isFinishing);

        TestBackend.await(() -> MessagingTest.shows(details, "Climbers"));
        details.findViewById(R.id.set_qun_name).performClick();
        SetQunNameActivity rename = MessagingTest.next(details, SetQunNameActivity.class);
        ((EditText) rename.findViewById(R.id.setName)).setText("Summiteers");
        rename.findViewById(R.id.txt_right).performClick();
        TestBackend.await(rename::isFinishing);

        details.findViewById(R.id.qun_allm).performClick();
        QunAllMemberActivity all = MessagingTest.next(details, QunAllMemberActivity.class);
        TestBackend.await(() -> MessagingTest.shows(all, "Bob"));
        // After the removal the full member list shows Bob but not Cid.
        assertEquals(false, MessagingTest.shows(all, "Cid"));
        // New details and admins screens built from the same Intents load afresh, showing the new
        // name and Bob as admin.
        QunDetailsActivity detailsAgain = Robolectric.buildActivity(QunDetailsActivity.class, details.getIntent()).setup().get();
        TestBackend.await(() -> MessagingTest.shows(detailsAgain, "Summiteers"));
        AddAdminActivity adminsAgain = Robolectric.buildActivity(AddAdminActivity.class, admins.getIntent()).setup().get();
        TestBackend.await(() -> MessagingTest.shows(adminsAgain, "Bob"));
    }

    @Test
    public void memberJoinsFromTheCardAndGrabsTheOwnersRedEnvelope() throws IOException {
        Store.User ann = MessagingTest.user("Ann");
        Store.User bob = MessagingTest.user("Bob");
        // Only the group is needed here, so its screen is finished at once.
        createGroup(ann, "Lucky").finish();

        MessagingTest.startAs(bob);
        QunChatActivity search = Robolectric.buildActivity(QunChatActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.qun_number_search)).setText("Lucky");
        search.findViewById(R.id.qun_sousuo).performClick();
        // Waits both for a text with "(" and for a label with the group name before tapping the
        // row.
        TestBackend.await(() -> MessagingTest.shows(search, "(") && !labels(search, "Lucky").isEmpty());
        tapRow(search, "Lucky", R.id.qun_layout);
        QunEasyInfoActivity card = MessagingTest.next(search, QunEasyInfoActivity.class);
        TestBackend.await(() -> MessagingTest.shows(card, "加入"));
        card.findViewById(R.id.qun_button).performClick();
        // No request step here: after the join the card's button turns to its chat text.
        TestBackend.await(() -> MessagingTest.shows(card, "去聊天"));

        // Ann gets 50 lemons; two envelopes of 10 take 20, leaving 30.
        ann.ningmeng = 50;
        MessagingTest.startAs(ann);
        ChatNewActivity annChat = openGroupChat(Robolectric.buildActivity(QunChatActivity.class).setup().get(), "Lucky");
        MessagingTest.tap(annChat, "红包");
        // The screen is recreated (a rotation) before the envelope is filled in.
        org.robolectric.android.controller.ActivityController<RedEnvelopeActivity> screen =
                Robolectric.buildActivity(RedEnvelopeActivity.class, shadowOf(annChat).getNextStartedActivity()).setup();
        MessagingTest.settle();
        // recreate() replaces the screen built from the chat's Intent, and the returned instance
        // is the one filled in.
        RedEnvelopeActivity send = screen.recreate().get();
        MessagingTest.settle();
        ((EditText) send.findViewById(R.id.et_red_envelope_count)).setText("2");
        ((EditText) send.findViewById(R.id.et_coin_count)).setText("10");
        send.findViewById(R.id.btn_send).performClick();
        TestBackend.await(send::isFinishing);
        assertEquals(50 - 2 * 10, ann.ningmeng);

        MessagingTest.startAs(bob);
        ChatNewActivity bobChat = openGroupChat(Robolectric.buildActivity(QunChatActivity.class).setup().get(), "Lucky");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The envelope image has no listener of its own; the climb stops at the first ancestor
        // that has one.
        View bubble = bobChat.findViewById(R.id.iv_red_envelope);
        while (!bubble.hasOnClickListeners()) bubble = (View) bubble.getParent();
        bubble.performClick();
        TestBackend.await(() -> shadowOf(bobChat).peekNextStartedActivity() != null);
        RedEnvelopeDetailActivity detail = MessagingTest.next(bobChat, RedEnvelopeDetailActivity.class);
        // The detail lists Bob, who grabbed, and Ann, who sent, and Bob's balance after grabbing
        // is 10.
        TestBackend.await(() -> MessagingTest.shows(detail, "Bob"));
        assertEquals(true, MessagingTest.shows(detail, "Ann"));
        assertEquals(10, bob.ningmeng);
    }
}

