/*
 * Centered dialog for viewing or editing a notice: the title goes into tvcontent, the current text
 * into the editor, and the confirm button passes the dialog plus the edited text to a
 * ConfirmListener. addRole switches between read-only and editable modes.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

public class PartyNoticeDialog {

    public interface ConfirmListener {

        void click(BaseDialog dialog , String info);

    }

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private TextView tvcontent ;
        private EditText tv_ed;
        private ImageView ivClose ;
        private TextView tvConfirm ;
        private int role;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.party_notice_layout);
            setAnimStyle(R.style.IOSAnimStyle);
            tvcontent = (TextView)findViewById(R.id.tv_content);
            ivClose = (ImageView)findViewById(R.id.iv_close);
            tv_ed = (EditText)findViewById(R.id.tv_ed);
            tvConfirm = (TextView) findViewById(R.id.tvConfirm);
            // Back presses and outside taps do not close it; only the close icon, or whatever the
            // confirm listener does with the dialog it receives, ends it.
            setCancelable(false);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        public Builder setConfirmListener(ConfirmListener listener) {
            // The editor text is read at tap time, so the listener receives edits made after this
            // call; dismissing is left to the listener.
            tvConfirm.setOnClickListener(view -> {
                listener.click(getDialog(),tv_ed.getText().toString());
            });
            return this;
        }

        public Builder setConfirmText(String str) {
            tvConfirm.setText(str);
            return this;
        }

        public Builder setTitle(String mTitle) {
            tvcontent.setText(mTitle);
            return this;
        }

        public Builder addRole(int role) {
            this.role = role;
            //角色为2时公告只读，不可提交
            if(role == 2 ){
                tv_ed.setEnabled(false);
                // INVISIBLE rather than GONE keeps the button's space so the layout does not
                // shift; any other role value, including the default 0, re-enables editing and
                // shows the button.
                tvConfirm.setVisibility(View.INVISIBLE);
            }else {
                tv_ed.setEnabled(true);
                tvConfirm.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public Builder setEdInfo(String mTitle) {
            tv_ed.setText(mTitle);
            return this;
        }
    }
}
