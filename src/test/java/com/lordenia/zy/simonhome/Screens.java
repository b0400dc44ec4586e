package com.lordenia.zy.simonhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Store;

/** Driving the screens in tests: a signed-in user, the dialog shown, a list row, a toast. */
public final class Screens {
    private Screens() {
    }

    /** A new user holding these lemons, signed in as the login screens do it. */
    public static Store.User signedIn(String phone, int lemons) {
        Store.User user = TestBackend.store().addUser(phone, "pw", "U" + phone.substring(7));
        user.ningmeng = lemons;
        TestBackend.signIn(user);
        MainActivity.setUid(String.valueOf(user.id));
        return user;
    }

    /** The dialog on top once it shows this view. */
    public static Dialog awaitDialog(int viewId) {
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A finger down and up on the middle of a shown view, through its window, as a user taps. */
    public static void touch(View view) {
        TestBackend.await(() -> view.getWidth() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the dialog on top once it shows. */
    public static void clickInDialog(int viewId) {
        awaitDialog(viewId).findViewById(viewId).performClick();
    }

    /** Waits for a toast, letting time pass: payment results come a second late (PayCallBackDelay). */
    public static void awaitToast(String text) {
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** A row of a list once its adapter shows data (not the empty view), laid out (scrolled to) as a user sees it. */
    public static View row(RecyclerView list, int position) {
        try {
            TestBackend.await(() -> {
                list.scrollToPosition(position);
                layOut(list);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                return holder != null && holder.getItemViewType() < 0x111;
            });
        } catch (AssertionError e) {
            StringBuilder b = new StringBuilder("no row " + position + ": items " + list.getAdapter().getItemCount() + ", children");
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
                b.append(' ').append(h.getAdapterPosition()).append(':').append(Integer.toHexString(h.getItemViewType()));
            }
            throw new AssertionError(b + ", attached " + list.isAttachedToWindow() + ", layout manager " + list.getLayoutManager()
                    + ", pending " + list.hasPendingAdapterUpdates() + ", computing " + list.isComputingLayout(), e);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The item rows a list shows once laid out (headers, footers, load-more and the empty view aside). */
    public static int shownRows(RecyclerView list) {
        layOut(list);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() < 0x111) n++;
        }
        return n;
    }

    /** A cell of a grid (or list) of the older kind, as the laid-out grid shows it. */
    public static View cell(android.widget.AbsListView grid, int position) {
        layOut(grid);
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
