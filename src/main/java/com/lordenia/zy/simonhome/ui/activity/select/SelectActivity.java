/*
 * Runs the filter screen. It restores the saved sex, orientation, distance, time and tag choices
 * from MyData, lets the user change them through two option pickers, a switch, a radio group and
 * tag checkboxes, and on confirm writes them back, posts the refresh event and finishes. initView
 * restores sex and orientation and builds the pickers. initData asks SelectViewModel for the user,
 * and that result drives setData, which caches the VIP level and loads tags through getTags. The
 * distance, time and tag controls check the cached vip_level and open setDialog for non-members.
 */
package com.lordenia.zy.simonhome.ui.activity.select;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.element.beans.tagBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.view.TagLayout;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog;
import com.lordenia.zy.simonhome.ui.view.switchbutton.SwitchButton;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnTouchListener so the four time buttons can be stopped for non-members before the
 * press changes their state.
 */
public class SelectActivity extends BaseFragmentActivity implements View.OnTouchListener {
    @BindView(R.id.tv_select_sex)
    TextView tv_select_sex;
    @BindView(R.id.ll_select_sex)
    LinearLayout llSelectSex;
    @BindView(R.id.tv_select_type)
    TextView tv_select_type;
    @BindView(R.id.ll_select_type)
    LinearLayout llSelectType;
    @BindView(R.id.dis_youxian)
    SwitchButton disYouxian;
    @BindView(R.id.tl_select_tag)
    TagLayout tlSelectTag;
    @BindView(R.id.iv_select_btn)
    ImageView ivSelectBtn;
    @BindView(R.id.timeOne)
    RadioButton timeOne;
    @BindView(R.id.timeTwo)
    RadioButton timeTwo;
    @BindView(R.id.timeThr)
    RadioButton timeThr;
    @BindView(R.id.timefour)
    RadioButton timefour;
    @BindView(R.id.rgTime)
    RadioGroup rgTime;

    private SelectViewModel viewModel;

    /**
     * Holds the selected tag ids as strings. They match both the comma-joined select_tags value
     * and the checkbox view ids. setData fills it from storage only for members.
     */
    private List<String> tagList = new ArrayList<>();

    /**
     * Holds 1 when distance priority is on and 0 otherwise; confirm saves it as the boolean
     * select_distance.
     */
    private int isDistance = 0;
    /**
     * Holds 0 for any, 1 for male and 2 for female, and is kept in step with the tv_select_sex
     * label.
     */
    private int sex = 0;
    /**
     * Set only by setTimeTag from the stored code; it is passed to UmengUtils.filterUser on
     * confirm.
     */
    private String timeFilter;
    /**
     * Orientation code saved as select_type: empty for any, Y for unknown, or S or M. It can also
     * hold the reset text read back from storage.
     */
    private String pre = "SM";

    /**
     * The picker listeners map the chosen row's text, not its index, back to sex and pre.
     */
    private ArrayList<String> listGender = new ArrayList<>();
    private ArrayList<String> listPre = new ArrayList<>();

    @Override
    public void setRes() {
        res = R.layout.activity_screen;
    }

