/*
 * Shows the user's task center. It has a level and experience header, a strip of seven sign-in
 * days, five daily tasks and three advanced tasks, each with an action button. initData fills the
 * avatar and nick name from intent extras, then getTaskCenterInfo and getAdvancedTaskInfo fetch
 * server state and rewrite the views and their click listeners from each response. Any action that
 * changes server state (signInTask, getAward, or returning from the publish screen) triggers a
 * refetch, so the views are redrawn from a fresh response rather than updated locally. The fields
 * day and ruleUrl carry values from the task-center response to the click handlers.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.tools.ToastUtils;
import com.dorrovan.common.widget.CircleImageView;
import com.dorrovan.common.widget.MyToolBar;
import com.lordenia.zy.s.FabuActivity;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.beans.TaskAdvancedBean;
import com.lordenia.zy.simonhome.element.beans.TaskCenterInfoBean;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.home.RealAuthDesActivity;
import com.lordenia.zy.simonhome.ui.activity.mengchat.MengchatSettingActivity;
import com.lordenia.zy.simonhome.ui.view.view.EveryDayTaskView;
import com.lordenia.zy.simonhome.ui.view.view.SignInView;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends MyActivity {
    @BindView(R.id.my_tool_bar)
    MyToolBar myToolBar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.task_progress_bar)
    ProgressBar taskProgressBar;
    @BindView(R.id.tv_progress_grade_start)
    TextView tvProgressGradeStart;
    @BindView(R.id.tv_progress_experience)
    TextView tvProgressExperience;
    @BindView(R.id.tv_progress_grade_end)
    TextView tvProgressGradeEnd;
    @BindView(R.id.tv_sign_day_count)
    TextView tvSignDayCount;
    @BindView(R.id.sign_in_1)
    SignInView signIn1;
    @BindView(R.id.sign_in_2)
    SignInView signIn2;
    @BindView(R.id.sign_in_3)
    SignInView signIn3;
    @BindView(R.id.sign_in_4)
    SignInView signIn4;
    @BindView(R.id.sign_in_5)
    SignInView signIn5;
    @BindView(R.id.sign_in_6)
    SignInView signIn6;
    @BindView(R.id.sign_in_7)
    SignInView signIn7;
    @BindView(R.id.btn_sign_in)
    Button btnSignIn;
    @BindView(R.id.tv_task_count)
    TextView tvTaskCount;
    @BindView(R.id.edtv_publish)
    EveryDayTaskView edtvPublish;
    @BindView(R.id.edtv_comment)
    EveryDayTaskView edtvComment;
    @BindView(R.id.edtv_like)
    EveryDayTaskView edtvLike;
    @BindView(R.id.edtv_send_gift)
    EveryDayTaskView edtvSendGift;
    @BindView(R.id.edtv_sign_in)
    EveryDayTaskView edtvSignIn;
    @BindView(R.id.edtv_authentication)
    EveryDayTaskView edtvAuthentication;
    @BindView(R.id.edtv_photo_wall)
    EveryDayTaskView edtvPhotoWall;
    @BindView(R.id.edtv_anchor)
    EveryDayTaskView edtvAnchor;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Sign-in day value from the latest task-center response, passed unchanged to signInTask by
     * both the sign-in button and the daily sign-in task. It stays null until the first successful
     * response.
     */
    private String day;

    /**
     * Starts empty so that tapping the toolbar icon does nothing before the first task-center
     * response fills it.
     */
    private String ruleUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void initView() {
        // The right toolbar icon opens the rules page in WebActivity through the "url" extra.
        // Clicks made while ruleUrl is still empty are ignored.
        myToolBar.setRightIcon1Listener(view -> {
            if (ruleUrl.isEmpty()) return;
            Intent intent = new Intent(TaskActivity.this, WebActivity.class);
            intent.putExtra("url", ruleUrl);
            startActivity(intent);
        });

    }

    @Override
    protected void initData() {
        // Avatar and nick name come only from the launching intent, not from the server responses
        // below.
        String avatar = getIntent().getStringExtra("avatar");
        String nickName = getIntent().getStringExtra("nick_name");
        Glide.with(this).load(avatar).into(ivHead);
        tvNickName.setText(nickName);
        // The two fetches run independently and each writes only its own views, so their responses
        // may arrive in either order.
        getTaskCenterInfo();

        getAdvancedTaskInfo();

        // Any String posted on ADVANCED_TASK reloads only the advanced section, and the posted
        // value is ignored. Observing with this activity as lifecycle owner ties the subscription
        // to the activity's lifecycle.
        LiveEventBus.get("ADVANCED_TASK", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                getAdvancedTaskInfo();
            }
        });
    }

    /**
     * Maps each advanced task status to button text, background and click action. Status -1 opens
     * the screen where the task is done, 0 claims the award with a fixed type code, and 1 only
     * shows a finished toast. Any other value leaves that button as it was. A response whose
     * status is not 200 changes nothing.
     */
    private void getAdvancedTaskInfo() {
        RetrofitClient.api().getAdvancedTaskInfo()
                .subscribe(new BaseObserver<TaskAdvancedBean>() {
                    @Override
                    protected void onSuccess(TaskAdvancedBean bean) {
                        if (bean.getStatus() == 200) {
                            TaskAdvancedBean.Data data = bean.getData();
                            int authStatus = data.getAuthStatus();
                            int photoStatus = data.getPhotoStatus();
                            int zhuboStatus = data.getZhuboStatus();

                            if (authStatus == -1) {
                                edtvAuthentication.setOperateText("去完成");
                                edtvAuthentication.setOperateBg(getDrawable(R.drawable.btn_yellow_round));
                                // setOnClickListener replaces the previous handler, so repeated
                                // reloads never stack actions on one button.
                                edtvAuthentication.getBtnOperate().setOnClickListener(v -> {
                                    startActivity(new Intent(TaskActivity.this, RealAuthDesActivity.class));
                                });
                            } else if (authStatus == 0) {
                                edtvAuthentication.getBtnOperate().setOnClickListener(v -> getAward("11"));
                                edtvAuthentication.setOperateText("领取");
                                edtvAuthentication.setOperateBg(getDrawable(R.drawable.btn_yellow_round));
                            } else if (authStatus == 1) {
                                edtvAuthentication.setOperateText("已完成");
                                edtvAuthentication.setOperateBg(getDrawable(R.drawable.btn_gray_round));
                                edtvAuthentication.getBtnOperate().setOnClickListener(v -> ToastUtils.s(TaskActivity.this, "任务已完成"));
                            }

                            if (photoStatus == -1) {
                                edtvPhotoWall.setOperateText("去完成");
                                edtvPhotoWall.setOperateBg(getDrawable(R.drawable.btn_yellow_round));
                                edtvPhotoWall.getBtnOperate().setOnClickListener(v -> {
                                    Intent intent = new Intent(TaskActivity.this, ZhuYeActivity.class);
                                    // Opens the current user's own page, keyed by the id that
                                    // MainActivity holds.
                                    intent.putExtra("userId", MainActivity.getUid());
                                    startActivity(intent);
                                });
                            } else if (photoStatus == 0) {
                                edtvPhotoWall.setOperateBg(getDrawable(R.drawable.btn_yellow_round));
                                edtvPhotoWall.setOperateText("领取");
                                edtvPhotoWall.getBtnOperate().setOnClickListener(v -> getAward("12"));
                            } else if (photoStatus == 1) {
                                edtvPhotoWall.setOperateBg(getDrawable(R.drawable.btn_gray_round));
                                edtvPhotoWall.setOperateText("已完成");
                                edtvPhotoWall.getBtnOperate().setOnClickListener(v -> ToastUtils.s(TaskActivity.this, "任务已完成"));
                            }

                            if (zhuboStatus == -1) {
                                edtvAnchor.setOperateText("去完成");
                                edtvAnchor.setOperateBg(getDrawable(R.drawable.btn_yellow_round));
                                edtvAnchor.getBtnOperate().setOnClickListener(v -> {
                                    startActivity(new Intent(TaskActivity.this, MengchatSettingActivity.class));
                                });
                            } else if (zhuboStatus == 0) {
                                edtvAnchor.setOperateText("领取");
                                edtvAnchor.setOperateBg(getDrawable(R.drawable.btn_yellow_round));
                                edtvAnchor.getBtnOperate().setOnClickListener(v -> getAward("13"));
                            } else if (zhuboStatus == 1) {
                                edtvAnchor.setOperateText("已完成");
                                edtvAnchor.setOperateBg(getDrawable(R.drawable.btn_gray_round));
                                edtvAnchor.getBtnOperate().setOnClickListener(v -> ToastUtils.s(TaskActivity.this, "任务已完成"));
                            }


                        }
                    }
                });
    }

    /**
     * Rebuilds the header, sign-in strip, sign-in button and daily task list from one response.
     * The view lists are rebuilt on each call so that server entry i is drawn into the i-th view
     * in layout order. The click handlers capture statuses from this response, which is why every
     * reload binds them again.
     */
    private void getTaskCenterInfo() {

        // Order matters: entry i of the sign-in data goes to signInViewList.get(i), so the
        // response must carry at most seven entries.
        List<SignInView> signInViewList = new ArrayList<>();
        signInViewList.add(signIn1);
        signInViewList.add(signIn2);
        signInViewList.add(signIn3);
        signInViewList.add(signIn4);
        signInViewList.add(signIn5);
        signInViewList.add(signIn6);
        signInViewList.add(signIn7);

        // Five views in this order: publish, comment, like, send gift and sign in. The click
        // handler below routes by this position, and index 4 signs in.
        List<EveryDayTaskView> everyDayTaskViewList = new ArrayList<>();
        everyDayTaskViewList.add(edtvPublish);
        everyDayTaskViewList.add(edtvComment);
        everyDayTaskViewList.add(edtvLike);
        everyDayTaskViewList.add(edtvSendGift);
        everyDayTaskViewList.add(edtvSignIn);
        RetrofitClient.api().getTaskCenterInfo().subscribe(new BaseObserver<TaskCenterInfoBean>() {
            @Override
            protected void onSuccess(TaskCenterInfoBean bean) {
                Log.i("OkHttpError", "onSuccess: " + bean.getMessage());
                // Shown here and hidden in onError, so the task content is visible only after a
                // successful load.
                scrollView.setVisibility(View.VISIBLE);
                TaskCenterInfoBean.DataXX data = bean.getData();

                ruleUrl = data.getRuleUrl();

                TaskCenterInfoBean.DataXX.UserGradeInfo gradeInfo = data.getUserGradeInfo();
                tvGrade.setText("Lv." + gradeInfo.getGrade());
                tvProgressGradeStart.setText("Lv." + gradeInfo.getNow_grade());
                tvProgressGradeEnd.setText("Lv." + gradeInfo.getNext_grade());
                tvProgressExperience.setText(gradeInfo.getNow_experience() + "/" + gradeInfo.getExperience());
                // Experience values arrive as strings and must parse as decimal integers, or
                // parseInt throws. Example: now_experience "30" with experience "100" shows the
                // text 30/100 and fills the bar to 30 of 100.
                taskProgressBar.setMax(Integer.parseInt(gradeInfo.getExperience()));
                taskProgressBar.setProgress(Integer.parseInt(gradeInfo.getNow_experience()));
                TaskCenterInfoBean.DataXX.DayReportConfig signInTask = data.getDayReportConfig();
                // Kept so that both sign-in entry points send the same day value.
                day = String.valueOf(signInTask.getDay());
                tvSignDayCount.setText("累计签到" + signInTask.getDayTotal() + "天");
                int isClick = signInTask.getIsClick();//0未签到1已签到
                for (int i = 0; i < signInTask.getData().size(); i++) {
                    TaskCenterInfoBean.DataXX.DayReportConfig.Data dataBean = signInTask.getData().get(i);
                    SignInView signInView = signInViewList.get(i);

                    if (dataBean.getIs_report() == 1) {
                        // The seventh day (index 6) uses its own pair of images. Signed days also
                        // show their reward; for example, experience 10 gives the label ending in
                        // +10 on a second line.
                        if (i == 6)
                            signInView.setImgDrawable(getDrawable(R.mipmap.icon_signed_in_7));
                        else
                            signInView.setImgDrawable(getDrawable(R.mipmap.icon_signed_in));

                        signInView.setExperienceText("经验值\n+" + dataBean.getExperience());
                    } else {
                        if (i == 6)
                            signInView.setImgDrawable(getDrawable(R.mipmap.icon_sign_in_7));
                        else
                            signInView.setImgDrawable(getDrawable(R.mipmap.icon_sign_in));
                    }

                }

                // isClick 0 leaves signing in available with a yellow button; any other value
                // shows the signed state with a gray button.
                if (isClick == 0) {
                    btnSignIn.setText("签到");
                    btnSignIn.setBackground(getDrawable(R.drawable.btn_yellow_round));
                } else {
                    btnSignIn.setText("已签到");
                    btnSignIn.setBackground(getDrawable(R.drawable.btn_gray_round));
                }

                TaskCenterInfoBean.DataXX.DayTaskConfig dayTask = data.getDayTaskConfig();
                // The denominator is fixed at 5, matching the five daily task views.
                tvTaskCount.setText("每日任务（" + dayTask.getCompleteNum() + "/5）");
                for (int i = 0; i < dayTask.getData().size(); i++) {
                    TaskCenterInfoBean.DataXX.DayTaskConfig.DataX dataBean = dayTask.getData().get(i);
                    String type = dataBean.getType();

                    EveryDayTaskView everyDayTaskView = everyDayTaskViewList.get(i);

                    Glide.with(TaskActivity.this).load(dataBean.getIcon()).into(everyDayTaskView.getIconTip());
                    everyDayTaskView.setLabelText(dataBean.getTitle());
                    everyDayTaskView.setExperienceLabelText("经验值+" + dataBean.getExperience());
                    // Yellow is set first and only status 1 switches to gray, so every other
                    // status keeps the yellow background.
                    everyDayTaskView.setOperateBg(getDrawable(R.drawable.btn_yellow_round));
                    if (dataBean.getStatus() == -1) {
                        everyDayTaskView.setOperateText("去完成");
                    } else if (dataBean.getStatus() == 0) {
                        everyDayTaskView.setOperateText("领取");
                    } else if (dataBean.getStatus() == 1) {
                        everyDayTaskView.setOperateText("已完成");
                        everyDayTaskView.setOperateBg(getDrawable(R.drawable.btn_gray_round));
                    }

                    // Copy of i that the lambda can capture, since the loop variable changes and
                    // is not effectively final.
                    int finalI = i;
                    everyDayTaskView.getBtnOperate().setOnClickListener(v -> {
                        // Status -1 routes by position. Index 0 opens the publish screen with
                        // request code 100, which onActivityResult handles. Indexes 1 to 3 post
                        // their index as a string on Task_Key and close this screen. Index 4 signs
                        // in directly.
                        if (dataBean.getStatus() == -1) {
                            if (finalI == 0) {
                                startActivityForResult(new Intent(TaskActivity.this, FabuActivity.class), 100);
                            } else if (finalI == 1) {
                                LiveEventBus.get("Task_Key").post("1");
                                TaskActivity.this.finish();
                            } else if (finalI == 2) {
                                LiveEventBus.get("Task_Key").post("2");
                                TaskActivity.this.finish();
                            } else if (finalI == 3) {
                                LiveEventBus.get("Task_Key").post("3");
                                TaskActivity.this.finish();
                            } else if (finalI == 4) {
                                signInTask(day);
                            }
                        } else if (dataBean.getStatus() == 0) {
                            // Claims the award using the type string the server sent for this
                            // task.
                            getAward(type);
                        } else if (dataBean.getStatus() == 1) {
                            ToastUtils.s(TaskActivity.this, "任务已完成");
                        }
                    });


                }

                // isClick is captured from this response. The listener is bound again on every
                // reload, so a successful sign-in updates which branch runs.
                btnSignIn.setOnClickListener(v -> {
                    if (isClick == 0) {
                        signInTask(day);
                    } else {
                        ToastUtils.s(TaskActivity.this, "今天签到已完成");
                    }
                });


            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                // Any failure hides all task content until a later successful reload shows it
                // again.
                scrollView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Sends the sign-in for the given day. On status 200 it shows the server message and reloads
     * the task center, which updates the strip, the button and the daily sign-in task. Any other
     * status shows nothing here.
     */
    private void signInTask(String day) {
        RetrofitClient.api().signInTask(day)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() == 200) {
                            ToastUtils.s(TaskActivity.this, anyResult.getMessage());
                            getTaskCenterInfo();
                        }
                    }
                });
    }

    /**
     * Claims the award for a type code, taken either from the daily task data or from the fixed
     * advanced codes. On status 200 both sections reload, because a claim may change either one.
     */
    private void getAward(String type) {
        RetrofitClient.api().getAward(type).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult anyResult) {
                if (anyResult.getStatus() == 200) {
                    ToastUtils.s(TaskActivity.this, anyResult.getMessage());
                    getTaskCenterInfo();
                    getAdvancedTaskInfo();
                }
            }
        });
    }

    /**
     * Request code 100 belongs only to the publish screen started by the first daily task. Both
     * sections reload whatever resultCode is, so backing out also refreshes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            getTaskCenterInfo();
            getAdvancedTaskInfo();
        }
    }
}
