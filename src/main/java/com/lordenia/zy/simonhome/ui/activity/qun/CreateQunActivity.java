/*
 * Collects a group avatar, a group name and a ticked rules checkbox, then submits them to the
 * server to create a group. The avatar comes either from a camera capture run through the
 * TakePhoto flow, which ends in takeSuccess, or from the gallery picker in selectAvatarNew. Both
 * paths store the image path in localImg and show it in qunHeader. The submit handler checks
 * localImg, the name length and the checkbox in that order. It then converts the image with
 * Utils.bitmapToStringAdd2 and sends it with the name through createQun. The checkbox state also
 * decides whether the submit button is enabled.
 */
package com.lordenia.zy.simonhome.ui.activity.qun;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.view.imageView.GlideRoundTransform;
import com.lordenia.zy.simonhome.ui.view.sheetdialog.SheetDialog;
import com.lordenia.zy.simonhome.utils.PicCropUtils.WXImgPickerPresenter;
import com.lordenia.zy.simonhome.utils.Utils;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

public class CreateQunActivity extends BaseFragmentActivityAddAdd {
    private CircleImageView qunHeader;
    private RelativeLayout sd;
    private EditText qunName;
    private Button registerQunBut;
    private ImageButton checkBut;
    private TextView guanli;
    /**
     * Path of the chosen avatar image. It is null until a capture or a pick completes, and
     * submission stops with a toast while it is null.
     */
    private String localImg;
    @Override
    public void setRes() {
        res=R.layout.qun_create_layout;
    }

