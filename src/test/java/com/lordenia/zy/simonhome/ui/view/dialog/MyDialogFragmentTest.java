/*
 * Checks under Robolectric that a MessageDialog built and shown from an activity is hosted in a
 * MyDialogFragment, and that pressing its confirm button dismisses it. A recording listener
 * appends one label per callback to a shared list. The final assertion checks both which callbacks
 * ran and their order.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.lordenia.zy.simonhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDialogFragmentTest {

    @Test
    public void builderShowsTheDialogInAFragmentAndDismissingCallsTheListeners() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();

        MessageDialog.Builder builder = new MessageDialog.Builder(activity)
                .setMessage("message")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        calls.add("confirm");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        calls.add("cancel");
                    }
                })
                .addOnShowListener(dialog -> calls.add("show"))
                .addOnDismissListener(dialog -> calls.add("dismiss"));
        BaseDialog dialog = builder.show();
        // Fragment transactions run through the main looper, so the dialog's fragment and its show
        // callback only appear after the looper is drained.
        shadowOf(Looper.getMainLooper()).idle();

        FragmentManager fragments = activity.getSupportFragmentManager();
        // The test expects the fragment to be registered under the builder's class name.
        String tag = MessageDialog.Builder.class.getName();
        assertTrue(dialog.isShowing());
        assertTrue(fragments.findFragmentByTag(tag) instanceof MyDialogFragment);
        assertEquals("message", ((TextView) dialog.getContentView().findViewById(R.id.tv_message)).getText().toString());

        dialog.getContentView().findViewById(R.id.tv_confirm).performClick();
        // The dismissal and fragment removal also happen on the looper, so it must be drained
        // again before checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertNull(fragments.findFragmentByTag(tag));
        // Confirm must come between show and dismiss, and cancel must never fire.
        assertEquals(List.of("show", "confirm", "dismiss"), calls);
    }
}
