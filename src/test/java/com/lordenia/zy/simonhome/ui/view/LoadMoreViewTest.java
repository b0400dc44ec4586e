/*
 * Checks that each of five load-more footers, inflated from its own layout under the app theme,
 * shows exactly one of its loading, fail and end views for each status and hides the other two.
 */
package com.lordenia.zy.simonhome.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.layout.CustomLoadMoreViewMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreViewTest {

    @Test
    public void eachFooterShowsOnlyTheViewOfItsStatus() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set before inflating, so theme attributes in the footer layouts can be
        // resolved.
        context.setTheme(R.style.AppTheme);
        LoadMoreView[] footers = {new MyLoadMoreView(), new MyQuanLoadMoreView(), new CustomLoadMoreViewMain(),
                new SearchLoadMoreView(), new FollowLoadMoreView()};
        for (LoadMoreView footer : footers) {
            // Each footer's layout is inflated with a parent but left unattached, and one holder
            // is reused for all three statuses.
            View row = LayoutInflater.from(context).inflate(footer.getLayoutId(), new FrameLayout(context), false);
            BaseViewHolder holder = new BaseViewHolder(row);

            assertShown(footer, holder, LoadMoreView.STATUS_LOADING, R.id.load_more_loading_view);
            assertShown(footer, holder, LoadMoreView.STATUS_FAIL, R.id.load_more_load_fail_view);
            assertShown(footer, holder, LoadMoreView.STATUS_END, R.id.load_more_load_end_view);
        }
    }

    private static void assertShown(LoadMoreView footer, BaseViewHolder holder, int status, int shownId) {
        // Sets the status and binds, then requires the chosen view VISIBLE and each of the other
        // two GONE; a failure message names the footer class and the status number.
        footer.setLoadMoreStatus(status);
        footer.convert(holder);
        for (int id : new int[]{R.id.load_more_loading_view, R.id.load_more_load_fail_view, R.id.load_more_load_end_view}) {
            assertEquals(footer.getClass().getSimpleName() + " status " + status,
                    id == shownId ? View.VISIBLE : View.GONE, holder.getView(id).getVisibility());
        }
    }
}
