/*
 * Shows a bottom sheet for a locked seat with an invite button and a lock/unlock button; both taps
 * are forwarded to OnListener along with the dialog. The setters only relabel views found in the
 * constructor: the title, the lock button's text and icon, and the visibility of the invite group.
 * No handler here dismisses the dialog.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

public class ClickLockMicDialog {

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private OnListener mListener;
        private ImageView yaoqing;
        private ImageView unlock_Seat;
        private TextView tvUnlockSeat;
        private LinearLayout llInvite;
        private TextView title;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.click_unlick_mic_layout);
            setAnimStyle(R.style.BottomAnimStyle2);
            yaoqing = findViewById(R.id.yaoqing);
            unlock_Seat = findViewById(R.id.unlock_seat);
            tvUnlockSeat = findViewById(R.id.tv_unlock_seat);
            title = findViewById(R.id.title);
            llInvite = findViewById(R.id.ll_invite);
            initListener();
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setTitle(String num){
            title.setText(num);
            return this;
        }

        public Builder setLockSeatText(String text){
            tvUnlockSeat.setText(text);
            return this;
        }

        /**
         * Takes a drawable resource id, not a bitmap or a URL.
         */
        public Builder setLockSeatIcon(int drawableId){
            unlock_Seat.setImageResource(drawableId);
            return this;
        }

        /**
         * Expects a View visibility constant such as View.GONE and applies it to the whole invite
         * container, not just its image.
         */
        public Builder setVisibleLeft(int ivisible){
            llInvite.setVisibility(ivisible);
            return this;
        }

        private void initListener(){
            // Only the two ImageViews have click handlers, so taps on the text labels do nothing
            // here.
            yaoqing.setOnClickListener(v -> { mListener.yaoqing(getDialog()); });
            unlock_Seat.setOnClickListener(v -> { mListener.lockseat(getDialog()); });
        }

    }

    public interface OnListener {
        void yaoqing(BaseDialog dialog);
        void lockseat(BaseDialog dialog);
    }
}
