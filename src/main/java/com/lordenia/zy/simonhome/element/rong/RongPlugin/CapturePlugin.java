/*
 * Adds a camera entry to the chat extension bar. A click records a fixed cache file path and the
 * current conversation, asks for storage and camera permission, and then launches the system
 * camera with that file as its output. When the extension passes back the result, a successful
 * capture is wrapped as an image message that points at the same file and is sent to the recorded
 * target. onClick and onActivityResult share the path, conversation type and target id through
 * fields, so a result is only meaningful after a click on the same instance.
 */
package com.lordenia.zy.simonhome.element.rong.RongPlugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrovan.common.utils.MyToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lordenia.zy.simonhome.R;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;

public class CapturePlugin implements IPluginModule {

    /**
     * Rebuilt on every click with the same file name, so each new capture overwrites the previous
     * image in the external cache directory.
     */
    private String path;

    private Conversation.ConversationType mConversationType;
    private String targetId;
    /**
     * Set in obtainDrawable and used by onClick, so the icon must have been obtained before a
     * click; it is also cast to FragmentActivity for RxPermissions.
     */
    Context mContext;

    /**
     * Handed to startActivityForPluginResult; onActivityResult does not compare it against the
     * incoming request code.
     */
    private int mRequestCode = 100;
    private String type;

    @Override
    public Drawable obtainDrawable(Context context) {
        mContext = context;
        return ContextCompat.getDrawable(context,R.drawable.ic_takephoto);
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍照";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int
            index) {
        // 获得 sdcard 上 SD 卡的应用缓存目录。
        // 也就是在 Android/data/你的应用包名/cache 目录下，不会影响到用户照片等数据
        path = mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "capture.png";
        mConversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        //动态获取读写手机存储和拍照权限
        new RxPermissions((FragmentActivity) mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    // RxPermissions emits true only when both permissions are granted, so a
                    // partial grant also lands in this toast branch.
                    if (!granted) {
                        MyToast.showMessage("发送图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write the full image to the cache file,
                        // which is why the result step reads the file instead of the returned
                        // intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                        extension.startActivityForPluginResult(intent, mRequestCode, this);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("TomHart","CapturePlugin: ");
        // A cancelled or failed capture sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        ImageMessage content = ImageMessage.obtain(Uri.parse("file://" + path), Uri.parse("file://" + path));
        Message message;

        // Any type other than PRIVATE, not just GROUP, is sent as a GROUP message.
        if (mConversationType == Conversation.ConversationType.PRIVATE) {
            message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
        } else {
            message = Message.obtain(targetId, Conversation.ConversationType.GROUP, content);
        }

        // The callbacks are empty, so upload progress, success and errors are not shown anywhere
        // by this class.
        IMCenter.getInstance().sendMediaMessage(message, "targetName", "[图片消息]",
                new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onProgress(Message message, int i) {

                    }

                    @Override
                    public void onCanceled(Message message) {

                    }

                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });
    }
}
