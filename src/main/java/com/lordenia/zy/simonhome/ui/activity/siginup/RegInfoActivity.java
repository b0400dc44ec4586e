/*
 * Collects a new user's profile (avatar, nickname, sex, birthday, height, weight, an S/M/unknown
 * attribute, city and a years value) and submits it to the server. Each picker's listener stores
 * its choice in a field, shows it in white text, and calls isPerfect to swap the next-button
 * image. The avatar path runs selectAvatar, the photo library's takeSuccess callback, then
 * upAvatar, whose result sets the success flag. The city picker only exists after the asynchronous
 * area request started in initData succeeds. On submit, onViewClicked checks every field, then
 * postJustfiyInfo writes them to MyData and sends a map read back from MyData.
 */
package com.lordenia.zy.simonhome.ui.activity.siginup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.AreaBean;
import com.lordenia.zy.simonhome.element.beans.AvatarBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.view.TimePickerView.TimePickerView;
import com.lordenia.zy.simonhome.ui.view.imageView.GlideRoundTransform;
import com.lordenia.zy.simonhome.ui.view.popwindowview.ShowEdtPopWindow;
import com.lordenia.zy.simonhome.ui.view.sheetdialog.SheetDialog;
import com.lordenia.zy.simonhome.utils.StringUtils;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * 完善信息类
 */
public class RegInfoActivity extends BaseFragmentActivity {


    /**
     * View fields filled by ButterKnife.bind in initView; they stay null until that call runs.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_info_avatar)
    ImageView ivInfoAvatar;
    @BindView(R.id.tv_reg_name)
    TextView tvRegName;
    @BindView(R.id.tv_reg_sex)
    TextView tvRegSex;
    @BindView(R.id.tv_reg_birthday)
    TextView tvRegBirthday;
    @BindView(R.id.tv_reg_height)
    TextView tvRegHeight;
    @BindView(R.id.tv_reg_weight)
    TextView tvRegWeight;
    @BindView(R.id.tv_reg_appreance)
    TextView tvRegAppreance;
    @BindView(R.id.tv_reg_city)
    TextView tvRegCity;
    @BindView(R.id.iv_perfect_btn)
    ImageView ivPerfectBtn;
    @BindView(R.id.tv_reg_age)
    TextView tvRegAge;
    /**
     * Fetched in initView and used only by hideimm.
     */
    private InputMethodManager imm;
    private TimePickerView timePickerView;
    private String address;//所在地点
    private String addressId;//所在地点id（提交服务器的是地点Id）


    @Override
    public void setRes() {
        // Sets the inherited res field to this screen's layout resource.
        res = R.layout.activity_reg_info;
    }

    //性别选择器、圈龄选择器
    OptionsPickerView genderPicker;
    /**
     * Both pickers are created in initView (initGenderData and initAgeData), which must run before
     * any click can reach their show() calls in onViewClicked.
     */
    OptionsPickerView AgePicker;

    //性别选项
    private ArrayList<String> listGender = new ArrayList<>();

    @Override
    public void initView() {
        // Binding must come first because the regType branch below already writes to tvRegName and
        // tvRegSex.
        ButterKnife.bind(this);

        isBaseProint = false;
        UmengUtils.pageView(this, "page_detailinfo");


        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleLayout.setVisibility(View.GONE);
        // For regType "2", the name and sex are prefilled from stored data. A stored sex of "男"
        // or the male code "1" becomes 1; any other value becomes 2, the female code. The codes
        // are 1 for male, 2 for female and -1 for unset.
        if (MyData.INSTANCE.getString("regType").equals("2")) {
            tvRegName.setText(MyData.INSTANCE.getString("user_name", ""));
            if (MyData.INSTANCE.getString("user_sex").equals("男")
                    || MyData.INSTANCE.getString("user_sex").equals("1")) {
                sex = 1;
                tvRegSex.setTextColor(getResources().getColor(android.R.color.white));
                tvRegSex.setText("男");
            } else {
                sex = 2;
                tvRegSex.setTextColor(getResources().getColor(android.R.color.white));
                tvRegSex.setText("女");
            }
        }

        // Each init method appends to its option list, so running this sequence twice would
        // duplicate every picker's entries.
        initGenderData();
        getBir();
        initHWData();
        initPreferData();
        initAgeData();

        uploadManager = new UploadManager();
    }

