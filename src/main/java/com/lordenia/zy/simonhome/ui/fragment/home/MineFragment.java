/*
 * Shows the signed-in user's profile page (name, avatar, membership tier, follow and fan counts,
 * account id and level) and routes taps on its rows to other screens. initView fills the name and
 * avatar from values cached in MyData and fetches the activity-scoped MainViewModel. initData then
 * subscribes to that model's user data, so each later emission overwrites the header through
 * setViewData. initData needs mainViewModel, so initView must run first. onViewClicked turns each
 * tapped view id into an activity launch, a chat or a toast, and always posts an OpenMenuEvent 200
 * ms later.
 */
package com.lordenia.zy.simonhome.ui.fragment.home;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragment;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.MyOptions;
import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.element.event.OpenMenuEvent;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.home.MainViewModel;
import com.lordenia.zy.simonhome.ui.activity.more.MorePageActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.SettingActivity;
import com.lordenia.zy.simonhome.ui.activity.user.MineLevelActivity;
import com.lordenia.zy.simonhome.ui.activity.user.MyFocusActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ProfileEditActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.MemberCenterActivity;
import com.lordenia.zy.simonhome.ui.view.imageView.CircleImageView;
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的模块
 */
@Deprecated
public class MineFragment extends MyFragment {


    /**
     * Scoped to the host activity, so any other caller that asks the same activity for
     * MainViewModel gets this same instance; it stays null until initView runs.
     */
    private MainViewModel mainViewModel;
    @BindView(R.id.ll_vip_container)
    LinearLayout llVipContainer;
    @BindView(R.id.ll_mine_container)
    LinearLayout llMineContainer;
    @BindView(R.id.mine_avatar)
    CircleImageView mineAvatar;
    @BindView(R.id.mine_username)
    TextView mineUsername;
    @BindView(R.id.vip_name)
    TextView vipName;
    @BindView(R.id.mine_vip)
    ImageView mineVip;
    @BindView(R.id.mine_carenum)
    TextView mineCarenum;
    @BindView(R.id.mine_fannum)
    TextView mineFannum;
    @BindView(R.id.mine_findnum)
    TextView mineFindnum;
    @BindView(R.id.level_name)
    TextView levelName;
    @BindView(R.id.ll_sizhu_container)
    LinearLayout llSizhuContainer;
    @BindView(R.id.ll_more_container)
    LinearLayout llMoreContainer;
    @BindView(R.id.test_bt)
    MySwitchButton testBt;
    @BindView(R.id.img_vip_level)
    ImageView img_vip_level;
    @BindView(R.id.ll_setting_container)
    LinearLayout llSettingContainer;
    @BindView(R.id.ll_invite_container)
    LinearLayout llInviteContainer;
    @BindView(R.id.rl_edit_profile)
    RelativeLayout rlEditProfile;
    @BindView(R.id.mine_account)
    TextView mineAccount;
    @BindView(R.id.mine_sizhu)
    ImageView mineSizhu;
    @BindView(R.id.tv_care)
    TextView tvCare;
    @BindView(R.id.tv_fan)
    TextView tvFan;
    @BindView(R.id.tv_fa)
    TextView tvFa;

