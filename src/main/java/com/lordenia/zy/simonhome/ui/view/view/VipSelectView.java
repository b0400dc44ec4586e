/*
 * A selectable membership-plan card: it inflates its layout into itself, reads three XML
 * attributes, fills in either the monthly texts or the yearly plan's labels and prices, and
 * toggles a selected or unselected background on each click. The select flag and the background
 * are kept together by changeState, which paints the background for the current flag and then
 * inverts the flag. Because of that, callers set select to the opposite of the wanted state before
 * calling it. An outer listener set through setClickListener runs after the state flips, so it can
 * read the new isSelect().
 */
package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

public class VipSelectView extends RelativeLayout implements View.OnClickListener {

    private View view;
    private ImageView ivVipType;
    private TextView vipLevelLabel;
    private TextView giftDay;
    private TextView tvOriginPrice;
    private TextView tvTrueMoney;
    private OnClickListener listener;

    private boolean giftDayShow;
    private int type;
    private boolean select;
    /**
     * Price in yuan of the plan shown; it starts as the monthly default and is replaced by the
     * yearly preset or by setPrice.
     */
    private String price = "98";
    private static final int MONTH = 1;
    private static final int YEAR = 12;

    public VipSelectView(Context context) {
        this(context, null);
    }

    public VipSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        view = View.inflate(context, R.layout.vip_select, this);
        ivVipType = (ImageView) view.findViewById(R.id.iv_vip_type);
        vipLevelLabel = (TextView) view.findViewById(R.id.vip_level_label);
        giftDay = (TextView) view.findViewById(R.id.gift_day);
        tvOriginPrice = (TextView) view.findViewById(R.id.tv_origin_price);
        // setFlags replaces every paint flag, so anti-aliasing is set again here together with the
        // strike-through for the crossed-out original price.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvTrueMoney = (TextView) view.findViewById(R.id.tv_true_money);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VipSelectView);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = a.getIndex(i);
            switch (index) {
                case R.styleable.VipSelectView_giftDayShow:
                    giftDayShow = a.getBoolean(index, false);
                    break;
                case R.styleable.VipSelectView_isSelect:
                    select = a.getBoolean(index, false);
                    break;
                case R.styleable.VipSelectView_VipType:
                    type = a.getInt(index, MONTH);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
        // Inverted first so that changeState, which inverts again, leaves select equal to the
        // isSelect attribute and shows the matching background.
        select = !select;
        changeState();

        // type stays 0 when the VipType attribute is absent, since getInt's MONTH default only
        // applies to a present index; only 12 changes the texts, so any other value keeps the
        // layout's own content.
        if (type == YEAR) {
            ivVipType.setImageResource(R.mipmap.icon_vip_year);
            vipLevelLabel.setText("包年会员");
            giftDay.setText("额外送7天");
            tvOriginPrice.setText("¥" + "1200");
            tvTrueMoney.setText("¥" + "998");
            price = "998";
        }

        // INVISIBLE keeps the badge's space in the layout when it is hidden.
        giftDay.setVisibility(giftDayShow ? VISIBLE : INVISIBLE);
        setOnClickListener(this);
    }

    public void setPrice(String originPrice, String truePrice) {
        tvOriginPrice.setText("¥" + originPrice);
        tvTrueMoney.setText("¥" + truePrice);
        this.price = truePrice;
    }

    public void setGiveDay(int day) {
        // %s formats the int in decimal, so 7 gives 额外送7天.
        giftDay.setText(String.format("额外送%s天", day));
    }

    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 改变控件选择状态
     */
    public void changeState() {
        //true为选择，false未选择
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
    public void onClick(View v) {
        changeState();
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * Afterwards isSelect() equals is: for is = true, select becomes false, changeState paints the
     * selected background and flips select back to true.
     */
    public void setChoose(boolean is) {
        select = !is;
        changeState();
    }
}
