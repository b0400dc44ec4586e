/*
 * Builds a centered choice dialog with close and delete rows shown only to admins, plus a
 * right-hand row whose icon, text and click handler the caller sets. Each row handler is
 * registered through its own setter and hands the dialog and the tapped view to an OnListener,
 * which is left to decide on dismissal. The cancel image dismisses directly.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;

public class CenterChooseDialog {


    public static final class Builder
            extends MyDialogFragment.Builder<Builder> {

        private ImageView imgCancel;
        private LinearLayout ll_close;
        private LinearLayout ll_del;
        private LinearLayout llDelete;
        private ImageView rightImage;
        private TextView rightText;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_center_choose);
            setAnimStyle(R.style.IOSAnimStyle);

            imgCancel = findViewById(R.id.img_cancel);
            ll_close = findViewById(R.id.ll_close);
            ll_del = findViewById(R.id.ll_del);
            llDelete = findViewById(R.id.ll_laji);
            rightImage = findViewById(R.id.iv_jubao);
            rightText = findViewById(R.id.tv_jubao);

            imgCancel.setOnClickListener(v -> dismiss());
            //管理员权限控制
            if (AppContext.isAdmin) {
                // AppContext.isAdmin is read once, in the constructor, so a later change to it
                // does not affect an existing dialog. GONE also removes the hidden rows' space
                // from the layout.
                ll_close.setVisibility(View.VISIBLE);
                ll_del.setVisibility(View.VISIBLE);
            } else {
                ll_close.setVisibility(View.GONE);
                ll_del.setVisibility(View.GONE);
            }
        }

        public Builder setRightImage(int imageId) {
            rightImage.setImageResource(imageId);
            return this;
        }

        public Builder setRightText(String text) {
            rightText.setText(text);
            return this;
        }


        public Builder onClickClose(final OnListener l) {
            // When the admin check hides this row, it stays GONE, so this handler can only fire
            // for admins even if it is set for every user.
            ll_close.setOnClickListener(v -> l.onSelected(getDialog(), v));
            return this;
        }

        public Builder onClickDel(final OnListener l) {
            ll_del.setOnClickListener(v -> l.onSelected(getDialog(), v));
            return this;
        }

        public Builder setRightClick(final OnListener l) {
            llDelete.setOnClickListener(view -> l.onSelected(getDialog(), view));
            return this;
        }
    }

    public interface OnListener {

        void onSelected(BaseDialog dialog, View v);

    }
}
