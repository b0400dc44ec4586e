/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, birth date, height,
 * weight, S/M attribute, city and two tag lists. initView fills each row from the MyData cache and
 * builds the pickers, and initData fetches the area tree that feeds the city picker. Avatar,
 * nickname and signature go to the server at once through their own requests, and each is cached
 * on a 200 status. Birth date, height, weight, attribute and city are held in fields and sent
 * together by postEditInfo when the right-hand save button is tapped. A 203 status on the
 * immediate requests opens a dialog leading to the VIP centre, and the tag rows are redrawn from
 * the cache whenever a TagSelectEvent arrives.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.AreaBean;
import com.lordenia.zy.simonhome.element.beans.AvatarBean;
import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.element.event.TagSelectEvent;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.view.TimePickerView.TimePickerView;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog;
import com.lordenia.zy.simonhome.ui.view.imageView.GlideRoundTransform;
import com.lordenia.zy.simonhome.ui.view.sheetdialog.SheetDialog;
import com.lordenia.zy.simonhome.utils.GsonUtil;
import com.lordenia.zy.simonhome.utils.InputUtils;
import com.lordenia.zy.simonhome.utils.PicCropUtils.WXImgPickerPresenter;
import com.lordenia.zy.simonhome.utils.StringUtils;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.lordenia.zy.simonhome.utils.Utils;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout comes from setRes, and ButterKnife binds the views in initView, so no bound field may
 * be touched before that. The circleEdit views are markers shown beside rows whose value is still
 * unset; each is hidden when the user opens its row.
 */
public class ProfileEditActivity extends BaseFragmentActivityAddAdd {
    @BindView(R.id.info_avatar)
    CircleImageView infoAvatar;
    @BindView(R.id.tv_update_username)
    TextView tvUpdateUsername;
    @BindView(R.id.tv_update_sign)
    TextView tvUpdateSign;
    @BindView(R.id.tv_update_birthday)
    TextView tvUpdateBirthday;

    @BindView(R.id.ll_update_pre)
    LinearLayout llUpdatePre;

    @BindView(R.id.ll_update_avatar)
    LinearLayout llUpdateAvatar;
    @BindView(R.id.ll_update_username)
    LinearLayout llUpdateUsername;
    @BindView(R.id.ll_update_sign)
    LinearLayout llUpdateSign;
    @BindView(R.id.ll_update_birthday)
    LinearLayout llUpdateBirthday;
    @BindView(R.id.ll_update_height)
    LinearLayout llUpdateHeight;
    @BindView(R.id.ll_update_weight)
    LinearLayout llUpdateWeight;
    @BindView(R.id.ll_tag_mine)
    LinearLayout llTagMine;
    @BindView(R.id.ll_tag_want)
    LinearLayout llTagWant;
    @BindView(R.id.ll_update_loc)
    LinearLayout llUpdateLoc;

    @BindView(R.id.circle_edit1)
    View circleEdit1;
    @BindView(R.id.circle_edit2)
    View circleEdit2;
    @BindView(R.id.circle_edit3)
    View circleEdit3;
    @BindView(R.id.circle_edit4)
    View circleEdit4;
    @BindView(R.id.circle_edit5)
    View circleEdit5;
    @BindView(R.id.circle_edit6)
    View circleEdit6;


    /**
     * Birth date picker, created in getBir. A chosen date reaches transferdate only when the
     * computed age is at least 18.
     */
    private TimePickerView timePickerView;

    //标签
    @BindView(R.id.lr_tag_mine)
    LinearLayout lr_tag_mine;
    @BindView(R.id.lr_tag_want)
    LinearLayout lr_tag_want;
    /**
     * Ids of the user's own tags and of the wanted tags. Both are cleared and refilled from the
     * cached JSON each time their row is redrawn, and they feed the non-empty flags passed to
     * UmengUtils.uploadInfo.
     */
    private List<String> tagList = new ArrayList<>();
    private List<String> tagListadd = new ArrayList<>();
    /**
     * Gson target type for a list of TagsIdBean. It is set in initView and used by both tag
     * parsers.
     */
    private Type type;
    //dialog布局
    private AlertDialog alertDialog1;
    /**
     * Both dialogs are created once and reused; their content views are set again on every show.
     */
    private AlertDialog alertDialog2;

    private EditText nameDia;
    private EditText nameDia2;
    private TextView yssDia1;
    private TextView yssDia2;
    private TextView noDia1;
    private TextView noDia2;
    @BindView(R.id.tv_update_height)
    TextView tvUpdateHeight;
    @BindView(R.id.tv_update_weight)
    TextView tvUpdateWeight;
    @BindView(R.id.tv_update_loc)
    TextView tvUpdateLoc;
    @BindView(R.id.tv_update_pre)
    TextView tvUpdatePre;
    @BindView(R.id.tv_update_want)
    TextView tvUpdateWant;
    @BindView(R.id.tv_update_mine)
    TextView tvUpdateMine;
    //七牛
    private UploadManager uploadManager;
    //出生日期
    String transferdate = null;
    /**
     * prePicker is built once in initPreferData. locationPicker is rebuilt by initLocationData
     * each time an area is added and again before each show.
     */
    OptionsPickerView prePicker, locationPicker;
    /**
     * Path of the picked or captured avatar image, read by upAvatar and upload.
     */
    private String localImg;

