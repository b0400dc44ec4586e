/*
 * Sets up and opens a voice party room. It loads the user's saved room settings from the server to
 * prefill the title, notice, cover, share switch and tag. The start button is enabled only when a
 * cover, a title of two or more characters and a tag are all present. Starting runs a fixed chain:
 * refuse if a call or party is already active, request microphone permission, post the edited
 * settings, then fetch a live token and open the audio room with that token and the room id. The
 * cover comes from the camera via TakePhoto or from the gallery via ImagePicker, and both paths
 * end by encoding the file to Base64 for the update request. Fields such as roomId, share,
 * coverUrl, coverBase64 and tagChip are written by these callbacks and read when the request map
 * is built.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.listener.NoDoubleClickListener;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.beans.GetTokenBean;
import com.lordenia.zy.simonhome.element.beans.PartyInfoBean2;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.fm.FmBaseAudioActivity;
import com.lordenia.zy.simonhome.ui.view.RoundImage;
import com.lordenia.zy.simonhome.ui.view.TagLayout;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.CreatePartyTagDialog;
import com.lordenia.zy.simonhome.ui.view.imageView.GlideRoundTransform;
import com.lordenia.zy.simonhome.ui.view.sheetdialog.SheetDialog;
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton;
import com.lordenia.zy.simonhome.ui.view.view.OnCheckedChangeListener;
import com.lordenia.zy.simonhome.utils.PicCropUtils.WXImgPickerPresenter;
import com.lordenia.zy.simonhome.utils.StringUtils;
import com.lordenia.zy.simonhome.utils.Utils;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

public class CreateFMLiveActivity extends BaseFragmentActivityAddAdd {

    private TagLayout taglayout;
    private RoundImage liveHead;
    private EditText liveName;
    private EditText liveNotice;
    private ImageView ivEditor;
    private TextView tvSelf;
    private MySwitchButton share_live_but;
    /**
     * Share flag sent as isQuan: "1" when the switch is on, "0" when it is off; the prefill and
     * the switch listener both keep it in step with the switch.
     */
    private String share = "0";

    private TextView startLive;


    /**
     * Device path of the chosen cover; upAvatar reads it to produce coverBase64.
     */
    private String localImg;
    /**
     * Used only to decide whether a cover exists for the start-button rule; it is not sent in the
     * update request.
     */
    private String coverUrl;//原来的封面链接
    /**
     * Base64 of a newly picked cover; it stays null until the user picks one, and only then is it
     * added to the update request.
     */
    private String coverBase64;


    private String noticeInfo;

    /**
     * Room id from getCreatePartyInfo; startFmActivity refuses to start while it is still null,
     * for example when that request has not succeeded.
     */
    private String roomId;

    /**
     * Chip showing the selected tag; its view id holds the tag id that is sent as tags. It is
     * created only when the party info arrives, so it is null before that.
     */
    private CheckBox tagChip;

    @Override
    public void setRes() {
        res = R.layout.fm_live_layout;
    }

    @Override
    public void initView() {
        img_left.setImageResource(R.mipmap.icon_back_24);
        title.setText("开启派对");
        taglayout = findViewById(R.id.tag_edit_tab2);
        liveHead = findViewById(R.id.live_head);
        liveName = findViewById(R.id.live_name);
        liveNotice = findViewById(R.id.live_notice);
        ivEditor = findViewById(R.id.iv_editor);
        tvSelf = findViewById(R.id.tv_self);
        share_live_but = findViewById(R.id.share_live_but);
        startLive = findViewById(R.id.start_live);

        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hideSoftKeyboard();
            }
        });
        // The prefill starts here, so values the server returns can overwrite anything the user
        // typed before the response arrived.
        getPartyInfo();

        share_live_but.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public boolean onCheckedChanged(MySwitchButton view, boolean isChecked) {
                // The handler sets the switch itself: if it currently reports checked, share
                // becomes "0" and it is set unchecked; otherwise share becomes "1" and it is set
                // checked, so share always matches the state the switch is left in.
                if (share_live_but.isChecked()) {
                    share = "0";
                    share_live_but.setChecked(false, false);
                    Log.i("yiyi", share);

                } else {
                    share = "1";
                    share_live_but.setChecked(true, false);
                    Log.i("yiyi", share);
                }
                return true;
            }
        });

        liveName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each title edit re-evaluates the start button, which needs a title of at least 2
                // characters.
                setButtonStyle();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        liveNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length, so "  hi " shows 2/200; this code only
                // updates the label and does not limit input.
                noticeInfo = liveNotice.getText().toString();
                tvSelf.setText(liveNotice.getText().toString().trim().length() + "/200");
            }
        });
    }

    /**
     * Fetches the saved party settings and fills the form; on a non-200 status only a toast is
     * shown, the form stays blank and roomId stays null.
     */
    private void getPartyInfo() {
        RetrofitClient.api().getCreatePartyInfo().subscribe(new BaseObserver<PartyInfoBean2>() {
            @Override
            protected void onSuccess(PartyInfoBean2 partyInfoBean) {
                if (partyInfoBean.getStatus() == 200) {
                    PartyInfoBean2.DataBean data = partyInfoBean.getData();
                    roomId = data.getRoomId();
                    // isQuan "1" turns sharing on; any other value turns it off.
                    if (data.getIsQuan().equals("1")) {
                        share_live_but.setChecked(true, false);
                        share = "1";
                    } else {
                        share_live_but.setChecked(false, false);
                        share = "0";
                    }
                    // Title, notice and cover are filled only when the server sends a non-empty
                    // value, so blank values never clear what the fields already hold.
                    if (!TextUtils.isEmpty(data.getTitle())) {
                        liveName.setText(data.getTitle());
                    }
                    if (!TextUtils.isEmpty(data.getNotice())) {
                        liveNotice.setText(data.getNotice());
                    }
                    if (!TextUtils.isEmpty(data.getRoomCoverUrl())) {
                        // Keeping coverUrl lets an existing cover satisfy the start-button rule
                        // without a new pick.
                        coverUrl = data.getRoomCoverUrl();
                        Glide.with(getApplicationContext())
                                .load(data.getRoomCoverUrl())
                                .into(liveHead);
                        ivEditor.setVisibility(View.VISIBLE);
                    }

                    // A new chip is inflated each time the info loads, but it is added to the
                    // layout only when a saved tag title exists.
                    tagChip = (CheckBox) LayoutInflater.from(activity).inflate(R.layout.cb_w_ya_fm, null);


                    // With a saved tag, the chip is added checked and disabled, and "more" follows
                    // it, giving 2 children; without one, only "more" is added, giving 1 child,
                    // which keeps the start button disabled.
                    if (!data.getTagsTitle().isEmpty()) {
                        tagChip.setText(data.getTagsTitle());
                        tagChip.setTextSize(10);
                        tagChip.setChecked(true);
                        tagChip.setEnabled(false);
                        taglayout.addView(tagChip);
                        tagChip.setVisibility(View.VISIBLE);
                    } else {
                        tagChip.setVisibility(View.GONE);
                    }

                    // The "more" chip works as a button that opens the tag picker dialog.
                    final CheckBox more = (CheckBox) LayoutInflater.from(activity).inflate(R.layout.cb_w_ya_fm, null);
                    more.setText("更多");
                    more.setTextSize(10);
                    taglayout.addView(more);

                    more.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Any change to "more" shows the tag chip, resets "more" to unchecked
                            // and opens the dialog with the current tag id.
                            tagChip.setVisibility(View.VISIBLE);
                            tagChip.setChecked(true);
                            more.setChecked(false);
                            new CreatePartyTagDialog.Builder(CreateFMLiveActivity.this)
                                    .setid(tagChip.getId())
                                    .setListener(new CreatePartyTagDialog.OnListener() {
                                        @Override
                                        public void BiMic(BaseDialog dialog) {
                                            tagChip.setVisibility(View.VISIBLE);
                                            tagChip.setText(AppContext.Tagbean.getTae_value());
                                            tagChip.setId(Integer.parseInt(AppContext.Tagbean.getTae_id()));
                                            tagChip.setTextSize(10);
                                            // A child count of 1 means only "more" is in the
                                            // layout, so the chip is inserted before it at index
                                            // 0; with 2 children it is already there and only its
                                            // text and id change.
                                            if (taglayout.getChildCount() == 1) {
                                                taglayout.addView(tagChip, 0);
                                            }
                                            dialog.dismiss();
                                            setButtonStyle();
                                        }
                                    }).show();

                        }
                    });
                    // This recheck runs after the chips are placed; the text watcher calls fired
                    // by setText above ran before the tag chip was added.
                    setButtonStyle();
                } else {
                    MyToast.showMessage(partyInfoBean.getMessage());
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen becomes visible, if a voice room is already active the user is sent
        // into it with the stored token and room id.
        isGoFmActivity();
    }

    private void isGoFmActivity() {
        if (AppContext.isInChatVoiceRoom) {
            Intent intent = new Intent(CreateFMLiveActivity.this, FmBaseAudioActivity.class);
            intent.putExtra("TOKEN_KEY", AppContext.voiceRoomToken);
            intent.putExtra("ROOM_ID_KEY", AppContext.voiceRoomId);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        liveHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAvatar();
            }
        });
        startLive.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Start is refused with a toast while a call is minimized or a party room is open
                // or minimized; otherwise the microphone permission check leads on to
                // startFmActivity.
                if (AppContext.isInCallVoiceMinimize) {
                    MyToast.showMessage("通话中，禁止操作");
                    return;
                }
                if (AppContext.isInChatVoiceRoom || AppContext.isChatVoiceRoomMinimize) {
                    MyToast.showMessage("派对中，禁止操作");
                    return;
                }
                checkPermissions();
            }
        });
    }

    /**
     * Posts the form to updatePartyInfo and, on status 200, moves on to beginLive; the loading
     * indicator is shown first and dismissed on each early exit and in onComplete.
     */
    private void startFmActivity() {
        LoadingHelper.show();
        // When AppContext.ml is 1, the start is refused with a generic failure toast and no
        // request is made.
        if (AppContext.ml == 1) {
            LoadingHelper.dismiss();
            MyToast.showMessage("操作失败");
        } else {
            if (roomId == null) {
                LoadingHelper.dismiss();
                MyToast.showMessage("房间ID为空");
                return;
            }
            //更新房间信息
            HashMap map = new HashMap<>();
            // Request fields are the title and notice as typed (untrimmed), the tag id taken from
            // the chip's view id, isQuan from share, and roomId; coverBase64 is added only when a
            // new cover was picked.
            map.put("title", liveName.getText().toString());
            if (coverBase64 != null) {
                map.put("coverBase64", coverBase64);
            }
            map.put("tags", String.valueOf(tagChip.getId()));
            map.put("isQuan", share);
            map.put("notice", liveNotice.getText().toString());
            map.put("roomId", roomId);
            Log.i("TomBrenner", "startFmActivity: " + map.toString());
            RetrofitClient.api().updatePartyInfo(map)
                    .subscribe(new BaseObserver<AnyResult>() {
                        @Override
                        public void onComplete() {
                            // Loading is dismissed when the update stream completes, not after the
                            // beginLive response.
                            super.onComplete();
                            LoadingHelper.dismiss();
                        }

                        @Override
                        protected void onSuccess(AnyResult anyResult) {
                            if (anyResult.getStatus() == 200) {
                                //开始直播 获取token
                                beginLive();
                            } else {
                                MyToast.showMessage(anyResult.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 发起直播
     */
    private void beginLive() {
        // Fetches the live token; it is also stored in AppContext.voiceRoomToken, which
        // isGoFmActivity reads when the screen resumes inside an active room.
        RetrofitClient.api().beginLive()
                .subscribe(new BaseObserver<GetTokenBean>() {
                    @Override
                    protected void onSuccess(GetTokenBean getTokenBean) {
                        if (getTokenBean.getStatus() == 200) {
                            String token = getTokenBean.getData().getToken();
                            AppContext.voiceRoomToken = token;
                            Intent intent = new Intent(CreateFMLiveActivity.this, FmBaseAudioActivity.class);
                            intent.putExtra("TOKEN_KEY", token);
                            intent.putExtra("ROOM_ID_KEY", roomId);
                            startActivity(intent);
                        } else {
                            MyToast.showMessage(getTokenBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Microphone permission is required before anything is sent; a denial only shows a toast.
     */
    private void checkPermissions() {
        RxPermissions rxPermissions = new RxPermissions(CreateFMLiveActivity.this);
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    startFmActivity();
                                } else {
                                    MyToast.showMessage("语音直播间，需要语音权限才能进入哦");
                                }
                            }
                        });
    }

    /**
     * Gallery path: after storage permission is granted, it opens a single-image picker in a
     * 4-column grid with a camera entry and a 1:1 crop.
     */
    private void selectAvatarNew() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    ImagePicker.withMulti(new WXImgPickerPresenter())//指定presenter
                                            .mimeTypes(MimeType.ofImage())//只选图片
                                            .setColumnCount(4)
                                            .showCamera(true)//显示拍照按钮
                                            .setSelectMode(0)
                                            .setCropRatio(1, 1)
                                            .crop(CreateFMLiveActivity.this, new OnImagePickCompleteListener() {
                                                @Override
                                                public void onImagePickComplete(ArrayList<ImageItem> items) {
                                                    // Only the first item is read; a GIF keeps its
                                                    // original path, while any other type, such as a
                                                    // PNG, uses its crop result.
                                                    if (items.get(0).getMimeType().equals("image/gif")) {
                                                        localImg = items.get(0).getPath();
                                                    } else {
                                                        localImg = items.get(0).getCropUrl();
                                                    }
                                                    Glide.with(CreateFMLiveActivity.this)
                                                            .load(localImg)
                                                            .centerCrop()
                                                            .transform(new GlideRoundTransform(CreateFMLiveActivity.this, 10))
                                                            .into(liveHead);
                                                    ivEditor.setVisibility(View.VISIBLE);
                                                    // Converts the new cover to Base64 and re-evaluates
                                                    // the start button.
                                                    upAvatar();
                                                }
                                            });
                                } else {
                                    MyToast.showMessage("需要开启相册权限才可上传头像哦");
                                }
                            }
                        });
    }

    //选择相片上传头像
    private void configTakePhotoOption(TakePhoto takePhoto) {
        // Camera path options: TakePhoto's own gallery plus image correction.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Square 1:1 crop using TakePhoto's own cropper, matching the gallery path's ratio.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(1).setAspectY(1);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        localImg = result.getImages().get(0).getOriginalPath();
        Glide.with(CreateFMLiveActivity.this)
                .load(result.getImages().get(0).getOriginalPath())
                .centerCrop()
                .transform(new GlideRoundTransform(this, 10))
                .into(liveHead);
        upAvatar();
    }
    //选择相片上传头像

    private void selectAvatar() {
        // Action sheet offering two ways to get a cover: camera with crop, or the gallery picker.
        SheetDialog sheetDialog = new SheetDialog(CreateFMLiveActivity.this).builder();
        sheetDialog.setTitle("选择上传方式");
        sheetDialog.addSheetItem("拍照", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The capture target is a new file named by the current time in milliseconds under
                // temp on external storage; its folder is created first if missing.
                File file = new File(Environment
                        .getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                TakePhoto takePhoto = getTakePhoto();
                //压缩配置
                CompressConfig config = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
                takePhoto.onEnableCompress(config, false);
                configTakePhotoOption(takePhoto);
                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
            }
        })
                .addSheetItem("从手机相册选择", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        selectAvatarNew();
                    }
                }).show();
    }

    /**
     * 将选中的封面图片转为Base64
     */
    private void upAvatar() {
        // localImg must be set before this is called, and both pick paths set it first; each new
        // pick replaces the earlier Base64.
        File file = new File(localImg);
        coverBase64 = Utils.bitmapToStringAdd2(file.getPath());
        setButtonStyle();
    }

    private void setButtonStyle() {
        // Start is enabled only when all three hold: a cover exists (a server URL or a new pick),
        // the title has 2 or more characters, and the tag layout has more than 1 child, meaning a
        // tag chip beside "more". Example: a one-character title with a cover and a tag fails the
        // length check, so the button keeps the lg_next background and stays disabled.
        if ((StringUtils.isNotEmpty(coverUrl) || StringUtils.isNotEmpty(coverBase64)) && liveName.getText().toString().length() >= 2 && taglayout.getChildCount() > 1) {
            startLive.setBackgroundResource(R.drawable.obtain_code);
            startLive.setEnabled(true);
        } else {
            startLive.setBackgroundResource(R.drawable.lg_next);
            startLive.setEnabled(false);
        }

    }
}