    @Override
    public void initData() {
        // The area request is asynchronous, so locationPicker stays null until its success
        // callback builds it.
        getArea();
    }

    @OnClick({R.id.iv_perfect_btn, R.id.rl_back, R.id.iv_info_avatar, R.id.tv_reg_name
            , R.id.tv_reg_sex, R.id.tv_reg_birthday, R.id.tv_reg_height, R.id.tv_reg_weight
            , R.id.tv_reg_appreance, R.id.tv_reg_city,R.id.tv_reg_age})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_perfect_btn:
                // The gates run in this order: avatar upload succeeded, nickname is neither empty
                // nor the placeholder, then sex, birthday, height, weight, pre and age are set.
                // Any failure shows the same toast, and only a full pass submits.
                if (success) {
                    if (!tvRegName.getText().toString().equals("")
                            && !tvRegName.getText().toString().equals("昵称（最多6个字）")) {
                        if (sex != -1) {
                            if (transferdate != null) {
                                if (height != null) {
                                    if (weight != null) {
                                        if (pre != -1) {
                                            if (age!=-1){
                                                postJustfiyInfo();
                                            }else {
                                                showToastMsg("信息还未完善哦!");
                                            }
                                        } else {
                                            showToastMsg("信息还未完善哦!");
                                        }
                                    }else {
                                        showToastMsg("信息还未完善哦!");
                                    }
                                }else {
                                    showToastMsg("信息还未完善哦!");
                                }
                            } else {
                                showToastMsg("信息还未完善哦!");
                            }
                        } else {
                            showToastMsg("信息还未完善哦!");
                        }
                    } else {
                        showToastMsg("信息还未完善哦!");
                    }
                } else {
                    showToastMsg("信息还未完善哦!");
                }
                break;
            case R.id.iv_info_avatar:
                selectAvatar();
                break;
            case R.id.tv_reg_name:
                new ShowEdtPopWindow(this, tvRegName).showPopupWindow(view);
                break;
            case R.id.tv_reg_sex:
                genderPicker.show();
                break;
            case R.id.tv_reg_birthday:
                timePickerView.show();
                break;
            case R.id.tv_reg_height:
                heightPick.show();
                break;
            case R.id.tv_reg_weight:
                weightPick.show();
                break;
            case R.id.tv_reg_appreance:
                prePicker.show();
                break;
            case R.id.tv_reg_city:
                // locationPicker is null when the area request failed or has not returned yet, for
                // example when offline, so the tap shows a network hint instead.
                if (locationPicker!=null){
                    locationPicker.show();
                }else {
                    showToastMsg("地区加载失败，请检查网络");
                }
                break;
            case R.id.tv_reg_age:
                AgePicker.show();
                break;
        }
    }



    //收起键盘
    private void hideimm() {
        // CUPCAKE is API level 3, so this check passes on any device that runs the app.
        // getCurrentFocus must not be null here; onTouchEvent checks the focus and its window
        // token before calling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            imm.hideSoftInputFromWindow(RegInfoActivity.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void upAvatar(){
        showProgress();
        // localImg was set by takeSuccess just before this call, and the file at that path is
        // encoded to base64 by Utils for the request body.
        String base64 = Utils.bitmapToStringAdd2(new File(localImg).getPath());
        RetrofitClient.api().upAvatar(base64).subscribe(new BaseObserver<AvatarBean>() {
            @Override
            protected void onSuccess(AvatarBean o) {
                // The returned avatar value is stored under user_avatar, which postJustfiyInfo
                // later sends as the avatar parameter.
                String avatar = o.getData().getAvatar();
                MyData.INSTANCE.put("user_avatar", avatar);
                success = true;
                Toast.makeText(RegInfoActivity.this,"头像上传成功",Toast.LENGTH_SHORT).show();
                isPerfect();
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                Toast.makeText(RegInfoActivity.this,"头像上传失败",Toast.LENGTH_SHORT).show();
                // Failure clears the flag and restores the camera icon, so submitting stays
                // blocked until another picked image uploads.
                success = false;
                ivInfoAvatar.setImageResource(R.mipmap.icon_camera);
                isPerfect();
            }

            @Override
            public void onComplete() {
                // Closes the progress indicator opened at the start of upAvatar.
                dismissProgress();
            }
        });

    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    // 裁剪
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // A 1:1 aspect ratio makes the crop square.
        builder.setAspectX(1).setAspectY(1);
        builder.setWithOwnCrop(false);
        return builder.create();
    }


    /**
     * 选择头像
     */
    private void selectAvatar() {
        SheetDialog dialog = new SheetDialog(this).builder();
        dialog.setTitle("设置头像");
        dialog.addSheetItem("拍照", SheetDialog.SheetItemColor.Black,
                which -> {
                    // Each pick gets a new file under the external storage /temp/ folder, named by
                    // the current millisecond, so earlier picks are not overwritten. The folder is
                    // created if it is missing.
                    File file = new File(Environment.getExternalStorageDirectory(),
                            "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    TakePhoto takePhoto = getTakePhoto();
                    // Compression caps the result at 50 * 1024 = 51200 bytes and 800 pixels.
                    takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), false);
                    configTakePhotoOption(takePhoto);
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                }).addSheetItem("从手机相册选择", SheetDialog.SheetItemColor.Black, which -> {
            File file = new File(Environment.getExternalStorageDirectory(),
                    "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(file);
            TakePhoto takePhoto = getTakePhoto();
            takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), false);
            configTakePhotoOption(takePhoto);
            takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
        }).show();
    }

    /**
     * True only while the most recent avatar upload has been accepted by the server; it gates both
     * isPerfect and the submit tap.
     */
    private boolean success;

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Path of the latest picked image; read by upAvatar and upload.
     */
    private String localImg;

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first image in the result is used. It is shown with rounded corners of radius
        // 10.
        localImg = result.getImages().get(0).getOriginalPath();
        Glide.with(this).load(result.getImages().get(0).getOriginalPath())
                .centerCrop().transform(new GlideRoundTransform(this, 10))
                .into(ivInfoAvatar);
        // isPerfect runs here before the upload, so it still sees the success value from the
        // previous upload; the upload callbacks call it again.
        isPerfect();
        upAvatar();
    }

    /**
     * 初始化性别选择器数据
     */

    private int sex = -1;

    private void initGenderData() {
        genderPicker = new OptionsPickerView(this);
        listGender.add("男");
        listGender.add("女");
        genderPicker.setPicker(listGender);
        genderPicker.setTitle("选择性别");
        genderPicker.setCancelable(true);
        genderPicker.setCyclic(false);
        genderPicker.setSelectOptions(0);
        genderPicker.setOnoptionsSelectListener((options1, option2, options3) -> {
            // options1 indexes listGender, so index 1 gives 2 and index 0 gives 1.
            if ("女".equals(listGender.get(options1))) {
                sex = 2;
                tvRegSex.setTextColor(getResources().getColor(android.R.color.white));
                tvRegSex.setText("女");
            } else {
                sex = 1;
                tvRegSex.setTextColor(getResources().getColor(android.R.color.white));
                tvRegSex.setText("男");
            }
            // Uses the inherited setDialog and its views to show a one-button notice that sex
            // cannot be changed later. The cancel icon and second button are hidden, so only the
            // confirm button closes it.
            setDialog();
            img_cancel.setVisibility(View.GONE);
            noDia.setVisibility(View.GONE);
            msgDia.setText("性别设置后不可更改哦~");
            yssDia.setText("知道了");
            yssDia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
            isPerfect();
        });
    }

    /**
     * 初始化生日数据
     */

    private void getBir() {
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // If parsing the default date throws, the exception is swallowed and the picker keeps its
        // own starting date.
        try {
            //默认选中的年月
            timePickerView.setTime(Utils.ConverToDate("1990-01-01"));
        } catch (Exception e) {
        }
        timePickerView.setOnTimeSelectListener(date -> {
            // Under-18 choices only show a toast and leave transferdate and the label unchanged.
            // For example, today is in March and the birthday is in June eighteen years earlier:
            // 18 - 1 = 17, which is rejected.
            if (getAgeFromBirthTime(date)<18){
                showToastMsg("年龄必须大于等于18岁哦");
            }else {
                transferdate = getTime(date);
                tvRegBirthday.setText(getTime(date));
                tvRegBirthday.setTextColor(getResources().getColor(android.R.color.white));
                isPerfect();
            }
        });
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setTitle("出生日期");
    }

    /**
     * Returns whole years since birthTime, or 0 for null. The year difference is clamped to 0
     * before the birthday check, so a date later in the current year gives 0 and then -1. Example:
     * now is month 3, day 10; birth is 20 years earlier, month 3, day 15. Then selmonth = 0 and
     * selday = -5, so the result is 20 - 1 = 19.
     */
    public static int getAgeFromBirthTime(Date birthTime) {
        int selectyear = 0;
        if (birthTime != null) {
            Calendar c = Calendar.getInstance();
            int yearNow = c.get(Calendar.YEAR);
            int monthNow = c.get(Calendar.MONTH) + 1;
            int dayOfMonthNow = c.get(Calendar.DAY_OF_MONTH);
            c.setTime(birthTime);
            int selectyear1 = c.get(Calendar.YEAR);
            int selectmonth = c.get(Calendar.MONTH) + 1;
            int selectday = c.get(Calendar.DAY_OF_MONTH);
            //年的差
            selectyear = yearNow - selectyear1;
            //月的差
            int selmonth = monthNow - selectmonth;
            //日的差
            int selday = dayOfMonthNow - selectday;
            //年份差值不大于0时按0计算
            if (selectyear <= 0) {
                selectyear = 0;
            }
            //如果月差小于0，或者月相等的情况下日差小于0，说明今年生日还没到，减一岁
            if (selmonth < 0 || (selmonth == 0 && selday < 0)) {
                selectyear--;
            }
        }
        return selectyear;
    }

    /**
     * Holds the chosen birthday as yyyy-MM-dd, and stays null until an age of at least 18 is
     * picked; a null value blocks submit.
     */
    String transferdate = null;

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is built on every call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 初始化体重装高选择器数据
     */
    private ArrayList<String> heightItems = new ArrayList<>();
    private ArrayList<String> wightItems = new ArrayList<>();
    private OptionsPickerView heightPick;
    private OptionsPickerView weightPick;
    private String height;//身高
    private String weight;//体重

    private void initHWData() {
        //身高选择器
        for (int i = 140; i < 240; i++) {
            heightItems.add(i + "cm");
        }
        heightPick = new OptionsPickerView(this);
        heightPick.setPicker(heightItems);
        heightPick.setTitle("选择身高");
        heightPick.setSelectOptions(20);
        heightPick.setCancelable(true);
        heightPick.setCyclic(false);
        heightPick.setOnoptionsSelectListener((options1, option2, options3) -> {
            // Drops the two-character "cm" suffix, so "175cm" becomes "175". The field holds only
            // the number, and the label adds the suffix back.
            height = heightItems.get(options1).substring(0,
                    heightItems.get(options1).length() - 2) + "";
            tvRegHeight.setTextColor(getResources().getColor(android.R.color.white));
            tvRegHeight.setText(height+"cm");
            isPerfect();
        });
        //体重选择器
        for (int i = 30; i < 120; i++) {
            wightItems.add(i + "kg");
        }
        weightPick = new OptionsPickerView(this);
        weightPick.setPicker(wightItems);
        weightPick.setTitle("选择体重kg");
        weightPick.setCancelable(true);
        weightPick.setCyclic(false);
        weightPick.setSelectOptions(20);
        weightPick.setOnoptionsSelectListener((options1, option2, options3) -> {
            // Same suffix removal for "kg", so "62kg" stores "62".
            weight = wightItems.get(options1).substring(0,
                    wightItems.get(options1).length() - 2) + "";
            tvRegWeight.setTextColor(getResources().getColor(android.R.color.white));
            tvRegWeight.setText(weight + "kg");
            isPerfect();
        });
    }

    /**
     * 初始化外貌评级数据
     */

    OptionsPickerView prePicker;

    private ArrayList<String> listPre = new ArrayList<>();

    /**
     * -1 means unset; 0 is S, 1 is M, 2 is 未知.
     */
    private int pre = -1;//外貌评级

    private void initPreferData() {
        prePicker = new OptionsPickerView(this);
        listPre.add("S");
        listPre.add("M");
        listPre.add("未知");
        prePicker.setPicker(listPre);
        prePicker.setTitle("选择属性");
        prePicker.setCancelable(true);
        prePicker.setCyclic(false);
        prePicker.setSelectOptions(0);
        prePicker.setOnoptionsSelectListener((options1, option2, options3) -> {
            String content = listPre.get(options1);
            if ("S".equals(content)) {
                pre = 0;
                tvRegAppreance.setTextColor(getResources().getColor(android.R.color.white));
                tvRegAppreance.setText("S");
            } else if ("M".equals(content)) {
                pre = 1;
                tvRegAppreance.setTextColor(getResources().getColor(android.R.color.white));
                tvRegAppreance.setText("M");
            } else {
                pre = 2;
                tvRegAppreance.setTextColor(getResources().getColor(android.R.color.white));
                tvRegAppreance.setText("未知");
            }
            isPerfect();
        });
    }

    /**
     * 初始化地点选择器数据
     */

    OptionsPickerView locationPicker;
    /**
     * Parallel lists: location1Items[i] and location1Items_id[i] are a province's name and id, and
     * location2Items[i] and location2Items_id[i] hold that province's cities and ids at matching
     * positions. getArea fills them.
     */
    private ArrayList<String> location1Items = new ArrayList<>();
    private ArrayList<String> location1Items_id = new ArrayList<>();
    private ArrayList<ArrayList<String>> location2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> location2Items_id = new ArrayList<>();

    private void initLocationData() {
        locationPicker = new OptionsPickerView(this);
        locationPicker.setPicker(location1Items, location2Items, true);
        locationPicker.setCancelable(true);
        locationPicker.setTitle("选择城市");
        locationPicker.setCyclic(false);
        locationPicker.setSelectOptions(0, 0);
        locationPicker.setOnoptionsSelectListener((options1, option2, options3) -> {
            // An empty city name falls back to the province's name and id. Otherwise the city's
            // own id becomes addressId, which is what the server receives as area_id.
            if (StringUtils.isEmpty(location2Items.get(options1).get(option2))) {
                address = location1Items.get(options1);
                addressId = location1Items_id.get(options1);
            } else {
                address = location2Items.get(options1).get(option2);
                addressId = location2Items_id.get(options1).get(option2);
            }

            tvRegCity.setTextColor(getResources().getColor(android.R.color.white));
            tvRegCity.setText(address);

            isPerfect();
        });
    }

    private void getArea() {
        try {
            RetrofitClient.api().getAreaInfo().subscribe(new BaseObserver<AreaBean>() {
                @Override
                protected void onSuccess(AreaBean areaBean) {
                    // Only status 200 fills the lists; any other status shows the server's message
                    // and leaves locationPicker null.
                    if (areaBean.getStatus() == 200) {
                        for (int i = 0; i < areaBean.getData().size(); i++) {
                            location1Items.add(areaBean.getData().get(i).getCityName());
                            location1Items_id.add(areaBean.getData().get(i).getArea_id());
                            ArrayList<String> options2Items_01 = new ArrayList<>();
                            ArrayList<String> options2Items_02 = new ArrayList<>();
                            // A province with no cities gets itself as the only entry in the
                            // second column. That keeps every inner list non-empty, so the
                            // listener's get(option2) always has an entry.
                            if (areaBean.getData().get(i).getCity().size() != 0) {
                                for (int j = 0; j < areaBean.getData().get(i).getCity().size(); j++) {
                                    if (areaBean.getData().get(i).getCity().size() != 0) {
                                        String name = areaBean.getData().get(i).getCity().get(j).getCityName();
                                        String name_id = areaBean.getData().get(i).getCity().get(j).getArea_id();
                                        options2Items_01.add(name);
                                        options2Items_02.add(name_id);
                                    } else {
                                        String name = areaBean.getData().get(i).getCityName();
                                        String name_id = areaBean.getData().get(i).getArea_id();
                                        options2Items_01.add(name);
                                        options2Items_02.add(name_id);
                                        break;
                                    }
                                }
                            } else {
                                String name = areaBean.getData().get(i).getCityName();
                                String name_id = areaBean.getData().get(i).getArea_id();
                                options2Items_01.add(name);
                                options2Items_02.add(name_id);
                            }
                            location2Items.add(options2Items_01);
                            location2Items_id.add(options2Items_02);
                            // The picker is rebuilt after each province is appended; the final
                            // build, after the last province, is the one left for the city tap.
                            initLocationData();
                        }
                    } else {
                        MyToast.showMessage(areaBean.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }


    }

    /**
     * 初始化年龄数据
     */
    private ArrayList<String> listAge = new ArrayList<>();
    /**
     * -1 means unset. The labels "0年" to "10年" map to 0 to 10, and "10年以上" maps to 11.
     */
    private int age = -1;
    private void initAgeData() {
        AgePicker = new OptionsPickerView(this);
        listAge.add("0年");listAge.add("1年");listAge.add("2年");
        listAge.add("3年");listAge.add("4年");listAge.add("5年");
        listAge.add("6年");listAge.add("7年");listAge.add("8年");
        listAge.add("9年");listAge.add("10年");listAge.add("10年以上");
        AgePicker.setPicker(listAge);
        AgePicker.setTitle("选择圈龄");
        AgePicker.setCancelable(true);
        AgePicker.setCyclic(false);
        AgePicker.setSelectOptions(0);
        AgePicker.setOnoptionsSelectListener((options1, option2, options3) -> {

            // Because listAge is in ascending order, the resulting value always equals options1.
            // For example, index 11 ("10年以上") gives 11, and an unmatched label would leave age
            // unchanged.
            String Data = listAge.get(options1).toString();
            switch (Data){
                case "0年":
                    age = 0;
                    break;
                case "1年":
                    age = 1;
                    break;
                case "2年":
                    age = 2;
                    break;
                case "3年":
                    age = 3;
                    break;
                case "4年":
                    age = 4;
                    break;
                case "5年":
                    age = 5;
                    break;
                case "6年":
                    age = 6;
                    break;
                case "7年":
                    age = 7;
                    break;
                case "8年":
                    age = 8;
                    break;
                case "9年":
                    age = 9;
                    break;
                case "10年":
                    age = 10;
                    break;
                case "10年以上":
                    age = 11;
                    break;
            }
            tvRegAge.setTextColor(getResources().getColor(android.R.color.white));
            tvRegAge.setText(Data);
            isPerfect();
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that reaches the activity hides the soft keyboard, but only when a focused
        // view with a window token exists, which hideimm requires.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (RegInfoActivity.this.getCurrentFocus() != null) {
                if (RegInfoActivity.this.getCurrentFocus().getWindowToken() != null) {
                    hideimm();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only swaps the button image to show whether the form looks complete; it never blocks a tap.
     * The click handler runs its own checks, so a change to the required fields must be made in
     * both places. The name test here compares against the placeholder text, while the click
     * handler compares against both an empty string and the placeholder text.
     */
    private void isPerfect() {
        if (success && !tvRegName.getText().toString().equals("昵称（最多6个字）") && sex != -1 && transferdate != null &&
                height != null && weight != null && pre != -1&&age!=-1) {
            // The active button image is loaded through Glide, while the inactive one is set
            // directly from resources.
            Glide.with(RegInfoActivity.this).load(R.mipmap.btn_next).into(ivPerfectBtn);
        } else {
            ivPerfectBtn.setImageResource(R.mipmap.reg_next);
        }
    }

    private UploadManager uploadManager;

    /**
     * Sends localImg to Qiniu storage under uploadKey using the supplied token. The callback
     * records the returned key as user_avatar along with the other form values. The UploadOptions
     * arguments set no extra params, "xm_avatar_type" as the MIME type, and no progress or cancel
     * handlers.
     */
    private void upload(String token, String uploadKey) {
        File file = new File(localImg);
        uploadManager.put(file, uploadKey, token, (key, info, response) -> {
            Log.e("33", "上传头像结果:" + response.toString() + "   " + info.toString());
            MyData.INSTANCE.put("user_avatar", key);
            MyData.INSTANCE.put("user_name", tvRegName.getText().toString());
            MyData.INSTANCE.getString("user_type", tvRegAppreance.getText().toString());
            MyData.INSTANCE.put("user_birthday", tvRegBirthday.getText().toString());
            MyData.INSTANCE.put("user_location", addressId);
            MyData.INSTANCE.put("user_quanage", age+"");
            MyData.INSTANCE.put("user_sex", sex + "");
        }, new UploadOptions(null, "xm_avatar_type", true, null, null));//开启CRC校验

    }

    //提交信息校验
    private void postJustfiyInfo() {
        // Fields are written to MyData first and the request map is then read back from MyData, so
        // the stored profile and the sent values match. Height and weight are taken from the
        // labels and keep their suffixes, for example "175cm", unlike the height and weight
        // fields.
        MyData.INSTANCE.put("user_name",tvRegName.getText().toString());
        MyData.INSTANCE.put("user_type",tvRegAppreance.getText().toString());
        MyData.INSTANCE.put("user_birthday",tvRegBirthday.getText().toString());
        MyData.INSTANCE.put("user_weight", tvRegWeight.getText().toString());
        MyData.INSTANCE.put("user_height", tvRegHeight.getText().toString());
        MyData.INSTANCE.put("user_location", addressId);
        MyData.INSTANCE.put("user_quanage",age+"");
        MyData.INSTANCE.put("user_sex",sex+"");
        try {
            Map<String,String> apiMap = new HashMap<>();
            // Phone and password come from MyData with an empty-string default, so they must have
            // been stored before this screen submits.
            apiMap.put("cellphone",MyData.INSTANCE.getString("user_phone", ""));
            apiMap.put("user_password",MyData.INSTANCE.getString("user_pwd", ""));
            apiMap.put("nick_name",MyData.INSTANCE.getString("user_name", ""));
            apiMap.put("user_type",MyData.INSTANCE.getString("user_type", ""));
            apiMap.put("user_birth",MyData.INSTANCE.getString("user_birthday", ""));
            apiMap.put("user_weight", MyData.INSTANCE.getString("user_weight", ""));
            apiMap.put("user_height", MyData.INSTANCE.getString("user_height", ""));
            apiMap.put("avatar", MyData.INSTANCE.getString("user_avatar", ""));
            apiMap.put("area_id", MyData.INSTANCE.getString("user_location", ""));
            apiMap.put("quan_age",MyData.INSTANCE.getString("user_quanage",""));
            // Sex is sent as "1" or "2", and quan_age as "0" to "11".
            apiMap.put("sex",MyData.INSTANCE.getString("user_sex",""));

            RetrofitClient.api().checkFormInfo(apiMap)
                    .subscribe(new BaseObserver<AnyResult>() {
                        @Override
                        protected void onSuccess(AnyResult o) {
                            // On status 200, SignEditActivity opens with this activity's incoming
                            // regType passed along. This screen is not finished, so back returns
                            // to it. Any other status records a failed registration with the
                            // server message and shows it.
                            if (o.getStatus()==200){
                                UmengUtils.successRegister(activity,true);
                                startActivity(new Intent(RegInfoActivity.this, SignEditActivity.class)
                                .putExtra("regType",getIntent().getStringExtra("regType")));
                            }else {
                                UmengUtils.successRegister(activity,false);
                                UmengUtils.failRegister(activity,o.getMessage());
                                showToastMsg(o.getMessage());
                            }
                        }
                    });

        }catch (Exception e){
            showToastMsg(e.toString());
        }

    }

}
