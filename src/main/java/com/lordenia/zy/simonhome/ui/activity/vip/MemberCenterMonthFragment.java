/*
 * Shows one pricing page of the member center and is used for both the month list and the year
 * list. The arguments set by newInstance carry the product list, a list type, a gift flag and two
 * tracking strings. initData adds one memberSelectorView row per product and sets handlers on the
 * two pay buttons. Row clicks and pay-button clicks go to the hosting activity through
 * MemCenterberCallback, and the list type chooses between the month and year callbacks.
 */
package com.lordenia.zy.simonhome.ui.activity.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovan.common.loading.ScreenUtils;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragment;
import com.lordenia.zy.simonhome.element.beans.MemberBean;
import com.lordenia.zy.simonhome.ui.view.memberSelectorView;
import com.lordenia.zy.simonhome.ui.view.view.PayView;
import com.lordenia.zy.simonhome.utils.StringUtils;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberCenterMonthFragment extends MyFragment {

    @BindView(R.id.label3)
    TextView label3;
    @BindView(R.id.llVsCombo)
    LinearLayout llVsCombo;
    @BindView(R.id.label5)
    TextView label5;
    @BindView(R.id.aliPay)
    PayView aliPay;
    @BindView(R.id.wechatPay)
    PayView wechatPay;
    @BindView(R.id.gifMine)
    TextView gifMine;
    /**
     * Set to the host activity in onCreateView; every selection is reported through it.
     */
    public MemCenterberCallback mCallback;

    private List<MemberBean> beans;
    /**
     * 1 means month and routes callbacks to the month methods. Any other value, such as the 0 that
     * GiftVipActivity passes for the year page, routes them to the year methods.
     */
    private int listType = 1;
    private boolean isGift = false;
    private String entrance;
    private String abtest;
    /**
     * Every row built by this page, kept so that a click can deselect the others.
     */
    private List<memberSelectorView> views = new ArrayList<>();

    @Override
    protected void loadData() {

    }

    /**
     * Implemented by the hosting activity. The ids are the view ids of the selected rows, and the
     * pay types are 1 for aliPay and 2 for wechatPay.
     */
    public interface MemCenterberCallback {
        void selectMonthItem(int id);

        void selectYearItem(int id);

        void selectMonthPayType(int payType);

        void selectYearPayType(int payType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_center_month;
    }

    @Override
    protected void initView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is either the member center or the gift page
        try {
            // Under any other host, the cast to MemberCenterActivity throws ClassCastException;
            // that is caught and the host is cast to GiftVipActivity instead. A host of a third
            // type would make the second cast throw.
            mCallback = (MemberCenterActivity) mActivity;
        } catch (Exception e) {
            mCallback = (GiftVipActivity) mActivity;
        }
        beans = (List<MemberBean>) getArguments().getSerializable("beans");
        listType = getArguments().getInt("listType", 1);
        isGift = getArguments().getBoolean("isGift", false);
        entrance = getArguments().getString("entrance");
        abtest = getArguments().getString("abtest");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        for (int i = 0; i < beans.size(); i++) {
            addViewForLinerlayout(beans.get(i));
        }
        initListener();
    }

    private void initListener() {
        aliPay.setClickListener(view -> chooseAliPay());
        wechatPay.setClickListener(view -> chooseWechatPay());
    }

    private void addViewForLinerlayout(MemberBean bean) {
        memberSelectorView memberPayView = new memberSelectorView(mActivity);
        memberPayView.setData(bean, listType);
        // Each row wraps its width, is 64dp tall and has 12dp of margin above and below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(64));
        layoutParams.setMargins(0, ScreenUtils.dp2px(12), 0, ScreenUtils.dp2px(12));
        memberPayView.setLayoutParams(layoutParams);
        memberPayView.setClickListener(v -> {
            memberSelectorView view = (memberSelectorView) v;
            // In gift mode the footer shows the row's own description; otherwise it shows the
            // product's footer_desc. Empty text hides the footer.
            if (isGift) {
                if (StringUtils.isNotEmpty(view.getDesc())) {
                    gifMine.setVisibility(View.VISIBLE);
                    gifMine.setText(view.getDesc());
                } else {
                    gifMine.setVisibility(View.GONE);
                }
            } else {
                if (TextUtils.isEmpty(bean.getFooter_desc())) {
                    gifMine.setVisibility(View.GONE);
                } else {
                    gifMine.setText(bean.getFooter_desc());
                    gifMine.setVisibility(View.VISIBLE);
                }
            }
            // Tracking fires only when the selection changes, so clicking a row that is already
            // selected records nothing and the row stays selected.
            if (!view.isSelect()) {
                UmengUtils.btnClickMember(mActivity, entrance, listType == 1 ? "monthmember" : "yearmember", bean.getTitle(), bean.getPrice(), abtest, bean.getLabel_type());
                view.setChoose(true);
            }
            for (int i = 0; i < views.size(); i++) {
                memberSelectorView temp = views.get(i);
                // Rows are matched by view id, so two rows with the same id would both stay
                // selected.
                if (temp.getId() != view.getId()) {
                    temp.setChoose(false);
                }
            }

            // The reported id is the row view's id, which GiftVipActivity later uses as the
            // product id to pay for.
            if (listType == 1) {
                mCallback.selectMonthItem(view.getId());
            } else {
                mCallback.selectYearItem(view.getId());
            }

        });
        // A default row is marked as selected and its footer is shown, but no callback fires here;
        // the activity derives the same default from is_default_select on its own.
        if (bean.getIs_default_select().equals("1")) {
            memberPayView.setChoose(true);
            if (isGift) {
                if (StringUtils.isNotEmpty(memberPayView.getDesc())) {
                    gifMine.setVisibility(View.VISIBLE);
                    gifMine.setText(memberPayView.getDesc());
                } else {
                    gifMine.setVisibility(View.GONE);
                }
            } else {
                if (TextUtils.isEmpty(bean.getFooter_desc())) {
                    gifMine.setVisibility(View.GONE);
                } else {
                    gifMine.setText(bean.getFooter_desc());
                    gifMine.setVisibility(View.VISIBLE);
                }
            }
        }
        views.add(memberPayView);
        llVsCombo.addView(memberPayView);
    }

    private void chooseWechatPay() {
        // The two pay buttons are exclusive: choosing one clears the other and reports 2 for
        // wechatPay, or 1 for aliPay, to this page's callback.
        aliPay.setChoose(false);
        wechatPay.setChoose(true);
        if (listType == 1) {
            mCallback.selectMonthPayType(2);
        } else {
            mCallback.selectYearPayType(2);
        }
    }

    private void chooseAliPay() {
        aliPay.setChoose(true);
        wechatPay.setChoose(false);
        if (listType == 1) {
            mCallback.selectMonthPayType(1);
        } else {
            mCallback.selectYearPayType(1);
        }
    }


    public static MemberCenterMonthFragment newInstance(List<? extends MemberBean> bean, int type, boolean isGift, String entrance, String abtest) {

        Bundle args = new Bundle();
        // The list object itself must be Serializable, for example an ArrayList, or this cast
        // throws ClassCastException.
        args.putSerializable("beans", (Serializable) bean);
        args.putInt("listType", type);
        args.putBoolean("isGift", isGift);
        args.putString("entrance", entrance);
        args.putString("abtest", abtest);
        MemberCenterMonthFragment fragment = new MemberCenterMonthFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
