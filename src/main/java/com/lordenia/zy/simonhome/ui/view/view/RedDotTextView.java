package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lordenia.zy.simonhome.R;

/**
 * A custom textview to display red dot
 */
public class RedDotTextView extends AppCompatTextView {
    private int count;

    public RedDotTextView(Context context) {
        this(context, null);
    }

    public RedDotTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedDotTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setHeight(dp2Px(14));
        setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        setTextColor(0xFFFFFFFF);
    }

    /**
     * Shows a plain 10dp dot. It neither updates count nor clears any earlier text.
     */
    public void setRedDot(int count) {
        if (count > 0) {
            setWidth(dp2Px(10));
            setHeight(dp2Px(10));
            setBackgroundResource(R.drawable.bg_unread_msg);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * count is stored even when it is 0 or less. INVISIBLE keeps the badge's space; setNumForGone
     * below is the same but uses GONE.
     */
    public void setNum(int count) {
        this.count = count;
        if (count <= 0) {
            setVisibility(View.INVISIBLE);
            return;
        }
        setVisibility(View.VISIBLE);
        // 1 to 9 uses a 14dp round badge and 10 and up a 25dp wide one. Above 99 the text is
        // capped, so 150 shows "99+".
        if (count > 9) {
            setBackgroundResource(R.drawable.bg_unread_msgadd);
            setWidth(dp2Px(25));
        } else {
            setWidth(dp2Px(14));
            setBackgroundResource(R.drawable.bg_unread_msg);
        }
        super.setText(count > 99 ? "99+" : String.valueOf(count), BufferType.NORMAL);
    }
    public void setNumForGone(int count) {
        this.count = count;
        if (count <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (count > 9) {
            setBackgroundResource(R.drawable.bg_unread_msgadd);
            setWidth(dp2Px(25));
        } else {
            setWidth(dp2Px(14));
            setBackgroundResource(R.drawable.bg_unread_msg);
        }
        super.setText(count > 99 ? "99+" : String.valueOf(count), BufferType.NORMAL);
    }

    /**
     * No clamp here, so count 2 plus -5 stores -3, which stays hidden.
     */
    public void add(int i) {
        setNum(count + i);
    }

    public void reduce(int i) {
        // Clamps at 0, so count 3 reduced by 5 becomes 0.
        int val = count - i;
        setNum(val >= 0 ? val : 0);
    }

    public int getCount() {
        return count;
    }


    private int dp2Px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private int sp2Px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
    }
}
