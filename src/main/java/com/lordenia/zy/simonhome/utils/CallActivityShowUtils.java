/*
 * Plays a 300 ms shrink-and-slide animation on an activity's root layout, then sends the
 * activity's task to the background instead of finishing it.
 */
package com.lordenia.zy.simonhome.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.widget.RelativeLayout;

import com.lordenia.zy.simonhome.ui.view.floatWindow.SystemUtils;

public class CallActivityShowUtils {

    public static void hideCallActivity(final Activity activity, RelativeLayout rlRooView, int left, int top) {
        // left is used only for its sign: a positive value slides the view to the full screen
        // width (for example 1080 px), otherwise it shrinks without moving sideways; top is used
        // directly as the vertical end offset.
        int width = 0;
        if (left>0){
            width = SystemUtils.getScreenWidth(activity);
        }
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(rlRooView, "scaleX", 1f, 0);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(rlRooView, "scaleY", 1f, 0);

        ObjectAnimator scaleAnimatorTranX = ObjectAnimator.ofFloat(rlRooView, "translationX", 0, width);
        ObjectAnimator scaleAnimatorTranY = ObjectAnimator.ofFloat(rlRooView, "translationY", 0, top);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300);
        animSet.playTogether(scaleAnimatorTranX, scaleAnimatorTranY, scaleAnimatorX, scaleAnimatorY);
        animSet.start();
        // The listener is attached after start, and the end callback still arrives 300 ms later;
        // moveTaskToBack(true) moves the whole task back whether or not this activity is its root.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                activity.moveTaskToBack(true);
            }
        });
    }
}
