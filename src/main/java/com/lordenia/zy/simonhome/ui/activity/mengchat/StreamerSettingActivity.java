/*
 * Settings screen for a streamer profile. It asks the view model for the profile, draws the
 * avatar, type, tag, price entry and voice and video line switches from the result, and sends
 * edits back through the view model. initData sets an empty placeholder bean and the picker before
 * it requests data and attaches observers. Confirmed line toggles, avatar uploads and returns from
 * the price, voice and video screens each trigger getStreamerList again, and that result replaces
 * the shared bean through setData. The avatar, video and voice entries refuse edits while their
 * review status is 0.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.beans.StreamerBean;
import com.lordenia.zy.simonhome.element.beans.UpdataZhuboBean;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.VoiceAuthActivity;
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerSetting.StreamSettingVideoActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.MessageDialog;
import com.lordenia.zy.simonhome.ui.view.eastat.SpanTextView;
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton;
import com.lordenia.zy.simonhome.utils.NetworkUtils;
import com.lordenia.zy.simonhome.utils.NotificationsUtils;
import com.lordenia.zy.simonhome.utils.PictureSelectUtils;
import com.lordenia.zy.simonhome.utils.StringUtils;
import com.lordenia.zy.simonhome.utils.Utils;
import com.luck.picture.lib.config.PictureConfig;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class StreamerSettingActivity extends MyActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * stay distinct from each other and from PictureConfig.CHOOSE_REQUEST, which the avatar picker
     * result arrives under.
     */
    private static final int CHANGE_PRICE_INTENT = 0;
    private static final int CHANGE_VOICE_INTENT = 1;

    private static final int CHANGE_VEDIO_INTENT = 2;

    private StreamerSettingViewModel viewModel;
    /**
     * Latest profile from streamerData. It starts as an empty DataBean from initData, so getInfo()
     * can be null until the first response arrives, which is why the click handlers check it.
     */
    private StreamerBean.DataBean bean;

    //变换cl展示状态
    @BindView(R.id.halfTrans)
    LinearLayout halfTrans;



    @BindView(R.id.llToAvator)
    RelativeLayout llToAvator;

    @BindView(R.id.llToVideo)
    FrameLayout llToVideo;

    @BindView(R.id.llToVoice)
    FrameLayout llToVoice;

    // 播送权限
    @BindView(R.id.push)
    LinearLayout push;

    //接单权限
    @BindView(R.id.llVideo)
    LinearLayout llVideo;

    @BindView(R.id.llVoice)
    LinearLayout llVoice;


    // 两条开关线
    @BindView(R.id.sbVideoLine)
    MySwitchButton sbVideoLine;


    @BindView(R.id.sbVoiceLine)
    MySwitchButton sbVoiceLine;


    //返回键
    @BindView(R.id.back_but)
    ImageView backbut;


    //头像view
    @BindView(R.id.civAvatar)
    CircleImageView civAvatar;

    //存价格的框
    @BindView(R.id.price)
    FrameLayout price;

    @BindView(R.id.tvStreamerType)
    TextView tvStreamerType;

    //檬主类型
    @BindView(R.id.tvType)
    TextView tvType;

    @BindView(R.id.tvTypeDesc)
    TextView tvTypeDesc;

    //列表
    private OptionsPickerView<StreamerBean.DataBean.TagListBean> pickerView;
    //价格
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.videoDesc)
    TextView videoDesc;

    @BindView(R.id.voiceDesc)
    TextView voiceDesc;


    //在线状态
    @BindView(R.id.mz_online)
    ImageView mzOnline;

    @BindView(R.id.mz_online_text)
    TextView mzOnlineText;


    // 未审核
    @BindView(R.id.tvAvatar)
    TextView tvAvatar;

    @BindView(R.id.tvVideo)
    TextView tvVideo;

    @BindView(R.id.tvVoice)
    TextView tvVoice;


    @BindView(R.id.tvBottomAgreement)
    SpanTextView tvBottomAgreement;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_meng_setting;
    }

    @Override
    protected void initView() {
        // The back button only closes the screen; it saves nothing.
        backbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//返回
            }
        });

        // initData calls the view model, so it has to be created here before any data request or
        // observer registration runs.
        viewModel = new ViewModelProvider(this).get(StreamerSettingViewModel.class);
        //特殊格式
        tvBottomAgreement.setSpanTextLink("《语音、视频聊天用户协议》", "agreement", false, "#3F71E7");
        tvBottomAgreement.setSpanTextLink("《通话规范》", "template", false, "#3F71E7");
        // Clicks are routed by the id given to setSpanTextLink: "agreement" opens the agreement
        // URL and "template" opens the rule URL, both in WebActivity. With the placeholder bean or
        // a blank URL nothing opens.
        tvBottomAgreement.setOnTextLinkClickListener((view, spanText, id, linkText) -> {
            if (linkText.equals("agreement") && !StringUtils.isEmpty(bean.getAgreement_url())) {
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", bean.getAgreement_url()).putExtra("type", "haha"));
            }
            if (linkText.equals("template") && !StringUtils.isEmpty(bean.getRule())) {
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", bean.getRule()).putExtra("type", "haha"));
            }
        });
    }

    @Override
    protected void initData() {
        // The placeholder keeps handlers from dereferencing a null bean before the first response
        // replaces it.
        bean = new StreamerBean.DataBean();

        pickerView = new OptionsPickerView<>(getActivity());

        //获取檬主信息
        viewModel.getStreamerList();
        initDataObserver();
        //检测是否可以推送
        if (!NotificationsUtils.isNotificationEnabled(getActivity())) {
            showNotifications();
        }
    }


    private void showNotifications() {
        // Confirm hands off to NotificationsUtils.requestNotify; cancel only dismisses the dialog.
        new MessageDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("请开启app推送功能，以免错过语音通知")
                // 确定按钮文本
                .setConfirm("去设置")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        NotificationsUtils.requestNotify(getActivity());
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Profile data is rendered through setData. Voice and video toggle results refetch only on
     * status 200, while an avatar change refetches unconditionally.
     */
    private void initDataObserver() {

        viewModel.streamerData.observe(this, this::setData);

        viewModel.changeVoiceData.observe(this, this::refreshLine);

        viewModel.changeVideoData.observe(this, this::refreshLine);

        viewModel.changeAvatorData.observe(this, this::refreshView);


    }

    @OnClick({R.id.llToAvator, R.id.llToVideo, R.id.llToVoice,
            R.id.tvType, R.id.push, R.id.tvPrice,
            R.id.llVoice, R.id.sbVoiceLine, R.id.llVideo, R.id.sbVideoLine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llToAvator:
                //换头像，前提是审核过
                if (bean.getInfo() != null) {
                    if (bean.getInfo().getAvatar_status() == 0) {
                        MyToast.showMessage("封面正在审核中，无法修改");
                    } else {
                        // The picked image comes back in onActivityResult under
                        // PictureConfig.CHOOSE_REQUEST.
                        PictureSelectUtils.INSTANCE.getImg(this, true);
                    }
                }
                return;
            case R.id.llToVideo:
                //换视频
                if (bean.getInfo() != null) {
                    if (bean.getInfo().getVideo_status() == 0) {
                        MyToast.showMessage("视频正在审核中，无法修改");
                    } else {
                        startActivityForResult(new Intent(getActivity(), StreamSettingVideoActivity.class).putExtra("url", bean.getInfo().getZb_video()), CHANGE_VEDIO_INTENT);
                    }
                } else {
                    // Unlike the avatar and voice entries, the video entry shows a no-network
                    // toast when profile info is missing.
                    MyToast.showMessage("无网络连接");
                }
                return;
            case R.id.llToVoice:
                //换语音
                if (bean.getInfo() != null) {
                    if (bean.getInfo().getVoice_status() == 0) {
                        MyToast.showMessage("语音介绍正在审核中，无法修改");
                    } else {
                        // Only the voice entry checks connectivity before opening its editor,
                        // which gets the current clip URL and its length in seconds.
                        if (NetworkUtils.isNetWorkAvailable(getActivity())) {
                            Intent intent = new Intent(getActivity(), VoiceAuthActivity.class);
                            intent.putExtra("url", bean.getInfo().getZb_voice());
                            intent.putExtra("second", bean.getInfo().getZb_voice_seconds());
                            startActivityForResult(intent, CHANGE_VOICE_INTENT);
                        } else {
                            MyToast.showMessage("无网络连接");
                        }
                    }
                }
                return;

            case R.id.llVideo:
            case R.id.sbVideoLine:
                //视频线接单
                if (AppContext.isCalling) {
                    MyToast.showMessage(getString(R.string.calling_please_wait));
                    return;
                }
                if (bean.getInfo() == null) {
                    return;
                }
                // The toggle flips on the server value, not on the switch's own state. For
                // example, "0" sends setVideoStatus(3), and any other value, such as "3", sends 0.
                // The displayed switch is then set from refetched data in setData.
                if ("0".equals(bean.getInfo().getZb_video_line_status())) {
                    viewModel.setVideoStatus(3);
                } else {
                    viewModel.setVideoStatus(0);
                }
                return;
            case R.id.llVoice:
            case R.id.sbVoiceLine:
                if (AppContext.isCalling) {
                    MyToast.showMessage(getString(R.string.calling_please_wait));
                    return;
                }
                if (bean.getInfo() == null) {
                    return;
                }
                // The voice line follows the same rule as the video line, using zb_line_status and
                // setVoiceStatus.
                if ("0".equals(bean.getInfo().getZb_line_status())) {
                    viewModel.setVoiceStatus(3);
                } else {
                    viewModel.setVoiceStatus(0);
                }
                return;
            case R.id.push:
                // With notifications off, the dialog is shown instead of the settings page.
                // Otherwise the page opens only when its URL is present.
                if (!NotificationsUtils.isNotificationEnabled(getActivity())) {
                    showNotifications();
                } else {
                    if (!StringUtils.isEmpty(bean.getAndroid_setting_url())) {
                        startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", bean.getAndroid_setting_url()).putExtra("type", "haha"));
                    }
                }
                return;
            case R.id.tvPrice:
                // The price editor opens only when the class data exists and has a non-empty
                // range. The range object, class and type go along so the editor can limit the
                // choices.
                if (bean.getInfo() != null && bean.getInfo().getClassX() != null && bean.getInfo().getClassX().getNimeng_range().size() > 0) {
                    Intent intent = new Intent(getActivity(), PriceSettingActivity.class);
                    intent.putExtra("data", bean.getInfo().getClassX());
                    intent.putExtra("class", bean.getInfo().getZb_class());
                    intent.putExtra("type", bean.getInfo().getZb_type());
                    startActivityForResult(intent, CHANGE_PRICE_INTENT);
                }
                return;
            case R.id.tvType:
                // The picker gets its options in setData, so before the first response it shows an
                // empty list.
                pickerView.show();
                return;
        }
    }


    /**
     * The argument is ignored; any avatar or video change just refetches the whole profile.
     */
    private void refreshView(Integer it) {
        //需要刷新视频语音封面
        viewModel.getStreamerList();

    }

    private void refreshLine(UpdataZhuboBean it) {
        // A non-200 result leaves the switches showing whatever setData last applied.
        if (it.getStatus() == 200) {
            //切换成功
            viewModel.getStreamerList();
        }
    }

    /**
     * Assumes getInfo() is non-null and that zb_type, zb_tag and both line status strings are
     * non-null, since equals is called on each of them.
     */
    private void setData(StreamerBean.DataBean bean) {
        this.bean = bean;

        //处理一下头像
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.img_default)
                .fallback(R.mipmap.img_default)
                .error(R.mipmap.img_default);

        // Status 0 means the avatar is under review: the overlay is shown and the image is loaded
        // blurred. Both paths fall back to img_default while loading, on a null URL and on error.
        if (bean.getInfo().getAvatar_status() == 0) {
            //未审核 高斯模糊
            halfTrans.setVisibility(View.VISIBLE);
            Glide.with(this).load(bean.getInfo().getAvatar()).
                    apply(options)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 1)))
                    .into(civAvatar);
        } else {
            halfTrans.setVisibility(View.GONE);
            Glide.with(this).load(bean.getInfo().getAvatar()).
                    apply(options)
                    .into(civAvatar);
        }


        // Only type "2" shows the video line row and the video editor entry; any other value hides
        // both.
        if (bean.getInfo().getZb_type().equals("2")) {
            tvStreamerType.setText("檬主类型：视频+语音檬主");
            llVideo.setVisibility(View.VISIBLE);
            llToVideo.setVisibility(View.VISIBLE);
        } else {
            tvStreamerType.setText("檬主类型：语音檬主");
            llVideo.setVisibility(View.GONE);
            llToVideo.setVisibility(View.GONE);
        }
        //视频檬主才显示视频设置
        if (bean.getInfo().getZb_type().equals("2")) {
            llVideo.setVisibility(View.VISIBLE);
            llToVideo.setVisibility(View.VISIBLE);
        } else {
            llVideo.setVisibility(View.GONE);
            llToVideo.setVisibility(View.GONE);
        }

        //类型描述
        tvTypeDesc.setText(bean.getInfo().getZb_tag().equals("") ? "未设置" : bean.getInfo().getZb_tag());

        // The picker gets a copy of the tag list. The loop preselects the entry whose value equals
        // the current zb_tag. If several match, the last one wins; if none match, the picker keeps
        // its default selection.
        ArrayList<StreamerBean.DataBean.TagListBean> list = new ArrayList<>(bean.getTag_list());
        pickerView.setPicker(list);

        //设定默认值
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTae_value().equals(bean.getInfo().getZb_tag())) {
                pickerView.setSelectOptions(i);
            }
        }
        pickerView.setCancelable(true);
        pickerView.setCyclic(false);

        // The listener is replaced on every setData and captures this call's bean parameter, so
        // options1 indexes that same tag list. The label updates at once, before the server
        // confirms the new tag.
        pickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            tvTypeDesc.setText(bean.getTag_list().get(options1).getTae_value());
            //调用后台接口
            viewModel.setVoiceTag(bean.getTag_list().get(options1).getTae_id());
        });

        //音频视频接单状态
        if (!bean.getInfo().getZb_line_status().equals("0")) {
            // Any status other than "0" counts as accepting orders.
            sbVoiceLine.setChecked(true, false);
            voiceDesc.setText("接单");
        } else {
            sbVoiceLine.setChecked(false, false);
            voiceDesc.setText("不接单");
        }

        if (!bean.getInfo().getZb_video_line_status().equals("0")) {
            sbVideoLine.setChecked(true, false);
            videoDesc.setText("接单");
        } else {
            sbVideoLine.setChecked(false, false);
            videoDesc.setText("不接单");
        }


        //上下线状态
        if (!bean.getInfo().getZb_video_line_status().equals("0") || !bean.getInfo().getZb_line_status().equals("0")) {
            //上线
            mzOnline.setImageResource(R.mipmap.icon_online);
            // The profile shows as online if either the voice line or the video line is not "0".
            mzOnlineText.setText("接单中");
            mzOnlineText.setTextColor(Color.parseColor("#E2A01D"));
        } else {
            mzOnline.setImageResource(R.mipmap.icon_offline);
            mzOnlineText.setText("休息中");
            mzOnlineText.setTextColor(Color.parseColor("#AAAAAA"));
        }

        //文字正在审核中还是通过
        setViewShow(tvAvatar, bean.getInfo().getAvatar_status() == 0);
        // Each review badge is shown only while its status is 0.
        setViewShow(tvVideo, bean.getInfo().getVideo_status() == 0);
        setViewShow(tvVoice, bean.getInfo().getVoice_status() == 0);

    }


    /**
     * isShow is a boxed Boolean, so a null would fail on unboxing. The callers here always pass
     * results of comparisons.
     */
    private void setViewShow(TextView tv, Boolean isShow) {
        if (isShow) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }


    //startActivityForResult的回调，修改后重新获取信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetching does not check resultCode, so backing out of the price or voice screen
        // without changes still reloads the profile.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHANGE_PRICE_INTENT:
            case CHANGE_VOICE_INTENT:
                //重新获取个人信息
                viewModel.getStreamerList();
                break;
            case CHANGE_VEDIO_INTENT:
                // Returning from the video editor reuses refreshView, which ignores the 0 and
                // refetches.
                refreshView(0);
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // The first picked image is shown locally right away and then uploaded. The upload
                // result arrives on changeAvatorData, which refetches. An empty selection changes
                // nothing.
                List<String> list = PictureSelectUtils.INSTANCE.decodeImage(data);
                if (!Utils.checkEmpty(list)) {
                    Glide.with(this).load(list.get(0)).into(civAvatar);
                    viewModel.updataAvator(list.get(0));
                }
                break;
        }

    }
}
