/*
 * Profile-setup step that collects an avatar, a nickname, a sex choice and a birth date, then
 * passes them to ToFindThingActivity together with the phone and password it received in its own
 * intent. Four int flags shared by every handler track which fields are done (flag1 avatar
 * uploaded, flag2 name non-empty, flag3 sex chosen, flag4 birth date accepted). Each handler
 * restyles the next button once all four are 1, and the next click checks them again before moving
 * on. Typing a name asks the view model for an availability check, and its LiveData answer drives
 * the status label. A camera shot (via takeSuccess) or a gallery pick sets localImg and calls
 * upAvatar, which stores the returned server URL.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.AvatarBean;
import com.lordenia.zy.simonhome.element.beans.UpdateNameBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.view.TimePickerView.TimePickerViewNew;
import com.lordenia.zy.simonhome.ui.view.imageView.GlideRoundTransform;
import com.lordenia.zy.simonhome.ui.view.sheetdialog.SheetDialog;
import com.lordenia.zy.simonhome.utils.PicCropUtils.WXImgPickerPresenter;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.lordenia.zy.simonhome.utils.Utils;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * Uses the base class's TakePhoto hook: getTakePhoto() starts a capture and takeSuccess receives
 * the result.
 */
public class OriginnalInormationActivity extends BaseFragmentActivity {

