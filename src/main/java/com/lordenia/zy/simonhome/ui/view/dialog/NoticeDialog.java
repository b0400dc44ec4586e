/*
 * Builds a non-cancelable notice dialog with a title, an editable text field with a live character
 * counter, and confirm and cancel buttons. The constructor inflates the layout and looks up the
 * views once. Each setter writes into those views and returns the builder for chaining. Button
 * clicks go to a ConfirmListener, together with the dialog and the tapped label.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

public class NoticeDialog {
    public interface ConfirmListener {
        void click(BaseDialog dialog, TextView tv);

        void qxclick(BaseDialog dialog, TextView tv);
    }


    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        /**
         * Limit shown after the slash in the counter. It is read again on every text change, so it
         * can be set at any time before the next edit.
         */
        private String num;
        private TextView tvcontent;
        private EditText tv_ed;

        private TextView tvCancel;
        private TextView tvConfirm;
        private TextView ed_num;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.notice_dialog_layout);
            setAnimStyle(R.style.IOSAnimStyle);

            tvcontent = findViewById(R.id.tv_content);
            tv_ed = findViewById(R.id.tv_ed);

            tvCancel = findViewById(R.id.tvCancel);
            tvConfirm = findViewById(R.id.tvConfirm);
            ed_num = findViewById(R.id.ed_num);

            setCancelable(false);

            tv_ed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For example, 12 characters with num "100" show "12/100". setEdInfo also
                    // fires this watcher, so call setNum before it.
                    ed_num.setText(tv_ed.getText().toString().length() + "/" + num);
                    // The counter turns red from 101 characters on, whatever num holds.
                    if (tv_ed.getText().toString().length() > 100) {
                        ed_num.setTextColor(Color.RED);
                    } else {
                        ed_num.setTextColor(Color.WHITE);
                    }
                }
            });


        }

        public Builder setConfirmListener(ConfirmListener listener) {
            // getDialog() runs inside the lambda, so it is evaluated at click time, not when the
            // listener is registered.
            tvConfirm.setOnClickListener(v -> listener.click(getDialog(), tvConfirm));
            return this;
        }

        public Builder setCancelListener(ConfirmListener listener) {
            // Only qxclick is called here, while the confirm button only calls click.
            tvCancel.setOnClickListener(v -> listener.qxclick(getDialog(), tvCancel));
            return this;
        }

        public Builder setCancelText(String text) {
            tvCancel.setText(text);
            return this;
        }

        public Builder setNum(String text) {
            this.num = text;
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

        public Builder setEdInfo(String title) {
            tv_ed.setText(title);
            return this;
        }


    }
}
