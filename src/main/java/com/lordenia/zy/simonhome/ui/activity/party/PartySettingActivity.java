/*
 * Android settings screen that loads a user's charge, party price, voice and video answer
 * switches, voice and video per-minute prices and personal tag through
 * StreamerSettingDataViewModel, shows them, and lets each be edited with switches or option
 * pickers. The settingIngoLv observer seeds a set of working fields; every later edit changes one
 * of those fields and then sends the whole set back through setAnchorSetting. initView must run
 * before initData, because initData uses the view model, switches and pickers that initView
 * creates. The tag and party price pickers get their entries only once settings arrive, and the
 * voice/video picker is rebuilt on every tap.
 */
package com.lordenia.zy.simonhome.ui.activity.party;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.beans.AnchorSettingInfoBean;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.VoiceAuthActivity;
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerSetting.StreamerSettingDataViewModel;
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton;
import com.lordenia.zy.simonhome.ui.view.view.OnCheckedChangeListener;
import com.lordenia.zy.simonhome.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class PartySettingActivity extends BaseFragmentActivityAddAdd implements View.OnClickListener, OnCheckedChangeListener {

    /**
     * Entries for the party price picker, such as "10柠檬"; filled by setPartyPricePickView, and its
     * items are read back by index in the selection listener.
     */
    private final ArrayList<String> priceList = new ArrayList<>();
    /**
     * One list shared by the voice and video price pickers, refilled for the chosen type each time
     * the picker opens.
     */
    private final ArrayList<String> mVoiceAndVideoPriceList = new ArrayList<>();
    private final int PRICE_TYPE_VOICE = 1;
    private final int PRICE_TYPE_VIDEO = 2;
    /**
     * Ties the VoiceAuthActivity launch in onClick to the reload in onActivityResult; the two must
     * match.
     */
    private final int voiceAuthRequestCode = 100;

    //是否收费开关
    private MySwitchButton chargeBut;

    // 价格标识
    private RelativeLayout setPrice;

    //麦时价格
    private TextView priceInfo;

    //开启电台提示（含协议链接）
    private TextView tvOpenFmTip;

    //声音认证/声音简介
    private RelativeLayout rlVoiceIntroduce;
    //个性标签
    private RelativeLayout rlPersonTag;

    //语音接通/语音开关
    private MySwitchButton switchVoice;
    //价格
    private RelativeLayout rlVoicePrice;
    //语音接通/视频开关
    private MySwitchButton switchVideo;
    //视频价格
    private RelativeLayout rlVideoPrice;
    //voice/video 价格
    private TextView tvVoicePrice, tvVideoPrice;

    //个性标签
    private TextView tvPersonalTag;
    /**
     * Supplies both the loaded settings (settingIngoLv) and the save results (anchorSettingLv).
     */
    private StreamerSettingDataViewModel settingDataViewModel;
    /**
     * Last loaded settings; null until the first settingIngoLv value arrives, which onClick checks
     * before opening voice auth.
     */
    private AnchorSettingInfoBean.DataBean dataBean;
    private OptionsPickerView<AnchorSettingInfoBean.DataBean.TagListBean> mPersonalPickView;

    /**
     * 协议链接
     */
    private String agreementUrl, ruleUrl;
    /**
     * Working copy of every setting; setAnchorSetting sends all of these together, so each must
     * hold a valid value even when only one was edited.
     */
    private int zbTag;//个性标签
    private int zbLineStatus;  //默认语音开关
    private int zbVideoLineStatus;  //默认语音视频开关
    private String zbVoicePrice;  //语音收费
    private String zbVideoPrice;  //视频收费
    private String isCharge;//是否收费
    private String partyPrice;//派对价格
    private OptionsPickerView mPartyPricePickView;
    //声音/视频 价格
    private OptionsPickerView mVoiceAndVideoPricePickView;


    @Override
    public void setRes() {
        res = R.layout.set_fm_layout;
    }

    /**
     * Binds views, creates the three pickers and the view model, and registers the listeners; the
     * pickers stay empty until data arrives.
     */
    @Override
    public void initView() {
        title.setText("檬聊设置");
        img_left.setImageResource(R.mipmap.icon_back_24);
        chargeBut = findViewById(R.id.charge_but);
        setPrice = findViewById(R.id.set_price);
        priceInfo = findViewById(R.id.price_info);
        tvOpenFmTip = findViewById(R.id.tv_open_fm_tip);
        rlVoiceIntroduce = findViewById(R.id.rl_voice_introduce);
        rlPersonTag = findViewById(R.id.rl_person_tag);
        switchVoice = findViewById(R.id.switch_voice_answer);
        rlVoicePrice = findViewById(R.id.rl_voice_price);
        switchVideo = findViewById(R.id.switch_video_answer);
        rlVideoPrice = findViewById(R.id.rl_video_price);
        tvVoicePrice = findViewById(R.id.tv_voice_price);
        tvVideoPrice = findViewById(R.id.tv_video_price);
        tvPersonalTag = findViewById(R.id.tv_personal_tag);
        mPersonalPickView = new OptionsPickerView<>(this);
        mPartyPricePickView = new OptionsPickerView(this);
        mVoiceAndVideoPricePickView = new OptionsPickerView(this);
        settingDataViewModel = new ViewModelProvider(this).get(StreamerSettingDataViewModel.class);
        img_left.setOnClickListener(v -> finish());
        initListener();
    }

    /**
     * Routes taps and switch toggles on this screen to onClick and onCheckedChanged.
     */
    private void initListener() {
        rlVoiceIntroduce.setOnClickListener(this);
        rlPersonTag.setOnClickListener(this);
        switchVoice.setOnClickListener(this);
        rlVoicePrice.setOnClickListener(this);
        switchVideo.setOnClickListener(this);
        rlVideoPrice.setOnClickListener(this);
        setPrice.setOnClickListener(this);
        chargeBut.setOnCheckedChangeListener(this);
        switchVoice.setOnCheckedChangeListener(this);
        switchVideo.setOnCheckedChangeListener(this);
    }

    /**
     * The save-result observer shows every returned message as a toast, and on the "您未达到要求"
     * message turns the charge switch off without a callback and resets isCharge to "0". The load
     * is requested before settingIngoLv is observed; LiveData hands its latest value to an
     * observer once it becomes active.
     */
    @Override
    public void initData() {
        initAgreement();
        settingDataViewModel.anchorSettingLv.observe(this, anyResult -> {
            if (anyResult.getMessage().equals("您未达到要求")) {
                chargeBut.setDefaultChecked(false);
                isCharge = "0";
            }
            MyToast.showMessage(anyResult.getMessage());
        });
        settingDataViewModel.getAnchorSettingInfo();
        settingDataViewModel.settingIngoLv.observe(this, dataBean -> {
            // Must be set before getTagIdByTagList and setPersonalPickTagView run, since both read
            // dataBean.
            this.dataBean = dataBean;
            Log.i("PartySettingLog", "onChanged: " + dataBean.getTag_list() + " data:" + dataBean.toString());
            // setDefaultChecked is used here, not a user toggle, so loading the screen does not
            // trigger a save through onCheckedChanged.
            chargeBut.setDefaultChecked(dataBean.getIsCharge() == 1);
            switchVoice.setDefaultChecked(dataBean.getZb_line_status().equals("2"));
            switchVideo.setDefaultChecked(dataBean.getZb_video_line_status().equals("2"));
            // A party price of 0 means no price, so the label is hidden; otherwise it shows, e.g.
            // 50 → "50柠檬".
            if (dataBean.getPrice() == 0) {
                priceInfo.setVisibility(View.INVISIBLE);
            } else {
                priceInfo.setVisibility(View.VISIBLE);
                priceInfo.setText(dataBean.getPrice() + "柠檬");
            }
            tvVoicePrice.setText(dataBean.getZb_price() + "柠檬/分钟");
            tvVideoPrice.setText(dataBean.getZb_video_price() + "柠檬/分钟");
            /*
              首次赋值，后来数据也要发生变化
             */
            isCharge = String.valueOf(dataBean.getIsCharge());
            partyPrice = String.valueOf(dataBean.getPrice());
            // An empty tag stores id 0; otherwise the id comes from matching the tag text against
            // the tag list.
            if (dataBean.getZb_tag().isEmpty()) {
                zbTag = 0;
            } else {
                zbTag = getTagIdByTagList(dataBean.getTag_list());
            }
            tvPersonalTag.setText(dataBean.getZb_tag());
            // parseInt throws if a line status from the server is not numeric.
            zbLineStatus = Integer.parseInt(dataBean.getZb_line_status());
            zbVideoLineStatus = Integer.parseInt(dataBean.getZb_video_line_status());
            zbVoicePrice = dataBean.getZb_price();
            zbVideoPrice = dataBean.getZb_video_price();
            agreementUrl = dataBean.getAgreement_url();
            ruleUrl = dataBean.getRule();

            // Rebuilt on every load, including the reload after voice authentication.
            setPersonalPickTagView();
            setPartyPricePickView();
        });
    }

    /**
     * Returns the tae_id of the first entry whose tae_value equals dataBean's zb_tag, parsed as an
     * int, or 0 if none matches.
     */
    private int getTagIdByTagList(List<AnchorSettingInfoBean.DataBean.TagListBean> tag_list) {
        int tagId = 0;
        AnchorSettingInfoBean.DataBean.TagListBean tagListBean;
        for (int i = 0; i < tag_list.size(); i++) {
            tagListBean = tag_list.get(i);
            if (dataBean.getZb_tag().equals(tagListBean.getTae_value())) {
                return Integer.parseInt(tagListBean.getTae_id());
            }
        }
        return tagId;
    }

    /**
     * 语音、视频接听 价格
     */
    private void setVoiceAndVideoPricePickView(int priceType) {

        int increaseNumber;//递增基数
        int increaseSize;
        if (priceType == PRICE_TYPE_VIDEO) {
            increaseNumber = 10;
            increaseSize = 25;//最大250
        } else {
            increaseNumber = 1;
            increaseSize = 50;//最大50
        }
        int i = 0;
        mVoiceAndVideoPriceList.clear();
        mVoiceAndVideoPriceList.add("0柠檬/分钟");
        for (int j = 0; j < increaseSize; j++) {
            i += increaseNumber;
            mVoiceAndVideoPriceList.add(i + "柠檬/分钟");
        }
        mVoiceAndVideoPricePickView.setPicker(mVoiceAndVideoPriceList);
        mVoiceAndVideoPricePickView.setTitle("设置价格");
        mVoiceAndVideoPricePickView.setSelectOptions(0);
        mVoiceAndVideoPricePickView.setCancelable(true);
        mVoiceAndVideoPricePickView.setCyclic(false);
        mVoiceAndVideoPricePickView.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            if (priceType == PRICE_TYPE_VIDEO) {
                tvVideoPrice.setText(mVoiceAndVideoPriceList.get(options1));
            } else {
                tvVoicePrice.setText(mVoiceAndVideoPriceList.get(options1));
            }
            String voicePriceStr = tvVoicePrice.getText().toString();
            String videoPriceStr = tvVideoPrice.getText().toString();

            // Drops the 5-character suffix "柠檬/分钟", so "30柠檬/分钟" becomes "30"; this relies on both
            // labels always ending with that suffix, which the load observer and this picker both
            // ensure.
            zbVoicePrice = voicePriceStr.substring(0, voicePriceStr.length() - 5);
            zbVideoPrice = videoPriceStr.substring(0, videoPriceStr.length() - 5);
            setAnchorSetting();

        });
        mVoiceAndVideoPricePickView.show();
    }

    /**
     * 设置派对价格
     */
    private void setPartyPricePickView() {
        int i = 0, j = 0;
        priceList.clear();
        for (int size = 0; size < 11; size++) {
            if (size == 0) {
                i += 10;
                j = i;
            } else if (size == 1) {
                i = 40;
                j += i;
            } else {
                i = 50;
                j += i;
            }
            priceList.add(j + "柠檬");
        }

        mPartyPricePickView.setPicker(priceList);
        mPartyPricePickView.setTitle("设置价格");
        mPartyPricePickView.setSelectOptions(0);
        mPartyPricePickView.setCancelable(true);
        mPartyPricePickView.setCyclic(false);
        mPartyPricePickView.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            String price_info = priceList.get(options1);
            priceInfo.setVisibility(View.VISIBLE);
            priceInfo.setText(price_info);
            // Removes the 2-character "柠檬" suffix, so "150柠檬" becomes "150".
            partyPrice = price_info.substring(0, price_info.length() - 2);
            setAnchorSetting();

        });
    }


    /**
     * 个性标签
     */
    private void setPersonalPickTagView() {

        final ArrayList<AnchorSettingInfoBean.DataBean.TagListBean> list = new ArrayList<>(dataBean.getTag_list());
        mPersonalPickView.setPicker(list);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTae_value().equals(dataBean.getZb_tag())) {
                mPersonalPickView.setSelectOptions(i);
            }
        }
        mPersonalPickView.setCancelable(true);
        mPersonalPickView.setCyclic(false);
        mPersonalPickView.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            tvPersonalTag.setText(list.get(options1).getPickerViewText());
            zbTag = Integer.parseInt(list.get(options1).getTae_id());
            setAnchorSetting();
        });

    }

    /**
     * 初始化协议链接
     */
    private void initAgreement() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.anchor_open_fm_text_tip));
        //点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The URL is read at click time, so before settings load this passes null.
                goWebPage(agreementUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#3F71E7"));
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                goWebPage(ruleUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#3F71E7"));

            }
        };
        builder.setSpan(clickableSpan, 6, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        tvOpenFmTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvOpenFmTip.setText(builder);
    }

    /**
     * Opens WebActivity with the given URL under the "url" extra and a fixed "type" extra.
     */
    private void goWebPage(String url) {
        startActivity(
                new Intent(this, WebActivity.class)
                        .putExtra("url", url)
                        .putExtra("type", "haha")
        );
    }


    @Override
    public void onClick(View v) {
        // Voice authentication needs a network connection and loaded settings. The current voice
        // URL and length are passed on, and the result is handled in onActivityResult.
        if (v.getId() == R.id.rl_voice_introduce) { // 声音认证
            if (NetworkUtils.isNetWorkAvailable(this)) {
                if (dataBean == null) {
                    return;
                }
                Intent intent = new Intent(this, VoiceAuthActivity.class);
                intent.putExtra("FROM_TYPE_KEY", 1);
                intent.putExtra("url", dataBean.getZb_voice());
                intent.putExtra("second", dataBean.getZb_voice_seconds());
                startActivityForResult(intent, voiceAuthRequestCode);
            } else {
                MyToast.showMessage("无网络连接");
            }
        }
        else if (v.getId() == R.id.rl_person_tag) {      //个性标签
            mPersonalPickView.show();
        } else if (v.getId() == R.id.set_price) {      // 价格标识
            // Party price can only be picked while the charge switch is on.
            if (!chargeBut.isChecked()) {
                MyToast.showMessage("请先开启派对付费");
                return;
            }
            mPartyPricePickView.show();
        }
        /*
          语音接听收费设置
         */
        else if (v.getId() == R.id.rl_voice_price) {
            setVoiceAndVideoPricePickView(PRICE_TYPE_VOICE);
        }
        /*
          视频接听收费设置
         */
        else if (v.getId() == R.id.rl_video_price) {
            setVoiceAndVideoPricePickView(PRICE_TYPE_VIDEO);
        }
    }

    @Override
    public boolean onCheckedChanged(MySwitchButton view, boolean isChecked) {
        if (view.getId() == R.id.charge_but) {
            if (!isChecked) {
                isCharge = "1";
            } else {
                isCharge = "0";
            }
        } else if (view.getId() == R.id.switch_voice_answer) {
            if (!isChecked) {
                zbLineStatus = 2;
            } else {
                zbLineStatus = 0;
            }
        } else if (view.getId() == R.id.switch_video_answer) {
            if (!isChecked) {
                zbVideoLineStatus = 2;
            } else {
                zbVideoLineStatus = 0;
            }
        }
        setAnchorSetting();
        return false;
    }

    /**
     * Pushes all working fields at once, so any field not yet loaded is sent as its default (null
     * or 0).
     */
    private void setAnchorSetting() {
        settingDataViewModel.setAnchorSetting(isCharge, partyPrice, zbLineStatus, zbVideoLineStatus, zbTag, zbVoicePrice, zbVideoPrice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful voice authentication the settings are reloaded. The observer then
        // overwrites every working field and rebuilds the tag and party price pickers.
        if (resultCode == RESULT_OK && requestCode == voiceAuthRequestCode) {
            settingDataViewModel.getAnchorSettingInfo();
        }
    }


}