    @Override
    public void initView() {
        // Binding has to come first, because every bound view below is null until it runs.
        ButterKnife.bind(this);
        isBaseProint = false;
        UmengUtils.pageView(SelectActivity.this, "page_filter");
        // Scoped to this activity, so userInfoData lives in this screen's view model store.
        viewModel = new ViewModelProvider(this).get(SelectViewModel.class);
        back.setVisibility(View.VISIBLE);
        title.setText("筛选");

        tv_right.setText("重置");
        // Applying stores the code as text, which SimonHomeViewModel sends as is; resetting stores 0.
        String storedSex = MyData.INSTANCE.getString("select_sex", "0");
        sex = "1".equals(storedSex) ? 1 : "2".equals(storedSex) ? 2 : 0;
        if (sex == 2) {
            tv_select_sex.setText("女");
        } else if (sex == 1) {
            tv_select_sex.setText("男");
        } else {
            tv_select_sex.setText("不限");
        }

        // Both the default and the reset value are the any label itself, so that case reaches the
        // last branch and is shown as stored. Confirm saves "" for any, which the first branch
        // shows as the same label.
        pre = MyData.INSTANCE.getString("select_type", "不限");
        if ("".equals(pre)) {
            tv_select_type.setText("不限");
        } else if ("Y".equals(pre)) {
            tv_select_type.setText("未知");
        } else {
            tv_select_type.setText(pre);
        }

        // The pickers have to exist before onViewClicked can call show on them.
        initGenderData();
        initPreferData();

        // Turning the switch on only takes effect for members. For vip_level 0 it shows the
        // membership dialog and sets itself back off, which runs this listener again with
        // isChecked false and leaves isDistance at 0.
        disYouxian.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                if (MyData.INSTANCE.getInt("vip_level", 0) != 0) {
                    isDistance = 1;
                } else {
                    setDialog("会员才可以使用标签筛选哦~", "", "成为会员");
                    disYouxian.setChecked(false);
                }
            } else {
                isDistance = 0;
                disYouxian.setChecked(false);
            }
        });

        // Reset writes the defaults for sex, type, distance and tags, posts the refresh event and
        // closes without reading the on-screen choices; select_time_tags is not touched.
        tv_right.setOnClickListener(view -> {
            MyData.INSTANCE.put("select_sex", 0);
            MyData.INSTANCE.put("select_type", "不限");
            MyData.INSTANCE.put("select_distance", false);
            MyData.INSTANCE.put("select_tags", "");
            // 刷新西蒙fragment
            EventPool.callTag("刷新西蒙fragment");
            finish();
        });
    }

    @Override
    public void initData() {
        // 请求数据
        viewModel.refreshUser();

        initDataObserver();
        setTimeTag();
        // Touch listeners run before the click does, so onTouch can swallow the press for
        // non-members.
        timeOne.setOnTouchListener(this);
        timeTwo.setOnTouchListener(this);
        timeThr.setOnTouchListener(this);
        timefour.setOnTouchListener(this);
    }

    private void setTimeTag() {
        // Stored codes map in reverse order: 1 = 7day, 2 = 3day, 3 = 1day, 4 = 1h. Any other value
        // checks no button and leaves timeFilter null.
        switch (MyData.INSTANCE.getInt("select_time_tags")) {
            case 1:
                timefour.setChecked(true);
                timeFilter = "7day";
                break;
            case 2:
                timeThr.setChecked(true);
                timeFilter = "3day";
                break;
            case 3:
                timeTwo.setChecked(true);
                timeFilter = "1day";
                break;
            case 4:
                timeOne.setChecked(true);
                timeFilter = "1h";
                break;
        }

    }

    private void initDataObserver() {
        // Observing with this activity as owner means setData only runs while the screen is at
        // least started.
        viewModel.userInfoData.observe(this, this::setData);
    }

    private void setData(UserInfoBean.DataBean dataBean) {
        // Caches the fresh level so that the switch, tag and time checks read it instead of an
        // older value.
        MyData.INSTANCE.put("vip_level", dataBean.getVip_level());
        MainActivity.setVipLevel(dataBean.getVip_level());
        // For a non-member, any saved tags are wiped and the switch is forced off. The tags are
        // still loaded, all unchecked, because tagList stays empty.
        if (dataBean.getVip_level() == 0) {
            MyData.INSTANCE.put("select_tags", "");
            disYouxian.setChecked(false);
            getTags();
        } else {
            String string = MyData.INSTANCE.getString("select_tags");
            // For example, the stored "12,40" splits into ids 12 and 40, which getTags then shows
            // checked.
            if (!Utils.checkEmpty(string)) {
                List<String> asList = Arrays.asList(string.split(","));
                tagList.addAll(asList);
            }
            // Called after tagList is filled, because getTags checks each box by looking its id up
            // in the list.
            getTags();
            // setChecked(true) fires the switch listener, which sets isDistance again because
            // vip_level was just stored as non-zero.
            if (MyData.INSTANCE.getBoolean("select_distance", false)) {
                isDistance = 1;
                disYouxian.setChecked(true);
            } else {
                disYouxian.setChecked(false);
            }
        }
    }

    @OnClick({R.id.ll_select_sex, R.id.ll_select_type, R.id.iv_select_btn, R.id.timeOne, R.id.timeTwo,
            R.id.timeThr, R.id.timefour})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Confirm saves every choice, posts the refresh event, logs the filter and closes.
            case R.id.iv_select_btn:
                // Saves the reverse code that setTimeTag reads. If no button is checked,
                // select_time_tags keeps its previous value.
                switch (rgTime.getCheckedRadioButtonId()) {
                    case R.id.timefour:
                        MyData.INSTANCE.put("select_time_tags", 1);
                        break;
                    case R.id.timeThr:
                        MyData.INSTANCE.put("select_time_tags", 2);
                        break;
                    case R.id.timeTwo:
                        MyData.INSTANCE.put("select_time_tags", 3);
                        break;
                    case R.id.timeOne:
                        MyData.INSTANCE.put("select_time_tags", 4);
                        break;
                }
                // sex is saved as text, so 2 becomes "2", which initView parses back.
                MyData.INSTANCE.put("select_sex", sex + "");
                MyData.INSTANCE.put("select_type", pre);
                MyData.INSTANCE.put("select_distance", isDistance == 1);

                // Joins the ids with commas and drops the trailing one: [12, 40] gives "12,40",
                // and an empty list gives "".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < tagList.size(); i++) {
                    sb.append(tagList.get(i) + ",");
                }
                String tagsStr = sb.toString();
                if (!tagsStr.equals("")) {
                    tagsStr = tagsStr.substring(0, tagsStr.length() - 1);
                }
                MyData.INSTANCE.put("select_tags", tagsStr);

                // 刷新西蒙fragment
                EventPool.callTag("刷新西蒙fragment");
                UmengUtils.filterUser(SelectActivity.this,
                        sex + "",
                        pre,
                        "",
                        isDistance == 1 ? true + "" : false + "",
                        "",
                        timeFilter,
                        tagsStr);
                finish();
                break;
            case R.id.ll_select_sex: // 选性别
                // genderPicker and prePicker are built in initView by initGenderData and
                // initPreferData.
                genderPicker.show();
                break;
            case R.id.ll_select_type: // 选性取向
                prePicker.show();
                break;
        }
    }

    //性别选择器
    OptionsPickerView genderPicker;

    /**
     * Builds the three-row sex picker. Its listener compares the chosen row's text and sets sex
     * and the label together.
     */
    private void initGenderData() {
        //选项选择器
        genderPicker = new OptionsPickerView(this);
        listGender.add("不限");
        listGender.add("男");
        listGender.add("女");
        genderPicker.setPicker(listGender);//一级选择器
        genderPicker.setTitle("选择性别");
        genderPicker.setCancelable(true);
        genderPicker.setCyclic(false);
        // Opens on row 0 whatever sex was restored.
        genderPicker.setSelectOptions(0);
        genderPicker.setOnoptionsSelectListener((option1, option2, option3) -> {
            String genderText = listGender.get(option1).toString();
            if ("女".equals(genderText)) {
                sex = 2;
                tv_select_sex.setText("女");
            } else if ("男".equals(genderText)) {
                sex = 1;
                tv_select_sex.setText("男");
            } else if ("不限".equals(genderText)) {
                sex = 0;
                tv_select_sex.setText("不限");
            }
        });
    }

    //性向选择器
    OptionsPickerView prePicker;

    /**
     * Builds the four-row orientation picker in the same way; its listener turns the chosen text
     * into the code stored in pre.
     */
    private void initPreferData() {
        //选项选择器
        prePicker = new OptionsPickerView(this);
        listPre.add("不限");
        listPre.add("未知");
        listPre.add("S");
        listPre.add("M");
        prePicker.setPicker(listPre);//一级选择器
        prePicker.setTitle("选择属性");
        prePicker.setCancelable(true);
        prePicker.setCyclic(false);
        prePicker.setSelectOptions(0);
        prePicker.setOnoptionsSelectListener((option1, option2, option3) -> {
            String preferText = listPre.get(option1).toString();
            if ("S".equals(preferText)) {
                pre = "S";
                tv_select_type.setText("S");
            } else if ("M".equals(preferText)) {
                pre = "M";
                tv_select_type.setText("M");
            } else if ("未知".equals(preferText)) {
                // Unknown is stored as Y, which initView maps back to the unknown label.
                pre = "Y";
                tv_select_type.setText("未知");
            } else {
                // The remaining row, any, stores the empty code.
                pre = "";
                tv_select_type.setText("不限");
            }
        });
    }

    /**
     * 获取标签数据
     */
    private void getTags() {
        // Fetches the tag list and rebuilds the TagLayout. An exception thrown while building the
        // request is shown as a toast; failures reported later are left to BaseObserver.
        try {
            RetrofitClient.api()
                    .getTagInfo()
                    .subscribe(new BaseObserver<tagBean>() {
                        @Override
                        protected void onSuccess(tagBean bean) {
                            if (bean.getStatus() == 200) {
                                // Clears the old boxes so that a repeated call does not add the
                                // tags twice.
                                tlSelectTag.removeAllViews();
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    CheckBox checkBox = (CheckBox) LayoutInflater
                                            .from(SelectActivity.this.activity)
                                            .inflate(R.layout.ca_w_y, null);
                                    checkBox.setText(bean.getData().get(i).getName());
                                    checkBox.setTextSize(10);
                                    // The tag id also serves as the view id, so it must be numeric
                                    // or Integer.parseInt throws. The listener reads it back
                                    // through button.getId().
                                    checkBox.setId(Integer.parseInt(bean.getData().get(i).getId()));
                                    // The box is checked before its listener is attached, so
                                    // restoring it does not add its id to tagList a second time.
                                    if (tagList.contains(bean.getData().get(i).getId())) {
                                        checkBox.setChecked(true);
                                    }
                                    // The id is added or removed first. The box is then set back
                                    // off for non-members, or when adding makes three ids.
                                    checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                                        if (isChecked) {
                                            tagList.add(button.getId() + "");
                                        } else {
                                            tagList.remove(button.getId() + "");
                                        }
                                        if (MyData.INSTANCE.getInt("vip_level", 0) == 0) {
                                            button.setChecked(false);
                                            //弹窗提醒
                                            setDialog("会员才可以使用标签筛选哦~", "", "成为会员");
                                            tagList.remove(button.getId() + "");
                                            return;
                                        }
                                        // For example, with ids 12 and 40 held, checking 7 makes
                                        // the size 3, so 7 is unchecked and removed and two ids
                                        // remain.
                                        if (tagList.size() == 3) {
                                            button.setChecked(false);
                                            //弹窗提醒
                                            tagList.remove(button.getText().toString().trim());
                                            setDialog("最多只能选两个标签哦~", "", "知道了");
                                            tagList.remove(button.getId() + "");
                                        }
                                    });
                                    tlSelectTag.addView(checkBox);
                                }
                            } else {
                                MyToast.showMessage(bean.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

    /**
     * Shows the dialog and logs the member-filter page. Only the confirm text 成为会员 opens
     * VipCenterActivity with entrance "filter"; any other confirm text just closes.
     */
    private void setDialog(String message, String cancel, String confirm) {
        UmengUtils.pageView(SelectActivity.this, "page_memberfilter");
        new Message3Dialog.Builder(this)
                .setMessage(message)
                .setCancel(cancel)
                .setConfirm(confirm)// 自定义按钮文本
                .setListener(new Message3Dialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        if (confirm.equals("成为会员")) {
                            startActivity(new Intent(SelectActivity.this, VipCenterActivity.class).putExtra("entrance", "filter"));
                        }

                        // Logged on every confirm, whatever the message was.
                        UmengUtils.btnClick(SelectActivity.this.activity, "page_memberfilter", "btn_memberfilter");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.timeOne:
            case R.id.timeTwo:
            case R.id.timeThr:
            case R.id.timefour:
                // Returning true consumes the touch, so the radio button is not checked and the
                // dialog opens instead. Members fall through to default, which returns false so
                // normal checking goes ahead.
                if (MyData.INSTANCE.getInt("vip_level", 0) == 0) {
                    setDialog("会员才可以使用标签筛选哦~", "", "成为会员");
                    return true;
                }
            default:
                return false;
        }
    }
}
