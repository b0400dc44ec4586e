/*
 * Drives circle-tab scenarios end to end through Robolectric-built screens, with data created and
 * checked in TestBackend's Store and CircleArea. Each test makes users through user(), which also
 * signs them in, then builds screens, clicks views and waits with TestBackend.await for
 * asynchronous replies before asserting on what rows show. Posts a test only needs to exist are
 * made through FabuViewModel.createQuan directly, skipping the publish screen. Helpers reach the
 * circle tab through MainActivity's fragment manager, pick pages out of pagers, take started
 * intents and shown dialogs, and map a post's text to its adapter index or its row. A screen built
 * after signIn sees that user, so switching user means building the screen again.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi;

import static com.lordenia.zy.simonhome.Screens.row;
import static com.lordenia.zy.simonhome.Screens.shownRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.Manifest;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import com.lordenia.zy.simonhome.ui.activity.notice.NotificationActivity;
import com.lordenia.zy.simonhome.ui.activity.quanzi.ApplyJoinSecretCircleActivity;
import com.lordenia.zy.simonhome.ui.activity.quanzi.CircleActivity;
import com.lordenia.zy.simonhome.ui.activity.quanzi.CreateCircleActivity;
import com.lordenia.zy.simonhome.ui.activity.quanzi.SearchActivity;
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity;
import org.robolectric.shadows.ShadowToast;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovan.common.widget.MyToolBar;
import com.lordenia.zy.s.FabuActivity;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean;
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.quanzi.FabuViewModel;
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity;
import com.lordenia.zy.simonhome.ui.activity.quanzi.ZanListAvtivity;
import com.lordenia.zy.simonhome.ui.activity.home.RealAuthDesActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.CircleArea;
import backend.Store;

/** The circle tab through the app's screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {
    /**
     * Counter bumped by each user() call and folded into phone numbers, nicknames, topic names and
     * post texts, so every user and text a test makes is distinct from the others it makes.
     */
    private static int seq;

    /**
     * Publishes through the screen opened by the floating button: it picks the new topic, types
     * text, returns two pictures from the picker and publishes, then expects the post first in the
     * latest feed with both images and the topic.
     */
    @Test
    public void publishedPostWithPicturesAndTopicComesFirstInLatest() throws Exception {
        Store.User ann = user("Ann");
        CircleArea.Topic topic = TestBackend.circles().addTopic("Lakes" + seq, ann.id);
        MainActivity main = main();
        FindHostFragment host = host(main);
        host.fbFaBu.performClick();
        Intent asked = started(main, FabuActivity.class);
        FabuActivity fabu = Robolectric.buildActivity(FabuActivity.class, asked).setup().get();

        BaseQuickAdapter<?, ?> topics = adapter(fabu.findViewById(R.id.ryTopic));
        // Topics load asynchronously, so the test waits for the new one before clicking it; the
        // row position is the adapter's header count plus the data index.
        TestBackend.await(() -> indexOfTopic(topics, topic.id) >= 0);
        row(fabu.findViewById(R.id.ryTopic), topics.getHeaderLayoutCount() + indexOfTopic(topics, topic.id)).findViewById(R.id.fParent).performClick();
        String text = "Morning walk by the lake " + seq;
        ((EditText) fabu.findViewById(R.id.etContent)).setText(text);
        // Hands the screen two temporary PNGs as a picker result, delivered under request code 188
        // the way the picture selector's result would arrive.
        shadowOf(fabu).callOnActivityResult(188, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picture(), picture()))));
        fabu.findViewById(R.id.ivFabu).performClick();
        TestBackend.await(fabu::isFinishing);
        // The screen finishes with result code 2457; that code is what the test forwards to
        // MainActivity below before waiting for the feed.
        assertEquals(2457, shadowOf(fabu).getResultCode());

        // Activities built separately are not linked, so the publish screen's result is handed to
        // MainActivity explicitly, together with the intent that started it.
        shadowOf(main).receiveResult(asked, 2457, null);
        QuanZiNewFragment latest = latest(host);
        // The new post is expected at data index 0, ahead of any older posts in the latest list.
        TestBackend.await(() -> indexOf(latest, text) == 0);
        assertEquals(text, shown(postRow(latest, text), R.id.tvContent));
        QuanInfoBean first = post(latest, 0);
        assertEquals(2, first.getTiezi_info().getImages().size());
        assertEquals(topic.title, first.getTalklist().get(0).getTitle());
    }

    /**
     * Bob posts and Ann likes it from the feed; the row's count turns to 1 and the like list
     * opened from the same row names Ann.
     */
    @Test
    public void likeCountsAndTheLikerIsListed() {
        Store.User bob = user("Bob");
        String text = publish(bob, "Sunset at the pier " + seq);
        Store.User ann = user("Ann");
        MainActivity main = main();
        QuanZiNewFragment latest = latest(host(main));
        TestBackend.await(() -> indexOf(latest, text) >= 0);

        postRow(latest, text).findViewById(R.id.tvZanNum).performClick();
        // The row is looked up afresh on each poll because the list may rebind it once the like
        // reply arrives.
        TestBackend.await(() -> "1".equals(shown(postRow(latest, text), R.id.tvZanNum)));
        postRow(latest, text).findViewById(R.id.llAllZan).performClick();
        ZanListAvtivity likers = Robolectric.buildActivity(ZanListAvtivity.class,
                started(main, ZanListAvtivity.class)).setup().get();
        assertEquals(ann.nickName, shown(row(likers.findViewById(R.id.rv_zan_list), 0), R.id.tv_zan_name));
    }

    @Test
    public void commentAndReplyShowUnderThePost() {
        Store.User bob = user("Bob");
        String text = publish(bob, "Who knows this bird " + seq);
        Store.User ann = user("Ann");
        // Ann is the signed-in user at this point, so the first comment is hers.
        Intent open = openFromLatest(text);
        NewQuanDetailActivity detail = detail(open);
        ((EditText) detail.findViewById(R.id.etComment)).setText("A robin");
        detail.findViewById(R.id.btComment).performClick();
        TestBackend.await(() -> shownRows(detail.findViewById(R.id.ryComment)) == 1);

        // The feed's intent is reused and a new detail screen is built after each signIn, so the
        // screen loads as the new user.
        signIn(bob);
        NewQuanDetailActivity asBob = detail(open);
        RecyclerView bobs = asBob.findViewById(R.id.ryComment);
        // Bob clicks Ann's comment row before sending; the screen is then expected to list two
        // rows.
        row(bobs, 0).performClick();
        ((EditText) asBob.findViewById(R.id.etComment)).setText("Thanks!");
        asBob.findViewById(R.id.btComment).performClick();
        TestBackend.await(() -> shownRows(bobs) == 2);

        signIn(ann);
        NewQuanDetailActivity again = detail(open);
        RecyclerView comments = again.findViewById(R.id.ryComment);
        TestBackend.await(() -> shownRows(comments) == 2);
        // Both rows' texts are joined so the check passes whichever order the screen lists them
        // in, and a failure prints what was shown.
        String texts = shown(row(comments, 0), R.id.reply_content) + " | " + shown(row(comments, 1), R.id.reply_content);
        assertTrue(texts, texts.contains("A robin") && texts.contains("Thanks!"));
    }

    /**
     * Deletes the post from its detail screen and expects the latest feed to drop it once the
     * result is handed back.
     */
    @Test
    public void authorDeletesPostAndItLeavesTheFeed() {
        Store.User ann = user("Ann");
        String text = publish(ann, "Delete me soon " + seq);
        MainActivity main = main();
        QuanZiNewFragment latest = latest(host(main));
        TestBackend.await(() -> indexOf(latest, text) >= 0);
        postRow(latest, text).performClick();
        Intent open = started(main, NewQuanDetailActivity.class);
        NewQuanDetailActivity detail = detail(open);
        ((MyToolBar) detail.findViewById(R.id.myToolBar)).getRightIcon1().performClick();
        dialogView(R.id.ll_laji).performClick();
        dialogView(R.id.tvConfirm).performClick();
        TestBackend.await(detail::isFinishing);
        assertEquals(2457, shadowOf(detail).getResultCode());
        // The result intent goes along with the code so MainActivity receives what the detail
        // screen set.
        shadowOf(main).receiveResult(open, 2457, shadowOf(detail).getResultIntent());
        TestBackend.await(() -> indexOf(latest, text) < 0);
        // The store keeps the post with its deleted flag set, so postsOf still returns it as the
        // first entry.
        assertTrue(TestBackend.circles().postsOf(ann.id).get(0).deleted);
    }


    /**
     * Bob is made after the topic, so the follower signed in is not the topic's creator.
     */
    @Test
    public void followingATopicCountsTheFollower() {
        Store.User ann = user("Ann");
        CircleArea.Topic topic = TestBackend.circles().addTopic("Birds" + seq, ann.id);
        user("Bob");
        // Opens the topic page directly, passing the topic id as a string extra under the key the
        // page reads.
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                        .putExtra("话题id", String.valueOf(topic.id))).setup().get();
        TextView followers = page.findViewById(R.id.tvFollowNum);
        // Waits for the count to load as 0 first, so the later 1 can only come from the click.
        TestBackend.await(() -> "0".equals(followers.getText().toString()));
        page.findViewById(R.id.ivFollow).performClick();
        TestBackend.await(() -> "1".equals(followers.getText().toString()));
    }

    @Test
    public void searchFindsAPostByAWordInIt() {
        Store.User ann = user("Ann");
        String word = "zebra" + seq;
        String text = publish(ann, "Saw a " + word + " crossing");
        MainActivity main = main();
        zone(main).ivSearch.performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                started(main, SearchActivity.class)).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText(word);
        // Firing the search action on the box, as the keyboard's search key would, runs the query;
        // the first row of results must show the whole post text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(text, shown(row(search.findViewById(R.id.rv_search_quan), 0), R.id.tv_search_sign));
    }

    @Test
    public void secretCircleApplicationApprovedLetsTheMemberSeeItsPosts() throws Exception {
        Store.User ann = user("Ann");
        ann.vipLevel = 2;
        MainActivity main = main();
        // Child page 2 of the circle tab is cast to SecretFragment; a different page there fails
        // the cast.
        SecretFragment secret = (SecretFragment) zone(main).setCurrentChild(2);
        secret.requireView().findViewById(R.id.iv_create).performClick();
        CreateCircleActivity create = Robolectric.buildActivity(CreateCircleActivity.class,
                started(main, CreateCircleActivity.class)).setup().get();
        // The permission is granted before the tap and the looper is idled after it, so the
        // screen's request for a picture is already recorded when it is read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        create.findViewById(R.id.round_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // Answers that request with a temporary PNG file as the returned data URI.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pictureFile())));
        String name = "Birders " + seq;
        ((EditText) create.findViewById(R.id.et_name)).setText(name);
        ((EditText) create.findViewById(R.id.et_describe)).setText("We watch birds by the lake");
        ((MyToolBar) create.findViewById(R.id.myToolBar)).getRightIcon1().performClick();
        // Creation replies asynchronously, so the test waits until the store lists a circle for
        // Ann.
        TestBackend.await(() -> !TestBackend.circles().circlesOf(ann.id).isEmpty());
        CircleArea.Circle circle = TestBackend.circles().circlesOf(ann.id).get(0);
        assertEquals(name, circle.name);
        // The circle is approved and its auth set to "2" in the store directly, and the next post
        // goes into it through the secret_circle_id field sent along with the content.
        TestBackend.circles().reviewCircle(circle.id, true);
        circle.auth = "2";
        Map<String, String> inCircle = new HashMap<>();
        inCircle.put("secret_circle_id", String.valueOf(circle.id));
        String text = publish(ann, "Members only: owl nest " + seq, inCircle);

        Store.User bob = user("Bob");
        Intent openCircle = new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class)
                .putExtra("SECRET_CIRCLE_ID", String.valueOf(circle.id));
        CircleActivity page = Robolectric.buildActivity(CircleActivity.class, openCircle).setup().get();
        View join = page.findViewById(R.id.tv_join_post);
        // The join view's tag is awaited as JOIN, so the click happens after the page has loaded
        // the circle's state for Bob.
        TestBackend.await(() -> "JOIN".equals(join.getTag()));
        join.performClick();
        ApplyJoinSecretCircleActivity apply = Robolectric.buildActivity(ApplyJoinSecretCircleActivity.class,
                started(page, ApplyJoinSecretCircleActivity.class)).setup().get();
        ((EditText) apply.findViewById(R.id.et_describe)).setText("I have watched owls for ten years");
        apply.findViewById(R.id.btn_submit).performClick();
        TestBackend.await(apply::isFinishing);

        // As Ann, the first notice row is taken to be Bob's application; opening it and agreeing
        // must finish the review screen.
        signIn(ann);
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView applications = notices.findViewById(R.id.recycler_view);
        row(applications, 0).findViewById(R.id.ll_root).performClick();
        ApplyJoinSecretCircleActivity review = Robolectric.buildActivity(ApplyJoinSecretCircleActivity.class,
                started(notices, ApplyJoinSecretCircleActivity.class)).setup().get();
        review.findViewById(R.id.btn_agree).performClick();
        TestBackend.await(review::isFinishing);

        signIn(bob);
        CircleActivity again = Robolectric.buildActivity(CircleActivity.class, openCircle).setup().get();
        // The circle page's post list sits in a child fragment added on a layout pass, so each
        // poll lets a frame run and searches every CirclePostFragment that has a view for the
        // post, returning false until one shows it.
        TestBackend.await(() -> {
            frame();
            for (Fragment f : again.getSupportFragmentManager().getFragments()) {
                if (f instanceof CirclePostFragment && f.getView() != null) {
                    View post = postRow((RecyclerView) f.requireView().findViewById(R.id.ryQuanList), text);
                    if (post != null) return text.equals(shown(post, R.id.tvContent));
                }
            }
            return false;
        });
    }


    // ---- the rules these rest on ----

    @Test
    public void pastTheDailyPostLimitThePublishScreenOffersVip() {
        // Five posts made directly count toward Ann's daily limit; a sixth from the screen raises
        // a dialog whose button opens VipCenterActivity with entrance post_limit, and the store
        // still holds only five posts.
        Store.User ann = user("Ann");
        for (int i = 0; i < 5; i++) publish(ann, "Post " + i + " of " + seq);
        FabuActivity fabu = Robolectric.buildActivity(FabuActivity.class).setup().get();
        ((EditText) fabu.findViewById(R.id.etContent)).setText("One too many");
        fabu.findViewById(R.id.ivFabu).performClick();
        dialogView(R.id.button).performClick();
        Intent vip = started(fabu, VipCenterActivity.class);
        assertEquals("post_limit", vip.getStringExtra("entrance"));
        assertEquals(5, TestBackend.circles().postsOf(ann.id).size());
    }

    @Test
    public void pictureCommentsAreForVipMembersOnly() {
        Store.User ann = user("Ann");
        String text = publish(ann, "Picture comments here " + seq);
        NewQuanDetailActivity detail = detail(openFromLatest(text));
        detail.findViewById(R.id.operationPic).performClick();
        // The toast is compared by its exact text, and no screen may be started by the tap.
        assertEquals("图片评论仅限会员使用", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
    }

    @Test
    public void videoNeedsRealPersonCheck() {
        user("Ann");
        FabuActivity fabu = Robolectric.buildActivity(FabuActivity.class).setup().get();
        // The FabuViewModel comes from the activity's own ViewModelStore, so the test can wait for
        // the user's info to load before tapping the video button.
        FabuViewModel model = new ViewModelProvider(fabu).get(FabuViewModel.class);
        TestBackend.await(() -> model.getInfoData().getValue() != null);
        fabu.findViewById(R.id.ivVideo).performClick();
        dialogView(R.id.btnRight).performClick();
        // started() fails through await's AssertionError if RealAuthDesActivity never opens, so no
        // further assertion is needed.
        started(fabu, RealAuthDesActivity.class);
    }

    // ---- helpers ----

    private static Store.User user(String name) {
        // With seq at 12 the phone becomes "13900000012" and the nickname "Ann12".
        seq++;
        Store.User u = TestBackend.store().addUser("1390000" + String.format("%04d", seq), "secret1", name + seq);
        signIn(u);
        return u;
    }

    /** The session as the login screens leave it (they also set MainActivity's uid). */
    static void signIn(Store.User u) {
        // Both the backend session and MainActivity's static uid are set, matching the state the
        // login screens leave.
        TestBackend.signIn(u);
        MainActivity.setUid(String.valueOf(u.id));
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling first runs the tasks setup posted; the pager is then moved to page 2 without
        // animation and a frame is run so the circle tab's fragment gets added.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        frame();
        return main;
    }

    static MengZoneFragment zone(MainActivity main) {
        // Returns the first MengZoneFragment the activity holds; if main() has not brought up the
        // circle tab, none is found and the test fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MengZoneFragment) return (MengZoneFragment) f;
        }
        throw new AssertionError("no circle tab");
    }

    static FindHostFragment host(MainActivity main) {
        FindHostFragment host = (FindHostFragment) zone(main).setCurrentChild(0);
        // Waits until the host's list holds four entries before handing it out.
        TestBackend.await(() -> host.list.size() == 4);
        return host;
    }

    private static QuanZiNewFragment latest(FindHostFragment host) {
        // Selects child page 0, then waits for a QuanZiNewFragment with a view among the host's
        // children.
        host.setCurrentChild(0);
        return shown(host, QuanZiNewFragment.class);
    }

    /** The page of this class a pager shows (the config reply may come twice: the first pages stay). */
    static <T extends Fragment> T shown(Fragment pager, Class<T> type) {
        // A one-element array lets the lambda record the match; every child is scanned, so when
        // several pages of the type have views the last one in the manager's list is kept.
        Object[] found = new Object[1];
        TestBackend.await(() -> {
            frame();
            for (Fragment f : pager.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Lets the screens lay out (a pager adds its pages on a layout pass). */
    static boolean frame() {
        // Runs whatever is due on the main looper within 20 ms of scheduled time; it always
        // returns true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /** The next screen this activity started of this class (others it started are passed over). */
    static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        TestBackend.await(() -> {
            // Drains the started-activity queue: intents of other classes, and ones without a
            // component, are consumed, so a later started() call never sees them.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The dialog on screen that holds this view (dialogs are shown through fragments). */
    private static View dialogView(int id) {
        View[] found = new View[1];
        try {
            TestBackend.await(() -> {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    // Scans every dialog shown so far and keeps the view from the last one still
                    // showing that holds it.
                    if (d.isShowing() && d.findViewById(id) != null) found[0] = d.findViewById(id);
                }
                return found[0] != null;
            });
        } catch (AssertionError e) {
            // On timeout the error lists each dialog's class name with its showing flag, and the
            // latest toast text, to show what was on screen instead.
            StringBuilder b = new StringBuilder("no dialog with the view; shown:");
            for (Dialog d : ShadowDialog.getShownDialogs()) b.append(' ').append(d.getClass().getSimpleName()).append(d.isShowing());
            throw new AssertionError(b + " toast " + ShadowToast.getTextOfLatestToast());
        }
        return found[0];
    }

    /** The row a post list shows for its post with this text, laid out as a user sees it; null while it holds no such post. */
    static View postRow(RecyclerView list, String text) {
        List<?> data = adapter(list).getData();
        for (int i = 0; i < data.size(); i++) {
            // Items that are not QuanInfoBean are passed over, and the RecyclerView position is
            // the data index plus the header count.
            if (data.get(i) instanceof QuanInfoBean && text.equals(((QuanInfoBean) data.get(i)).getTiezi_info().getContent())) {
                return row(list, adapter(list).getHeaderLayoutCount() + i);
            }
        }
        return null;
    }

    private static View postRow(QuanZiNewFragment f, String text) {
        return postRow((RecyclerView) f.requireView().findViewById(R.id.ryQuanList), text);
    }

    /** The text a row's view shows. */
    static String shown(View row, int id) {
        // Surrounding whitespace is trimmed so layout padding in the text does not affect
        // comparisons.
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    /** Publishes a text post as this user through the publish screen's ViewModel. */
    private static String publish(Store.User user, String text) {
        return publish(user, text, new HashMap<>());
    }

    /**
     * Signs the user in, then posts through a FabuViewModel made outside any screen; the caller's
     * map is changed to hold the content, and the reply must carry status 200.
     */
    private static String publish(Store.User user, String text, Map<String, String> map) {
        signIn(user);
        FabuViewModel model = new FabuViewModel();
        map.put("content", text);
        model.createQuan(map);
        TestBackend.await(() -> model.getCreateQuanData().getValue() != null);
        assertEquals(200, model.getCreateQuanData().getValue().getStatus());
        return text;
    }

    private static Intent openFromLatest(String text) {
        MainActivity main = main();
        QuanZiNewFragment latest = latest(host(main));
        TestBackend.await(() -> indexOf(latest, text) >= 0);
        postRow(latest, text).performClick();
        return started(main, NewQuanDetailActivity.class);
    }

    private static NewQuanDetailActivity detail(Intent open) {
        NewQuanDetailActivity detail = Robolectric.buildActivity(NewQuanDetailActivity.class, open).setup().get();
        // The detail screen counts as loaded once its bottom bar is visible.
        TestBackend.await(() -> detail.findViewById(R.id.llBottom).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static QuanInfoBean post(QuanZiNewFragment f, int i) {
        // The index is into the adapter's data and has no header offset, unlike row positions.
        return (QuanInfoBean) f.getAdapter().getData().get(i);
    }

    private static int indexOf(QuanZiNewFragment f, String text) {
        // Returns the data index of the first post whose content equals the text, or -1 if none
        // does.
        List<?> data = f.getAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof QuanInfoBean && text.equals(((QuanInfoBean) data.get(i)).getTiezi_info().getContent())) return i;
        }
        return -1;
    }

    private static int indexOfTopic(BaseQuickAdapter<?, ?> topics, int id) {
        for (int i = 0; i < topics.getData().size(); i++) {
            // Every item is cast to ListBean and its String id compared with the int id in string
            // form, e.g. 7 against "7".
            if (((RecommendTopicBean.DataBean.ListBean) topics.getData().get(i)).getId().equals(String.valueOf(id))) return i;
        }
        return -1;
    }

    static BaseQuickAdapter<?, ?> adapter(View recycler) {
        // Fails with a ClassCastException if the view is not a RecyclerView or its adapter is not
        // a BaseQuickAdapter.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) recycler).getAdapter();
    }

    private static File pictureFile() throws Exception {
        File f = File.createTempFile("pic", ".png");
        // Writes a small 40 by 30 RGB image as a PNG to a new temporary file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** A picture in the phone's storage, as the picture picker hands it back. */
    private static LocalMedia picture() throws Exception {
        File f = pictureFile();
        LocalMedia m = new LocalMedia();
        // The same file goes in both path fields, so whichever one the screen reads finds it.
        m.setPath(f.getPath());
        m.setAndroidQToPath(f.getPath());
        m.setMimeType("image/png");
        return m;
    }
}
