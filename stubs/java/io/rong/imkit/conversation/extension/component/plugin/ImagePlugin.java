// Stand-in for RongCloud IMKit 5.x (not served): the image plugin. It lets the user pick an image
// with the system picker and sends it as an image message to the conversation.
package io.rong.imkit.conversation.extension.component.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * This plugin asks no permission and does not implement IPluginRequestPermissionResultCallback,
 * unlike IMKit's image plugin, which asks for storage permission first and then opens its own
 * picture selector.
 */
public class ImagePlugin implements IPluginModule {

    private static final int REQUEST_PICK = 1;

    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // A tap goes straight to the system content picker, limited to images.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        extension.startActivityForPluginResult(pick, REQUEST_PICK, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        ImageMessage image = ImageMessage.obtain(data.getData(), data.getData());
        IMCenter.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, image), null, null, null);
    }
}
