/*
 * Drives the app's messaging screens end to end under Robolectric. Each test adds users to the
 * TestBackend store and signs one in through startAs. It opens further screens from the intents
 * they start (next), and finds views by walking the view tree (views, shows, tap, type).
 * TestBackend.await polls until asynchronous replies land. Messages are read back from
 * MessageStore, keyed by conversation type and a target id of "xm" plus the user id. Screens
 * opened through next go into a static list that closeScreens tears down after each test, so that
 * list is the state shared between tests.
 */
package com.lordenia.zy.simonhome.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import backend.Store;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The messages tab, chats and their settings, over the IM and backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    /** What the splash does for a stored user: the IM session, then the main screen. */
    public static MainActivity startAs(Store.User user) {
        TestBackend.signIn(user);
        // The IM token and VIP level go into MyData before initSDK and connect run on the next
        // lines, in the same order the splash follows.
        MyData.INSTANCE.put("rong_token", user.rongToken);
        MyData.INSTANCE.put("vip_level", user.vipLevel);
        AppContext.getInstance().initSDK();
        RongHelper.connect();
        MainActivity.setUid(String.valueOf(user.id));
        // This main screen is built directly rather than through next, so it is not in the opened
        // list and closeAll does not tear it down.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Builds the activity the last startActivity of this one asked for. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // The shadow hands out each started intent once, so a second next for the same start sees
        // a different intent or null. A null intent fails at getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Passing the recorded intent keeps its extras, so the new screen sees what its caller put
        // there.
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        // The screen is recorded before setup, so it is torn down later even if setup throws.
        opened.add(screen);
        return screen.setup().get();
    }

    /**
     * Static, so it outlives a single test instance; only closeAll empties it.
     */
    private static final List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens a test opened, so that no chat of an earlier test answers its events later. */
    @org.junit.After
    public void closeScreens() {
        closeAll();
    }

    public static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> screen : opened) {
            try {
                // The lifecycle is driven pause, stop, destroy in the order Android uses. A throw
                // from one screen is swallowed so the remaining screens still close.
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen already finished, or one whose teardown fails outside this area
            }
        }
        // The list is cleared after the loop, so the next test starts with no screens from this
        // one.
        opened.clear();
    }

    /**
     * Depth-first and pre-order: the root is tested before its children, and children are visited
     * from index 0 upward. get(0) therefore means the first match in this order. Hidden views are
     * included.
     */
    public static List<View> views(View root, Predicate<View> which) {
        List<View> found = new ArrayList<>();
        if (which.test(root)) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), which));
            }
        }
        return found;
    }

    public static boolean shows(Activity a, String text) {
        // Advances the main looper by 20 ms of simulated time so posted UI updates land before the
        // scan. Only shown TextViews count, and a substring match is enough. Inside an await loop,
        // each poll moves the clock again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return !views(a.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().contains(text)).isEmpty();
    }

    public static void tap(Activity a, String text) {
        // Needs an exact text match and does not check visibility. The first match in tree order
        // is clicked, and an IndexOutOfBoundsException is thrown if there is none. idle then runs
        // what the click queued.
        views(a.getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals(text)).get(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Fills the first EditText in the tree, then taps the view whose text is exactly "发送".
     */
    public static void type(Activity a, String text) {
        ((EditText) views(a.getWindow().getDecorView(), v -> v instanceof EditText).get(0)).setText(text);
        tap(a, "发送");
    }

    /** Lets the replies to what a screen asked as it opened arrive (the chat's friendship check). */
    public static void settle() {
        // This uses the wall clock, not the looper clock: await keeps polling until one real
        // second has passed.
        long until = System.currentTimeMillis() + 1000;
        TestBackend.await(() -> System.currentTimeMillis() > until);
    }

    /** The latest dialog's view with this id. */
    public static <T extends View> T inDialog(int id) {
        // Idling first lets a dialog the last click queued actually show before the latest dialog
        // is looked up. With no dialog shown, getLatestDialog gives null and findViewById throws.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Ann and her friend Bob; Ann signed in, in a private chat with Bob opened from the main screen. */
    public static ChatNewActivity chatWithBob(Store.User ann, Store.User bob) {
        // The friendship is stored before the chat opens, so the chat's check on opening sees it.
        TestBackend.store().befriend(ann, bob);
        MainActivity main = startAs(ann);
        RongHelper.chat(main, Conversation.ConversationType.PRIVATE, String.valueOf(bob.id), bob.nickName);
        ChatNewActivity chat = next(main, ChatNewActivity.class);
        settle();
        return chat;
    }

    public static Store.User user(String name) {
        // The phone number is "139" plus 8 digits. The int part runs 0 to 89999998, so the sum
        // runs 10000000 to 99999998; for example, 0.5 gives 10000000 + 44999999 = 54999999.
        return TestBackend.store().addUser("139" + (10000000 + (int) (Math.random() * 89999999)), "secret1", name);
    }

    public static Message last(String targetId) {
        List<Message> got = MessageStore.get().getMessages(Conversation.ConversationType.PRIVATE, targetId);
        // Returns the most recent message; an empty conversation throws.
        return got.get(got.size() - 1);
    }

    @Test
    public void textSentInPrivateChatShowsThereAndInTheList() {
        Store.User ann = user("Ann");
        Store.User bob = user("Bob");
        TestBackend.store().befriend(ann, bob);
        MainActivity main = startAs(ann);
        RongHelper.chat(main, Conversation.ConversationType.PRIVATE, String.valueOf(bob.id), "Bob");
        ChatNewActivity chat = next(main, ChatNewActivity.class);
        settle();
        type(chat, "hello Bob");
        TestBackend.await(() -> shows(chat, "hello Bob"));
        // The chat stores Bob's messages under "xm" plus his id, and the newest one must have
        // reached SENT.
        assertEquals(Message.SentStatus.SENT, last("xm" + bob.id).getSentStatus());
        chat.finish();
        // Clicking rl_msg on the main screen brings up the list where the last text of the
        // conversation must appear.
        main.findViewById(com.lordenia.zy.simonhome.R.id.rl_msg).performClick();
        TestBackend.await(() -> shows(main, "hello Bob"));
    }

    @Test
    public void pictureFromThePanelIsSentAsAnImage() {
        Store.User bob = user("Bob");
        ChatNewActivity chat = chatWithBob(user("Ann"), bob);
        tap(chat, "图片");
        // Tapping "图片" must start a content picker for a result. Its intent is reused below to
        // deliver the result.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // RESULT_OK with a file URI stands for the picked file; the chat must turn it into an
        // ImageMessage.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("file:///sdcard/DCIM/a.jpg")));
        TestBackend.await(() -> shows(chat, "[图片]"));
        assertTrue(last("xm" + bob.id).getContent() instanceof io.rong.message.ImageMessage);
    }

    @Test
    public void giftFromThePanelIsPaidAndShowsInTheChat() {
        Store.User ann = user("Ann");
        // Starting with 100 and expecting 90 afterwards means the chosen gift costs 10, taken from
        // this same store user.
        ann.ningmeng = 100;
        Store.User bob = user("Bob");
        ChatNewActivity chat = chatWithBob(ann, bob);
        tap(chat, "礼物");
        Activity giftScreen = next(chat, com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity.class);
        TestBackend.await(() -> inDialog(com.lordenia.zy.simonhome.R.id.tvGift) != null);
        android.app.Dialog gifts = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.GridView grid = (android.widget.GridView) views(gifts.getWindow().getDecorView(),
                v -> v instanceof android.widget.GridView).get(0);
        // Selects the grid's cell at index 1, then taps tvGift in the dialog to send it.
        com.lordenia.zy.simonhome.Screens.cell(grid, 1).findViewById(com.lordenia.zy.simonhome.R.id.parent).performClick();
        gifts.findViewById(com.lordenia.zy.simonhome.R.id.tvGift).performClick();
        // The gift is sent as a CustomMessage; waiting for it comes before the balance check so
        // the charge has been made.
        TestBackend.await(() -> MessageStore.get().getMessages(Conversation.ConversationType.PRIVATE, "xm" + bob.id).stream()
                .anyMatch(m -> m.getContent() instanceof com.lordenia.zy.simonhome.element.rong.RongMessage.CustomMessage));
        assertEquals(90, ann.ningmeng);
        TestBackend.await(() -> shows(chat, "玫瑰"));
        // The gift screen must finish with no animation left showing, as GiftTest.animationShown
        // reports it.
        TestBackend.await(() -> giftScreen.isFinishing() && !com.lordenia.zy.simonhome.ui.activity.gift.GiftTest.animationShown());
    }

    @Test
    public void flashPhotoOfANonVipOpensTheVipUpsell() {
        // Ann keeps the vipLevel she was created with, unlike the remark test, which sets 1 before
        // signing in.
        ChatNewActivity chat = chatWithBob(user("Ann"), user("Bob"));
        tap(chat, "闪照");
        TestBackend.await(() -> inDialog(com.lordenia.zy.simonhome.R.id.iv_complete) != null);
        inDialog(com.lordenia.zy.simonhome.R.id.iv_complete).performClick();
        // Tapping iv_complete in the dialog must start VipCenterActivity.
        assertEquals(com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFlashPhotoHeldShowsForThreeSecondsAndIsMarkedViewed() {
        Store.User bob = user("Bob");
        ChatNewActivity chat = chatWithBob(user("Ann"), bob);
        // A plain text is sent only so the conversation holds a message; its id is what the viewer
        // is given.
        type(chat, "look");
        TestBackend.await(() -> !MessageStore.get().getMessages(Conversation.ConversationType.PRIVATE, "xm" + bob.id).isEmpty());
        io.rong.imlib.model.Message photo = MessageStore.get().getMessages(Conversation.ConversationType.PRIVATE, "xm" + bob.id).get(0);
        // The viewer as the flash photo's chat bubble opens it.
        com.lordenia.zy.simonhome.ui.activity.mengchat.MomentPicturePagerActivity viewer = Robolectric.buildActivity(
                com.lordenia.zy.simonhome.ui.activity.mengchat.MomentPicturePagerActivity.class,
                new android.content.Intent().putExtra("IMG_URL", "http://api.app.example/uploads/none.png")
                        .putExtra("MSG_ID", photo.getMessageId())).setup().get();
        // Holding the image must hide the overlay at once and mark the message's extra as
        // "MOMENT_DESTROY".
        viewer.findViewById(com.lordenia.zy.simonhome.R.id.mosaic_view).performLongClick();
        assertEquals(View.GONE, viewer.findViewById(com.lordenia.zy.simonhome.R.id.view_overLayer).getVisibility());
        TestBackend.await(() -> "MOMENT_DESTROY".equals(MessageStore.get()
                .getMessages(Conversation.ConversationType.PRIVATE, "xm" + bob.id).get(0).getExtra()));
        // After 3 seconds of looper time the viewer must have finished itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void remarkSavedShowsAsTheChatTitle() {
        Store.User ann = user("Ann");
        // Set before startAs, so vipLevel 1 is what goes into MyData.
        ann.vipLevel = 1;
        Store.User bob = user("Bob");
        ChatNewActivity chat = chatWithBob(ann, bob);
        chat.findViewById(com.lordenia.zy.simonhome.R.id.img_right).performClick();
        ChatSettingActivity settings = next(chat, ChatSettingActivity.class);
        TestBackend.await(() -> shows(settings, "Bob"));
        settings.findViewById(com.lordenia.zy.simonhome.R.id.ll_remarks).performClick();
        ((EditText) inDialog(com.lordenia.zy.simonhome.R.id.et_input)).setText("Bestie");
        inDialog(com.lordenia.zy.simonhome.R.id.btn_positive).performClick();
        TestBackend.await(() -> shows(settings, "Bestie"));
        // Going back from the settings must start a fresh chat screen, which next builds; its
        // title must read the name followed by the remark in full-width parentheses.
        settings.onBackPressed();
        ChatNewActivity again = next(settings, ChatNewActivity.class);
        assertEquals("Bob（Bestie）", ((TextView) again.findViewById(com.lordenia.zy.simonhome.R.id.top_title)).getText().toString());
    }

    @Test
    public void messageListClearedAndANotificationSwitchSavedReadsBack() {
        MessagingTest.startAs(user("Ann"));
        MsgSettingActivity messages = Robolectric.buildActivity(MsgSettingActivity.class).setup().get();
        // Clearing needs the confirm dialog's btnRight, after which the screen shows "已清空".
        messages.findViewById(com.lordenia.zy.simonhome.R.id.rl_clear_msg_list).performClick();
        TestBackend.await(() -> inDialog(com.lordenia.zy.simonhome.R.id.btnRight) != null);
        inDialog(com.lordenia.zy.simonhome.R.id.btnRight).performClick();
        TestBackend.await(() -> shows(messages, "已清空"));
        messages.findViewById(com.lordenia.zy.simonhome.R.id.rl_msg_notify_setting).performClick();
        MsgNotificationSettingActivity settings = next(messages, MsgNotificationSettingActivity.class);
        com.lordenia.zy.simonhome.ui.view.view.MySwitchButton calls = settings.findViewById(com.lordenia.zy.simonhome.R.id.switch_ml_notification);
        // Waits until the switch has loaded as checked, so the click below turns it off rather
        // than on.
        TestBackend.await(calls::isChecked);
        calls.performClick();
        TestBackend.await(() -> "设置成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A newly built screen reloads the saved state: switch_hd_msg still on and
        // switch_ml_notification off.
        MsgNotificationSettingActivity again = Robolectric.buildActivity(MsgNotificationSettingActivity.class).setup().get();
        com.lordenia.zy.simonhome.ui.view.view.MySwitchButton hd = again.findViewById(com.lordenia.zy.simonhome.R.id.switch_hd_msg);
        TestBackend.await(hd::isChecked);
        assertEquals(false, ((com.lordenia.zy.simonhome.ui.view.view.MySwitchButton) again.findViewById(com.lordenia.zy.simonhome.R.id.switch_ml_notification)).isChecked());
    }

    @Test
    public void chatCardShortOfLemonsOffersTheWalletAndBoughtShowsWaitingFriends() {
        Store.User ann = user("Ann");
        user("Eve");
        startAs(ann);
        WaitingFriendsActivity waiting = Robolectric.buildActivity(WaitingFriendsActivity.class).setup().get();
        // With nothing bought yet, the empty view must show before the buy tap.
        View empty = waiting.findViewById(com.lordenia.zy.simonhome.R.id.empty_view);
        TestBackend.await(empty::isShown);
        waiting.findViewById(com.lordenia.zy.simonhome.R.id.tv_buy).performClick();
        TestBackend.await(() -> inDialog(com.lordenia.zy.simonhome.R.id.btnRight) != null);
        // At Ann's starting balance, buying brings up a dialog whose btnRight opens
        // MyWalletActivity.
        inDialog(com.lordenia.zy.simonhome.R.id.btnRight).performClick();
        assertEquals(com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity.class.getName(),
                shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // With exactly 10 lemons the second buy succeeds, spends all 10, and the empty view hides
        // as waiting friends arrive.
        ann.ningmeng = 10;
        waiting.findViewById(com.lordenia.zy.simonhome.R.id.tv_buy).performClick();
        TestBackend.await(() -> !empty.isShown());
        assertEquals(0, ann.ningmeng);
    }

    /** The row of the messages tab showing this text, tapped: the screen it opens. */
    public static <T extends Activity> T openRow(MainActivity main, String text, Class<T> type) {
        // Waits until the text shows, then picks the first exact match in tree order.
        TestBackend.await(() -> shows(main, text));
        View row = views(main.getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals(text)).get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        return next(main, type);
    }

    @Test
    public void mainScreenRecreatedAfterARotationStillListsTheConversations() {
        Store.User ann = user("Ann");
        Store.User bob = user("Bob");
        // The first main screen is finished at once; the one built next is the screen under test.
        startAs(ann).finish();
        org.robolectric.android.controller.ActivityController<MainActivity> screen =
                Robolectric.buildActivity(MainActivity.class).setup();
        // The notice is added after setup, so only the recreated screen's fresh load can pick it
        // up.
        TestBackend.store().addNotice(ann.id, 1, "2", bob.id).titleDesc = "评论了你的动态";
        // recreate runs a configuration-change teardown and rebuild, as a rotation would.
        MainActivity main = screen.recreate().get();
        main.findViewById(com.lordenia.zy.simonhome.R.id.rl_msg).performClick();
        TestBackend.await(() -> shows(main, "你有新的互动"));
    }

    @Test
    public void noticeCallRecordAndArticleRowsOfTheListOpenTheirPages() {
        Store.User ann = user("Ann");
        Store.User bob = user("Bob");
        Store.User cid = user("Cid");
        MainActivity main = startAs(ann);
        // What the server stores tells Ann by its accounts xm101, xm103 and xm104.
        TestBackend.store().addNotice(ann.id, 1, "2", bob.id).titleDesc = "评论了你的动态";
        // One call record from Cid, whose row later reads "Cid：未接听".
        TestBackend.store().addCallRecord(ann.id, cid.id, "1", "未接听");
        TestBackend.store().addArticle("春日活动", "", "http://api.app.example/v6/web/share");
        main.findViewById(com.lordenia.zy.simonhome.R.id.rl_msg).performClick();
        com.lordenia.zy.simonhome.ui.activity.notice.MsgNoticeActivity notices =
                openRow(main, "你有新的互动", com.lordenia.zy.simonhome.ui.activity.notice.MsgNoticeActivity.class);
        TestBackend.await(() -> shows(notices, "Bob"));
        com.lordenia.zy.simonhome.ui.activity.notice.MengChatRecordActivity calls =
                openRow(main, "Cid：未接听", com.lordenia.zy.simonhome.ui.activity.notice.MengChatRecordActivity.class);
        TestBackend.await(() -> shows(calls, "Cid") && shows(calls, "未接听"));
        // Ann hosts calls but is offline: inviting Cid back first puts her online.
        backend.CallHostArea.Host host = TestBackend.store().area(backend.CallHostArea.class).addHost(ann, 1, 10, 50);
        host.lineStatus = "0";
        host.videoLineStatus = "0";
        com.lordenia.zy.simonhome.Screens.row(calls.findViewById(com.lordenia.zy.simonhome.R.id.rvMengChatList), 0)
                .findViewById(com.lordenia.zy.simonhome.R.id.tvBt).performClick();
        TestBackend.await(() -> inDialog(com.lordenia.zy.simonhome.R.id.btnRight) != null);
        inDialog(com.lordenia.zy.simonhome.R.id.btnRight).performClick();
        TestBackend.await(() -> "2".equals(host.lineStatus));
        // The bar shows 清空 and the back art in place of the hidden back: 清空 empties the list,
        // the art closes the screen.
        View clear = calls.findViewById(com.lordenia.zy.simonhome.R.id.txt_right);
        View back = calls.findViewById(com.lordenia.zy.simonhome.R.id.img_left);
        assertTrue(clear.isShown() && back.isShown());
        // Both bar views are touched through Screens.touch rather than clicked. The first row of
        // the menu dialog clears the list.
        com.lordenia.zy.simonhome.Screens.touch(clear);
        com.lordenia.zy.simonhome.Screens.row(inDialog(com.lordenia.zy.simonhome.R.id.rv_menu_list), 0).performClick();
        TestBackend.await(() -> shows(calls, "还没有檬聊通知呦"));
        com.lordenia.zy.simonhome.Screens.touch(back);
        // Touching the back art must finish the record screen.
        assertTrue(calls.isFinishing());
        CircleInnerActivity articles = openRow(main, "春日活动", CircleInnerActivity.class);
        TestBackend.await(() -> shows(articles, "春日活动"));
    }

    // ---- the rules the chats rest on

    @Test
    public void callRecordPageThatFailedLoadsWhenItsFooterIsTapped() {
        Store.User ann = user("Ann");
        Store.User cid = user("Cid");
        // Twelve records against a first page of 10 leave 2 for page 2.
        for (int i = 0; i < 12; i++) TestBackend.store().addCallRecord(ann.id, cid.id, "1", "r" + i);
        startAs(ann);
        com.lordenia.zy.simonhome.ui.activity.notice.MengChatRecordActivity calls = Robolectric.buildActivity(
                com.lordenia.zy.simonhome.ui.activity.notice.MengChatRecordActivity.class).setup().get();
        RecyclerView list = calls.findViewById(com.lordenia.zy.simonhome.R.id.rvMengChatList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestBackend.await(() -> adapter.getData().size() == 10);
        // Later requests go to a closed port, so the page-2 request made when scrolling to the end
        // fails.
        TestBackend.route(TestBackend.closedPort());
        try {
            // Scrolled to the end, the footer asks for page 2, which fails.
            TestBackend.await(() -> {
                View failed = footer(list).findViewById(com.chad.library.R.id.brvah_load_more_fail);
                return failed != null && failed.getVisibility() == View.VISIBLE;
            });
        } finally {
            // Runs whether or not the wait above failed.
            TestBackend.store();
        }
        // Tapping the failed footer retries page 2, which must bring the list to all 12 records.
        footer(list).performClick();
        TestBackend.await(() -> footer(list) != null && adapter.getData().size() == 12);
    }

    /** The list's last row (its load-more footer), scrolled to and laid out. */
    private static View footer(RecyclerView list) {
        // The last adapter position is the load-more footer, since the data rows come before it.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // Lays out the rows now on screen so a holder for the scrolled-to position can exist.
        com.lordenia.zy.simonhome.Screens.shownRows(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(last);
        // Falls back to the list itself when the footer has no holder yet. In that case
        // findViewById searches the whole list, and the result is never null.
        return holder == null ? list : holder.itemView;
    }

    @Test
    public void customerServiceTextIsPostedByTheInterceptorAndKeptOnce() {
        MainActivity main = startAs(user("Ann"));
        // The chat with target "31942" is opened without any befriending.
        RongHelper.chat(main, Conversation.ConversationType.PRIVATE, "31942", "客服");
        ChatNewActivity chat = next(main, ChatNewActivity.class);
        settle();
        // The text "105" must bring the reply "已接入官方客服", and the conversation must then hold
        // exactly one TextMessage.
        type(chat, "105");
        TestBackend.await(() -> shows(chat, "已接入官方客服"));
        long texts = MessageStore.get().getMessages(Conversation.ConversationType.PRIVATE, "xm31942").stream()
                .filter(m -> m.getContent() instanceof TextMessage).count();
        assertEquals(1, texts);
    }

    @Test
    public void messageToANonFriendStaysUnsentWithTheAddFriendTip() {
        // Dan is never befriended, so the chat treats him as a non-friend.
        Store.User dan = user("Dan");
        MainActivity main = startAs(user("Ann"));
        RongHelper.chat(main, Conversation.ConversationType.PRIVATE, String.valueOf(dan.id), "Dan");
        ChatNewActivity chat = next(main, ChatNewActivity.class);
        settle();
        type(chat, "hi Dan");
        // Read right after type, whose idle ran the send. The message before last must be FAILED,
        // and the last one the add-friend tip.
        List<Message> got = MessageStore.get().getMessages(Conversation.ConversationType.PRIVATE, "xm" + dan.id);
        assertEquals(Message.SentStatus.FAILED, got.get(got.size() - 2).getSentStatus());
        assertTrue(got.get(got.size() - 1).getContent() instanceof com.lordenia.zy.simonhome.element.rong.RongMessage.TipOneMessageSend);
        // Exactly two messages: the failed text and the tip.
        assertTrue(MessageStore.get().getMessages(Conversation.ConversationType.PRIVATE, "xm" + dan.id).size() == 2);
    }

    @Test
    public void welcomeSystemMessageRaisesTheFollowUnreadFlag() {
        Store.User ann = user("Ann");
        Store.User bob = user("Bob");
        // Bob signs in first so the welcome message goes out from him to Ann's "xm" id.
        startAs(bob);
        io.rong.imkit.RongIM.getInstance().sendMessage(Message.obtain("xm" + ann.id, Conversation.ConversationType.PRIVATE,
                new com.lordenia.zy.simonhome.element.rong.RongMessage.TipWelcomeMessageSend()), null, null, null);
        // Sent (past the app's send interceptor) while Bob is still the one signed in.
        TestBackend.await(() -> {
            List<Message> sent = MessageStore.get().getMessages(Conversation.ConversationType.PRIVATE, "xm" + ann.id);
            return !sent.isEmpty() && sent.get(sent.size() - 1).getSentStatus() == Message.SentStatus.SENT;
        });
        // Reset to 0 before Ann signs in, so reaching 1 can only come from her session handling
        // the welcome.
        MyData.INSTANCE.put("followUnread", 0);
        startAs(ann);
        TestBackend.await(() -> MyData.INSTANCE.getInt("followUnread") == 1);
    }
}
