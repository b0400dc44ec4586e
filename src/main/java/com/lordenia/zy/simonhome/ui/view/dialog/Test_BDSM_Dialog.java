/*
 * Builds a confirm/cancel dialog from dialog_bdsmtest_layout with a title, an image and two text
 * buttons. The Builder looks up the views once in its constructor. Each setter writes straight
 * into one view and returns the builder for chaining. Both button setters take the same
 * ConfirmListener: confirm taps go to click and cancel taps to qxclick, each with the dialog and
 * the tapped TextView.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

public class Test_BDSM_Dialog {
    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private TextView tvcontent;
        private TextView tvCancel;
        private TextView tvConfirm;
        private ImageView tv_img;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_bdsmtest_layout);
            setAnimStyle(R.style.IOSAnimStyle);

            tvcontent = findViewById(R.id.dialogTitle);
            tv_img= findViewById(R.id.tv_img);
            tvCancel = findViewById(R.id.tvCancel);
            tvConfirm = findViewById(R.id.tvConfirm);
            setCancelable(false);
        }

        public Builder setConfirmListener(ConfirmListener listener) {

            // getDialog() is called at tap time, not when the listener is set. Nothing here closes
            // the dialog on a tap, so the listener has to do it.
            tvConfirm.setOnClickListener(view -> listener.click(getDialog(),tvConfirm));
            return this;
        }

        public Builder setCancelListener(ConfirmListener listener) {
            tvCancel.setOnClickListener(view -> listener.qxclick(getDialog(),tvCancel));
            return this;
        }

        public Builder setCancelText(String text) {
            tvCancel.setText(text);
            return this;
        }

        public Builder setConfirmText(String text) {

            tvConfirm.setText(text);
            return this;
        }

        public Builder setTitle(String mTitle) {
            tvcontent.setText(mTitle);
            return this;
        }

        public Builder setImage(int url){
            // The resource id becomes the view's background, not its image source.
            tv_img.setBackgroundResource(url);
            return this;
        }


    }
    public interface ConfirmListener {
        /**
         * 确认时回调
         */
        void click(BaseDialog from,TextView tv);

        /**
         * 取消时回调
         */
        void qxclick(BaseDialog from,TextView tv);
    }
}
