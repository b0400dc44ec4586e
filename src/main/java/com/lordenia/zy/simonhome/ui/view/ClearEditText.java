/*
 * An edit text with a clear icon at its end. Whenever focus or text changes, the icon is set as
 * the end compound drawable, but only while the field has focus and holds text. onTouchEvent
 * treats a finger lifted over the icon's width at the right edge as a request to clear the text.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.lordenia.zy.simonhome.R;

/**
 * 带清除按钮的输入框: while it has focus and text, a clear icon shows at its end; tapping the icon
 * empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_close_black);
        if (clearDrawable != null) {
            // This is 16 dp in pixels, for example 48 px at density 3. The drawable needs bounds
            // because setCompoundDrawablesRelative draws it at the bounds it already has.
            int size = (int) (16 * getResources().getDisplayMetrics().density);
            clearDrawable.setBounds(0, 0, size, size);
        }
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // The listeners react only to later changes, so the icon's starting state is set here.
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Keeps the start, top and bottom drawables and replaces only the end one.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        // Only the finger lift counts, and only while the icon shows. For example, with 20 px
        // right padding and a 48 px icon on a 600 px wide field, any x from 532 up clears the text
        // and consumes the event.
        if (end != null && event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