    @Override
    public void initView() {
        img_left.setImageResource(R.mipmap.gray_back);
        title.setText("创建群聊");
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qunHeader=findViewById(R.id.qun_header);
        sd=findViewById(R.id.sd);
        qunName=findViewById(R.id.qun_name);
        registerQunBut=findViewById(R.id.register_qun_but);
        checkBut=findViewById(R.id.check_but);
        guanli=findViewById(R.id.guanli);
        checkBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the rules checkbox. Selected enables the submit button with the yellow
                // background; unselected disables it with the gray one. The submit handler checks
                // isSelected() again before sending, so both states must stay in step.
                if(checkBut.isSelected()){
                    checkBut.setSelected(false);
                    checkBut.setImageResource(R.mipmap.icon_but_off);
                    registerQunBut.setBackgroundResource(R.drawable.bg_gray_button);
                    registerQunBut.setEnabled(false);
                }else{
                    checkBut.setSelected(true);
                    checkBut.setImageResource(R.mipmap.icon_but_on);
                    registerQunBut.setBackgroundResource(R.drawable.bg_yellow_button);
                    registerQunBut.setEnabled(true);
                }
            }
        });
        sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              selectAvatar();
            }
        });
        guanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group rules page in WebActivity, passing the page address under the
                // "url" extra and a fixed "type" extra.
                Intent web =new Intent(getApplicationContext(), WebActivity.class);
                web.putExtra("url", "http://app.example/group-rule.html");
                web.putExtra("type", "haha");
                startActivity(web);
            }
        });
    }

    @Override
    public void initData() {
        registerQunBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: avatar, then name present, then name length, then
                // checkbox. Each failure shows its own toast and stops there, so no request is
                // sent.
                if(localImg!=null){

                    if(qunName.getText().length()>0){
                        // Accepts only names of 2 to 11 characters. For example "A" (length 1) and
                        // any 12-character name are rejected, while "AB" passes. An empty name
                        // never reaches this check, because the outer branch catches it with a
                        // different message.
                        if(qunName.getText().length()<=1||qunName.getText().length()>=12){
                            MyToast.showMessage("字数不符，请重新输入");
                        }else{
                            if(checkBut.isSelected()){
                                // The button is off and the spinner shows while the request runs.
                                registerQunBut.setEnabled(false);
                                LoadingHelper.show();
                                // Converts the stored image path into the string sent to createQun
                                // as the group avatar. The name is read from the field's current
                                // text at submit time.
                                String bas=  Utils.bitmapToStringAdd2(localImg);
                                String name=qunName.getText().toString();
                                RetrofitClient.api().createQun(name,bas).subscribe(new BaseObserver<AnyResult>() {
                                    @Override
                                    protected void onSuccess(AnyResult anyResult) {
                                        // Statuses 200, 201 and 202 get their own handling; any
                                        // other status restores the button. Only 200 closes the
                                        // screen; 201 shows the message the server returned.
                                        if(anyResult.getStatus()==200){
                                            MyToast.showMessage("提交成功，审核结果将通过示例管理员发送");
                                            LoadingHelper.dismiss();
                                            finish();
                                        }else if(anyResult.getStatus()==201){
                                            MyToast.showMessage(anyResult.getMessage());
                                            LoadingHelper.dismiss();
                                            registerQunBut.setEnabled(true);
                                        }else if(anyResult.getStatus()==202){
                                            MyToast.showMessage("您还不是会员哦");
                                            LoadingHelper.dismiss();
                                            registerQunBut.setEnabled(true);
                                        }else{
                                            LoadingHelper.dismiss();
                                            registerQunBut.setEnabled(true);
                                        }

                                    }
                                });
                            }else{
                                MyToast.showMessage("请勾选下方同意规范按钮");
                            }

                        }
                    }else{
                        MyToast.showMessage("请输入群昵称");
                    }
                }else{
                    MyToast.showMessage("请上传群头像");
                }


            }
        });
    }
    private void selectAvatarNew() {
        // Asks for storage write permission first. The picker opens only when permission is
        // granted; otherwise a toast says album access is needed to upload an avatar.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    // Configures the picker for images only, with four columns, a camera tile and
                    // a 1:1 crop. This keeps gallery avatars square, like the crop used by the
                    // capture path.
                    ImagePicker.withMulti(new WXImgPickerPresenter())
                            .mimeTypes(MimeType.ofImage())
                            .setColumnCount(4)
                            .showCamera(true)
                            .setSelectMode(0)
                            .setCropRatio(1, 1)
                            .crop(CreateQunActivity.this, new OnImagePickCompleteListener() {
                                @Override
                                public void onImagePickComplete(ArrayList<ImageItem> items) {
                                    // 此处已经选中并裁剪完图片
                                    if (items.get(0).getMimeType().equals("image/gif")) {
                                        localImg = items.get(0).getPath();
                                    } else {
                                        localImg = items.get(0).getCropUrl();
                                    }
                                    // Shows the chosen image in the header with a center crop and
                                    // GlideRoundTransform, then calls upAvatar with localImg
                                    // already set.
                                    Glide.with(CreateQunActivity.this)
                                            .load(localImg)
                                            .centerCrop()
                                            .transform(new GlideRoundTransform(CreateQunActivity.this, 10))
                                            .into(qunHeader);
                                    upAvatar();

                                }
                            });
                } else {
                    MyToast.showMessage("需要开启相册权限才可上传头像哦");
                }
            }
        });
    }
    /**
     * 配置TakePhotoOptions
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        // Turns on TakePhoto's own gallery and its image orientation correction for the capture
        // started in selectAvatar.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }
    /**
     * 配置CropOptions
     */
    private CropOptions getCropOptions() {
        // Requests a 1:1 crop done by TakePhoto's own crop screen, matching the square ratio the
        // gallery picker uses.
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(1).setAspectY(1);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        localImg=(result.getImages().get(0).getOriginalPath());

        Glide.with(this)
                .load(result.getImages().get(0).getOriginalPath())
                .centerCrop()
                .transform(new GlideRoundTransform(this, 10))
                .into(qunHeader);
        upAvatar();
    }

    private void selectAvatar() {
        // Builds a bottom sheet with two sources: camera capture followed by a crop, or the
        // gallery picker in selectAvatarNew.
        SheetDialog dialog = new SheetDialog(this).builder();
        dialog.setTitle("设置头像");
        dialog.addSheetItem("拍照", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The capture target is a JPEG named with the current time in
                                // milliseconds under a temp folder on external storage. The parent
                                // folder is created first so the capture has somewhere to write.
                                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                Uri imageUri = Uri.fromFile(file);
                                TakePhoto takePhoto = getTakePhoto();
                                // Compression limits passed to TakePhoto: setMaxSize gets 50 *
                                // 1024 = 51200 and setMaxPixel gets 800. The options must be
                                // configured on takePhoto before capture starts.
                                CompressConfig config = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
                                takePhoto.onEnableCompress(config, false);
                                configTakePhotoOption(takePhoto);
                                // Starts the capture followed by the square crop. The result
                                // arrives later in takeSuccess, not here.
                                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                            }
                        }).addSheetItem("从手机相册选择", SheetDialog.SheetItemColor.Black,
                new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        selectAvatarNew();
                    }
                }).show();
    }


    /**
     * Needs localImg to be set, because new File(null) throws a NullPointerException. Both avatar
     * paths call this only after assigning localImg.
     */
    private void upAvatar() {
        File file = new File(localImg);
        String bas=  Utils.bitmapToStringAdd2(file.getPath());

    }
}
