/*
 * Binds the six switch fields of NotifyActivity to their layout views by id, and clears them again
 * in unbind. With only an activity given, it binds from the window's decor view.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton;

public class NotifyActivity_ViewBinding implements Unbinder {
    private NotifyActivity target;

    public NotifyActivity_ViewBinding(NotifyActivity target) {
        // The decor view is the root of the whole window, so any view set by setContentView can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    public NotifyActivity_ViewBinding(NotifyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the id is missing or the view is not a
        // MySwitchButton, naming the field in the error.
        target.sbOpenVoice = Utils.findRequiredViewAsType(source, R.id.sbOpenVoice, "field 'sbOpenVoice'", MySwitchButton.class);
        target.sbOpenVarine = Utils.findRequiredViewAsType(source, R.id.sbOpenVarine, "field 'sbOpenVarine'", MySwitchButton.class);
        target.sbMsgRemind = Utils.findRequiredViewAsType(source, R.id.sbMsgRemind, "field 'sbMsgRemind'", MySwitchButton.class);
        target.sbShowDesc = Utils.findRequiredViewAsType(source, R.id.sbShowDesc, "field 'sbShowDesc'", MySwitchButton.class);
        target.sbAddFriendsRemind = Utils.findRequiredViewAsType(source, R.id.sbAddFriendsRemind, "field 'sbAddFriendsRemind'", MySwitchButton.class);
        target.sbInteractRemind = Utils.findRequiredViewAsType(source, R.id.sbInteractRemind, "field 'sbInteractRemind'", MySwitchButton.class);
    }

    @Override
    public void unbind() {
        NotifyActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbOpenVoice = null;
        target.sbOpenVarine = null;
        target.sbMsgRemind = null;
        target.sbShowDesc = null;
        target.sbAddFriendsRemind = null;
        target.sbInteractRemind = null;
    }
}
