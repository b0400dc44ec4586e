/*
 * Handles the two buttons of the delete-friend dialog opened by a long press in
 * AddressListActivity. Both buttons dismiss the dialog; only confirm calls removeFriend with the
 * contact's user id.
 */
package com.lordenia.zy.simonhome.ui.activity.friends;

import com.lordenia.zy.simonhome.element.beans.Contact;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog;

class RemoveFriendListener implements Message3Dialog.OnListener {

    /**
     * removeFriend is package-private, so this listener must stay in the activity's package.
     */
    final AddressListActivity activity;
    final Contact item;
    RemoveFriendListener(AddressListActivity activity, Contact item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        dialog.dismiss();
        activity.removeFriend(item.getUserId());
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        dialog.dismiss();
    }
}
