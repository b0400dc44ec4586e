package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

/**
 * 支持支付方式选择
 */
public class PayView extends RelativeLayout implements View.OnClickListener{
    /**
     * These values match the PayView_type attribute. Any type other than WECHAT, including the
     * default 0 when the attribute is absent, keeps the layout's own icon and label.
     */
    private static final int ALI = 1;
    private static final int WECHAT = 2;
    private ImageView ivIcon;
    private TextView tvLabel;
    private RadioButton rbPay;
    private boolean select;
    private int type;
    private OnClickListener listener;
    private View view;
    public PayView(Context context) {
        this(context,null);
    }

    public PayView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = View.inflate(context, R.layout.view_pay, this);
        ivIcon = view.findViewById(R.id.iv_ali_icon);
        tvLabel = view.findViewById(R.id.tv_label);
        rbPay = view.findViewById(R.id.rb_pay);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.PayView);
        for (int i = 0, size = ta.getIndexCount(); i < size; i++) {
            int attr = ta.getIndex(i);
            switch (attr){
                case R.styleable.PayView_select:
                    select = ta.getBoolean(attr,false);
                    break;
                case R.styleable.PayView_type:
                    type = ta.getInt(attr,ALI);
                    break;
            }
        }
        ta.recycle();
        // Inverted first because changeState flips it again. So select=true becomes false here,
        // then true again, and the radio ends up matching the attribute.
        select = !select;
        changeState();
        if (type == WECHAT){
            ivIcon.setImageResource(R.mipmap.icon_wechatpay);
            tvLabel.setText("微信支付");
        }
        setOnClickListener(this);
    }

    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void changeState(){
        select = !select;
        rbPay.setChecked(select);
    }

    public boolean isSelect() {
        return select;
    }

    @Override
    public void onClick(View v) {
        // Every tap toggles, even on an already selected item, and the listener is told
        // afterwards.
        changeState();
        if (listener != null){
            listener.onClick(v);
        }
    }

    public void setChoose(boolean choose){
        // Same pre-invert trick, so after this call select equals choose.
        select = !choose;
        changeState();
    }
}
