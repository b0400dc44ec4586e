/*
 * Adds a "flash photo" entry whose icon depends on the stored vip_level. A click fetches the
 * current user's home info. Users below grade 9 who are not VIP get a dialog that leads to the VIP
 * center. Everyone else has storage and camera permission checked and then gets a single-image
 * gallery picker, or a permission request through the extension. The picked image is
 * Base64-encoded and uploaded, and the returned image path is sent as a moment picture message to
 * the conversation recorded at click time. vipLevel is read when the icon is built and reused on
 * click.
 */
package com.lordenia.zy.simonhome.element.rong.RongPlugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.OssBean;
import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.PushDialog;
import com.lordenia.zy.simonhome.utils.ImageUtils.ImageUtils;
import com.lordenia.zy.simonhome.utils.SelectImgUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.picture.PictureSelector;
import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MomentPicturePlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Stays -1 until the first click, then is recomputed from the plugin's position on every
     * click.
     */
    private int mRequestCode = -1;
    Conversation.ConversationType conversationType;
    String targetId;
    private Conversation.ConversationType type;
    private Context context;
    /**
     * Snapshot taken when the icon is drawn; onClick uses this value without reading MyData again.
     */
    private int vipLevel;

    @Override
    public Drawable obtainDrawable(Context context) {
        this.context = context;
        vipLevel = MyData.INSTANCE.getInt("vip_level");
        if (vipLevel == 0) {
            return ContextCompat.getDrawable(context, R.mipmap.icon_moment_vip);
        } else {
            return ContextCompat.getDrawable(context, R.mipmap.icon_moment);
        }
    }

    @Override
    public String obtainTitle(Context context) {
        return "闪照";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension, int index) {
        // 请求码 = 初始值 188 + ((index + 1) << 8)，index 为 0 时即 188 + 256 = 444
        // 左移 8 位用来区分不同位置的 plugin
        mRequestCode = ((index + 1) << 8) + 188;
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // Holds the same value as conversationType; only this field is used when the message is
        // sent.
        type = extension.getConversationType();

        String userId = MyData.INSTANCE.getString("user_id");

        RetrofitClient.api().getZhuYeInfo(userId).subscribe(new BaseObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean obj) {
                // parseInt throws if the grade string is not numeric. Example: grade "8" with
                // vipLevel 0 shows the upsell dialog.
                if (Integer.parseInt(obj.getData().getUserGrade()) < 9 && vipLevel == 0) {
                    new PushDialog.Builder((FragmentActivity) context)
                            .setTitle("闪照功能")
                            .setTopIv(R.mipmap.pic_screen2)
                            .setContent("开通会员，即可给TA发送精彩瞬间，错过勿悔")
                            .setConfirmListener(new PushDialog.ConfirmListener() {
                                @Override
                                public void click(BaseDialog baseDialog, ImageView iv) {
                                    Intent intent = new Intent(context, VipCenterActivity.class);
                                    intent.putExtra("entrance", "setprivacy");
                                    context.startActivity(intent);
                                    baseDialog.dismiss();
                                }
                            }).show();
                }

                // This condition is the exact negation of the one above, so each response takes
                // exactly one of the two branches. For example, grade 9 or any nonzero VIP level
                // opens the picker.
                if (Integer.parseInt(obj.getData().getUserGrade()) >= 9 || vipLevel != 0) {
                    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    // True only when all three permissions are already held.
                    boolean requestPermission = PermissionCheckUtil.checkPermissions(fragment.getContext(), permissions);
                    if (requestPermission) {
                        openPictureSelector(fragment);
                    } else {
                        // Request code 255 with this object as the callback; the answer arrives in
                        // onRequestPermissionResult.
                        extension.requestPermissionForPluginResult(permissions, 255, MomentPicturePlugin.this);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("TomHart", "MomentPicturePlugin: ");
        List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
        // When nothing was selected, the method returns without uploading.
        if (obtainMultipleResult.isEmpty()) {
            return;
        }

        String realPath = obtainMultipleResult.get(0).getPath();
        // Path precedence runs plain path, then the Android Q path on API 29 and above, then the
        // compressed path when the image was compressed; the later checks override the earlier
        // ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            realPath = obtainMultipleResult.get(0).getAndroidQToPath();
        }
        if (obtainMultipleResult.get(0).isCompressed()) {
            realPath = obtainMultipleResult.get(0).getCompressPath();
        }

        // If no usable path is found, the user sees a failure toast and nothing is uploaded.
        if (Utils.checkEmpty(realPath)) {
            MyToast.showMessage("获取图片失败");
        } else {
            // 将本地图片转为 Base64 后上传
            String imgString = ImageUtils.getBase64ImageStr(realPath);
            RetrofitClient.api().uploadImg(imgString).subscribe(new BaseObserver<OssBean>() {
                @Override
                protected void onSuccess(OssBean obj) {
                    // Only a 200 upload status leads to a message; other statuses are dropped
                    // without feedback.
                    if (obj.getStatus() == 200) {
                        // Uses the target and type from the most recent click.
                        RongHelper.sendMomentPictureMsg(obj.getData().getImagePath(), targetId, type);
                    }
                }
            });
        }
    }

    /**
     * 从相册选取图片
     */
    private void openPictureSelector(Fragment fragment) {
        // 进入相册配置
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage()) // 外部传入图片加载引擎，必传项
                .loadImageEngine(RongConfigCenter.featureConfig().getKitImageEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .videoDurationLimit(RongIMClient.getInstance().getVideoLimitTime())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isGif(false)
                .forResult(mRequestCode);
    }

    /**
     * Re-checks the requested permissions instead of reading grantResults. When they are held, it
     * opens the gallery through SelectImgUtils with the host activity; otherwise, if the fragment
     * is still attached, it shows the extension's permission failure alert.
     */
    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions);
        if (granted) {
            SelectImgUtils.getImgByGallery(fragment.getActivity());
        } else if (fragment.getActivity() != null) {
            PermissionCheckUtil.showRequestPermissionFailedAlter(fragment.getContext(), permissions, grantResults);
        }
        // Returns true for both the granted and the denied outcome.
        return true;
    }
}
