/*
 * Shows a bottom-sheet lottery panel: the user's avatar, name, sex, level and VIP badge, the lemon
 * balance, a scrolling broadcast of other users' prizes, three prize tiers to pick from, and
 * buttons for the draw, the record, the rules and buying lemons. onCreateDialog inflates and binds
 * the views, reads the room from the arguments, wires the click handlers, starts the tier
 * animation, then creates the ViewModel, requests the lottery detail and registers observers. Each
 * later server result arrives through one of those observers, which updates text or opens a
 * dialog. State shared across handlers includes the selected tier (typeNums), one click timestamp
 * that throttles four buttons, and the cached detail bean.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.LotteryIndexBean;
import com.lordenia.zy.simonhome.element.beans.LotteryRecordBean;
import com.lordenia.zy.simonhome.element.beans.LotteryViewDetailGift;
import com.lordenia.zy.simonhome.element.beans.LotteryViewDetailInfoBean;
import com.lordenia.zy.simonhome.element.beans.MyWalletBean;
import com.lordenia.zy.simonhome.element.beans.NingmengBean;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity;
import com.lordenia.zy.simonhome.ui.view.MarqueTextView;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.LotteryGameConfirmDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.LotteryPutToBagDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.LotteryRecordDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.LotteryRuleDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.RechargeDialog;
import com.lordenia.zy.simonhome.ui.view.superbutton.SuperButton;

import io.rong.imlib.model.Conversation;

import java.util.List;

import kotlin.Pair;

public class LotteryViewBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Taken from the content view's parent once setContentView has run; onStart expands it and
     * doclick hides it, so both need onCreateDialog to have run first.
     */
    private BottomSheetBehavior mBehavior;
    private LotteryViewViewModel mViewModel;
    View view;

    TextView tvNingMeng;
    MarqueTextView tvBroadCast;
    ImageView ivLottery;
    ImageView ivMu;
    ImageView ivTie;
    ImageView ivJin;


    /**
     * Holds the most recent recharge dialog from ningmengData so the wallet observer can dismiss
     * it once fresh wallet data arrives.
     */
    private BaseDialog rechargeDialog;
    /**
     * Kept so that load-more pages can be appended to the dialog already on screen instead of
     * opening a new one.
     */
    private LotteryRecordDialog lotteryRecordDialog;
    /**
     * Stays null until the first detail result arrives; the lottery tap uses it to choose between
     * re-fetching, showing the confirm dialog and drawing directly.
     */
    private LotteryViewDetailInfoBean mLotteryViewDetailInfoBean;
    /**
     * Stored as strings and parsed to long (channel) and int (master id) only when a draw is
     * requested.
     */
    private String roomChannel;
    private String roomMasterId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LotteryViewBottomSheetDialog dialog = new LotteryViewBottomSheetDialog(getContext(), getTheme());
        // 获取bottomSheet的根部局


        view = View.inflate(getContext(), R.layout.dialog_bottom_sheet_lottery_view, null);
        ivLottery = view.findViewById(R.id.iv_lottery);
        ivRecord = view.findViewById(R.id.iv_record);
        ivRule = view.findViewById(R.id.iv_rule);
        ivUserHead = view.findViewById(R.id.iv_user_head);
        tvUserName = view.findViewById(R.id.tv_user_name);
        ivType = view.findViewById(R.id.iv_type);
        ivSex = view.findViewById(R.id.iv_sex);
        ivVipLabel = view.findViewById(R.id.iv_vip_label);
        tvNingMeng = view.findViewById(R.id.tv_ningmeng);
        btnBuy = view.findViewById(R.id.btn_buy);
        ivMu = view.findViewById(R.id.iv_mu);
        ivTie = view.findViewById(R.id.iv_tie);
        ivJin = view.findViewById(R.id.iv_jin);
        tvBroadCast = view.findViewById(R.id.tv_broad);

        //从Fragment参数接收房间信息
        Bundle arguments = getArguments();
        // The fragment must be created with arguments, or getArguments() returns null and this
        // line throws; a missing key leaves the field null.
        roomChannel = arguments.getString("roomChannel");
        roomMasterId = arguments.getString("roomMasterId");

        //初始化点击事件
        initListener();
        //初始化数据
        initData();

        dialog.setContentView(view);
        // The behavior belongs to the container that setContentView wrapped around the view, so
        // the parent is passed, not the view itself.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        // Scoped to this fragment, so the ViewModel lives as long as the fragment does.
        mViewModel = new ViewModelProvider(this).get(LotteryViewViewModel.class);

        // Requested before the observers are registered; the observer added next receives the
        // result through getLotteryViewDetailInfoData.
        mViewModel.getLotteryViewDetailInfo();
        //请求完抽奖详情后，跑Observer的代码块
        initDataObserver();

        return dialog;
    }

    private void initListener() {
        ivLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes before the throttle, so an offline tap only shows the
                // toast and does not use up the 2000 ms window.
                if (AppContext.isNetworkAvailable(requireContext())) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Example: a tap at 10000 ms is accepted and stored; a tap on any throttled
                    // button at 11500 ms is ignored (1500 is not greater than 2000); a tap at
                    // 12001 ms is accepted.
                    if ((currentTimeMillis - cilckTime) > 2000) {
                        cilckTime = currentTimeMillis;
                        //弹出确认dialog
                        if (mLotteryViewDetailInfoBean == null) {
                            mViewModel.getLotteryViewDetailInfo();
                        } else if (mLotteryViewDetailInfoBean.isDisplayTip() == 1) {
                            showLotteryConfirmDialog();
                        } else {
                            // Draws at once with the currently selected tier when the detail's
                            // displayTip flag is anything other than 1.
                            mViewModel.getLotteryIndex(typeNums, Long.parseLong(roomChannel), Integer.parseInt(roomMasterId));
                        }

                    }
                } else {
                    MyToast.showMessage("网络无连接");
                }
            }
        });

        ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if ((currentTimeMillis - cilckTime) > 2000) {
                    cilckTime = currentTimeMillis;

                    // Page 1 with false marks a fresh listing, so the observer opens a new record
                    // dialog rather than appending.
                    mViewModel.getLotteryRecordUserListing(1, false);
                }
            }
        });

        ivRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if ((currentTimeMillis - cilckTime) > 2000) {
                    cilckTime = currentTimeMillis;

                    //弹出dialog
                    showLotteryRuleDialog();
                }

            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if ((currentTimeMillis - cilckTime) > 2000) {
                    cilckTime = currentTimeMillis;

                    // The product list comes back through the getNingmengData observer, which
                    // builds and shows the recharge dialog.
                    mViewModel.getProductNingmeng();
                }
            }
        });

        ivMu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old typeNums tells which icon is pulsing now (1 mu, 2 tie, 3 jin); tapping
                // the tier that is already selected matches no branch and leaves the animation
                // running.
                if (typeNums == 2) {
                    selectUtilForLottery(ivMu, ivTie);
                } else if (typeNums == 3) {
                    selectUtilForLottery(ivMu, ivJin);
                }
                // Set after the animation call, and read later by the draw request and the confirm
                // dialog.
                typeNums = 1;

            }
        });


        ivTie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeNums == 1) {
                    selectUtilForLottery(ivTie, ivMu);
                } else if (typeNums == 3) {
                    selectUtilForLottery(ivTie, ivJin);
                }

                typeNums = 2;

            }
        });

        ivJin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeNums == 1) {
                    selectUtilForLottery(ivJin, ivMu);
                } else if (typeNums == 2) {
                    selectUtilForLottery(ivJin, ivTie);
                }

                typeNums = 3;

            }
        });
    }

    private void initData() {
        // Built here for the default selection and replaced on every tier change; the 1000 ms
        // duration is the length of each scale pass.
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animatorSet.setInterpolator(interpolator);

        //头像更新
        Glide.with(requireActivity()).load(MyData.INSTANCE.getString("user_avatar")).into(ivUserHead);

        //昵称更新
        tvUserName.setText(MyData.INSTANCE.getString("user_name"));

        //性别更新
        String user_sex = MyData.INSTANCE.getString("user_sex");
        // "男" or the male code "1" shows the male icon; any other value, including an empty one,
        // shows the female icon.
        int userSex = (user_sex.equals("男") || user_sex.equals("1")) ? R.mipmap.icon_male : R.mipmap.icon_female;
        Glide.with(requireActivity()).load(userSex).into(ivSex);

        //用户等级更新
        String user_type = MyData.INSTANCE.getString("user_type");
        // Upper-casing makes "s" and "m" match as well; every other value shows the default icon.
        if (user_type.toUpperCase().equals("S")) {
            ivType.setImageResource(R.mipmap.icon_s);
        } else if (user_type.toUpperCase().equals("M")) {
            ivType.setImageResource(R.mipmap.icon_m);
        } else {
            ivType.setImageResource(R.mipmap.icon_wei);
        }

        //vip等级更新
        int vip_level = MyData.INSTANCE.getInt("vip_level", 0);
        if (vip_level == 1) {
            ivVipLabel.setImageResource(R.mipmap.icon_find_vip_month);
            ivVipLabel.setVisibility(View.VISIBLE);
        } else if (vip_level == 2) {
            ivVipLabel.setImageResource(R.mipmap.icon_find_vip_year);
            ivVipLabel.setVisibility(View.VISIBLE);
        } else {
            ivVipLabel.setVisibility(View.GONE);
        }

        //默认选中木的缩放动画
        ValueAnimator anim1 = ObjectAnimator.ofFloat(ivMu, "scaleX", 1f, 1.4f);
        ValueAnimator anim2 = ObjectAnimator.ofFloat(ivMu, "scaleY", 1f, 1.4f);
        anim1.setRepeatCount(ValueAnimator.INFINITE);   // 无限循环
        anim1.setRepeatMode(ValueAnimator.REVERSE);     // 来回执行
        anim2.setRepeatCount(ValueAnimator.INFINITE);   // 无限循环
        anim2.setRepeatMode(ValueAnimator.REVERSE);     // 来回执行
        animatorSet.playTogether(anim1, anim2);
        animatorSet.start();
    }

    /**
     * Resets the icons to normal size, then starts the same endless pulse on beforeView; only
     * beforeView gets the new pulse.
     */
    private void selectUtilForLottery(ImageView beforeView, ImageView afterView) {

        // All three icons are listed, so the reset works whichever one was pulsing; an
        // ObjectAnimator writes its start value of 1 when it starts, clearing the size the
        // cancelled pulse left behind.
        ValueAnimator anim1 = ObjectAnimator.ofFloat(ivMu, "scaleX", 1f, 1f);
        ValueAnimator anim2 = ObjectAnimator.ofFloat(ivMu, "scaleY", 1f, 1f);
        ValueAnimator anim3 = ObjectAnimator.ofFloat(ivJin, "scaleX", 1f, 1f);
        ValueAnimator anim4 = ObjectAnimator.ofFloat(ivJin, "scaleY", 1f, 1f);
        ValueAnimator anim5 = ObjectAnimator.ofFloat(ivTie, "scaleX", 1f, 1f);
        ValueAnimator anim6 = ObjectAnimator.ofFloat(ivTie, "scaleY", 1f, 1f);


        // The same 1000 ms duration and interpolator as initData apply to every child, so this
        // 1f-to-1f pass holds all three icons at normal size for one second.
        animatorSet.cancel();
        AnimatorSet resetSet = new AnimatorSet();
        resetSet.setDuration(1000);
        resetSet.setInterpolator(animatorSet.getInterpolator());
        resetSet.playTogether(anim1, anim2, anim3, anim4, anim5, anim6);
        resetSet.start();

        // 先把其他种类恢复原大小，并停止循环
        for (Animator a : resetSet.getChildAnimations()) {
            ((ValueAnimator) a).setRepeatCount(0);
        }


        // Same 1 to 1.4 reversing, endless pulse that initData gives the mu icon, now on the
        // chosen icon.
        ValueAnimator anim7 = ObjectAnimator.ofFloat(beforeView, "scaleX", 1f, 1.4f);
        anim7.setRepeatCount(ValueAnimator.INFINITE);   // 无限循环
        anim7.setRepeatMode(ValueAnimator.REVERSE);     // 来回执行
        ValueAnimator anim8 = ObjectAnimator.ofFloat(beforeView, "scaleY", 1f, 1.4f);
        anim8.setRepeatCount(ValueAnimator.INFINITE);   // 无限循环
        anim8.setRepeatMode(ValueAnimator.REVERSE);     // 来回执行


        // Kept in the field so the next tier change can cancel this pulse before starting another.
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(resetSet.getInterpolator());
        animatorSet.playTogether(anim7, anim8);
        animatorSet.start();

    }


    /**
     * Shared by the lottery, record, rule and buy buttons, so a tap on one blocks the others for
     * 2000 ms; the start value of 0 lets the first tap through.
     */
    long cilckTime = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    ImageView ivUserHead;
    TextView tvUserName;
    ImageView ivType;
    ImageView ivSex;
    ImageView ivVipLabel;

    SuperButton btnBuy;

    ImageView ivRule;
    ImageView ivRecord;
    /**
     * Selected prize tier, 1 to 3, starting at 1 to match the mu pulse that initData starts.
     */
    private int typeNums = 1;
    AnimatorSet animatorSet;

    /**
     * Registered with the fragment as lifecycle owner, so each observer runs on the main thread
     * and only while the fragment is active.
     */
    private void initDataObserver() {
        // This observer is tied to the fragment lifecycle, so it is removed when the sheet is
        // destroyed.
        mViewModel.getLotteryViewDetailInfoData().observe(this, new Observer<LotteryViewDetailInfoBean>() {
            @Override
            public void onChanged(LotteryViewDetailInfoBean lotteryViewDetailInfoBean) {
                // Cached first, because the lottery tap and the cancel-tip observer read the bean
                // later.
                mLotteryViewDetailInfoBean = lotteryViewDetailInfoBean;
                //余额
                tvNingMeng.setText(String.format("当前余额：%s柠檬", lotteryViewDetailInfoBean.getNingmeng()));
                //广播
                SpannableStringBuilder contentString = new SpannableStringBuilder();
                // Each broadcast entry adds a white name segment and a gold gift segment, with the
                // UnderlineSpan subclasses used only to recolour text. Example: name "A" with
                // gifts X×2 and Y×1 gives "       A   获得  Xx2 Yx1 "; the leading spaces keep
                // entries apart in the marquee, and an empty list leaves the text empty.
                for (int i = 0; i < mLotteryViewDetailInfoBean.getBroadcastList().size(); i++) {
                    SpannableStringBuilder nameString = new SpannableStringBuilder();
                    nameString.append("       ")
                            .append(mLotteryViewDetailInfoBean.getBroadcastList().get(i).getNickName())
                            .append("   获得  ");
                    nameString.setSpan(new UnderlineSpan() {
                        @Override
                        public void updateDrawState(TextPaint tp) {
                            tp.setColor(Color.parseColor("#FFFFFF"));
                            tp.setUnderlineText(false);
                        }
                    }, 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentString.append(nameString);
                    SpannableStringBuilder giftString = new SpannableStringBuilder();
                    for (LotteryViewDetailGift gift : mLotteryViewDetailInfoBean.getBroadcastList().get(i).getGiftList()) {
                        giftString.append(gift.getTitle()).append("x").append(gift.getNums() + "").append(" ");
                    }
                    giftString.setSpan(new UnderlineSpan() {
                        @Override
                        public void updateDrawState(TextPaint tp) {
                            tp.setColor(Color.parseColor("#F9BB01"));
                            tp.setUnderlineText(false);
                        }
                    }, 0, giftString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentString.append(giftString);
                }
                tvBroadCast.setText(contentString);
            }
        });

        //抽奖记录
        mViewModel.getLotteryRecordUserListingData().observe(this, new Observer<Pair<LotteryRecordBean, Boolean>>() {
            @Override
            public void onChanged(Pair<LotteryRecordBean, Boolean> lotteryRecordBeanBooleanPair) {
                // The pair's second value tells whether this page is a load-more (append) or a
                // first page (new dialog).
                showLotteryRecordDialog(lotteryRecordBeanBooleanPair);
            }
        });

        //柠檬商品
        mViewModel.getNingmengData().observe(this, new Observer<List<NingmengBean>>() {
            @Override
            public void onChanged(List<NingmengBean> ningmengBeans) {
                ningmengData(ningmengBeans);
            }
        });


        mViewModel.getWalletData().observe(this, new Observer<MyWalletBean.DataBean>() {
            @Override
            public void onChanged(MyWalletBean.DataBean dataBean) {
                // Wallet data follows both a recharge item click and a completed draw, so either
                // one dismisses an open recharge dialog and refreshes the balance.
                if (rechargeDialog != null) {
                    rechargeDialog.dismiss();
                }
                tvNingMeng.setText(String.format("当前余额：%s柠檬",dataBean.getNingmeng()));
                // Notifies whatever is registered for this exact tag string that the balance has
                // changed.
                EventPool.callTag("刷新我的菜单");
            }
        });


        mViewModel.getLotteryIndexData().observe(this, new Observer<LotteryIndexBean>() {
            @Override
            public void onChanged(LotteryIndexBean lotteryIndexBean) {
                // Swaps in the click frame animation; the cast requires that drawable resource to
                // be an AnimationDrawable.
                ivLottery.setImageResource(R.drawable.anim_lottery_click);
                AnimationDrawable animationDrawable = (AnimationDrawable) ivLottery.getDrawable();
                animationDrawable.start();
                //抽奖动画播放后弹出结果dialog
                Handler handler = new Handler();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        showLotteryPutToBagDialog(lotteryIndexBean);
                    }
                };
                handler.postDelayed(run, 1000);

                // Fetches the wallet again so the balance shown reflects what the draw cost.
                mViewModel.getWalletInfo();
            }
        });

        mViewModel.getLotterCancelTipData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                //本地更新
                mLotteryViewDetailInfoBean.setDisplayTip(0);
            }
        });
    }

    private void showLotteryConfirmDialog() {
        // Dialogs need a live activity, so nothing is shown once the fragment has lost it.
        if (getActivity() != null && !isDetached()) {
            new LotteryGameConfirmDialog(getActivity(), mLotteryViewDetailInfoBean, typeNums, new LotteryGameConfirmDialog.ConfirmClickListener() {
                @Override
                public void onConfirmClicked(int selectType, int isDisplayTip) {
                    // Uses the tier returned by the dialog; when the user turns off the tip (0),
                    // the opt-out is sent to the server after the draw request.
                    mViewModel.getLotteryIndex(selectType, Long.parseLong(roomChannel), Integer.parseInt(roomMasterId));
                    if (isDisplayTip == 0) {
                        mViewModel.postLotterCancelTip();
                    }
                }
            }).show();
        }
    }

    private void showLotteryPutToBagDialog(LotteryIndexBean lotteryIndexBean) {
        if (getActivity() != null && !isDetached()) {
            new LotteryPutToBagDialog(getActivity(), lotteryIndexBean, new LotteryPutToBagDialog.ConfirmClickListener() {
                @Override
                public void onConfirmClicked() {
                    // Confirming puts back the static lottery image that the click animation had
                    // replaced.
                    ivLottery.setImageResource(R.drawable.icon_lottery_view_click_before);
                }
            }).show();
        }
    }

    private void showLotteryRuleDialog() {
        if (getActivity() != null && !isDetached()) {
            new LotteryRuleDialog(requireContext()).show();
        }
    }

    private void showLotteryRecordDialog(Pair<LotteryRecordBean, Boolean> lotteryRecordBeanBooleanPair) {
        if (getActivity() != null && !isDetached()) {
            // Kotlin Pair's Boolean is unboxed here, so the flag must not be null.
            boolean isLoadMore = lotteryRecordBeanBooleanPair.getSecond();
            if (isLoadMore) {
                // A load-more page that arrives when no record dialog exists is dropped.
                if (lotteryRecordDialog != null) {
                    lotteryRecordDialog.addData(lotteryRecordBeanBooleanPair.getFirst());
                }
            } else {
                // Each first page replaces the stored dialog; its load-more callback asks for the
                // next page with the append flag set.
                lotteryRecordDialog = new LotteryRecordDialog(getActivity(), lotteryRecordBeanBooleanPair.getFirst(), new LotteryRecordDialog.RecordLoadMoreListener() {
                    @Override
                    public void onRecordLoadMore(int page) {
                        mViewModel.getLotteryRecordUserListing(page, true);
                    }
                });
                lotteryRecordDialog.show();
            }
        }
    }

    private void ningmengData(List<NingmengBean> ningmengBeans) {
        // The balance passed in is read from MyData, not from the text shown in tvNingMeng.
        rechargeDialog = new RechargeDialog.Builder(requireActivity())
                .setData(ningmengBeans)
                .setNingmeng(MyData.INSTANCE.getString("ningmeng"))
                .setOnClickListener(new RechargeDialog.OnListener() {
                    @Override
                    public void onItemClick(BaseDialog dialog) {
                        // Choosing an item only triggers a wallet refresh; the wallet observer
                        // then dismisses this dialog and updates the balance.
                        mViewModel.getWalletInfo();


                    }

                    @Override
                    public void onClickChatService(BaseDialog dialog) {
                        // Opens a private chat with a fixed target id and display name.
                        RongHelper.chat(requireContext(), Conversation.ConversationType.PRIVATE, "31942", "西檬管理员");
                    }

                    @Override
                    public void onClickLemon(BaseDialog dialog) {
                        // The "entrance" extra tells the wallet screen where it was opened from.
                        Intent intent = new Intent(requireActivity(), MyWalletActivity.class);
                        intent.putExtra("entrance", "gift_short");
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet fully each time it starts, instead of the default peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void doclick(View view) {
        // Hides the sheet through its behavior rather than calling dismiss on the dialog.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("bottomSheet", "-----------------onDestroy");
    }
}
