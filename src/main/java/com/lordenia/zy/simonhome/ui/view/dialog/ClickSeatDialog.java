/*
 * Shows a bottom sheet for an empty seat with a title and two image buttons, invite and lock. Each
 * button forwards the dialog to OnListener without dismissing it. setListener must come before the
 * first tap, since the handlers call the listener without a check.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

public class ClickSeatDialog {

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private OnListener mListener;
        private ImageView yaoqing;
        private ImageView lock_Seat;
        private TextView title;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.click_seat_layout);
            setAnimStyle(R.style.BottomAnimStyle2);
            yaoqing = findViewById(R.id.yaoqing);
            lock_Seat = findViewById(R.id.lock_seat);
            title = findViewById(R.id.title);
            initListener();
        }

        public Builder setListener(OnListener listener) {
            mListener = listener ;
            return this;
        }

        public Builder setTitle(String num){
            // The title is set as given, so the caller builds any seat wording itself.
            title.setText(num);
            return this;
        }

        private void initListener(){
            // The handlers read mListener at tap time, so a listener set after the constructor
            // still takes effect.
            yaoqing.setOnClickListener(view -> {  mListener.yaoqing(getDialog()); });
            lock_Seat.setOnClickListener(view -> {  mListener.lockseat(getDialog()); });
        }

    }

    public interface OnListener {
        void yaoqing(BaseDialog dialog);
        void lockseat(BaseDialog dialog);
    }
}