    @BindView(R.id.fl_boy)
    FrameLayout flBoy;
    @BindView(R.id.fl_girl)
    FrameLayout flGirl;
    @BindView(R.id.iv_back1)
    ImageView ivBack1;
    @BindView(R.id.iv_lingdai)
    ImageView ivLingdai;
    @BindView(R.id.iv_hudie)
    ImageView ivHudie;
    @BindView(R.id.rl_boy)
    RelativeLayout rlBoy;
    @BindView(R.id.rl_girl)
    RelativeLayout rlGirl;
    @BindView(R.id.bt_next1)
    Button btNext1;
    @BindView(R.id.rl_year)
    RelativeLayout rlYear;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_isUse)
    TextView tvIsUse;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.rltouxiang)
    RelativeLayout rlTouxing;
    /**
     * Shows the trimmed nickname length against a limit of 8, refreshed after every edit.
     */
    @BindView(R.id.tv_num)
    TextView tvNnm;


    private AlertDialog.Builder builder;
    private InputMethodManager imm;
    private FirstStepViewModel viewModel;
    /**
     * Local file path of the chosen avatar, set by both pick paths and read by upAvatar.
     */
    private String localImg;
    /**
     * Avatar URL returned by a successful upload, sent on as the "url" extra; stays null until
     * then.
     */
    String url;
    /**
     * 1 after tapping the boy tile, 2 after the girl tile, 0 before either.
     */
    int sex;
    String nick_name;
    String user_password;
    /**
     * Birth date as "yyyy-MM-dd", set only when the picked date passes the 18-year check.
     */
    String user_birth;
    /**
     * Copied from the incoming "phone" extra and passed through unchanged.
     */
    String cellphone;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initDataObserver and initListener, because both dereference
        // viewModel, which initData creates.
        initView();
        initData();
        initDataObserver();
        initListener();
    }

    @Override
    public void setRes() {
        res =R.layout.activity_originnal_inormation;
    }

    private void initDataObserver() {

        // Bound to this activity's lifecycle, so each availability result for the typed name
        // reaches isUse.
        viewModel.updateNames.observe(this, updateNameBean -> isUse(updateNameBean) );
    }

    private void isUse(UpdateNameBean updateNameBean) {
        // Status 200 turns the label green and enables the button, restyling it only when all four
        // flags are set. Enabling alone does not let the user go on, because the next click still
        // checks the flags. Any other status turns the label red and disables the button.
        if (updateNameBean.getStatus()==200){
            tvIsUse.setTextColor(getResources().getColor(R.color.text_color_green));
            tvIsUse.setText(updateNameBean.getMessage());
            if (flag1==1&&flag2==1&&flag3==1&&flag4==1){
                btNext1.setBackgroundResource(R.drawable.obtain_code);
            }
            btNext1.setEnabled(true);
        }else {
            tvIsUse.setTextColor(getResources().getColor(R.color.text_color_red));
            tvIsUse.setText(updateNameBean.getMessage());
            btNext1.setBackgroundResource(R.drawable.lg_next);
            btNext1.setEnabled(false);
        }
    }

    private void initListener() {
        etName.addTextChangedListener(new TextWatcher() {



            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field clears flag2 and disables the button.
                if(etName.getText().length()==0){
                    flag2=0;
                    // flag2 was just set to 0, so this condition is false and the else branch
                    // always resets the background.
                    if (flag1==1&&flag2==1&&flag3==1&&flag4==1){

                    }else {
                        btNext1.setBackgroundResource(R.drawable.lg_next);
                    }
                    btNext1.setEnabled(false);
                }else {
                    // A non-empty field sets flag2 and enables the button; the final style still
                    // needs the other three flags.
                    flag2=1;
                    if (flag1==1&&flag2==1&&flag3==1&&flag4==1){
                        btNext1.setBackgroundResource(R.drawable.obtain_code);
                    }
                    btNext1.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke sends one availability request; the
                // answer arrives through updateNames. The counter uses the trimmed length, so " ab
                // " shows "2/8".
                viewModel.updateName(etName.getText().toString());
                tvNnm.setText(etName.getText().toString().trim().length()+"/8");
            }
        });
    }

    /**
     * Completion flags for avatar, name, sex and birth date in that order, each 0 or 1, all 0 at
     * start.
     */
    int flag1;
    int flag2;
    int flag3;
    int flag4;
    @Override
    public void initView() {
        // Views are bound here, so any use of a bound field must come after this call.
        setContentView(R.layout.activity_originnal_inormation);
        ButterKnife.bind(this);
        UmengUtils.pageView(this,"page_basicinfo");

        // The date picker is built now so a tap on the year row can show it right away.
        getBir();




    }

    @Override
    public void initData() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        viewModel = new ViewModelProvider(this).get(FirstStepViewModel.class);

        cellphone = getIntent().getStringExtra("phone");
        user_password = getIntent().getStringExtra("user_password");


    }

    @OnClick({R.id.bt_next1,R.id.fl_boy,R.id.fl_girl,R.id.rl_year, R.id.iv_back1,R.id.rltouxiang,R.id.rl_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back1:
                finish();
                break;
            case R.id.bt_next1:
                // The name is read at click time, so the last typed value is sent even if its
                // availability check has not answered.
                nick_name = etName.getText().toString();

                // All four fields must be done; otherwise a toast asks the user to complete the
                // information.
                if (flag1==1&&flag2==1&&flag3==1&&flag4==1){

                    startActivity(new Intent(this, ToFindThingActivity.class)
                            .putExtra("nick_name",nick_name)
                            .putExtra("sex",sex)
                            .putExtra("user_birth",user_birth)
                            .putExtra("url",url)
                            .putExtra("phone",cellphone)
                            .putExtra("user_password",user_password));
                    // Finishing removes this screen, so back from the next screen does not return
                    // here.
                    finish();

                }else {
                    MyToast.showMessage("请完善信息");
                }
                break;
            case R.id.fl_boy:
                flag3 =1;
                if (flag1==1&&flag2==1&&flag4==1){
                    btNext1.setBackgroundResource(R.drawable.obtain_code);
                }

                sex = 1;
                rlBoy.setBackgroundResource(R.drawable.bg_press_boies);
                rlGirl.setBackgroundResource(R.drawable.bg_girls);
                ivLingdai.setImageResource(R.mipmap.boy1);
                ivHudie.setImageResource(R.mipmap.girl);

                // diate is shared with the girl branch and set to 1 after the first show, so the
                // confirmation dialog appears once per activity instance, whichever tile is tapped
                // first.
                if (diate==0){
                    android.app.AlertDialog alertDialog1 = new android.app.AlertDialog.Builder(this, R.style.AlertDialog).create();
                    alertDialog1.show();
                    diate=1;
                    // The custom layout is placed on the dialog's window after show(); the OK
                    // button inside it only dismisses.
                    Window window = alertDialog1.getWindow();
                    window.setContentView(R.layout.sure_sex);
                    Button button = window.findViewById(R.id.bt_sure);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog1.dismiss();
                        }
                    });

                }



                break;
            case R.id.fl_girl:
                flag3 =1;

                if (flag1==1&&flag2==1&&flag4==1){
                    btNext1.setBackgroundResource(R.drawable.obtain_code);
                }
                // Same as the boy branch with the highlight and icons swapped, so only one tile
                // looks selected at a time.
                sex = 2;
                rlGirl.setBackgroundResource(R.drawable.bg_press_girls);
                rlBoy.setBackgroundResource(R.drawable.bg_boies);
                ivHudie.setImageResource(R.mipmap.girl1);
                ivLingdai.setImageResource(R.mipmap.boy);

                if (diate==0){
                    android.app.AlertDialog alertDialog1 = new android.app.AlertDialog.Builder(this, R.style.AlertDialog).create();
                    alertDialog1.show();
                    diate=1;
                    Window window = alertDialog1.getWindow();
                    window.setContentView(R.layout.sure_sex);
                    Button button = window.findViewById(R.id.bt_sure);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog1.dismiss();
                        }
                    });

                }


                break;
            case R.id.rl_year://出生年份
                timePickerView.show();
                // This runs as the picker opens, so it can only reflect a date accepted earlier; a
                // new date restyles the button in the select listener.
                if (flag1==1&&flag2==1&&flag3==1&&flag4==1){
                    btNext1.setBackgroundResource(R.drawable.obtain_code);
                }
                break;

            case R.id.rl_name:
                etName.requestFocus();
                break;
            case R.id.rltouxiang:
                selectAvatar();
                break;
        }
    }

    /**
     * Offers a two-item sheet: the first takes a photo through TakePhoto and ends in takeSuccess,
     * the second opens the gallery picker.
     */
    private void selectAvatar(){
        if (flag1==1&&flag2==1&&flag3==1&&flag4==1){
            btNext1.setBackgroundResource(R.drawable.obtain_code);
        }
        new SheetDialog(this).builder()
                .setTitle("设置头像")
                .addSheetItem("拍照", SheetDialog.SheetItemColor.Black, i -> {
                    // A timestamped file name keeps each capture distinct; the parent /temp folder
                    // is created on demand.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    Uri imageUri = Uri.fromFile(file);

                    TakePhoto takePhoto = getTakePhoto();
                    // Caps the compressed image at 50 * 1024 = 51200 bytes and 800 pixels.
                    CompressConfig config = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
                    takePhoto.onEnableCompress(config, false);

                    configTakePhotoOption(takePhoto);
                    // Capture is followed by a 1:1 crop from getCropOptions.
                    takePhoto.onPickFromCaptureWithCrop(imageUri,getCropOptions());
                }).addSheetItem("从手机相册选择", SheetDialog.SheetItemColor.Black, i -> {
            selectAvatarNew();
        })
                .show();
    }

    /**
     *  选择照片
     */
    private void selectAvatarNew() {
        // The gallery opens only after storage permission is granted; a denial shows a toast and
        // nothing else.
        RxPermissions rxPermissions = new RxPermissions(OriginnalInormationActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // Four columns, a camera tile and a forced 1:1 crop.
                            ImagePicker.withMulti(new WXImgPickerPresenter())//指定presenter
                                    .mimeTypes(MimeType.ofImage())
                                    .setColumnCount(4)
                                    .showCamera(true)
                                    .setSelectMode(0)
                                    .setCropRatio(1,1)
                                    .crop(OriginnalInormationActivity.this, new OnImagePickCompleteListener() {
                                        @Override
                                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                                            // GIFs keep their original path and any other type
                                            // uses the cropped output. Only the first item is
                                            // read.
                                            if (items.get(0).getMimeType().equals("image/gif")){
                                                localImg = items.get(0).getPath();
                                            }else {
                                                localImg = items.get(0).getCropUrl();
                                            }
                                            // The preview shows before the upload finishes; a
                                            // failed upload puts back the default header image.
                                            Glide.with(OriginnalInormationActivity.this).load(localImg).centerCrop()
                                                    .transform(new GlideRoundTransform(OriginnalInormationActivity.this,10)).into(ivHeader);
                                            upAvatar();
                                        }
                                    });
                        } else {
                            MyToast.showMessage("需要开启相册权限才可上传头像哦");
                        }
                    }
                });
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses TakePhoto's own gallery and asks it to correct image orientation.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // 1:1 aspect with TakePhoto's own cropper, matching the gallery path's crop ratio.
        builder.setAspectX(1).setAspectY(1);
        builder.setWithOwnCrop(true);
        return builder .create();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        //完成回调
        localImg = result.getImages().get(0).getOriginalPath();

        Glide.with(this).load(result.getImages().get(0).getOriginalPath()).centerCrop()
                .transform(new GlideRoundTransform(this,10)).into(ivHeader);
        upAvatar();
    }

    /**
     * 头像上传
     */
    private void upAvatar() {
        // Shows a progress indicator, converts the file at localImg to a string with Utils and
        // uploads it. On status 200 the URL is saved in url and in MyData under "user_avatar", and
        // flag1 is set. Any other status shows the server message and leaves flag1 unchanged. A
        // transport error clears flag1, resets the header and the button style. onComplete hides
        // the progress indicator.
        showProgress();
        String encodedImg = Utils.bitmapToStringAdd2(new File(localImg).getPath());

        RetrofitClient.api().upAvatar(encodedImg)
                .subscribe(new BaseObserver<AvatarBean>() {
                    @Override
                    protected void onSuccess(AvatarBean data) {
                        if (data.getStatus() == 200) {
                            url = data.getData().getAvatar();
                            MyData.INSTANCE.put("user_avatar", url);
                            Toast.makeText(OriginnalInormationActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                            flag1=1;
                            if (flag2==1&&flag3==1&&flag4==1){
                                btNext1.setBackgroundResource(R.drawable.obtain_code);
                            }
                        } else {
                            MyToast.showMessage(data.getMessage());
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        Toast.makeText(OriginnalInormationActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                        ivHeader.setImageResource(R.mipmap.touxiang_circle);
                        flag1=0;
                        btNext1.setBackgroundResource(R.drawable.lg_next);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgress();
                    }
                });
    }

    /**
     * 0 until the sex confirmation dialog has been shown once.
     */
    int diate;
    int diate1;



    Date date11;
    Date date12;
    private TimePickerViewNew timePickerView;
    private void getBir() {
        // Year-month-day picker preset to 2000-01-01; if that parse throws, the picker keeps its
        // own default.
        timePickerView = new TimePickerViewNew(this, TimePickerViewNew.Type.YEAR_MONTH_DAY);
        try {
            timePickerView.setTime(Utils.ConverToDate("2000-01-01") );
        } catch (Exception e) {
            //ignored
        }

        //日期选择器监听回调
        timePickerView.setOnTimeSelectListener(date -> {
            // Dates giving an age under 18 only show a toast and leave flag4 and user_birth as
            // they were.
            if (getAgeFromBirthTime(date)<18) {
                Toast.makeText(this,"年龄必须大于等于18岁哦",Toast.LENGTH_SHORT).show();
            }else {
                tvYear.setText(getTime(date));
                tvYear.setTextColor(getResources().getColor(R.color.black));
                // Read back from the label, so it equals getTime(date).
                user_birth = tvYear.getText().toString();

                transferdate = getTime(date);
                flag4 =1;
                if (flag1==1&&flag2==1&&flag3==1){
                    btNext1.setBackgroundResource(R.drawable.obtain_code);
                }

            }

        });

        //弹窗的属性设置
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setTitle("出生日期");
        // Limits selectable years to 1990 through 2002.
        timePickerView.setRange(1990,2002);
    }

    /*年龄*/
    public static int getAgeFromBirthTime(Date date) {
        int age = 0;
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            // The current date is read before setTime replaces the calendar's time; +1 turns
            // Calendar's zero-based months into 1-12.
            int yearNow = calendar.get(Calendar.YEAR);
            int monthNow = calendar.get(Calendar.MONTH) + 1;
            int dayOfMonthNow = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTime(date);

            int yearBirth = calendar.get(Calendar.YEAR);
            int monthBirth = calendar.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = calendar.get(Calendar.DAY_OF_MONTH);

            if (yearNow - yearBirth > 0) {
                age = yearNow - yearBirth;
            }

            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--;
                    }
                } else {
                    age--;
                }
            }
        }
        return age;
    }
    /**
     * 将Date类型转换为指定格式的时间类型
     */
    private String getTime(Date time) {
        // A new formatter on each call, in the default locale, gives e.g. "2000-01-01".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(time);
    }

    String transferdate = null;




    //点击外侧隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger-down, if an EditText has focus and the touch lands outside it, the keyboard is
        // hidden. The event is always passed on, so the tapped view still gets its click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no view consumed; it uses the imm created in initData.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        // Compares the focused EditText's window position with the touch point, and any other
        // focused view returns false. The bounds are strict, so a touch on the edge counts as
        // outside. With left 40, top 300, width 600 and height 100, a touch at y 420 hides the
        // keyboard because 420 is not below 400.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    public void hideSoftInput(IBinder token) {
        // A null token means the view is not attached to a window, so there is nothing to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
