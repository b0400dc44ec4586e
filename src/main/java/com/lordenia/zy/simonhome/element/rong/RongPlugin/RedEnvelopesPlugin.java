/*
 * Adds a red envelope entry that opens RedEnvelopeActivity for the current conversation's target
 * id.
 */
package com.lordenia.zy.simonhome.element.rong.RongPlugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.qun.RedEnvelopeActivity;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

public class RedEnvelopesPlugin implements IPluginModule {

    private Context context;

    @Override
    public Drawable obtainDrawable(Context context) {
        // Stored for onClick, which uses it both to build and to start the intent, so the icon
        // must be obtained first.
        this.context = context;
        return ContextCompat.getDrawable(context, R.mipmap.icon_red_envelope);
    }

    @Override
    public String obtainTitle(Context context) {
        return "红包";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension, int i) {
        Intent intent = new Intent(context, RedEnvelopeActivity.class);
        // The full target id is passed unchanged under "TARGET_ID", without removing a prefix the
        // way the gift entry does.
        intent.putExtra("TARGET_ID", rongExtension.getTargetId());
        // Started with a plain startActivity, so onActivityResult never receives a result for this
        // plugin.
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

}
