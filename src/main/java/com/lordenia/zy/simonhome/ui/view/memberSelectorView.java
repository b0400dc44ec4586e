/*
 * A selectable card for one membership plan, showing its title, gift text, struck-through original
 * price, price, VIP or SVIP label, monthly-price note and discount tag. setData fills the card and
 * stores the plan id as the view id and the plan kind as its tag. setShow later compares that tag
 * to hide cards of the other kind. Selection is a boolean mirrored by a background drawable,
 * flipped by changeState and set directly by setChoose. Taps are forwarded to an outside listener
 * that receives the card itself.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.MemberBean;
import com.lordenia.zy.simonhome.utils.StringUtils;

public class memberSelectorView extends RelativeLayout implements View.OnClickListener {
    private View view;
    private TextView tvTime;
    private TextView gift;
    private TextView tvOriginPrice;
    private TextView tvTrueMoney;
    private TextView tvVipType;
    private TextView tvSubDes;
    private TextView tvDiscountTag;
    boolean select = false;
    private OnClickListener listener;

    public memberSelectorView(Context context) {
        this(context, null);
    }

    public memberSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public memberSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout and returns this, so view is the card
        // itself; its id, tag, background and visibility are the card's.
        view = View.inflate(context, R.layout.view_member_selector, this);
        tvTime = view.findViewById(R.id.tvTime);
        gift = view.findViewById(R.id.gift);
        tvOriginPrice = view.findViewById(R.id.tvOriginPrice);
        // setFlags replaces the paint flags with exactly strike-through and anti-aliasing.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvTrueMoney = view.findViewById(R.id.tvTrueMoney);
        tvVipType = view.findViewById(R.id.tvVipType);
        tvSubDes = view.findViewById(R.id.tvSubDes);
        tvDiscountTag = view.findViewById(R.id.tvDiscountTag);
        view.setBackgroundResource(R.drawable.bg_vip_level_select_false);
        setOnClickListener(this);
    }

    public void setData(MemberBean data, int isMonthVip) {
        view.setTag(isMonthVip);
        // The plan id must be a numeric string; parseInt throws NumberFormatException otherwise.
        view.setId(Integer.parseInt(data.getId()));
        tvTime.setText(data.getTitle());
        if (StringUtils.isEmpty(data.getDesc())) {
            gift.setVisibility(GONE);
        } else {
            gift.setVisibility(VISIBLE);
            gift.setText(data.getDesc());
        }
        tvOriginPrice.setText("¥" + data.getOriginal_price());
        tvTrueMoney.setText("¥" + data.getPrice());
        // Only 1 selects the VIP label; any other value shows SVIP.
        if (isMonthVip == 1) {
            tvVipType.setText("VIP");
            tvVipType.setTextColor(getResources().getColor(R.color.color_ffd8ae35));
        } else {
            tvVipType.setText("SVIP");
            tvVipType.setTextColor(getResources().getColor(R.color.color_fff8713e));
        }
        if (!TextUtils.isEmpty(data.getPercent_month_price())) {
            tvSubDes.setText(data.getPercent_month_price());
            tvSubDes.setVisibility(VISIBLE);
        } else {
            tvSubDes.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(data.getTag())) {
            tvDiscountTag.setVisibility(GONE);
        } else {
            tvDiscountTag.setText(data.getTag());
            tvDiscountTag.setVisibility(VISIBLE);
        }
    }

    public void setShow(int vipType) {
        // Requires setData first: with no tag set, unboxing in the comparison throws
        // NullPointerException.
        Integer type = (Integer) view.getTag();
        if (vipType == type) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    public void setClickListener(OnClickListener clickListener) {
        this.listener = clickListener;
    }

    public void changeState() {
        if (select) {
            view.setBackgroundResource(R.drawable.bg_vip_level_select_false);
        } else {
            view.setBackgroundResource(R.drawable.bg_vip_level_select_true);
        }
        select = !select;
    }

    public boolean isSelect() {
        return select;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void setChoose(boolean select) {
        // Stores the inverse so changeState flips it back. For example, setChoose(true) first sets
        // false, then changeState paints the selected background and sets true.
        this.select = !select;
        changeState();
    }

    public String getDesc() {
        // Gift text is not cleared when the description is empty, so this returns the text from
        // the last non-empty setData or from the layout.
        return gift.getText().toString().trim();
    }
}
