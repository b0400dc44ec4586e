/*
 * Robolectric tests of two shared singletons: ActivityStack, expected to track created activities
 * with the newest on top and finish them by instance or by class, and EventPool, whose unSticky
 * observers are expected to follow their activity's lifecycle and get only events sent after they
 * subscribe.
 */
package com.dorrovan.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;

import androidx.activity.ComponentActivity;

import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.lifecycle.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleAndEventsTest {

    @Test
    public void activityStackKnowsTheCurrentActivityAndFinishesByInstanceOrClass() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        ActivityController<ListActivity> second = Robolectric.buildActivity(ListActivity.class).create();
        // second was created last, so it is on top.
        assertSame(second.get(), ActivityStack.INSTANCE.currentActivity());

        // Finishing only marks the activity; it stays current until destroy removes it.
        ActivityStack.INSTANCE.finishActivity(second.get());
        assertTrue(second.get().isFinishing());
        second.destroy();
        assertSame(first.get(), ActivityStack.INSTANCE.currentActivity());

        ActivityController<ListActivity> third = Robolectric.buildActivity(ListActivity.class).create();
        // Finishing by class reaches only ListActivity instances; first is a plain Activity and
        // stays.
        ActivityStack.INSTANCE.finishActivity(ListActivity.class);
        assertTrue(third.get().isFinishing());
        assertFalse(first.get().isFinishing());
        assertSame(first.get(), ActivityStack.INSTANCE.currentActivity());
        first.destroy();
    }

    @Test
    public void eventPoolReachesLiveObserversOnlyWithWhatIsSentAfterThey() {
        // Sent before anyone subscribes; an unSticky observer must not replay it, so "live
        // test-tag" appears once, from the later send.
        EventPool.callTag("test-tag");
        List<String> got = new ArrayList<>();
        ActivityController<ComponentActivity> live = Robolectric.buildActivity(ComponentActivity.class).setup();
        ActivityController<ComponentActivity> gone = Robolectric.buildActivity(ComponentActivity.class).setup();
        EventPool.getTag("test-tag").unSticky(live.get(), o -> got.add("live " + o));
        EventPool.getTag("test-tag").unSticky(gone.get(), o -> got.add("gone " + o));
        EventPool.getInt("test-int").unSticky(live.get(), i -> got.add("int " + i));
        // Destroying gone's activity is expected to drop its observer, so no "gone" entry appears.
        gone.pause().stop().destroy();

        EventPool.callTag("test-tag");
        EventPool.callInt("test-int", 3);
        // Both entries come from the sends after subscription, in the order they were sent.
        assertEquals(List.of("live test-tag", "int 3"), got);
    }
}