    @Override
    protected boolean statusBarDarkFont() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // The store belongs to mActivity, not to this fragment, so the model and its data outlive
        // this fragment's view.
        mainViewModel = ViewModelProviders.of(mActivity).get(MainViewModel.class);
        // Cached values give the header something to show before the view model emits; setViewData
        // later rewrites these same two views.
        mineUsername.setText(MyData.INSTANCE.getString("user_name"));
        Glide.with(mActivity).load(MyData.INSTANCE.getString("user_avatar"))
                .apply(MyOptions.INSTANCE.placeHolder2())
                .into(mineAvatar);
    }

    @Override
    protected void initData() {
        initDataObserver();
    }

    private void initDataObserver() {
        // The activity is the lifecycle owner here, so the observer is removed only when the
        // activity is destroyed, not when this fragment's view is.
        mainViewModel.getUserData().observe(mActivity, bean -> {
            setViewData(bean);
        });
    }

    /**
     * ll_consult_container has no bound field in this class; its view is looked up only so that it
     * can receive this handler.
     */
    @OnClick({R.id.rl_edit_profile, R.id.mine_avatar, R.id.ll_vip_container, R.id.ll_sizhu_container,
            R.id.ll_setting_container, R.id.ll_invite_container,
            R.id.mine_vip, R.id.mine_carenum, R.id.mine_fannum,R.id.ll_more_container,R.id.tv_care,R.id.tv_fan,R.id.ll_consult_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_edit_profile:
                startActivity(new Intent(getActivity(), ProfileEditActivity.class));
                break;
            case R.id.mine_avatar:
                // Opens the current user's own home page, passing the uid from MainActivity and an
                // empty distance extra.
                startActivity(new Intent(getActivity(), ZhuYeActivity.class)
                        .putExtra("userId", MainActivity.getUid())
                        .putExtra("distance","")
                );
                break;
            // The badge image and the whole membership row lead to the same screen.
            case R.id.mine_vip:
            case R.id.ll_vip_container:
                startActivity(new Intent(getActivity(), MemberCenterActivity.class));
                break;
            case R.id.ll_sizhu_container:
                startActivity(new Intent(getActivity(), MineLevelActivity.class));
                break;
            case R.id.ll_setting_container:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ll_more_container:
                startActivity(new Intent(getActivity(), MorePageActivity.class));
                break;
            case R.id.ll_invite_container:
                // The invite row only shows a toast and launches nothing.
                toast("暂未开放");
                break;
            case R.id.ll_consult_container :{
                // Opens a private RongIM chat with a fixed target id and display title instead of
                // an activity of this app.
                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,"xm31942","示例管理员");
            }
            break;
            // Both lists open in MyFocusActivity: RelType "0" for the follow count or label, and
            // "1" for the fan count or label below.
            case R.id.mine_carenum:
            case R.id.tv_care:
                startActivity(new Intent(getActivity(), MyFocusActivity.class).putExtra("RelType", "0"));
                break;
            case R.id.mine_fannum:
            case R.id.tv_fan:
                startActivity(new Intent(getActivity(), MyFocusActivity.class).putExtra("RelType", "1"));
                break;
            default:
                break;
        }
        // Runs after every click, including ids that reach default. The Handler is bound to the
        // looper of the clicking thread, and 200 ms later it posts OpenMenuEvent(2) to the default
        // EventBus for whatever subscribes to it.
        new Handler().postDelayed(() -> {
            OpenMenuEvent event = new OpenMenuEvent(2);
            EventBus.getDefault().post(event);
        }, 200);
    }

    /**
     * Called for each value the view model emits, and overwrites every header field from that one
     * bean.
     */
    private void setViewData(UserInfoBean.DataBean bean) {
        mineUsername.setText(bean.getNick_name());
        Glide.with(mActivity).load(bean.getAvatar())
                .apply(MyOptions.INSTANCE.placeHolder2())
                .into(mineAvatar);
        // vip_level 0 means non-member and 1 means monthly. Any other value, negatives included,
        // falls through to the yearly label and icon. Only the non-member branch makes the level
        // badge open the member center.
        if (bean.getVip_level() == 0) {
            vipName.setText("非会员");
            Glide.with(mActivity).load(R.mipmap.icon_notvip)
                    .into(img_vip_level);
            img_vip_level.setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), MemberCenterActivity.class));
            });
        } else if (bean.getVip_level() == 1) {
            vipName.setText("月会员");
            Glide.with(mActivity).load(R.mipmap.icon_vip_onmonth)
                    .into(img_vip_level);
        } else {
            vipName.setText("年会员");
            Glide.with(mActivity).load(R.mipmap.icon_vip_oneyear)
                    .into(img_vip_level);
        }
        // Counts arrive as strings and are parsed only to check their sign. For example, "-3" is
        // shown as "0", while "12" is shown exactly as received.
        if (Integer.parseInt(bean.getFollow()) < 0) {
            mineCarenum.setText("0");
        } else {
            mineCarenum.setText(bean.getFollow());
        }
        if (Integer.parseInt(bean.getFensi()) < 0) {
            mineFannum.setText("0");
        } else {
            mineFannum.setText(bean.getFensi());
        }

        // The account label is the fixed prefix followed by the raw user id, for example
        // "账号:1024".
        mineAccount.setText("账号:" + bean.getUser_id());
        levelName.setText(bean.getJifen_level());
    }


}
