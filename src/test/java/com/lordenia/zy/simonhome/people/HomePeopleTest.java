package com.lordenia.zy.simonhome.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.TestBackend;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.home.HomeUserAdapter;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

/** Jobs 13-14 from MainActivity's home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomePeopleTest {

    @Test
    public void homeListShowsStoredUsersAndOpensOne() {
        Store store = TestBackend.store();
        Store.User me = store.addUser("13900000001", "secret1", "Me");
        Store.User ann = store.addUser("13900000002", "secret1", "Ann");
        TestBackend.signIn(me);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        TestBackend.await(() -> {
            RecyclerView list = main.findViewById(R.id.rcy_recomend);
            return list != null && list.getAdapter() != null && ((HomeUserAdapter) list.getAdapter()).getData().size() > 0;
        });
        RecyclerView list = main.findViewById(R.id.rcy_recomend);
        HomeUserAdapter adapter = (HomeUserAdapter) list.getAdapter();
        assertEquals(String.valueOf(ann.id), adapter.getData().get(0).getUser_id());
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ZhuYeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(ann.id), next.getStringExtra("userId"));
    }
}
