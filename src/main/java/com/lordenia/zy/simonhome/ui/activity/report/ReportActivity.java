/*
 * Lets the user file a report: pick one of four reason types, type a reason of up to 100
 * characters, attach up to three images chosen with Matisse, then submit. Chosen Uris live in
 * mSelected and are mirrored into three preview slots through uriHashMap, which the delete buttons
 * use to drop them. On submit, the images are encoded and joined with "&&". A live-room report
 * (room extra "zhibo") posts straight to the API, while every other report goes through
 * ReportViewMode, whose LiveData results either close the screen or show the error.
 */
package com.lordenia.zy.simonhome.ui.activity.report;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.dorrovan.common.utils.MyToast;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyGlideEngine;
import com.lordenia.zy.simonhome.element.beans.JuBaoCallBackBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.utils.StringUtils;
import com.lordenia.zy.simonhome.utils.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Consumer;

/**
 * 所有举报都走这里
 */
public class ReportActivity extends BaseFragmentActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    /**
     * Preview image views and their slot layouts, both stored in reverse slot order (index 0 is
     * slot 3), so selected image i lands in slot 3 - i.
     */
    private List<ImageView> imageViews;
    private List<RelativeLayout> layouts;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 10002;
    private static final int REQUEST_CODE_CHOOSE = 4041;
    private EditText tvReason;
    private ImageView ivDelete1,ivDelete2,ivDelete3,ivUp1,ivUp2,ivUp3,ivUploadImg;
    private RelativeLayout ryImg1,ryImg2,ryImg3;
    private RadioGroup radioGroup;
    private TextView tv_count;
    private ReportViewMode model;
    /**
     * Fields sent with the report; the ids come from Intent extras and stay null when the caller
     * omits them, while jubao_type defaults to "1".
     */
    private String jubao_model,jubao_type,jubao_images,jubao_comment_id,jubao_user_id,jubao_quan_id;


    @Override
    public void setRes() {
        res = R.layout.activity_report;
    }

    /**
     * Remaining free image slots, kept at 3 minus mSelected.size(); it caps the next Matisse pick
     * and hides the upload button when it reaches 0.
     */
    private int maxImag = 3;
    /**
     * Uris of the attached images, with duplicates removed after each pick.
     */
    List<Uri> mSelected = new ArrayList<>();
    /**
     * Value of the "room" extra, replaced by "" when missing so that report() can call equals on
     * it.
     */
    private String jubaoaa="";
    @Override
    public void initData() {
       new RxPermissions(this).requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // Do nothing.
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                }
            }
        });
       jubao_model=getIntent().getStringExtra("jubao_model");
       jubao_comment_id=getIntent().getStringExtra("jubao_comment_id");
       jubao_user_id=getIntent().getStringExtra("jubao_user_id");
       jubao_quan_id=getIntent().getStringExtra("jubao_quan_id");
       jubaoaa=getIntent().getStringExtra("room");
       if (TextUtils.isEmpty(jubaoaa)){
           jubaoaa="";
       }
       jubao_type="1";

       // One-element array so the anonymous TextWatcher can read the limit; the counter shows 100
       // minus the current length, e.g. 37 characters display 63.
       final int[] select_length = {100};
        tvReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int length = charSequence.length();
                // Reaching 100 characters only shows a toast; the text itself is not cut here.
                if (length>=100){

                    MyToast.showMessage("最多输入100个字符");
                }
                tv_count.setText(""+(select_length[0] -length));

            }

            @Override
            public void afterTextChanged(Editable editable) {

             }
        });
    }

    @Override
    public void initView() {
        // FindId must run first, because it binds the views used below. It also sets tv_right's
        // listener to this, which the submit lambda set just after replaces.
        FindId();
        tvReason=findViewById(R.id.tv_reason);
        back.setVisibility(View.VISIBLE);
        title.setText("举报");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        // Submit handler: encodes every selected image, checks the input only when no comment id
        // was passed, then calls report().
        tv_right.setOnClickListener(v->{

            StringBuilder builder=new StringBuilder();
            // Each image file is turned into a string by Utils.bitmapToStringAdd2 and followed by
            // "&&", so two images give "A&&B&&" before the cut below.
            for (int i=0;i<mSelected.size();i++) {
                //上传图片处理
                builder.append(Utils.bitmapToStringAdd2(Utils.Uri2File(mSelected.get(i)).getPath()));
                builder.append("&&");
            }

            // Comment reports skip both checks, so they can be sent with no image and a reason of
            // any length; other reports need at least one image and two characters.
            if (jubao_comment_id==null){
                if (mSelected.size()<=0){
                    Toast.makeText(this, "未选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvReason.length()<2){
                    Toast.makeText(this, "原因不得少于两个字", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The last "&&" is cut only when something was appended. With no images, jubao_images
            // is cleared.
            jubao_images = builder.length()>2 ? builder.toString().substring(0, builder.length() - 2) : null;

                report();

        });
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
        // Only the non-live-room path reports through this ViewModel, so these observers serve
        // that path alone.
        model = ViewModelProviders.of(this).get(ReportViewMode.class);
        model.getSucData().observe(this, o -> {
        dismissProgress();
        MyToast.showMessage("举报成功");
        // Tells the calling screen through REPORT_BACK and NEED_FINISH that it should finish as
        // well.
        setResult(REPORT_BACK,new Intent().putExtra(NEED_FINISH,true));
        finish();
        });
        model.getMsg().observe(this,s -> {
            dismissProgress();
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        });
    }

    private void FindId() {
        tv_right.setOnClickListener(this);

        ivUp1 = findViewById(R.id.ivUp1);
        ivUp1.setOnClickListener(this);
        ivUp2 = findViewById(R.id.ivUp2);
        ivUp2.setOnClickListener(this);
        ivUp3 = findViewById(R.id.ivUp3);
        ivUp3.setOnClickListener(this);

        ivDelete1 = findViewById(R.id.ivDelete1);
        ivDelete1.setOnClickListener(this);
        ivDelete2 = findViewById(R.id.ivDelete2);
        ivDelete2.setOnClickListener(this);
        ivDelete3 = findViewById(R.id.ivDelete3);
        ivDelete3.setOnClickListener(this);

        ivUploadImg = findViewById(R.id.ivUploadImg);
        ivUploadImg.setOnClickListener(this);

        radioGroup = findViewById(R.id.rg_select);
        radioGroup.setOnCheckedChangeListener(this);
        // Checking the default reason fires onCheckedChanged, which sets jubao_type to "1".
        radioGroup.check(R.id.rb_grabg);

        ryImg1 = findViewById(R.id.ryImg1);
        ryImg2 = findViewById(R.id.ryImg2);
        ryImg3 = findViewById(R.id.ryImg3);
        imageViews=new ArrayList<>();
        imageViews.add(ivUp3);
        imageViews.add(ivUp2);
        imageViews.add(ivUp1);
        layouts=new ArrayList<>();
        layouts.add(ryImg3);
        layouts.add(ryImg2);
        layouts.add(ryImg1);
        for (ImageView imageView : imageViews) {
            imageView.setOnClickListener(this);
        }
        tv_count=findViewById(R.id.tv_count);
    }
    /**
     * Maps each filled slot layout to the Uri shown in it, so a delete button can find which Uri
     * to remove; an entry stays until a later pick refills that slot.
     */
    HashMap<RelativeLayout,Uri> uriHashMap=new HashMap<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected.addAll(Matisse.obtainResult(data));
            // Passing through a HashSet drops Uris picked twice, but the resulting order follows
            // the set, not the pick order, so images may move to other slots after each pick.
            Set<Uri> ar = new HashSet<Uri>(mSelected);
            mSelected.clear();
            mSelected.addAll(ar);
            // mSelected already holds every chosen image, so count from the full limit
            maxImag = 3 - mSelected.size();
            if (maxImag==0){
                ivUploadImg.setVisibility(View.INVISIBLE);
            }
            // Slots are refilled from index 0 on every pick. With 2 images, ryImg3 and ryImg2 show
            // them and the loop below hides ryImg1 (i1 runs from 2 down to 2).
            for (int i1 = 0; i1 < mSelected.size(); i1++) {
                layouts.get(i1).setVisibility(View.VISIBLE);
                uriHashMap.put(layouts.get(i1),mSelected.get(i1));
                Glide.with(this).load(mSelected.get(i1)).into(imageViews.get(i1));
                Log.d("sss", "onActivityResult: "+mSelected.get(i1));
            }
            Log.d("sss", "++++++++++++++");
            for (int i1 = 2; i1 >= mSelected.size(); i1--) {
                layouts.get(i1).setVisibility(View.GONE);
            }
        }
    }
    /**
     * Opens the Matisse gallery for up to maxImag more images, without camera capture; the chosen
     * Uris come back to onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void selectImg() {
        //最多选择图片
        if (maxImag <=0){
            MyToast.showMessage("最多选择3张图片");
            return;
        }
        Matisse.from(ReportActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(false)
                .maxSelectable(maxImag)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivUploadImg:
                selectImg();
                break;
            case R.id.ivDelete1:
                removeImg(ryImg1);
                break;
            case R.id.ivDelete2:
                removeImg(ryImg2);
                break;
            case R.id.ivDelete3:
                removeImg(ryImg3);
                break;
            default:
                break;
        }
    }
    /**
     * Hides the slot, removes its Uri from mSelected, frees one slot in maxImag and shows the
     * upload button again so another image can be picked.
     */
    private void removeImg(RelativeLayout imageView){
        imageView.setVisibility(View.GONE);
        mSelected.remove(uriHashMap.get(imageView));
        maxImag =3-mSelected.size();
        Log.d("sss", "onActivityResult: "+mSelected.size());
        if (ivUploadImg.getVisibility()!= View.VISIBLE) ivUploadImg.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the radio buttons to the server reason codes "1" to "4"; any other id leaves
        // jubao_type unchanged.
        switch (i){
            case R.id.rb_grabg:
                jubao_type="1";
                break;
            case R.id.rb_pron:
                jubao_type="2";
                break;
            case R.id.rg_adv:
                jubao_type="3";
                break;
            case R.id.rg_other:
                jubao_type="4";
                break;
            default:
                break;
        }
    }

    //提交举报信息
    public void report() {
        // The progress indicator is cleared by the ViewModel observers in initView or by the
        // failure branch below; a successful live-room report finishes the screen instead.
        showProgress();
        // jubaoaa is never null here because initData replaces a missing extra with "".
        if(jubaoaa.equals("zhibo")&&!TextUtils.isEmpty(jubaoaa)){
            HashMap<String, Object> stringObjectHashMap = new HashMap<>();
            // The live-room path sends the room from AppContext.roomid instead of the intent ids
            // and reports without the ViewModel.
            stringObjectHashMap.put("roomChannel", AppContext.roomid);
            stringObjectHashMap.put("reasonType", jubao_type);
            stringObjectHashMap.put("reason", tvReason.getText().toString().trim());
            if (!StringUtils.isEmpty(jubao_images)){
                stringObjectHashMap.put("imgPath", jubao_images);
            }
            RetrofitClient.api().JuBaoParty(stringObjectHashMap).subscribe(new BaseObserver<JuBaoCallBackBean>() {
                @Override
                protected void onSuccess(JuBaoCallBackBean juBaoCallBackBean) {
                    // Status 200 closes the screen without setting REPORT_BACK; any other status
                    // keeps it open and shows the server message.
                    if (juBaoCallBackBean.getStatus()==200){
                        MyToast.showMessage(juBaoCallBackBean.getMessage());
                        finish();
                    }else{
                        dismissProgress();
                        MyToast.showMessage(juBaoCallBackBean.getMessage());
                    }
                }
            });
        }else {
            Map<String,String> stringStringMap=new HashMap<>();
            stringStringMap.put("jubao_model",jubao_model);
            stringStringMap.put("jubao_type",jubao_type);
            // jubao_comment_id is sent only when present, while the other ids are put into the map
            // even when null.
            if (jubao_comment_id!=null) stringStringMap.put("jubao_comment_id",jubao_comment_id);
            stringStringMap.put("jubao_user_id",jubao_user_id);
            stringStringMap.put("jubao_quan_id",jubao_quan_id);
            stringStringMap.put("jubao_cont",tvReason.getText().toString().trim());
            if (!StringUtils.isEmpty(jubao_images))
                stringStringMap.put("jubao_images",jubao_images);
            model.postReport(stringStringMap);
        }
    }

    /**
     * Result code (2457) returned with NEED_FINISH set to true after a successful ViewModel
     * report.
     */
    public static final int REPORT_BACK=0x999;
    public static final String NEED_FINISH="需要结束";
}
