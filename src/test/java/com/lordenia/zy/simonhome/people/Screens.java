package com.lordenia.zy.simonhome.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.Store;

/** The people and "me" tests' way through the screens: start, follow a click, read a list. */
final class Screens {
    private Screens() {
    }

    /** Signs the user in (as the login screens leave it) and opens the main screen on a tab. */
    static MainActivity main(Store.User user, int tab) {
        TestBackend.signIn(user);
        MainActivity.setUid(String.valueOf(user.id));
        MyData.INSTANCE.put("vip_level", user.vipLevel);
        MyData.INSTANCE.remove("tags_id");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(tab, false);
        // The user's own info, which the screens read back from MyData, has arrived.
        await(() -> !MyData.INSTANCE.getString("tags_id").isEmpty());
        return main;
    }

    /** Runs the main looper, its clock moving on, until the condition holds (replies come from the network). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view and opens the screen the click started, which must be of this type. */
    static <T extends Activity> T click(Activity from, int viewId, Class<T> type) {
        View view = from.findViewById(viewId);
        assertNotNull(view);
        view.performClick();
        return opened(from, type);
    }

    static <T extends Activity> T opened(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The row a list screen shows for the first item that matches, once the list has laid it out. */
    @SuppressWarnings("unchecked")
    static <T> View awaitRow(Activity screen, int listId, Predicate<T> row) {
        int[] at = {-1};
        await(() -> {
            RecyclerView list = screen.findViewById(listId);
            if (list == null || list.getAdapter() == null) return false;
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            List<?> data = adapter.getData();
            for (int i = 0; i < data.size() && at[0] < 0; i++) {
                if (row.test((T) data.get(i))) at[0] = adapter.getHeaderLayoutCount() + i;
            }
            return at[0] >= 0;
        });
        return com.lordenia.zy.simonhome.Screens.row(screen.findViewById(listId), at[0]);
    }

    /** The last dialog showing that holds this view (a loading dialog may show over it). */
    static Dialog dialog(int viewId) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) found[0] = shown.get(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Pulls a list's refresh layout (its auto refresh runs on an animation of the measured header,
     * which the test device does not play): the screen's refresh listener runs.
     */
    static void pull(Activity screen, int refreshLayoutId) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = screen.findViewById(refreshLayoutId);
        try {
            java.lang.reflect.Field f = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
            f.setAccessible(true);
            ((com.scwang.smart.refresh.layout.listener.OnRefreshListener) f.get(layout)).onRefresh(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of a screen's object, read as its code reads it. */
    static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A fragment of this type somewhere in the screen. */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        T found = find(screen.getSupportFragmentManager().getFragments(), type);
        assertNotNull(found);
        return found;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
