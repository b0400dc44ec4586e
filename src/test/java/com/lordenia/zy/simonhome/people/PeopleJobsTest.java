/*
 * Drives profile and relationship jobs through real screens against the TestBackend store and its
 * PeopleArea: following, friend requests, blocking, reporting, photo uploads, visitors and profile
 * edits. profile() signs the viewer in through MainActivity, opens ZhuYeActivity for the owner and
 * waits until the owner's nickname shows. Most tests act on a screen and then await a change in
 * the store, or act in the store and await the screen. The last two tests check limits: the daily
 * friend-request quota and the first page of visitors shown to users who are not VIPs. picture()
 * and photos() supply an image file and count uploaded photo cells.
 */
package com.lordenia.zy.simonhome.people;

import static com.lordenia.zy.simonhome.people.Screens.awaitRow;
import static com.lordenia.zy.simonhome.people.Screens.click;
import static com.lordenia.zy.simonhome.people.Screens.dialog;
import static com.lordenia.zy.simonhome.people.Screens.main;
import static com.lordenia.zy.simonhome.people.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.DnsPrefetcher;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.adapter.ZhuYePhotoAdapter;
import com.lordenia.zy.simonhome.element.beans.BlackListBean;
import com.lordenia.zy.simonhome.element.beans.Contact;
import com.lordenia.zy.simonhome.element.beans.FollowBean;
import com.lordenia.zy.simonhome.element.beans.FriendRequestBean;
import com.lordenia.zy.simonhome.element.beans.ImageUrlBean;
import com.lordenia.zy.simonhome.element.beans.VisitorListBean;
import com.lordenia.zy.simonhome.ui.activity.friends.AddressListActivity;
import com.lordenia.zy.simonhome.ui.activity.friends.FriendRequestDetailActivity;
import com.lordenia.zy.simonhome.ui.activity.friends.RequestActivity;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.report.ReportActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.BlacklistActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.PrivacySettingActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.SettingActivity;
import com.lordenia.zy.simonhome.ui.activity.user.HistoryVisitorsActivity;
import com.lordenia.zy.simonhome.ui.activity.user.MyFocusActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ProfileEditActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.activity.chat.MessagingTest;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.fragment.zhuye.ZhuYePhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import backend.PeopleArea;
import backend.Store;

