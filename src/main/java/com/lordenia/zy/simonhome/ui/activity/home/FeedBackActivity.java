/*
 * Collects a feedback report (a question type and phone from the launching Intent, a free-text
 * detail, a contact number and attached pictures) and sends it through
 * FirstStepViewModel.feedbackCreate, then closes. onCreate runs initView (layout and view
 * binding), initData (Intent extras, view model, a three-column picture grid) and initListener, in
 * that order. The grid's adapter holds picked LocalMedia entries plus a trailing add-button entry
 * while fewer than MAX_COUNT entries are present. Tapping that entry opens the picture selector,
 * and onActivityResult merges the chosen pictures back into the list. A touch outside the focused
 * EditText hides the soft keyboard.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.ui.view.sheetdialog.SheetDialog;
import com.lordenia.zy.simonhome.utils.PictureSelectUtils;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.lordenia.zy.simonhome.utils.Utils;
import com.obmerel.swem.kotlin.utils.screen.ScreenUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

public class FeedBackActivity extends BaseFragmentActivity {
    /**
     * Read when the class is first loaded, and read again from the stored "user_id" on each
     * submit.
     */
    private static String uid = MyData.INSTANCE.getString("user_id", "");

    @BindView(R.id.feed_back_parent)
    RelativeLayout feedBackParent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_phone_feed)
    EditText etPhoneFeed;
    @BindView(R.id.bt_put_on)
    Button btPutOn;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.et_detail)
    EditText et_detail;
    @BindView(R.id.rl_phone1)
    RelativeLayout rlPhone1;
    @BindView(R.id.copy_wc)
    ImageView copywc;

    @BindView(R.id.wc_number)
    TextView wcnumber;

    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;

    private FirstStepViewModel viewModel;/*viewmodel*/
    String phone;
    private InputMethodManager imm;
    private static final LocalMedia ADD_BUTTON = new LocalMedia();

    private PicFeedAdapter picFabuAdapter;

    /**
     * Set from the adapter's getBase64 at submit time; takeSuccess also writes it, but a submit
     * replaces that value.
     */
    String image_str = "";
    private String localImg;
    int flag = 0;
    private String questionType = "";

    /**
     * Caps the grid: chooseImage asks only for the free slots, and onActivityResult stops adding
     * the add-button entry once this many entries exist.
     */
    private int MAX_COUNT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData writes into views bound by initView, and initListener registers
        // on the adapter that initData creates.
        initView();
        initData();
        initDataObserver();
        initListener();
    }


    @Override
    public void setRes() {
        res = R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        ScreenUtil.Companion.buttonBeyondKeyboardLayoutPointTarget(this,feedBackParent,btPutOn,etPhoneFeed);
        // phone has not been read from the Intent yet; initData sets this text again once it has.
        etPhoneFeed.setText(phone);


    }


    @Override
    public void initData() {
        phone = getIntent().getStringExtra("phone");
        etPhoneFeed.setText(phone);
        questionType = getIntent().getStringExtra("questionType");
        // The Intent must carry a "questionType" extra, and it must be numeric because submit
        // parses it with Integer.parseInt. Values other than "1", "2" or "3" leave the label
        // unchanged and log no Umeng event.
        if (questionType.equals("1")) {
            tvQuestionType.setText("无法获取验证码");
            UmengUtils.advise(this, "Nologin");
        } else if (questionType.equals("2")) {
            tvQuestionType.setText("无法登录");
            UmengUtils.advise(this, "vericode");

        } else if (questionType.equals("3")) {
            tvQuestionType.setText("功能意见");
            UmengUtils.advise(this, "function");
        }


        copywc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(wcnumber.getText().toString());
                MyToast.showMessage("已复制到剪切板");
            }
        });


        // Scoped to this activity, so a new activity instance gets its own view model.
        viewModel = new ViewModelProvider(this).get(FirstStepViewModel.class);

        imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);

        // The adapter starts with no data; with three columns, a fourth entry wraps onto a second
        // row.
        picFabuAdapter = new PicFeedAdapter(R.layout.item_fabu, null, MAX_COUNT);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(picFabuAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, leaves the list untouched.
        if (resultCode == RESULT_OK) {
            //图片、视频、音频选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The trailing add button is found by identity (==) and removed first, so new
                    // pictures land before it and it is re-added last. Example: [a, +] plus picked
                    // b gives [a], then [a, b], then size 2 < 4, so [a, b, +]; with b, c, d picked
                    // the list becomes [a, b, c, d] and gets no add button.
                    if (picFabuAdapter.getData().size() > 0 && picFabuAdapter.getData().get(picFabuAdapter.getData().size() - 1) == picFabuAdapter.getAddButton()) {

                        picFabuAdapter.remove(picFabuAdapter.getData().size() - 1);
                    }
                    picFabuAdapter.addData(PictureSelector.obtainMultipleResult(data));
                    if (picFabuAdapter.getData().size() < MAX_COUNT) {
                        picFabuAdapter.addData(picFabuAdapter.getData().size(), picFabuAdapter.getAddButton());
                    }
                    break;
            }
        }
    }


    private void imageSelectClick(int position, View view) {
        // Any child click on the add-button entry opens the picker; on a picture, only the delete
        // icon acts.
        if (picFabuAdapter.isSelectBt(position)) chooseImage();
        else {
            switch (view.getId()) {
                case R.id.iv_delete: {
                    // When the list is full and has no add button, one is appended before
                    // removing, so the freed slot can be filled again. Appending at the end keeps
                    // position valid for the remove. Example: [a, b, c, d] becomes [a, b, c, d,
                    // +], and deleting position 1 leaves [a, c, d, +].
                    if (picFabuAdapter.getData().size() < 5 && picFabuAdapter.getData().get(picFabuAdapter.getData().size() - 1) != picFabuAdapter.getAddButton()) {
                        picFabuAdapter.addData(picFabuAdapter.getData().size(), picFabuAdapter.getAddButton());
                    }
                    picFabuAdapter.remove(position);
                }
            }
        }
    }

    private void chooseImage() {
        // Free slots are MAX_COUNT minus the adapter's getTrueCount; for example, with 3 pictures
        // the picker allows 1 more, and with 4 it shows the limit toast instead.
        int selectNum = MAX_COUNT - picFabuAdapter.getTrueCount();
        if (selectNum <= 0) {
            MyToast.showMessage("最多选择" + MAX_COUNT + "张图片");
        } else {
            PictureSelectUtils.INSTANCE.getImg(this, false, selectNum);
        }
    }


    private void initListener() {
        picFabuAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            imageSelectClick(position, view);
        });

        etPhoneFeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int clearIconVisiable = etPhoneFeed.getText().toString().trim().length();
            }
        });


        et_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int detailNums = et_detail.getText().toString().trim().length();
                // Only the non-empty case restyles the button; clearing the text leaves the style
                // as it was, and submit checks the text again on its own.
                if (detailNums > 0) {
                    btPutOn.setBackgroundResource(R.drawable.obtain_code);
                    btPutOn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

    }


    /**
     * ButterKnife routes all four views here through the generated binding's click listeners.
     */
    @OnClick({R.id.iv_back2, R.id.rl_detail, R.id.bt_put_on, R.id.rl_phone1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back2:
                finish();
                break;
            case R.id.rl_detail:
                et_detail.requestFocus();
                break;
            case R.id.bt_put_on:
                // The detail is checked before the phone; both checks trim, so text made only of
                // whitespace counts as empty. The values that are sent are not trimmed.
                if (et_detail.getText().toString().trim().length() == 0) {
                    MyToast.showMessage("请输入反馈内容");
                } else {
                    if (etPhoneFeed.getText().toString().trim().length() == 0) {
                        MyToast.showMessage("联系方式不能为空哦");

                    } else {
                        phone = etPhoneFeed.getText().toString();

                        image_str = picFabuAdapter.getBase64();

                        // Re-read on each submit, so a user id stored after class load is the one
                        // sent.
                        uid = MyData.INSTANCE.getString("user_id", "");
                        // The activity finishes right after the call and no result is observed
                        // here, so the user gets no success or failure feedback on this screen.
                        viewModel.feedbackCreate(uid, Integer.parseInt(questionType), image_str, et_detail.getText().toString(), phone);
                        finish();
                    }
                }

                break;
            case R.id.rl_phone1:
                etPhoneFeed.requestFocus();
                break;



        }
    }


    /**
     * 弹出底部框
     */
    private void selectAvatar() {
        //底部弹窗调用图库
        new SheetDialog(this).builder()
                .addSheetItem("从手机相册选择", SheetDialog.SheetItemColor.Black, (which) -> {

                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    Uri imageUri = Uri.fromFile(file);
                    //最大800，压缩至50kb以下
                    TakePhoto mTakePhoto = getTakePhoto();
                    CompressConfig config;
                    config = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
                    mTakePhoto.onEnableCompress(config, false);

                    configTakePhotoOption(mTakePhoto);
                    mTakePhoto.onPickFromGalleryWithCrop(imageUri, null);
                })
                .show();
    }


    /**
     * 配置TakePhoto选项
     *
     * @param takePhoto
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    /**
     * 隐藏虚拟键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on each ACTION_DOWN before child views see it; the event is always passed on to
        // super, so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The builder appends the encoded image and then "&&", then cuts the last two characters.
        // So image_str ends up equal to bitmapToStringAdd2(localImg) alone: for a return value
        // "X", "X&&" becomes "X".
        StringBuilder photo_result = new StringBuilder();
        // Only the first returned image is used.
        localImg = result.getImages().get(0).getOriginalPath();//选择图片路径
        Utils.bitmapToStringAdd2(localImg);
        photo_result.append(Utils.bitmapToStringAdd2(localImg));//含有付加的字符串
        photo_result.append("&&");
        photo_result = new StringBuilder(photo_result.toString().substring(0, photo_result.length() - 2));
        image_str = photo_result.toString();
    }


    //字符串added方式 (使用)
    public static String bitmapToStringCommon(String FilePath) {
        // A null or empty path returns null without touching the file system.
        if (TextUtils.isEmpty(FilePath))
            return null;
        String result = null;
        FileInputStream inputStream = null;
        try {

            inputStream = new FileInputStream(FilePath);
            // The buffer is sized by available() and filled with a single read; any exception
            // leaves result null, which is then returned.
            byte[] bitmapBytes = new byte[inputStream.available()];
            inputStream.read(bitmapBytes);

            // Base64.DEFAULT inserts line breaks into long output.
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            Log.i("kokoko", result);
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * 点击屏幕时，隐藏键盘
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent is reached only for touches that no view consumed; it uses the imm
        // set up in initData.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 点击edittext以外的区域隐藏键盘
     *
     * @param v
     * @param ev
     * @return
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        // Applies only when the focused view is an EditText; any other focus, or none, keeps the
        // keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The bounds are in window coordinates from getLocationInWindow. The comparisons are
            // strict, so a touch exactly on an edge counts as outside. Example: left 20 and width
            // 100 give right 120, so x = 50 keeps the keyboard and x = 150 hides it.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 隐藏虚拟键盘
     *
     * @param token
     */
    public void hideSoftInput(IBinder token) {
        // A view without a window returns a null token, and nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initDataObserver() {

    }
}
