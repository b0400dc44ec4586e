/*
 * Centered confirmation dialog built from dialog_auth_base, with a top image, title, content text,
 * a cancel icon that dismisses, and a complete icon whose tap goes to a ConfirmListener.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

public class PushDialog {

    public interface ConfirmListener {

        void click(BaseDialog dialog , ImageView ivPhoto);
    }

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private TextView tvTitle;
        private TextView tvContent ;
        private ImageView ivTop ,ivCancel , ivComplete;


        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_auth_base);
            setAnimStyle(R.style.IOSAnimStyle);
            ivComplete = (ImageView)findViewById(R.id.iv_complete);
            ivCancel = (ImageView)findViewById(R.id.iv_cancel);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvContent = (TextView)findViewById(R.id.tv_content);
            ivTop = (ImageView) findViewById(R.id.iv_top);
            setListener();
        }

        public Builder setConfirmListener(ConfirmListener listener) {
            // The listener receives ivComplete itself as its ImageView argument, and dismissing is
            // left to it; until this is called, the complete icon has no handler from this class.
            ivComplete.setOnClickListener(view -> {
                listener.click(getDialog(),ivComplete);
            });
            return this;
        }

        private void setListener(){
            ivCancel.setOnClickListener(v->{
                dismiss();
            });
        }

        public Builder setTitle(String mTitle) {
            tvTitle.setText(mTitle);
            return this;
        }

        public Builder setContent(String mContent) {
            tvContent.setText(mContent);
            return this;
        }

        public Builder setTopIv(int ivTop) {
            // The resource is set as the view's background, not its image source, so it is drawn
            // behind any image content and fills the view's bounds.
            this.ivTop.setBackgroundResource(ivTop);
            return this;
        }
    }
}