/** The profile jobs from MainActivity's "me" tab and the profile page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {
    /**
     * Counter for unique phones and nicknames; this class uses its own phone prefix.
     */
    private static int phone = 100;

    private static Store.User user(String name) {
        return TestBackend.store().addUser("1370000" + (phone++), "secret1", name + phone);
    }

    private static ZhuYeActivity profile(Store.User viewer, Store.User owner) {
        // Opening the main screen as the viewer signs them in before the profile page loads.
        main(viewer, 0);
        ZhuYeActivity page = start(ZhuYeActivity.class, new Intent().putExtra("userId", String.valueOf(owner.id)));
        // The owner's nickname in userName marks that the profile reply has been applied.
        Screens.await(() -> owner.nickName.equals(((TextView) page.findViewById(R.id.userName)).getText().toString()));
        return page;
    }

    @Test
    public void followShowsInFollowListAndCount() {
        Store.User me = user("Me"), ann = user("Ann");
        ZhuYeActivity page = profile(me, ann);
        page.findViewById(R.id.tvFollow).performClick();
        // The store must record Me following Ann; the count and list then have to show it.
        Screens.await(() -> TestBackend.store().follows(me.id, ann.id));

        MainActivity main = main(me, 4);
        Screens.await(() -> "1".equals(((TextView) main.findViewById(R.id.tvFollowNum)).getText().toString()));
        MyFocusActivity follows = click(main, R.id.vFollow, MyFocusActivity.class);
        // The follow list must hold a row for Ann, matched by user id.
        awaitRow(follows, R.id.my_focus_recyleview, (FollowBean.DataBean f) -> f.getUser_id().equals(String.valueOf(ann.id)));
    }

    @Test
    public void friendRequestAnsweredMakesAContact() {
        Store.User me = user("Me"), ann = user("Ann");
        ZhuYeActivity page = profile(me, ann);
        page.findViewById(R.id.tvFriend).performClick();
        // The friend button opens a dialog with a message field, and the confirm button sends the
        // request.
        Dialog apply = dialog(R.id.etContent);
        ((TextView) apply.findViewById(R.id.etContent)).setText("hello");
        apply.findViewById(R.id.tvConfirm).performClick();
        Screens.await(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));

        ZhuYeActivity annSees = profile(ann, me);
        // On Ann's view of Me's profile the friend button turns into view-request, which opens the
        // request detail where she accepts.
        Screens.await(() -> "查看请求".contentEquals(((TextView) annSees.findViewById(R.id.tvFriend)).getText()));
        FriendRequestDetailActivity request = click(annSees, R.id.tvFriend, FriendRequestDetailActivity.class);
        Screens.await(() -> request.findViewById(R.id.btAccept).getVisibility() == View.VISIBLE);
        request.findViewById(R.id.btAccept).performClick();
        Screens.await(() -> TestBackend.store().areFriends(me.id, ann.id));

        MainActivity main = main(ann, 4);
        AddressListActivity contacts = click(main, R.id.vFriend, AddressListActivity.class);
        // After acceptance the store must hold the friendship, and Ann's contacts must list Me.
        awaitRow(contacts, R.id.rv_friends, (Contact c) -> String.valueOf(me.id).equals(c.getUserId()));
    }

    @Test
    public void aFriendRequestRefusedInTheRequestListStaysRefused() {
        Store.User me = user("Me"), ann = user("Ann");
        ZhuYeActivity page = profile(me, ann);
        page.findViewById(R.id.tvFriend).performClick();
        dialog(R.id.etContent).findViewById(R.id.tvConfirm).performClick();
        Screens.await(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));

        // The request is told to Ann by the server's request account: its row opens the requests.
        MainActivity main = MessagingTest.startAs(ann);
        main.findViewById(R.id.rl_msg).performClick();
        RequestActivity requests = MessagingTest.openRow(main, me.nickName + "请求添加你为好友", RequestActivity.class);
        // Rejects Me's request from its row in Ann's request list.
        awaitRow(requests, R.id.ryRequest, (FriendRequestBean.DataBean.ListBean r) -> r.getUserId().equals(String.valueOf(me.id)))
                .findViewById(R.id.bt_reject).performClick();

        RequestActivity again = start(RequestActivity.class, new Intent());
        // After reopening, the row must carry status 3, and the store must still have no
        // friendship.
        awaitRow(again, R.id.ryRequest, (FriendRequestBean.DataBean.ListBean r) -> r.getRequestStatus() == 3);
        assertFalse(TestBackend.store().areFriends(me.id, ann.id));
        MessagingTest.tap(again, "清空");
        // Clearing needs the confirm dialog. The toast and the empty-list text must both appear.
        dialog(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        Screens.await(() -> "已清空".equals(ShadowToast.getTextOfLatestToast()) && MessagingTest.shows(again, "试试其它内容吧"));
    }

    @Test
    public void blockedUserShowsInBlacklistAndCanBeUnblocked() {
        Store.User me = user("Me"), ann = user("Ann"), bob = user("Bob");
        // Blocks both users straight in the store, so the blacklist loads two rows.
        TestBackend.store().block(me.id, ann.id);
        TestBackend.store().block(me.id, bob.id);
        MainActivity main = main(me, 4);
        Screens.await(() -> !((TextView) main.findViewById(R.id.tvFollowNum)).getText().toString().isEmpty());
        SettingActivity settings = click(main, R.id.setting, SettingActivity.class);
        PrivacySettingActivity privacy = click(settings, R.id.ll_setting_privacy, PrivacySettingActivity.class);
        BlacklistActivity blacklist = click(privacy, R.id.llSettingBlack, BlacklistActivity.class);
        awaitRow(blacklist, R.id.rv_blacklist, (BlackListBean.DataBean b) -> b.getUser_id().equals(String.valueOf(ann.id)))
                .findViewById(R.id.blacklist_remove).performClick();
        // Removing Ann leaves one row, and the store must no longer hold that block.
        Screens.await(() -> com.lordenia.zy.simonhome.Screens.shownRows(blacklist.findViewById(R.id.rv_blacklist)) == 1);
        assertFalse(TestBackend.store().hasBlocked(me.id, ann.id));
        // Unblocked elsewhere: a pull on the list brings an empty first page, which clears the row.
        TestBackend.store().unblock(me.id, bob.id);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = blacklist.findViewById(R.id.srl_blacklist);
        // SwipeRefreshLayout offers no public way to fire its listener, so the mListener field is
        // read by reflection and onRefresh is called as a pull would.
        try {
            java.lang.reflect.Field listener = refresh.getClass().getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field or a denied access fails the test instead of skipping the refresh.
            throw new AssertionError(e);
        }
        Screens.await(() -> com.lordenia.zy.simonhome.Screens.shownRows(blacklist.findViewById(R.id.rv_blacklist)) == 0);
    }

    @Test
    public void reportOfAUserIsStored() throws IOException {
        Store.User me = user("Me"), ann = user("Ann");
        main(me, 0);
        // The extras the profile page's "report" menu item passes.
        ReportActivity report = start(ReportActivity.class, new Intent().putExtra("jubao_model", "1")
                .putExtra("jubao_user_id", String.valueOf(ann.id)).putExtra("jubao_quan_id", "0"));
        // The upload tap starts a picker for a result. The result handed back carries the Uri of a
        // fresh picture file.
        report.findViewById(R.id.ivUploadImg).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        ((TextView) report.findViewById(R.id.tv_reason)).setText("spam again");
        report.findViewById(R.id.txt_right).performClick();
        PeopleArea people = TestBackend.store().area(PeopleArea.class);
        // PeopleArea.reports keeps the fields of each report sent. The wait ends when one names
        // Ann, and then the screen must finish.
        Screens.await(() -> people.reports.stream().anyMatch(r -> String.valueOf(ann.id).equals(r.get("jubao_user_id"))));
        Screens.await(report::isFinishing);
    }

    @Test
    public void photosUploadedShowOnTheWallOnceEach() throws IOException {
        Store.User me = user("Me");
        ZhuYeActivity page = profile(me, me);
        ZhuYePhotoFragment wall = Screens.fragment(page, ZhuYePhotoFragment.class);
        // Two rounds each feed one picked photo to the wall's onActivityResult with the code and
        // extra key it reads. After round n exactly n photo cells must show.
        for (int n = 1; n <= 2; n++) {
            LocalMedia media = new LocalMedia();
            media.setPath(picture().getPath());
            media.setAndroidQToPath(media.getPath());
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(media);
            wall.onActivityResult(188, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
            // An effectively final copy of n for the lambda.
            int shown = n;
            Screens.await(() -> photos(page.getWindow().getDecorView()) == shown);
        }

        ZhuYeActivity again = profile(me, me);
        // The reopened page reads the wall from the server, which must hold two photos.
        Screens.await(() -> photos(again.getWindow().getDecorView()) == 2);
    }

    @Test
    public void visitShowsInTheVisitorListAndThreeInvitedFriendsDoTheThirdUnlockTask() {
        Store.User me = user("Me"), ann = user("Ann");
        // Three users name Me as their inviter, which the visitor screen should count as its third
        // task done.
        for (int i = 0; i < 3; i++) user("Friend").inviterId = me.id;
        profile(ann, me);
        MainActivity main = main(me, 4);
        HistoryVisitorsActivity visitors = click(main, R.id.vFooterMark, HistoryVisitorsActivity.class);
        // Pulls the refresh layout to load the visitor list.
        Screens.pull(visitors, R.id.mSmartRefreshLayout);
        awaitRow(visitors, R.id.mRcvVisitors, (VisitorListBean.DataBean.ListBean v) -> v.getVisitor_id().equals(String.valueOf(ann.id)));
        // task3 is read by reflection from the screen, and the test waits until it is 1.
        Screens.await(() -> (int) Screens.field(visitors, "task3") == 1);
        com.lordenia.zy.simonhome.Screens.row(visitors.findViewById(R.id.mRcvVisitors), 0).findViewById(R.id.spToPayVip).performClick();
        // The first row's VIP button opens the task dialog, where the third task's button must
        // read done.
        assertEquals("已完成", ((TextView) dialog(R.id.but_rw3).findViewById(R.id.but_rw3)).getText().toString());
    }

    @Test
    public void aVipDeletesAVisitThroughItsRowActions() {
        Store.User me = user("Me"), ann = user("Ann");
        // VIP level 2 gives Me the row actions. ivChat opens a dialog whose delete-all item must
        // empty the list.
        me.vipLevel = 2;
        profile(ann, me);
        MainActivity main = main(me, 4);
        HistoryVisitorsActivity visitors = click(main, R.id.vFooterMark, HistoryVisitorsActivity.class);
        Screens.pull(visitors, R.id.mSmartRefreshLayout);
        awaitRow(visitors, R.id.mRcvVisitors, (VisitorListBean.DataBean.ListBean v) -> v.getVisitor_id().equals(String.valueOf(ann.id)))
                .findViewById(R.id.ivChat).performClick();
        dialog(R.id.tvDelAllRecord).findViewById(R.id.tvDelAllRecord).performClick();
        Screens.await(() -> com.lordenia.zy.simonhome.Screens.shownRows(visitors.findViewById(R.id.mRcvVisitors)) == 0);
    }

    @Test
    public void profileEditShowsOnTheProfile() {
        Store.User me = user("Me");
        MainActivity main = main(me, 4);
        ProfileEditActivity edit = click(main, R.id.ivEdit, ProfileEditActivity.class);
        // Its upload manager looked up the upload hosts: the hosts file of the run names this machine.
        java.util.Map<String, java.util.List<java.net.InetAddress>> looked = DnsPrefetcher.getDnsPrefetcher().getConcurrentHashMap();
        // The map is keyed by host name; the first address found for the upload host must be a
        // loopback address.
        Screens.await(() -> looked.containsKey("upload.qiniup.com"));
        assertTrue(looked.get("upload.qiniup.com").get(0).isLoopbackAddress());
        edit.findViewById(R.id.ll_update_sign).performClick();
        Dialog sign = dialog(R.id.et_user_name);
        ((TextView) sign.findViewById(R.id.et_user_name)).setText("likes rain");
        // The view with id location saves the sign text, and the store's user must then carry it.
        sign.findViewById(R.id.location).performClick();
        Screens.await(() -> "likes rain".equals(me.signName));

        ZhuYeActivity page = profile(me, me);
        // The profile must show the saved text in tvIntro.
        Screens.await(() -> "likes rain".contentEquals(((TextView) page.findViewById(R.id.tvIntro)).getText()));
    }

    // ---- the rules the jobs rest on

    @Test
    public void friendRequestsPastTheDailyQuotaOpenTheVipUpsell() {
        Store.User me = user("Me"), ann = user("Ann");
        ZhuYeActivity page = profile(me, ann);
        // Runs REQUESTS_A_DAY + 1 times. With a quota of N, the first N requests are sent, and the
        // next one brings up the upsell dialog instead of a request.
        for (int i = 0; i <= PeopleArea.REQUESTS_A_DAY; i++) {
            page.addFriend();
            Dialog apply = dialog(R.id.etContent);
            apply.findViewById(R.id.tvConfirm).performClick();
            // Waits for each apply dialog to close so that the next addFriend opens a new one.
            Screens.await(() -> !apply.isShowing());
        }
        Dialog upsell = dialog(R.id.tvOpenVip);
        assertTrue(((TextView) upsell.findViewById(R.id.tvContent)).getText().toString().contains("会员"));
        // Confirming must open VipCenterActivity with entrance "addfriend_limit".
        upsell.findViewById(R.id.tvConfirm).performClick();
        Intent vip = shadowOf(page).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("addfriend_limit", vip.getStringExtra("entrance"));
    }

    @Test
    public void visitorListWithoutVipShowsOnlyItsFirstPage() {
        Store.User me = user("Me");
        PeopleArea people = TestBackend.store().area(PeopleArea.class);
        // Twelve visits. A user who is not a VIP must see 10 rows and a footer instead of a second
        // page.
        for (int i = 0; i < 12; i++) people.addVisit(user("V"), me);
        MainActivity main = main(me, 4);
        HistoryVisitorsActivity visitors = click(main, R.id.vFooterMark, HistoryVisitorsActivity.class);
        Screens.pull(visitors, R.id.mSmartRefreshLayout);
        awaitRow(visitors, R.id.mRcvVisitors, (VisitorListBean.DataBean.ListBean v) -> true);
        RecyclerView list = visitors.findViewById(R.id.mRcvVisitors);
        assertEquals(10, com.lordenia.zy.simonhome.Screens.shownRows(list));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getFooterLayoutCount());
    }

    /** A small picture file, as a picker hands one over. */
    private static File picture() throws IOException {
        // A temporary 8 by 8 PNG filled with one colour, in the app's cache directory, so a picked
        // file exists on disk.
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The uploaded photos a profile's wall shows (its laid-out cells). */
    private static int photos(View view) {
        // Counts the cells of any RecyclerView with a ZhuYePhotoAdapter. A cell counts only when
        // its bean is an ImageUrlBean whose URL contains "/uploads/".
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ZhuYePhotoAdapter) {
            RecyclerView list = (RecyclerView) view;
            ZhuYePhotoAdapter adapter = (ZhuYePhotoAdapter) list.getAdapter();
            // shownRows runs before the children are read; the count it returns is not used.
            com.lordenia.zy.simonhome.Screens.shownRows(list);
            int n = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                // The child's adapter position minus the header count gives the data index. Header
                // cells give a negative index and are skipped as null.
                int at = list.getChildAdapterPosition(list.getChildAt(i)) - adapter.getHeaderLayoutCount();
                Object o = at >= 0 && at < adapter.getData().size() ? adapter.getData().get(at) : null;
                if (o instanceof ImageUrlBean && ((ImageUrlBean) o).getUrl().contains("/uploads/")) n++;
            }
            return n;
        }
        int n = 0;
        // Any other view group adds up the counts of its children, so the whole window can be
        // searched from the decor view.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += photos(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }
}
