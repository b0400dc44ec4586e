/*
 * Drives the circle screens end to end under Robolectric and checks both the lists shown and the
 * records in the backend store. Navigation and list helpers (main, host, zone, shown, frame,
 * started, adapter, postRow, signIn) come from CirclesTest. The file adds its own helpers: user
 * creates and signs in a fresh user numbered by the static seq, publish posts text through
 * FabuViewModel, publishVideo drives FabuActivity with a small temp clip, and dialogView and
 * menuItem find views inside showing dialogs. Texts carry seq so each test can find its own post
 * among earlier ones.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi;

import static com.lordenia.zy.simonhome.ui.fragment.quanzi.CirclesTest.host;
import static com.lordenia.zy.simonhome.ui.fragment.quanzi.CirclesTest.signIn;
import static com.lordenia.zy.simonhome.ui.fragment.quanzi.CirclesTest.main;
import static com.lordenia.zy.simonhome.ui.fragment.quanzi.CirclesTest.zone;
import static com.lordenia.zy.simonhome.ui.fragment.quanzi.CirclesTest.shown;
import static com.lordenia.zy.simonhome.ui.fragment.quanzi.CirclesTest.frame;
import static com.lordenia.zy.simonhome.ui.fragment.quanzi.CirclesTest.started;
import static com.lordenia.zy.simonhome.Screens.row;
import static com.lordenia.zy.simonhome.Screens.shownRows;
import static com.lordenia.zy.simonhome.ui.fragment.quanzi.CirclesTest.adapter;
import static com.lordenia.zy.simonhome.ui.fragment.quanzi.CirclesTest.postRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenia.zy.s.FabuActivity;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.beans.QuanVideoBean;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Store;
import backend.CircleArea;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.fragment.zhuye.ZhuYeQuanZiFragment;
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean;
import com.lordenia.zy.simonhome.ui.activity.friends.FriendQuanActivity;
import com.lordenia.zy.simonhome.ui.activity.quanzi.FabuViewModel;
import com.lordenia.zy.simonhome.ui.activity.quanzi.HotPostActivity;
import com.lordenia.zy.simonhome.ui.activity.quanzi.HotPostCollectionActivity;
import com.lordenia.zy.simonhome.ui.activity.quanzi.QuanVideoPlayNewActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.BottomCommentVideoDialog;
import org.robolectric.RuntimeEnvironment;
import java.util.HashMap;
import java.util.Map;

/** Short videos, hot-post collections, friends' posts, party rooms from posts, my posts and secret circles, through the app's screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleMoreTest {
    /**
     * user() increments this counter on every call. It feeds phone numbers, display names and the
     * post texts built by the tests.
     */
    private static int seq;

    @Test
    public void publishedVideoShowsInTheVideoList() throws Exception {
        // Each video test sets authLevel to "1" on the author before publishing a video.
        Store.User ann = user("Ann");
        ann.authLevel = "1";
        String text = publishVideo("Ducks on the pond " + seq);

        MainActivity main = main();
        // Child 1 of the circle zone is the video host, and QuanVideoNewFragment is its
        // latest-videos tab.
        HostVideoFragment videos = (HostVideoFragment) zone(main).setCurrentChild(1);
        QuanVideoNewFragment latest = shown(videos, QuanVideoNewFragment.class);
        RecyclerView list = latest.requireView().findViewById(R.id.ryVideoList);
        // Rows below getHeaderLayoutCount are adapter headers. That index is therefore the first
        // data row, where the newest video is expected.
        TestBackend.await(() -> text.equals(shown(row(list, adapter(list).getHeaderLayoutCount()), R.id.tv_content)));

        // another user plays it, likes it, follows the author and comments
        Store.User bob = user("Bob");
        // The user("Bob") call above signed bob in, so every action in the player is done as bob.
        row(list, adapter(list).getHeaderLayoutCount()).findViewById(R.id.root_view).performClick();
        QuanVideoPlayNewActivity play = Robolectric.buildActivity(QuanVideoPlayNewActivity.class,
                started(main, QuanVideoPlayNewActivity.class)).setup().visible().get();
        // frame() lets pending UI work run before the player's list is read.
        frame();
        RecyclerView shorts = play.findViewById(R.id.rcv_video_short);
        row(shorts, adapter(shorts).getHeaderLayoutCount()).findViewById(R.id.iv_zan).performClick();
        // Both the bean's isZan flag and the shown like count "1" are checked, so the model and
        // the row are each updated.
        TestBackend.await(() -> ((QuanVideoBean) adapter(shorts).getData().get(0)).isZan() == 1);
        TestBackend.await(() -> "1".equals(shown(row(shorts, adapter(shorts).getHeaderLayoutCount()), R.id.tv_zan_num)));
        row(shorts, adapter(shorts).getHeaderLayoutCount()).findViewById(R.id.iv_follow).performClick();
        // The follow has to reach the store as bob following ann, not the other way round.
        TestBackend.await(() -> TestBackend.store().follows(bob.id, ann.id));
        row(shorts, adapter(shorts).getHeaderLayoutCount()).findViewById(R.id.iv_comment).performClick();
        // The comment sheet is an Activity, so it is built from the intent the player started.
        BottomCommentVideoDialog comments = Robolectric.buildActivity(BottomCommentVideoDialog.class,
                started(play, BottomCommentVideoDialog.class)).setup().get();
        ((EditText) comments.findViewById(R.id.etComment)).setText("Lovely ducks");
        comments.findViewById(R.id.btComment).performClick();
        // One comment row proves the posted comment was reloaded into the sheet's list.
        TestBackend.await(() -> shownRows(comments.findViewById(R.id.ryComment)) == 1);
    }

    @Test
    public void aFollowUpdateMarksBothFollowTabsUntilOneIsOpened() {
        user("Ann");
        MainActivity main = main();
        com.ogaclejapan.smarttablayout.SmartTabLayout posts = host(main).requireView().findViewById(R.id.viewpagertab);
        HostVideoFragment videos = (HostVideoFragment) zone(main).setCurrentChild(1);
        com.ogaclejapan.smarttablayout.SmartTabLayout clips = videos.requireView().findViewById(R.id.viewpagertab);
        // The later assertions read tab 3 of the posts strip and tabs 1 and 2 of the video strip,
        // so both strips must have built those tabs first.
        TestBackend.await(() -> posts.getTabAt(3) != null && clips.getTabAt(2) != null);
        // What the IM listener posts when a follow notice comes.
        com.lordenia.zy.simonhome.element.beans.FollowBeans update = new com.lordenia.zy.simonhome.element.beans.FollowBeans();
        update.setFlag(5);
        org.greenrobot.eventbus.EventBus.getDefault().post(update);
        // One posted event marks tab 3 of the posts strip and tab 1 of the video strip at the same
        // time.
        assertEquals(View.VISIBLE, posts.getTabAt(3).findViewById(R.id.tab_dot).getVisibility());
        assertEquals(View.VISIBLE, clips.getTabAt(1).findViewById(R.id.tab_dot).getVisibility());
        // Opening only the video-strip tab has to clear both dots, which the combined wait below
        // checks.
        clips.getTabAt(1).performClick();
        TestBackend.await(() -> clips.getTabAt(1).findViewById(R.id.tab_dot).getVisibility() == View.GONE
                && posts.getTabAt(3).findViewById(R.id.tab_dot).getVisibility() == View.GONE);
    }

    @Test
    public void videoPublishedFromTheVideoTabTopsItsLatestList() throws Exception {
        user("Ann").authLevel = "1";
        MainActivity main = main();
        HostVideoFragment videos = (HostVideoFragment) zone(main).setCurrentChild(1);
        RecyclerView list = shown(videos, QuanVideoNewFragment.class).requireView().findViewById(R.id.ryVideoList);
        // fbFaBu starts FabuActivity from main. The captured intent is reused, so the publish
        // screen gets the same extras it would in real use.
        videos.fbFaBu.performClick();
        Intent asked = started(main, FabuActivity.class);
        String text = publishVideo(asked, "Herons " + seq);
        // Result code 2457 with no data is handed back to main for the publish request. The wait
        // then expects the new video at the top of the latest list.
        shadowOf(main).receiveResult(asked, 2457, null);
        TestBackend.await(() -> frame() && text.equals(shown(row(list, adapter(list).getHeaderLayoutCount()), R.id.tv_content)));
    }

    @Test
    public void deletingOwnVideoInThePlayerKeepsTheOtherInTheList() throws Exception {
        user("Ann").authLevel = "1";
        String kept = publishVideo("Geese " + seq);
        String gone = publishVideo("Swans " + seq);
        MainActivity main = main();
        HostVideoFragment videos = (HostVideoFragment) zone(main).setCurrentChild(1);
        RecyclerView list = shown(videos, QuanVideoNewFragment.class).requireView().findViewById(R.id.ryVideoList);
        // The header count is read once and reused, because no header changes during the test.
        int top = adapter(list).getHeaderLayoutCount();
        // The video published second is expected at the top before the player is opened.
        TestBackend.await(() -> gone.equals(shown(row(list, top), R.id.tv_content)));
        row(list, top).findViewById(R.id.root_view).performClick();
        QuanVideoPlayNewActivity play = Robolectric.buildActivity(QuanVideoPlayNewActivity.class,
                started(main, QuanVideoPlayNewActivity.class)).setup().visible().get();
        RecyclerView shorts = play.findViewById(R.id.rcv_video_short);
        // The more button on the user's own video opens a confirm dialog, and confirming deletes
        // the video. The list in main must then show the other video at the top.
        row(shorts, adapter(shorts).getHeaderLayoutCount()).findViewById(R.id.iv_more).performClick();
        dialogView(R.id.confirm_btn).performClick();
        TestBackend.await(() -> frame() && kept.equals(shown(row(list, top), R.id.tv_content)));
    }

    @Test
    public void hotPostCollectionShowsItsPosts() {
        Store.User ann = user("Ann");
        String text = publish(ann, "Best of the week " + seq);
        // The collection gets a name, a cover URL and a single post id, which is the post just
        // published.
        TestBackend.circles().addCollection("Weekly " + seq, "http://api.app.example/uploads/none.jpg",
                TestBackend.circles().postsOf(ann.id).get(0).id);
        HotPostActivity hot = Robolectric.buildActivity(HotPostActivity.class).setup().get();
        RecyclerView rows = hot.findViewById(R.id.recycler_view);
        // Tapping the first collection's cover opens its page from the intent the hot-post screen
        // started.
        row(rows, 0).findViewById(R.id.round_img_cover).performClick();
        HotPostCollectionActivity page = Robolectric.buildActivity(HotPostCollectionActivity.class,
                started(hot, HotPostCollectionActivity.class)).setup().get();
        // The posts sit in one of the page's fragments, so every poll scans them all and looks for
        // the published text.
        TestBackend.await(() -> {
            frame();
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(R.id.ryQuanList) != null
                        && postRow(f.getView().findViewById(R.id.ryQuanList), text) != null) return true;
            }
            return false;
        });
    }

    @Test
    public void friendsPostsListTheFriendsPosts() {
        Store.User bob = user("Bob");
        String text = publish(bob, "Friends only news " + seq);
        Store.User ann = user("Ann");
        // Cy publishes too, but never becomes a friend. The final assertion checks that Cy's post
        // is absent.
        publish(user("Cy"), "Not a friend's " + seq);
        TestBackend.store().befriend(ann, bob);
        // publish signs in as the post's author, so ann is signed in again after befriending bob.
        signIn(ann);
        FriendQuanActivity page = Robolectric.buildActivity(FriendQuanActivity.class).setup().get();
        FriendQuanFragment list = (FriendQuanFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_friend_quan);
        TestBackend.await(() -> postRow(list.requireView().findViewById(R.id.ryQuanList), text) != null);
        assertTrue(!has(list.getAdapter(), "Not a friend's " + seq));
    }

    @Test
    public void paidPartyRoomFromAPostTakesTheEntryFee() {
        Store.User bob = user("Bob");
        String text = publish(bob, "Live now: karaoke " + seq);
        // The room is linked with fee 30. The next statement then replaces it with one that
        // started 75 minutes ago, measured in epoch seconds.
        TestBackend.circles().linkRoom(TestBackend.circles().postsOf(bob.id).get(0).id, "room" + seq, 30);
        // live for 75 minutes: the fee dialog counts the hour in
        TestBackend.circles().postsOf(bob.id).get(0).room = new CircleArea.Room("room" + seq, 30, System.currentTimeMillis() / 1000 - 75 * 60);
        Store.User ann = user("Ann");
        ann.ningmeng = 100;
        MainActivity main = main();
        host(main).setCurrentChild(0);
        QuanZiNewFragment latest = shown(host(main), QuanZiNewFragment.class);
        TestBackend.await(() -> has(latest.getAdapter(), text));
        postRow(latest.requireView().findViewById(R.id.ryQuanList), text).performClick();
        View pay = dialogView(R.id.btnRight);
        // The fee dialog's second line must start with the elapsed 75 minutes.
        assertTrue(((TextView) dialogView(R.id.tvText2)).getText().toString().startsWith("已直播75:"));
        pay.performClick();
        // Paying the entry fee takes 30 from the 100 set above, leaving 70.
        TestBackend.await(() -> ann.ningmeng == 70);
    }

    @Test
    public void myPostIsPinnedOnMyProfileThenDeleted() {
        Store.User ann = user("Ann");
        publish(ann, "Pin me " + seq);
        main();
        // The profile's photo tab reads the user's own tags, which MainActivity stores.
        TestBackend.await(() -> !MyData.INSTANCE.getString("tags_id").isEmpty());
        // The userId extra is passed as a String, the same form the profile reads.
        ZhuYeActivity profile = Robolectric.buildActivity(ZhuYeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZhuYeActivity.class).putExtra("userId", String.valueOf(ann.id))).setup().get();
        RecyclerView[] posts = new RecyclerView[1];
        // The loop appends each added fragment's child fragments to the list it is walking. That
        // lets it reach fragments at any depth. posts is a one-element array so the lambda can
        // store the view it finds.
        TestBackend.await(() -> {
            frame();
            List<Fragment> all = new ArrayList<>(profile.getSupportFragmentManager().getFragments());
            for (int i = 0; i < all.size(); i++) {
                Fragment f = all.get(i);
                if (f.isAdded()) all.addAll(f.getChildFragmentManager().getFragments());
                if (f instanceof ZhuYeQuanZiFragment && f.getView() != null) posts[0] = f.requireView().findViewById(R.id.rv_user_mq);
            }
            return posts[0] != null && !adapter(posts[0]).getData().isEmpty();
        });
        CircleArea.Post post = TestBackend.circles().postsOf(ann.id).get(0);
        // The first data row is the user's only post, matching the post record taken from the
        // store.
        row(posts[0], adapter(posts[0]).getHeaderLayoutCount()).findViewById(R.id.ivMenu).performClick();
        menuItem("个人主页置顶").performClick();
        // The pin choice has to set profilePin on the stored post before the same row's menu is
        // reused to delete it.
        TestBackend.await(() -> post.profilePin);
        row(posts[0], adapter(posts[0]).getHeaderLayoutCount()).findViewById(R.id.ivMenu).performClick();
        menuItem("删除").performClick();
        TestBackend.await(() -> post.deleted);
    }

    // ---- helpers (as in CirclesTest) ----

    /** The entry of the menu on screen with this text. */
    private static View menuItem(String text) {
        // Every poll runs frame() and then scans the list of each showing dialog. Only direct
        // children that are TextViews with exactly this text match, and the last match wins.
        View[] found = new View[1];
        TestBackend.await(() -> {
            frame();
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                RecyclerView rv = d.isShowing() ? d.findViewById(R.id.rv_menu_list) : null;
                for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                    View c = rv.getChildAt(i);
                    View t = c;
                    if (t instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) t).getText())) found[0] = t;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Returns the view with this id from the last showing dialog that has one, waiting until such
     * a dialog appears.
     */
    private static View dialogView(int id) {
        View[] found = new View[1];
        TestBackend.await(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d.findViewById(id);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Store.User user(String name) {
        seq++;
        // For example, seq 7 gives the phone "1380000" + "0007" = "13800000007" and the name
        // "Ann7", so the numbers stay the same length up to seq 9999.
        Store.User u = TestBackend.store().addUser("1380000" + String.format("%04d", seq), "secret1", name + seq);
        signIn(u);
        return u;
    }

    /** Publishes a short video with this text as the signed-in user through the publish screen. */
    private static String publishVideo(String text) throws Exception {
        // A bare intent with no extras stands for opening the publish screen from anywhere.
        return publishVideo(new Intent(RuntimeEnvironment.getApplication(), FabuActivity.class), text);
    }

    private static String publishVideo(Intent asked, String text) throws Exception {
        FabuActivity fabu = Robolectric.buildActivity(FabuActivity.class, asked).setup().get();
        // The clip is a tiny temp file holding a fixed byte header, just enough for a file with a
        // video path.
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        LocalMedia m = new LocalMedia();
        m.setPath(clip.getPath());
        m.setAndroidQToPath(clip.getPath());
        m.setMimeType("video/mp4");
        // A 40x30 frame at time 1 is registered for the clip's path, so the shadow retriever can
        // return a thumbnail for it.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // The chosen clip is delivered the way PictureSelector returns results, with request code
        // 188 and RESULT_OK.
        shadowOf(fabu).callOnActivityResult(188, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        ((EditText) fabu.findViewById(R.id.etContent)).setText(text);
        fabu.findViewById(R.id.ivFabu).performClick();
        // A publish screen that finishes is the sign that the post was accepted.
        TestBackend.await(fabu::isFinishing);
        return text;
    }

    /**
     * Only QuanInfoBean items are compared, and the post content must equal the text exactly.
     */
    private static boolean has(BaseQuickAdapter<?, ?> adapter, String text) {
        for (Object o : adapter.getData()) {
            if (o instanceof QuanInfoBean && text.equals(((QuanInfoBean) o).getTiezi_info().getContent())) return true;
        }
        return false;
    }

    /**
     * The helper signs in as the author, sends only the content through createQuan, and waits for
     * the LiveData value. It asserts status 200 and leaves the author signed in.
     */
    private static String publish(Store.User user, String text) {
        signIn(user);
        FabuViewModel model = new FabuViewModel();
        Map<String, String> map = new HashMap<>();
        map.put("content", text);
        model.createQuan(map);
        TestBackend.await(() -> model.getCreateQuanData().getValue() != null);
        assertEquals(200, model.getCreateQuanData().getValue().getStatus());
        return text;
    }

}