    //身高体重
    private String height = "";
    /**
     * Height and weight in the picker's bare number form, such as 150. An empty string means the
     * user has not picked a value on this screen, and postEditInfo then leaves the field out.
     */
    private String weight = "";


    @Override
    public void setRes() {
        res = R.layout.activity_edit_info;
    }

    /**
     * Type 0 redraws the user's own tags and any other type redraws the wanted tags. Both read the
     * list back from MyData rather than from the event, so the rows show whatever the cache holds
     * when the event is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TagSelectEvent event) {
        if (event.getType() == 0) {
            setmytag();

        } else {
            setwanttag();
        }
    }

    @Override
    public void initView() {
        // Binding and registration come first, since the tag rows below and the Event handler
        // touch bound views. The isRegistered check avoids a second registration, which EventBus
        // rejects with an exception.
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The anonymous subclass keeps the generic argument at runtime, which Gson needs in order
        // to build TagsIdBean elements instead of maps.
        type = new TypeToken<List<UserInfoBean.DataBean.TagsIdBean>>() {
        }.getType();
        back.setVisibility(View.VISIBLE);
        title.setText("编辑资料");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        //头像
        Glide.with(this)
                .load(MyData.INSTANCE.getString("user_avatar",""))
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(infoAvatar);
        tvUpdateUsername.setText(MyData.INSTANCE.getString("user_name",""));
        // A missing key shows 未知, but a stored empty string shows the unset marker and the text
        // 未填写 instead.
        tvUpdateSign.setText(MyData.INSTANCE.getString("sign_name","未知"));
        if (TextUtils.isEmpty(tvUpdateSign.getText().toString())){
            circleEdit1.setVisibility(View.VISIBLE);
            tvUpdateSign.setText("未填写");
        }
        tvUpdateBirthday.setText(MyData.INSTANCE.getString("user_birthday","未知"));
        // The cache holds height as a bare number, so a stored 0 becomes 0cm and is shown as
        // unselected with its marker. A missing key leaves just cm in the row.
        tvUpdateHeight.setText(MyData.INSTANCE.getString("user_height","")+"cm");
        if (tvUpdateHeight.getText().toString().equals("0cm")){
            circleEdit2.setVisibility(View.VISIBLE);
            tvUpdateHeight.setText("未选择");
        }
        tvUpdateWeight.setText(MyData.INSTANCE.getString("user_weight","")+"kg");
        if (tvUpdateWeight.getText().toString().equals("0kg")){
            circleEdit3.setVisibility(View.VISIBLE);
            tvUpdateWeight.setText("未选择");
        }
        tvUpdatePre.setText(MyData.INSTANCE.getString("user_type","未知"));
        tvUpdateLoc.setText(MyData.INSTANCE.getString("user_location","未知"));
        // Same rule for the city: an empty cached value shows the marker and 未选择, while a missing
        // key shows 未知.
        if (TextUtils.isEmpty(tvUpdateLoc.getText().toString())){
            circleEdit4.setVisibility(View.VISIBLE);
            tvUpdateLoc.setText("未选择");
        }
        setmytag();
        setwanttag();
        getBir();
        initHWData();
        initPreferData();
        uploadManager = new UploadManager();
        tv_right.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(localImg) && transferdate == null && height.equals("") && weight.equals("")
            && pre == -1 && address.equals("") && tagList.size() == 0 && tagListadd.size() == 0){
                showToastMsg("信息还未修改哦");
            }else {
                postEditInfo();
            }
        });
    }

    @Override
    public void initData() {
        // The area tree is loaded once per activity start, and the city picker has no entries
        // until this request succeeds.
        getArea();
    }

    @OnClick({R.id.ll_update_avatar, R.id.ll_update_username, R.id.ll_update_sign, R.id.ll_update_birthday,
            R.id.ll_update_height, R.id.ll_update_weight, R.id.ll_update_pre, R.id.ll_update_loc, R.id.ll_tag_mine, R.id.ll_tag_want,
            R.id.hsv_tag_mine, R.id.hsv_tag_want, R.id.lr_tag_mine, R.id.lr_tag_want})
    public void onViewClicked(View view) {
        // Each row hides its unset marker when tapped, before any value is chosen, so cancelling a
        // picker still leaves the marker hidden for the rest of this screen.
        switch (view.getId()) {
            case R.id.ll_update_avatar:
                //更换头像
                selectAvatar();
                break;
            case R.id.ll_update_username:
                //更换昵称
                setNameDialog();
                break;
            case R.id.ll_update_sign:
                //更换签名
                circleEdit1.setVisibility(View.GONE);
                setSignDialog();
                break;
            case R.id.ll_update_birthday:
                //出生年月
                timePickerView.show();
                break;
            case R.id.ll_update_height:
                //身高
                circleEdit2.setVisibility(View.GONE);
                heightPick.show();
                break;
            case R.id.ll_update_weight:
                //体重
                circleEdit3.setVisibility(View.GONE);
                weightPick.show();
                break;
            case R.id.ll_update_pre:
                //S/M
                prePicker.show();
                break;
            case R.id.ll_update_loc:
                //所在城市
                circleEdit4.setVisibility(View.GONE);
                // The picker is rebuilt from the current lists before it is shown, so it includes
                // any area data that arrived since the last build. An exception thrown here is
                // only logged.
                try {
                    Log.i("yiyi","集合长度" + location1Items.size() + "第二个长度" + location2Items.size());
                    for (int i = 0; i < location1Items.size(); i++) {
                        Log.i("yiyi",location1Items.get(i) + "位置");
                    }
                    initLocationData();
                    locationPicker.show();
                }catch (Exception e){
                    Log.i("yiyi",e.getMessage());
                }

                break;
            case R.id.ll_tag_mine:
            case R.id.hsv_tag_mine:
            case R.id.lr_tag_mine:
                //我的标签
                circleEdit5.setVisibility(View.GONE);
                // The tag screen gets 0 for own tags and 1 for wanted tags through the extra named
                // tagTpye. The empty hint is hidden at once, and the row itself is redrawn later
                // by the Event handler.
                startActivity(new Intent(this, MineTagActivity.class).putExtra("tagTpye", "0"));
                tvUpdateMine.setVisibility(View.GONE);
                break;
            case R.id.ll_tag_want:
            case R.id.hsv_tag_want:
            case R.id.lr_tag_want:
                //期望的标签
                circleEdit6.setVisibility(View.GONE);
                startActivity(new Intent(this, MineTagActivity.class).putExtra("tagTpye", "1"));
                tvUpdateWant.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Rebuilds the own-tag row from the JSON cached under tags_id. Old views and ids are cleared
     * first, then one item_tag_text view and one id are added per non-null entry, so tagList keeps
     * the row order. The hint text and marker appear when the parsed list is empty.
     */
    private void setmytag() {
        lr_tag_mine.removeAllViews();
        String tags = MyData.INSTANCE.getString("tags_id");
        List<UserInfoBean.DataBean.TagsIdBean> tags_ = GsonUtil.gson().fromJson(tags, type);
        tagList.clear();
        if (Utils.checkEmpty(tags_)) {
            tvUpdateMine.setVisibility(View.VISIBLE);
            circleEdit5.setVisibility(View.VISIBLE);
        }
        // The raw string is checked as well as the parsed list, so an empty cache value draws
        // nothing.
        if (!Utils.checkEmpty(tags)) {
            if (!Utils.checkEmpty(tags_)) {
                for (int i = 0; i < tags_.size(); i++) {
                    if (tags_.get(i) != null) {
                        View view = LayoutInflater.from(this).inflate(R.layout.item_tag_text, null);
                        TextView tv_tag = view.findViewById(R.id.tv_tag);
                        tv_tag.setText(tags_.get(i).getName());
                        lr_tag_mine.addView(view);
                        tagList.add(tags_.get(i).getId());
                    }
                }
            }
        }
    }

