/*
 * Tests MainActivity's home tab (tab 0 of Screens.main) against users placed in the TestBackend
 * store. The tests open a user from the recommended list, tap a shortcut row, and use the filter
 * popup that RecomendSimonFragments keeps. user() creates a user with a unique phone and a fixed
 * birth date. row() waits until a user's row appears, matching it by user id. users() reads the
 * HomeUserAdapter's data so a test can check the whole filtered list.
 */
package com.lordenia.zy.simonhome.people;

import static com.lordenia.zy.simonhome.people.Screens.await;
import static com.lordenia.zy.simonhome.people.Screens.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.ui.activity.home.HomeUserAdapter;
import com.lordenia.zy.simonhome.ui.activity.home.LoveWallActivity;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.home.RecomendSimonFragments;
import com.lordenia.zy.simonhome.ui.activity.home.UserListBean;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Store;

/** Browsing and filtering people on MainActivity's home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomePeopleTest {
    /**
     * A counter shared by the whole class for unique phones and nicknames. The first call gives
     * phone "1390000100" and, since phone++ has already run, a nickname such as "Me101".
     */
    private static int phone = 100;

    private static Store.User user(String name, int sex) {
        Store.User u = TestBackend.store().addUser("1390000" + (phone++), "secret1", name + phone);
        u.sex = sex;
        u.birth = "1995-05-05";
        return u;
    }

    /**
     * Waits for the row whose bean's user_id equals the user's numeric id written as a string.
     */
    private static View row(MainActivity main, Store.User expected) {
        return Screens.awaitRow(main, R.id.rcy_recomend,
                (UserListBean.DataBean.UserList u) -> String.valueOf(expected.id).equals(u.getUser_id()));
    }

    /** The users the home list holds (its rows are read through {@link #row}). */
    private static List<UserListBean.DataBean.UserList> users(MainActivity main) {
        // Reads the adapter's data list, not its views, so users outside the laid-out rows still
        // count.
        return ((HomeUserAdapter) ((RecyclerView) main.findViewById(R.id.rcy_recomend)).getAdapter()).getData();
    }

    @Test
    public void homeListShowsStoredUsersAndOpensOne() {
        Store.User me = user("Me", 1), ann = user("Ann", 2);
        MainActivity main = Screens.main(me, 0);
        // The click must open ZhuYeActivity with the user's id in the userId extra.
        row(main, ann).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ZhuYeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(ann.id), next.getStringExtra("userId"));
    }

    @Test
    public void aHomeShortcutOpensItsScreen() {
        MainActivity main = Screens.main(user("Me", 1), 0);
        RecyclerView shortcuts = main.findViewById(R.id.top_Rec);
        // The stand-in's shortcuts are types 2, 3, 4: groups, the love wall, the shop.
        View loveWall = com.lordenia.zy.simonhome.Screens.row(shortcuts, 1);
        assertEquals("表白墙", ((android.widget.TextView) loveWall.findViewById(R.id.tv_title)).getText().toString());
        loveWall.performClick();
        assertEquals(LoveWallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDistanceFilterOfANonVipOpensTheUpsellAndTheSexFilterNarrowsTheList() {
        Store.User me = user("Me", 1), man = user("Bob", 1), woman = user("Eve", 2), older = user("Ada", 2);
        older.birth = "1970-05-05";
        MainActivity main = Screens.main(me, 0);
        // Waits until the list has loaded before the filter opens, so the filter acts on a filled
        // list.
        row(main, woman);
        main.findViewById(R.id.ivSearch).performClick();
        // Reads the popup from the fragment's private field by reflection, because no view exposes
        // it.
        PopupWindow filter = (PopupWindow) Screens.field(Screens.fragment(main, RecomendSimonFragments.class), "mFilterPopupWindow");
        assertTrue(filter.isShowing());

        // For a user who is not a VIP, a distance option brings up a dialog. Its complete button
        // must open VipCenterActivity with entrance "filter".
        filter.getContentView().findViewById(R.id.iv_distance_first).performClick();
        dialog(R.id.iv_complete).findViewById(R.id.iv_complete).performClick();
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("filter", vip.getStringExtra("entrance"));

        ((RadioGroup) filter.getContentView().findViewById(R.id.rg_sex)).check(R.id.rb_sex_woman);
        filter.getContentView().findViewById(R.id.tv_ok).performClick();
        // Repeats until the reloaded list holds sex "2" only. Calling row() inside the loop also
        // waits until Eve shows again after the reload.
        await(() -> {
            row(main, woman);
            return users(main).stream().allMatch(u -> "2".equals(u.getSex()));
        });
        assertTrue(users(main).stream().noneMatch(u -> String.valueOf(man.id).equals(u.getUser_id())));
        // The age slider left at its end, "40+", keeps those past 40.
        row(main, older);
    }
}
