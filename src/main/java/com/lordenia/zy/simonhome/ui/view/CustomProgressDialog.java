/*
 * A centred loading dialog that shows loading_dialog and starts loading_animation on its img view.
 * The one-argument constructor applies the CustomProgressDialog style through the themed
 * constructor. The dialog dismisses itself as soon as its window loses focus.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lordenia.zy.simonhome.R;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        this(context, R.style.CustomProgressDialog);
        // The content is set again after the delegated constructor. The new ImageView gets its own
        // animation started below.
        setContentView(R.layout.loading_dialog);
        ImageView img = (ImageView) findViewById(R.id.img);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));

    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.loading_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        ImageView img = (ImageView) findViewById(R.id.img);

        img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any focus loss dismisses the dialog, for example another window coming to the front.
        if (!hasFocus) {
            this.dismiss();
        }
    }

}