    /**
     * Same steps as setmytag, but for the wanted tags cached under want_tags_id, filling
     * tagListadd.
     */
    private void setwanttag() {
        lr_tag_want.removeAllViews();
        String add_tags = MyData.INSTANCE.getString("want_tags_id");
        List<UserInfoBean.DataBean.TagsIdBean> add_tags_ = GsonUtil.gson().fromJson(add_tags, type);
        tagListadd.clear();
        if (Utils.checkEmpty(add_tags_)) {
            tvUpdateWant.setVisibility(View.VISIBLE);
            circleEdit6.setVisibility(View.VISIBLE);
        }
        if (!Utils.checkEmpty(add_tags)) {
            if (!Utils.checkEmpty(add_tags_)) {
                for (int i = 0; i < add_tags_.size(); i++) {
                    if (add_tags_.get(i) != null) {
                        View view = LayoutInflater.from(this).inflate(R.layout.item_tag_text, null);
                        TextView tv_tag = view.findViewById(R.id.tv_tag);
                        tv_tag.setText(add_tags_.get(i).getName());
                        lr_tag_want.addView(view);
                        tagListadd.add(add_tags_.get(i).getId());
                    }
                }
            }
        }
    }

    /**
     * Gallery path. It asks for storage permission, then opens a single-select picker with a
     * camera entry, four columns and a 1:1 crop. The chosen image is shown at once with rounded
     * corners and then sent by upAvatar. A refusal only shows a toast.
     */
    @SuppressLint("CheckResult")
    private void selectAvatarNew() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {//已授权，打开相册
                            ImagePicker.withMulti(new WXImgPickerPresenter())
                                    .mimeTypes(MimeType.ofImage()) // 过滤类型
                                    .setColumnCount(4) // 预览页列数
                                    .showCamera(true) // 显示拍照按钮
                                    .setSelectMode(0) // 选择模式：单选
                                    .setCropRatio(1, 1) // 裁剪比例
                                    .crop(ProfileEditActivity.this, new OnImagePickCompleteListener() {
                                        @Override
                                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                                            // Only the first item is read, which fits the
                                            // single-select mode. A GIF keeps its original path,
                                            // and any other type uses its crop result.
                                            if (items.get(0).getMimeType().equals("image/gif")) {
                                                localImg = items.get(0).getPath();
                                            } else {
                                                localImg = items.get(0).getCropUrl();
                                            }
                                            Glide.with(ProfileEditActivity.this)
                                                    .load(localImg)
                                                    .centerCrop()
                                                    .transform(new GlideRoundTransform(ProfileEditActivity.this, 10))
                                                    .into(infoAvatar);
                                            upAvatar();
                                        }
                                    });
                        } else {//申请失败
                            MyToast.showMessage("需要开启相册权限才可上传头像哦");
                        }
                    }
                });
    }

    /**
     * 配置TakePhotoOption
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        // Makes the capture flow use the library's own gallery and correct the rotation of the
        // photo.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        //自带相册
        builder.setWithOwnGallery(true);
        //纠正照片旋转角度
        builder.setCorrectImage(true);

        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 获取裁剪参数
     */
    private CropOptions getCropOptions() {
        // Aspect 1:1 with the library's own cropper, matching the square crop of the gallery path.
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(1).setAspectY(1);
        //自带的裁剪
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        localImg = result.getImages().get(0).getOriginalPath();
        Glide.with(this)
                .load(result.getImages().get(0).getOriginalPath())
                .centerCrop()
                .transform(new GlideRoundTransform(this, 10))
                .into(infoAvatar);
        upAvatar();
    }

    /**
     * Offers two sources. The camera item writes to a new file named by the current milliseconds
     * under a temp folder of external storage, creating the folder when it is missing. It
     * compresses to at most 50 * 1024 = 51200 bytes and 800 pixels, then applies the 1:1 crop, and
     * the result arrives in takeSuccess. The gallery item goes through selectAvatarNew.
     */
    private void selectAvatar() {
        SheetDialog sheetDialog = new SheetDialog(this).builder();
        sheetDialog.setTitle("选择上传方式");
        sheetDialog.addSheetItem("拍照", SheetDialog.SheetItemColor.Black, i -> {
            File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(file);
            TakePhoto takePhoto = getTakePhoto();
            //设置压缩规则
            takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), false);
            //设置TakePhotoOption
            configTakePhotoOption(takePhoto);
            //设置裁剪
            takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
        })
                .addSheetItem("从手机相册选择", SheetDialog.SheetItemColor.Black, i ->
                {
                    selectAvatarNew();
                }).show();

    }

    /**
     * Encodes the file at localImg into a string with Utils.bitmapToStringAdd2 and posts it. The
     * server returns the avatar address, which updataAvatar then saves as the profile avatar. A
     * null address ends the flow silently.
     */
    private void upAvatar() {
        String avatar = Utils.bitmapToStringAdd2(new File(localImg).getPath());
        RetrofitClient.api().upAvatar(avatar)
                .subscribe(new ProcessObserver<AvatarBean>() {
                    @Override
                    protected void onSuccess(AvatarBean avatarBean) {
                        String avatar = avatarBean.getData().getAvatar();
                        if (avatar != null){
                            updataAvatar(avatar);
                        }
                    }
                });
    }

    private void upload(String token, String name) {
        File file = new File(localImg);
        uploadManager.put(file, name, token,
                (key, info, response) -> {
                    localImg = key;
                }
                , new UploadOptions(null, "xm_avatar_type", true, null, null));
    }

    //dialog
    public void setNameDialog() {
        // The dialog is created on first use only.
        if (alertDialog1 == null) {
            alertDialog1 = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        }
        // Only the two buttons can close it.
        alertDialog1.setCanceledOnTouchOutside(false);
        alertDialog1.setCancelable(false);
        // The content is set after show, because AlertDialog installs its own layout when first
        // shown and would replace a view set earlier. Clearing FLAG_ALT_FOCUSABLE_IM lets the soft
        // keyboard open for the EditText inside the dialog.
        alertDialog1.show();
        Window window = alertDialog1.getWindow();
        window.setContentView(R.layout.dialog_edit_content);
        alertDialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        nameDia = window.findViewById(R.id.et_user_name);
        nameDia.setText(MyData.INSTANCE.getString("user_name",""));
        nameDia.setSelection(nameDia.getText().length());
        yssDia1 = window.findViewById(R.id.location);
        noDia1 = window.findViewById(R.id.cancel);
        noDia1.setOnClickListener(view -> alertDialog1.cancel());
        // The view with id location is the confirm button. Empty text is refused with a toast.
        // Otherwise the row shows the new name at once and updataUserName sends it, and the row
        // keeps that text even if the request later fails.
        yssDia1.setOnClickListener(view -> {
            Utils.hideSoftInput(this, nameDia);
            if (!nameDia.getText().toString().equals("")) {
                alertDialog1.cancel();
                tvUpdateUsername.setText(nameDia.getText().toString());
                updataUserName(nameDia.getText().toString());
            } else {
                showToastMsg("昵称不可为空哦!");
            }
        });
    }

    public void setSignDialog() {
        if (alertDialog2 == null) {
            alertDialog2 = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        } else if (alertDialog2.isShowing()) {
            alertDialog2.dismiss();
        }
        alertDialog2.setCanceledOnTouchOutside(false);
        alertDialog2.setCancelable(false);
        alertDialog2.show();
        Window window = alertDialog2.getWindow();
        window.setContentView(R.layout.dialog_edit_sign);
        alertDialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        nameDia2 = window.findViewById(R.id.et_user_name);
        nameDia2.setText(MyData.INSTANCE.getString("sign_name",""));
        nameDia2.setSelection(nameDia2.getText().length());
        yssDia2 = window.findViewById(R.id.location);
        noDia2 = window.findViewById(R.id.cancel);

        noDia2.setOnClickListener(view -> alertDialog2.cancel());
        // Same rule as the nickname dialog: an empty signature is refused, so the signature cannot
        // be cleared here.
        yssDia2.setOnClickListener(view -> {
            Utils.hideSoftInput(this, nameDia2);
            if (!nameDia2.getText().toString().equals("")) {
                alertDialog2.cancel();
                tvUpdateSign.setText(nameDia2.getText().toString());
                updataSignName(nameDia2.getText().toString());
            } else {
                showToastMsg("签名不可为空哦!");
            }
        });
    }

    /**
     * Does nothing when the address equals the cached one. Otherwise it reports the change through
     * UmengUtils.uploadInfo, with the avatar flag true and the other flags taken from the current
     * screen state, and then saves the address on the server. Status 203 opens the VIP dialog, and
     * any other status besides 200 is only shown as a toast.
     */
    private void updataAvatar(String avatar) {
        if (!avatar.equals(MyData.INSTANCE.getString("user_avatar",""))) {
            UmengUtils.uploadInfo(this, true,
                    false, String.valueOf(MyData.INSTANCE.getInt("picwall_image_size", 0)),
                    !MyData.INSTANCE.getString("sign_name","").equals(""),
                    !height.equals(""),
                    !weight.equals(""),
                    !address.equals(""),
                    !Utils.checkEmpty(tagList),
                    !Utils.checkEmpty(tagListadd));
            RetrofitClient.api().updataAvatar(avatar)
                    .subscribe(new ProcessObserver<AnyResult>() {
                        @Override
                        protected void onSuccess(AnyResult baseBean) {
                            if (baseBean.getStatus() == 200) {
                                // Must run before the UserInfo below is built, since that object
                                // reads the avatar back from the cache. The RongIM cache is
                                // refreshed under the id xm followed by MainActivity.getUid().
                                MyData.INSTANCE.put("user_avatar",avatar);
                                UserInfo userInfo = new UserInfo("xm" + MainActivity.getUid(), MyData.INSTANCE.getString("user_name",""), Uri.parse(MyData.INSTANCE.getString("user_avatar","")));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                                MyToast.showMessage(baseBean.getMessage());
                                // The screen closes after an avatar change only when no birth
                                // date, height, weight, attribute or city is still waiting for the
                                // save button.
                                if (transferdate == null && height.equals("") && weight.equals("")
                                        && pre == -1 && address.equals("")) {
                                    ProfileEditActivity.this.finish();
                                }
                            } else if (baseBean.getStatus() == 203) {
                                ProfileEditActivity.this.showDialog(baseBean.getMessage());
                            } else {
                                MyToast.showMessage(baseBean.getMessage());
                            }
                        }
                    });
        }

    }

    /**
     * Same flow as updataAvatar, but for the nickname with the name flag true. The screen stays
     * open afterwards.
     */
    private void updataUserName(String username) {
        if (!username.equals(MyData.INSTANCE.getString("user_name",""))) {
            UmengUtils.uploadInfo(this, false,
                    true, String.valueOf(MyData.INSTANCE.getInt("picwall_image_size", 0)),
                    !MyData.INSTANCE.getString("sign_name","").equals(""),
                    !height.equals(""),
                    !weight.equals(""),
                    !address.equals(""),
                    !Utils.checkEmpty(tagList),
                    !Utils.checkEmpty(tagListadd));
            RetrofitClient.api().updataUserName(username)
                    .subscribe(new ProcessObserver<AnyResult>() {
                        @Override
                        protected void onSuccess(AnyResult baseBean) {
                            if (baseBean.getStatus() == 200) {
                                // Must run before the UserInfo below is built, since that object
                                // reads the name back from the cache.
                                MyData.INSTANCE.put("user_name",username);
                                UserInfo userInfo = new UserInfo("xm" + MainActivity.getUid(), MyData.INSTANCE.getString("user_name",""), Uri.parse(MyData.INSTANCE.getString("user_avatar","")));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                                MyToast.showMessage(baseBean.getMessage());
                            } else if (baseBean.getStatus() == 203) {
                                ProfileEditActivity.this.showDialog(baseBean.getMessage());
                            } else {
                                MyToast.showMessage(baseBean.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Same flow for the signature, with the signature flag passed as true directly. On 200 only
     * MyData is updated, and no RongIM refresh is made.
     */
    private void updataSignName(String SignName) {
        if (!SignName.equals(MyData.INSTANCE.getString("sign_name",""))) {
            UmengUtils.uploadInfo(this, false, false,
                    String.valueOf(MyData.INSTANCE.getInt("picwall_image_size", 0)), true, !height.equals(""), !weight.equals(""),
                    !address.equals(""), !Utils.checkEmpty(tagList), !Utils.checkEmpty(tagListadd));
            RetrofitClient.api().updataSignName(SignName)
                    .subscribe(new ProcessObserver<AnyResult>() {
                        @Override
                        protected void onSuccess(AnyResult baseBean) {
                            if (baseBean.getStatus() == 200) {
                                MyData.INSTANCE.put("sign_name",SignName);
                                MyToast.showMessage(baseBean.getMessage());
                            } else if (baseBean.getStatus() == 203) {
                                ProfileEditActivity.this.showDialog(baseBean.getMessage());
                            } else {
                                MyToast.showMessage(baseBean.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Builds a non-cyclic picker with year, month and day wheels that can be cancelled by touch.
     * The initial date is parsed by Utils.ConverToDate; a parse failure is ignored, so the picker
     * keeps its own starting date. A selection under 18 by getAgeFromBirthTime is refused with a
     * toast and leaves transferdate unchanged. Otherwise the date is shown and stored as
     * yyyy-MM-dd text.
     */
    private void getBir() {
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //设置显示时间
        try {
            timePickerView.setTime(Utils.ConverToDate("1990-01-01"));
        } catch (Exception e) {
        }
        timePickerView.setOnTimeSelectListener(date -> {
            if (getAgeFromBirthTime(date) < 18) {
                showToastMsg("年龄必须大于等于18岁哦");
            } else {
                tvUpdateBirthday.setText(getTime(date));
                transferdate = getTime(date);
            }
        });

        //设置是否循环滚动
        timePickerView.setCyclic(false);

        //设置控件是否可以触摸取消
        timePickerView.setCancelable(true);

        //设置标题名称
        timePickerView.setTitle("出生日期");
    }

    /**
     * Counts whole years between birthTime and now on the device calendar: the year difference,
     * less one when today's month and day come before the birthday's. Example: birth at month 5
     * day 1, twenty years back, with today at month 3 day 10 gives yearDiff 20 and monthDiff -2,
     * so age is 19. A null date gives 0. A date in the current or a later year gives 0, or -1 when
     * its month and day are still ahead, and both results fall under the 18 limit.
     */
    public static int getAgeFromBirthTime(Date birthTime) {
        // 根据用户生日计算年龄
        int age = 0;
        if (birthTime != null) {
            Calendar now = Calendar.getInstance();

            // 当前年份
            int year = now.get(Calendar.YEAR);
            // 当前月份
            int month = now.get(Calendar.MONTH) + 1;
            // 当前日期
            int day = now.get(Calendar.DATE);

            Calendar birth = Calendar.getInstance();
            birth.setTime(birthTime);

            int birthYear = birth.get(Calendar.YEAR);
            int birthMonth = birth.get(Calendar.MONTH) + 1;
            int birthDay = birth.get(Calendar.DATE);

            int yearDiff = year - birthYear;
            int monthDiff = month - birthMonth;
            int dateBiff = day - birthDay;

            if (yearDiff > 0) {
                age = yearDiff;
            }
            // 当前日期在生日之前，年龄减一
            if (monthDiff < 0 || (monthDiff == 0 && dateBiff < 0)) {
                age--;
            }
        }
        return age;
    }

    /**
     * Produces the yyyy-MM-dd text shown in the row and sent as user_birth, using the default
     * locale and time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private OptionsPickerView heightPick;
    private OptionsPickerView weightPick;

    private ArrayList<String> heightItems = new ArrayList<>();
    private ArrayList<String> wightItems = new ArrayList<>();

    /**
     * Height entries run from 130cm to 230cm inclusive, 101 items, with index 20 preselected,
     * which is 150cm. Weight entries run from 30kg to 119kg, 90 items, where index 20 is 50kg.
     * Both lists are appended to, so this runs once, from initView.
     */
    private void initHWData() {
        //身高
        for (int i = 130; i <= 230; i++) {
            heightItems.add(i + "cm");
        }
        heightPick = new OptionsPickerView<String>(this);
        heightPick.setPicker(heightItems);
        heightPick.setTitle("选择身高");
        heightPick.setSelectOptions(20);//设置默认数据
        heightPick.setCancelable(true);
        heightPick.setCyclic(false);
        heightPick.setOnoptionsSelectListener((options1, option2, options3) -> {
            // Cuts the two-character unit, so 150cm is stored as 150 and the row shows 150cm
            // again.
            height = heightItems.get(options1).substring(0, heightItems.get(options1).length() - 2) + "";
            tvUpdateHeight.setText(height+"cm");
        });

        //体重
        for (int i = 30; i < 120; i++) {
            wightItems.add(i + "kg");
        }
        weightPick = new OptionsPickerView<String>(this);
        weightPick.setPicker(wightItems);
        weightPick.setTitle("选择体重kg");
        weightPick.setCancelable(true);
        weightPick.setCyclic(false);
        weightPick.setSelectOptions(20);//设置默认数据
        weightPick.setOnoptionsSelectListener((options1, option2, options3) -> {
            weight = wightItems.get(options1).substring(0, wightItems.get(options1).length() - 2) + "";
            tvUpdateWeight.setText(weight+"kg");
        });

    }

    /**
     * Stays -1 until the attribute picker is used, then becomes 0 for S, 1 for M and 2 for 未知.
     * Elsewhere only the test against -1 is made.
     */
    private int pre = -1;
    private ArrayList<String> listPre = new ArrayList<>();

    /**
     * Three fixed choices with S preselected. The chosen text is copied into tvUpdatePre, which
     * postEditInfo later reads to build the request value.
     */
    private void initPreferData() {
        prePicker = new OptionsPickerView<String>(this);

        listPre.add("S");
        listPre.add("M");
        listPre.add("未知");
        prePicker.setPicker(listPre);
        prePicker.setTitle("选择属性");
        prePicker.setCancelable(true);
        prePicker.setCyclic(false);
        prePicker.setSelectOptions(0);//设置默认数据
        prePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String text = listPre.get(options1).toString();
                if ("S".equals(text)) {
                    pre = 0;
                    tvUpdatePre.setText("S");
                } else if ("M".equals(text)) {
                    pre = 1;
                    tvUpdatePre.setText("M");
                } else {
                    pre = 2;
                    tvUpdatePre.setText("未知");
                }
            }
        });
    }


    /**
     * Parallel lists filled by getArea. location1Items_id.get(i) is the id of
     * location1Items.get(i), and location2Items.get(i) with its id list holds that area's cities
     * in the same order. The picker needs one second-level list per first-level item.
     */
    private ArrayList<String> location1Items = new ArrayList<>();//第一级
    private ArrayList<String> location1Items_id = new ArrayList<>();
    private ArrayList<ArrayList<String>> location2Items = new ArrayList<>();//第二级
    private ArrayList<ArrayList<String>> location2Items_id = new ArrayList<>();//第二级

    /**
     * Builds a fresh two-level linked picker over the current lists, with the first item of each
     * level selected.
     */
    private void initLocationData() {
        locationPicker = new OptionsPickerView<String>(this);
        // 二级联动效果
        locationPicker.setPicker(location1Items, location2Items, true);
        //设置控件是否可以触摸取消
        locationPicker.setCancelable(true);
        locationPicker.setTitle("选择城市");
        //设置是否循环滚动
        locationPicker.setCyclic(false);
        // 设置默认选中的项目
        locationPicker.setSelectOptions(0, 0);
        //监听确定选择按钮
        locationPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是各级别的选中位置
                if (StringUtils.isEmpty(location2Items.get(options1).get(option2))) {
                    address = location1Items.get(options1);
                    addressId = location1Items_id.get(options1);
                } else {
                    address = location2Items.get(options1).get(option2);
                    addressId = location2Items_id.get(options1).get(option2);
                }
                tvUpdateLoc.setText(address);
            }
        });
    }

    private String address = "";
    private String addressId;

    /**
     * On status 200, each first-level area adds its name and id, plus a list of its cities with
     * their ids, keeping the four lists aligned. An area without cities gets a one-entry second
     * level holding its own name and id, so every first-level item has a selectable child. Any
     * other status shows the server message, and an exception thrown while subscribing is shown as
     * a toast.
     */
    private void getArea() {
        try {
            RetrofitClient.api().getAreaInfo()
                    .subscribe(new BaseObserver<AreaBean>() {
                        @Override
                        protected void onSuccess(AreaBean baseBean) {
                            if (baseBean.getStatus() == 200) {
                                for (int i = 0; i < baseBean.getData().size(); i++) {
                                    Log.i("yiyi",baseBean.getData().get(i).getCityName());
                                    location1Items.add(baseBean.getData().get(i).getCityName());
                                    location1Items_id.add(baseBean.getData().get(i).getArea_id());
                                    ArrayList<String> cityList = new ArrayList<>();//该省的所有城市列表（第二级）
                                    ArrayList<String> cityListId = new ArrayList<>();
                                    if (baseBean.getData().get(i).getCity().size()!=0) {
                                        for (int j = 0; j < baseBean.getData().get(i).getCity().size(); j++) {
                                            //第二位置
                                            if (baseBean.getData().get(i).getCity().size() == 0) {
                                                String name = baseBean.getData().get(i).getCityName();
                                                String id = baseBean.getData().get(i).getArea_id();
                                                cityList.add(name);
                                                cityListId.add(id);
                                                break;
                                            } else {
                                                String name = baseBean.getData().get(i).getCity().get(j).getCityName();
                                                String id = baseBean.getData().get(i).getCity().get(j).getArea_id();
                                                cityList.add(name);
                                                cityListId.add(id);
                                            }
                                        }
                                    }else {
                                        //第二位置
                                        String name = baseBean.getData().get(i).getCityName();
                                        String id = baseBean.getData().get(i).getArea_id();
                                        cityList.add(name);
                                        cityListId.add(id);
                                    }
                                    location2Items.add(cityList);
                                    location2Items_id.add(cityListId);
                                    // Rebuilt after each area is added, so the picker always
                                    // covers the lists as filled so far.
                                    initLocationData();
                                }
                            } else {
                                MyToast.showMessage(baseBean.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

    /**
     * Sends only the fields changed on this screen: birth date, height, weight, attribute and city
     * id, each under its request key. On 200, each sent value is written to MyData, the home 我的
     * page is told to refresh through EventPool, and the screen closes. Any other status only
     * shows the message.
     */
    private void postEditInfo() {
        try {
            Map<String, String> map = new HashMap<>();
            if (transferdate != null) {
                map.put("user_birth", transferdate);
            }
            if (!height.equals("")) {
                map.put("user_height", height);
            }
            if (!weight.equals("")) {
                map.put("user_weight", weight);
            }
            if (pre != -1) {
                // The attribute goes out as the displayed S or M, and 未知 is sent as Y.
                if (tvUpdatePre.getText().toString().equals("未知")) {
                    map.put("user_type", "Y");
                } else {
                    map.put("user_type", tvUpdatePre.getText().toString());
                }
            }
            if (!address.equals("")) {
                // addressId is set together with address in the picker listener, so it is non-null
                // whenever address is non-empty.
                map.put("area_id", addressId);
            }
            // Reported before the request, whether or not the request then succeeds.
            UmengUtils.uploadInfo(this, false, false,
                    String.valueOf(MyData.INSTANCE.getInt("picwall_image_size", 0)), !MyData.INSTANCE.getString("sign_name","").equals(""), !height.equals(""), !weight.equals(""),
                    !address.equals(""), !Utils.checkEmpty(tagList), !Utils.checkEmpty(tagListadd));
            // When nothing was changed, the screen closes without a request.
            if (map.size() == 0) {
                finish();
            } else {
                RetrofitClient.api().updateInfo(map)
                        .subscribe(new BaseObserver<AnyResult>() {
                            @Override
                            protected void onSuccess(AnyResult baseBean) {
                                if (baseBean.getStatus() == 200) {
                                    if (transferdate != null) {
                                        MyData.INSTANCE.put("user_birthday",transferdate);
                                    }
                                    if (!height.equals("")) {
                                        MyData.INSTANCE.put("user_height",height);
                                    }
                                    if (!weight.equals("")) {
                                        MyData.INSTANCE.put("user_weight",weight);
                                    }
                                    if (pre != -1) {
                                        // The cache keeps the displayed text, so 未知 is stored as
                                        // 未知 rather than Y, which is what initView shows next
                                        // time.
                                        MyData.INSTANCE.put("user_type",tvUpdatePre.getText().toString());
                                    }
                                    if (!address.equals("")) {
                                        MyData.INSTANCE.put("user_location",address);
                                    }
                                    EventPool.callTag("刷新首页-我的");
                                    MyToast.showMessage(baseBean.getMessage());
                                    ProfileEditActivity.this.finish();
                                } else {
                                    MyToast.showMessage(baseBean.getMessage());
                                }
                            }
                        });
            }
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

    /**
     * Shown for status 203 with the server text. Confirm opens VipCenterActivity with the entrance
     * changeinfo_limit, adding type 2 when the cached vip_level is above 0. Cancel only dismisses
     * the dialog.
     */
    private void showDialog(String msg) {
        new Message3Dialog.Builder(this)
                .setMessage(msg)
                .setCancel("取消")
                .setConfirm("立即开通")
                .setListener(new Message3Dialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        if (MyData.INSTANCE.getInt("vip_level",0) > 0) {
                            startActivity(new Intent(ProfileEditActivity.this
                                    , VipCenterActivity.class)
                                    .putExtra("type", 2)
                                    .putExtra("entrance", "changeinfo_limit"));
                        } else {
                            startActivity(new Intent(ProfileEditActivity.this
                                    , VipCenterActivity.class)
                                    .putExtra("entrance", "changeinfo_limit"));
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Also hides the soft keyboard if it is showing, for every path that closes the screen through
     * finish.
     */
    @Override
    public void finish() {
        super.finish();
        InputUtils.hideInputIfShow(this);
    }
}
