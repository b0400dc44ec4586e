/*
 * Builds a centered exit dialog that cannot be cancelled. It shows a host's avatar, name and live
 * time, a follow toggle and an exit button. setfollow stores the starting status string and picks
 * the matching icon. setExitClick wires both buttons; its follow handler flips the stored status
 * and redraws the icon, so setfollow must be called before the first follow tap.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lordenia.zy.simonhome.R;

public class ExitPartyDialog {
      public interface OnListener{

          void onSelected(BaseDialog dialog, View view);

          void FollowTa(BaseDialog dialog, View view);
      }

    public static final class Builder
            extends MyDialogFragment.Builder<Builder> {

        private ImageView zb_head;
        private TextView zb_name;
        private TextView live_time;
        private ImageView follow;
        private TextView exit;

        /**
         * "0" means not followed; any other value shows the followed icon. Null until setfollow is
         * called.
         */
        private String followStatus;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.exit_party_layout);
            setAnimStyle(R.style.IOSAnimStyle);
            setCancelable(false);

            zb_head = findViewById(R.id.zb_head);
            zb_name = findViewById(R.id.zb_name);
            live_time = findViewById(R.id.live_time);
            follow = findViewById(R.id.follow);
            exit = findViewById(R.id.exit);

        }

        public Builder setHead(String src){
            Glide.with(getContext()).load(src).into(zb_head);
            return  this;
        }
        public Builder setName(String src){
            zb_name.setText(src);
            return  this;
        }
        public Builder setTime(String time){
            live_time.setText(time);
            return  this;
        }


        public Builder setfollow(String status){
             followStatus = status;
             // Calls equals on the argument, so a null status throws.
             if(status.equals("0")){
                 follow.setImageResource(R.mipmap.icon_gz_fz);
             }else {
                 follow.setImageResource(R.mipmap.icon_ygz_fz);
             }
            return  this;
        }

        public Builder setExitClick(OnListener onListener){
            exit.setOnClickListener(view -> {
                onListener.onSelected(Builder.this.getDialog(),view);
            });
            follow.setOnClickListener(view -> {
                // Any value other than "0" flips to "0", so "2" becomes "0" and "0" becomes "1".
                // The flip happens before the callback, and the icon is redrawn after it.
                followStatus = followStatus.equals("0") ? "1" : "0";
                onListener.FollowTa(Builder.this.getDialog(),view);
                if(followStatus.equals("0")){
                    follow.setImageResource(R.mipmap.icon_gz_fz);
                }else {
                    follow.setImageResource(R.mipmap.icon_ygz_fz);
                }
            });

            return this;
        }
    }
}
