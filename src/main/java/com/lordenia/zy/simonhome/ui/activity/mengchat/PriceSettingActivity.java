/*
 * Shows a host's voice and video call prices and a bar of current against target hours, and lets
 * the user pick a new price from one of two option pickers. initView builds both pickers and the
 * view model, then subscribes to its LiveData. initData reads the intent extras and fills the
 * pickers and labels from the ClassBean. A pick goes to the view model, and the server's answer
 * comes back through the observers into the price labels. Clicks reach onViewClicked through the
 * separate binding class.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.beans.ClassBean;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PriceSettingActivity extends MyActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;
    @BindView(R.id.tvTargetTime)
    TextView tvTargetTime;
    @BindView(R.id.VoiceSetting)
    LinearLayout VoiceSetting;
    @BindView(R.id.VideoSetting)
    LinearLayout VideoSetting;
    @BindView(R.id.tvStreamerLevel)
    TextView tvStreamerLevel;
    @BindView(R.id.tvCurrentDesc)
    TextView tvCurrentDesc;
    @BindView(R.id.tvPriceDetails)
    TextView tvPriceDetails;
    @BindView(R.id.tvVoicePrice)
    TextView tvVoicePrice;
    @BindView(R.id.tvVideoPrice)
    TextView tvVideoPrice;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Set only in initData from the "data" extra; every range, price, hour count and link on this
     * screen is read from it.
     */
    private ClassBean classBean;

    /**
     * Created in initView but given options only in initData, and only when the bean is non-null.
     */
    private OptionsPickerView voicePicker;
    private OptionsPickerView videoPicker;

    private PriceSettingViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_setting;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, rlToolbar);
        // The bar only displays progress set in initData, so user dragging is turned off.
        seekBar.setEnabled(false);
        // Scoped to this activity through ViewModelProvider, so the same instance and its LiveData
        // outlive configuration changes.
        viewModel = new ViewModelProvider(this).get(PriceSettingViewModel.class);
        voicePicker = new OptionsPickerView<>(this);
        voicePicker.setTitle("语音价格");
        videoPicker = new OptionsPickerView<>(this);
        videoPicker.setTitle("视频价格");
        // Must follow the viewModel assignment, because initCallBack observes the view model's
        // fields.
        initCallBack();
    }

    @Override
    protected void initData() {
        classBean = (ClassBean) getIntent().getSerializableExtra("data");
        String aClass = getIntent().getStringExtra("class");
        String type = getIntent().getStringExtra("type");

        // Both stay zero when no bean is passed, and the seek bar is then left untouched.
        int current = 0, target = 0;
        // Only a type of exactly "2" shows the video price row; any other value hides it.
        if (type.equals("2")) {
            VideoSetting.setVisibility(View.VISIBLE);
        } else {
            VideoSetting.setVisibility(View.GONE);
        }

        if (classBean != null) {
            tvPriceDetails.setText(classBean.getPrice_desc());
            tvStreamerLevel.setText(classBean.getTitle());
            // The listener below captures this list, so the picked index maps straight back to a
            // price.
            ArrayList<Integer> voiceSelect = new ArrayList<>();
            voiceSelect.addAll(classBean.getNimeng_range());
            voicePicker.setPicker(voiceSelect);
            voicePicker.setSelectOptions(0);
            voicePicker.setCancelable(true);
            voicePicker.setCyclic(false);
            // Each range value is compared as a string with the current price, and the last match
            // wins; with range [10, 20, 30] and price "20" index 1 is preselected, and with no
            // match index 0 from above stays.
            for (int i = 0; i < voiceSelect.size(); i++) {
                String s = voiceSelect.get(i) + "";
                if (classBean.getNimeng().equals(s)) {
                    voicePicker.setSelectOptions(i);
                }
            }
            // The label does not change here; it updates only when the view model publishes a
            // confirmed price.
            voicePicker.setOnoptionsSelectListener((options1, option2, options3) -> {
                viewModel.setVoicePrice(voiceSelect.get(options1));
            });

            ArrayList<Integer> videoSelect = new ArrayList<>();
            List<Integer> nimeng_video_range = classBean.getNimeng_video_range();
            videoSelect.addAll(nimeng_video_range);
            videoPicker.setPicker(videoSelect);
            videoPicker.setSelectOptions(0);
            videoPicker.setCancelable(true);
            videoPicker.setCyclic(false);
            // Walks the source list rather than videoSelect, which is a copy with the same order,
            // so the indexes match the picker.
            for (int i = 0; i < nimeng_video_range.size(); i++) {
                String s = nimeng_video_range.get(i) + "";
                if (classBean.getVideo_nimeng().equals(s)) {
                    videoPicker.setSelectOptions(i);
                }
            }
            videoPicker.setOnoptionsSelectListener((options1, option2, options3) -> {
                viewModel.setVideoPrice(videoSelect.get(options1));
            });

            // Class "4" uses the current hours as the target too, so any non-zero value gives a
            // full bar, and the target and its description are hidden.
            if (aClass.equals("4")) {
                current = classBean.getCurrent_hour();
                target = classBean.getCurrent_hour();
                tvTargetTime.setVisibility(View.GONE);
                tvCurrentDesc.setVisibility(View.GONE);
            } else {
                current = classBean.getCurrent_hour();
                target = classBean.getPurpose_hour();
                tvTargetTime.setVisibility(View.VISIBLE);
                tvCurrentDesc.setVisibility(View.VISIBLE);
                tvTargetTime.setText(String.format(getString(R.string.format_minute), target));
            }
            tvCurrentTime.setText(String.format(getString(R.string.format_minute), current));
            // Both stored prices are strings and must parse as integers here.
            tvVoicePrice.setText(String.format(getString(R.string.voice_talk_price), Integer.parseInt(classBean.getNimeng())));
            tvVideoPrice.setText(String.format(getString(R.string.voice_talk_price), Integer.parseInt(classBean.getVideo_nimeng())));
            // Skipping zero avoids a NaN or infinite ratio; 45 of 60 gives 75, and 2 of 3
            // truncates to 66.
            if (target != 0) {
                seekBar.setProgress((int) (((double) current / target) * 100));
            }
        }
    }

    private void initCallBack() {
        // Observers are tied to this activity's lifecycle, so updates arrive only while it is at
        // least started.
        viewModel.priceData.observe(this, this::setPriceData);
        viewModel.voicePriceData.observe(this, this::setVoiceData);
        viewModel.videoPriceData.observe(this, this::setVideoData);
    }

    /**
     * Voice and video labels share the same format string.
     */
    private void setVoiceData(Integer voice) {
        tvVoicePrice.setText(String.format(getString(R.string.voice_talk_price), voice));
    }

    private void setVideoData(Integer video) {
        tvVideoPrice.setText(String.format(getString(R.string.voice_talk_price), video));
    }

    private void setPriceData(String data) {
        tvPriceDetails.setText(data);
    }

    /**
     * Back finishes, the two rows open their pickers, and the description text opens WebActivity
     * only when the bean has a non-empty explanation link.
     */
    @OnClick({R.id.iv_back, R.id.VoiceSetting, R.id.VideoSetting, R.id.tv_desc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.VoiceSetting:
                voicePicker.show();
                break;
            case R.id.VideoSetting:
                videoPicker.show();
                break;
            case R.id.tv_desc:
                if (!StringUtils.isEmpty(classBean.getCash_explain_url()))
                    startActivity(new Intent(PriceSettingActivity.this, WebActivity.class).putExtra("url", classBean.getCash_explain_url()).putExtra("type", "haha"));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean statusBarDarkFont() {
        return true;
    }
}
