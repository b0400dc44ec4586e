/*
 * Tests MyActivity's startup hooks and its result callbacks through a minimal subclass under
 * Robolectric. Screen writes each hook call into a list, so a test can compare the order against
 * an expected list. One test checks that the layout is already the content view when initView runs
 * and that initData follows it. The other checks that startActivityForResult with a callback
 * passes a result on once and ignores a second delivery for the same request.
 */
package com.lordenia.zy.simonhome.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /** A screen in the form the app's Java screens take. */
    public static class Screen extends MyActivity {
        /**
         * Holds the hook calls in order; the tests compare the whole list, so an extra, missing or
         * reordered call fails.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            // A platform layout with a TextView whose id is text1, so initView can look for it
            // without the app's resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            // the layout is already the content view
            calls.add("initView " + (findViewById(android.R.id.text1) != null));
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }
    }

    @Test
    public void layoutIsSetBeforeInitViewAndInitDataRunsLast() {
        // setup() takes the activity through create, start and resume, which is where the hooks
        // are expected to run.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        assertEquals(List.of("initView true", "initData"), screen.calls);
    }

    @Test
    public void startForResultHandsTheResultToItsCallbackOnce() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<String> results = new ArrayList<>();

        screen.startActivityForResult(new Intent(screen, Activity.class),
                (resultCode, data) -> {
                    results.add(resultCode + " " + data.getStringExtra("k"));
                });
        // The shadow records the request instead of launching it; its intent is what receiveResult
        // matches against.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(started);

        Intent data = new Intent().putExtra("k", "v");
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, data);
        // A second delivery of the same request must not reach the callback; the assertion expects
        // exactly one entry.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, data);

        assertEquals(List.of(Activity.RESULT_OK + " v"), results);
    }
}
