// Stand-in for NewbieGuide (com.app.hubert.guide.NewbieGuide): shows a guide's pages over the
// fragment's activity, one after the other (a tap goes on), once per label: a label already shown
// is remembered in the app's preferences and not shown again.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * show() does nothing without an activity or pages and marks the label shown before drawing, so an
 * unfinished guide never returns; a clickable overlay on the decor view swaps in each page's
 * layout per tap and removes itself after the last.
 */
public class NewbieGuide {
    private static final String PREFS = "NewbieGuide";

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static class Builder {
        private final Fragment fragment;
        private String label;
        private final List<GuidePage> pages = new ArrayList<>();

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public void show() {
            Activity activity = fragment.getActivity();
            if (activity == null || pages.isEmpty()) return;
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(label, false)) return;
            prefs.edit().putBoolean(label, true).apply();
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            FrameLayout overlay = new FrameLayout(activity);
            overlay.setClickable(true);
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showPage(decor, overlay, 0);
        }

        private void showPage(ViewGroup decor, FrameLayout overlay, int index) {
            if (index >= pages.size()) {
                decor.removeView(overlay);
                return;
            }
            overlay.removeAllViews();
            LayoutInflater.from(overlay.getContext()).inflate(pages.get(index).getLayoutResId(), overlay, true);
            overlay.setOnClickListener(v -> showPage(decor, overlay, index + 1));
        }
    }
}
