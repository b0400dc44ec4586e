/*
 * Builds a centered dialog with four choice rows (ll_laji, ll_yellow, ll_adv, ll_other) and a
 * cancel image that dismisses. Each setter attaches an OnListener to one row and returns the
 * builder for chaining. The listener receives the dialog and the tapped view, so one listener can
 * serve several rows by checking the view id, and closing the dialog is left to it.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

/**
 * 选择器2
 */

public class CenterChooseDialog2 {


    public static final class Builder
            extends MyDialogFragment.Builder<Builder> {

        private ImageView imgCancel;
        private LinearLayout ll_laji, ll_yellow, ll_adv, ll_other;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_center_choose2);
            setAnimStyle(R.style.IOSAnimStyle);

            imgCancel = findViewById(R.id.img_cancel);
            ll_laji = findViewById(R.id.ll_laji);
            ll_yellow = findViewById(R.id.ll_yellow);
            ll_adv = findViewById(R.id.ll_adv);
            ll_other = findViewById(R.id.ll_other);

            imgCancel.setOnClickListener(v -> dismiss());
        }

        public Builder setRubishClick(final OnListener l) {
            // A row whose setter is never called has no click handler, so tapping it does nothing
            // and the dialog stays open.
            ll_laji.setOnClickListener(view -> l.onSelected(getDialog(), view));
            return this;
        }

        public Builder setPronClick(final OnListener l) {
            ll_yellow.setOnClickListener(view -> l.onSelected(getDialog(), view));
            return this;
        }

        public Builder setAdvClick(final OnListener l) {
            ll_adv.setOnClickListener(view -> l.onSelected(getDialog(), view));
            return this;
        }

        public Builder setOtherClick(final OnListener l) {
            ll_other.setOnClickListener(view -> l.onSelected(getDialog(), view));
            return this;
        }
    }

    public interface OnListener {

        void onSelected(BaseDialog dialog, View v);

    }
}
