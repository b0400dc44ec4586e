/*
 * Builds a discount dialog with a title, a description, a top image and an image-based confirm
 * button, on top of MyDialogFragment.Builder. The constructor sets the layout and animation, looks
 * up the views and wires the cancel image to dismiss. Callers then chain the setters, each of
 * which returns the same builder. Images load through Glide, with one default picture shown while
 * loading, for a null URL and on failure.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.MyDialogFragment;

public class VipDiscountDialog {
    /**
     * Gets the dialog as it is at click time, plus the confirm image that was tapped.
     */
    public interface ConfirmListener {
        void click(BaseDialog dialog, ImageView ivCanClickArea);
    }

    public static final class Builder
            extends MyDialogFragment.Builder<Builder> {
        private ImageView ivConfirm, ivCancel, ivContent;
        private TextView tvTitle, tvContent;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_vip_discount);
            setAnimStyle(R.style.IOSAnimStyle);
            // The view lookups come after setContentView so they resolve against
            // dialog_vip_discount.
            ivConfirm = (ImageView) findViewById(R.id.iv_confirm);
            ivCancel = (ImageView) findViewById(R.id.iv_cancel);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvContent = (TextView) findViewById(R.id.tvDes);
            ivContent = (ImageView) findViewById(R.id.ivContent);
            setListener();
        }

        private void setListener() {

            ivCancel.setOnClickListener(v -> {
                dismiss();
            });


        }

        public Builder setConfirmListener(ConfirmListener listener) {
            // Replaces any earlier confirm handler; getDialog is evaluated on each click, not when
            // the listener is set.
            ivConfirm.setOnClickListener(v -> {
                listener.click(getDialog(), ivConfirm);
            });
            return this;
        }

        public Builder setTitle(String mTitle) {
            tvTitle.setText(mTitle);
            return this;
        }

        public Builder setContent(String mContent) {
            tvContent.setText(mContent);
            return this;
        }

        public Builder setTopIv(String topIvUrl) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.img_default)
                    .fallback(R.mipmap.img_default)
                    .error(R.mipmap.img_default);
            Glide.with(getContext()).load(topIvUrl).apply(options).into(ivContent);

            return this;
        }

        public Builder setConfirmIv(String confirmIvUrl) {
            // An empty or null URL hides the confirm image entirely instead of showing the default
            // picture; a later non-empty URL makes it visible again.
            if (TextUtils.isEmpty(confirmIvUrl)) {
                ivConfirm.setVisibility(View.GONE);
                return this;
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.img_default)
                    .fallback(R.mipmap.img_default)
                    .error(R.mipmap.img_default);
            Glide.with(getContext()).load(confirmIvUrl).apply(options).into(ivConfirm);

            ivConfirm.setVisibility(View.VISIBLE);
            return this;
        }


    }


}
