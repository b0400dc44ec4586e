/*
 * Four-field code entry view that moves focus forward as each field receives text and backward on
 * delete, reporting the combined text to a TextChangeListener. At any moment only one field is
 * focusable, so the user cannot tap into a field out of order; every focus move first turns the
 * others off and then enables and focuses the target. Each field's TextWatcher rebuilds code from
 * the first field through its own, and dispatchKeyEvent drives the backward path by clearing
 * fields, which fires those watchers. addTextChangeListener must be called before any text
 * changes, because every watcher calls the listener.
 */
package com.lordenia.zy.simonhome.ui.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordenia.zy.simonhome.R;

import java.util.Timer;
import java.util.TimerTask;

public class VCEditText extends FrameLayout {

    /**
     * Single listener slot; addTextChangeListener replaces any earlier listener rather than adding
     * one.
     */
    private TextChangeListener textChangeListener;
    private EditText tv1;
    private EditText tv2;
    private EditText tv3;
    private EditText tv4;
    /**
     * Latest concatenation built by a watcher and returned by getCodeText; null until the first
     * text change.
     */
    private String code;
    public VCEditText(@NonNull Context context) {
        this(context, null);
    }

    public VCEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: initView inflates and looks up the four fields that initText and
        // initListener then use.
        initView(context);
        initText();
        initListener();
    }

    private void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_dialog_custom_edcode, this);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);
        tv4 = view.findViewById(R.id.tv4);
        // 延迟弹出软键盘
        Timer timer = new Timer();
        // Shows the soft keyboard for tv1 once, one second after construction, from the Timer's
        // own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) tv1.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(tv1, 0);
            }

        }, 1000);
    }

    private void initText() {
        // Starts with tv1 as the only focusable field, the state the forward focus chain expects.
        tv1.setFocusable(true);
        tv1.setFocusableInTouchMode(true);
        tv1.requestFocus();
        tv2.setFocusable(false);
        tv3.setFocusable(false);
        tv4.setFocusable(false);

        if (tv1.getText().toString().equals("")) {
            tv1.requestFocus();
            tv2.setFocusable(false);
            tv3.setFocusable(false);
            tv4.setFocusable(false);
        }
    }

    private void initListener() {
        tv1.requestFocus();
        tv1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only tv1 contributes here; later fields are added by their own watchers, so code
                // covers the field that changed and those before it. E.g. tv1 "1" gives "1", then
                // tv2 "2" gives "12".
                code = tv1.getText().toString();

                // An emptied field keeps focus; only non-empty text advances to tv2.
                if (!s.toString().isEmpty()) {
                    tv1.clearFocus();
                    tv1.setFocusable(false);
                    tv1.setFocusableInTouchMode(false);
                    tv3.setFocusable(false);
                    tv3.setFocusableInTouchMode(false);
                    tv4.setFocusable(false);
                    tv4.setFocusableInTouchMode(false);
                    tv2.setFocusable(true);
                    tv2.setFocusableInTouchMode(true);
                    tv2.requestFocus();
                }
                textChangeListener.onTextChange(code);
            }
        });

        tv2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                code = tv1.getText().toString() + tv2.getText().toString();
                if (!s.toString().isEmpty()) {
                    tv2.clearFocus();
                    tv1.setFocusable(false);
                    tv1.setFocusableInTouchMode(false);
                    tv2.setFocusable(false);
                    tv2.setFocusableInTouchMode(false);
                    tv4.setFocusable(false);
                    tv4.setFocusableInTouchMode(false);
                    tv3.setFocusable(true);
                    tv3.setFocusableInTouchMode(true);
                    tv3.requestFocus();

                }
                textChangeListener.onTextChange(code);
            }
        });

        tv3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                code = tv1.getText().toString() + tv2.getText().toString() + tv3.getText().toString();
                if (!s.toString().isEmpty()) {
                    tv3.clearFocus();
                    tv1.setFocusable(false);
                    tv1.setFocusableInTouchMode(false);
                    tv2.setFocusable(false);
                    tv2.setFocusableInTouchMode(false);
                    tv3.setFocusable(false);
                    tv3.setFocusableInTouchMode(false);
                    tv4.setFocusable(true);
                    tv4.setFocusableInTouchMode(true);
                    tv4.requestFocus();
                }
                textChangeListener.onTextChange(code);

            }
        });

        tv4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last field has no next field, so its watcher only reports the full four-part
                // code.
                code = tv1.getText().toString() + tv2.getText().toString() + tv3.getText().toString()
                        + tv4.getText().toString();
                textChangeListener.onTextChange(code);
            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // 删除键：清空内容并把焦点移回前一个输入框
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() != KeyEvent.ACTION_UP) {
            // On tv4: if it is already empty, focus steps back to tv3 and tv3 is cleared;
            // otherwise focus stays on tv4. Either way tv4 is then cleared.
            if (tv4.isFocused()) {
                if (tv4.getText().toString().isEmpty()) {
                    tv3.setFocusable(true);
                    tv3.setFocusableInTouchMode(true);
                    tv3.requestFocus();
                    tv3.setText("");
                } else {
                    tv4.setFocusable(true);
                    tv4.setFocusableInTouchMode(true);
                    tv4.requestFocus();
                    tv3.setFocusable(false);
                    tv3.setFocusableInTouchMode(false);
                }
                tv4.setText("");
                tv1.setFocusable(false);
                tv1.setFocusableInTouchMode(false);
                tv2.setFocusable(false);
                tv2.setFocusableInTouchMode(false);
            } else if (tv3.isFocused()) {
                tv3.setText("");
                tv2.setText("");
                tv1.setFocusable(false);
                tv1.setFocusableInTouchMode(false);
                tv3.setFocusable(false);
                tv3.setFocusableInTouchMode(false);
                tv4.setFocusable(false);
                tv4.setFocusableInTouchMode(false);
                tv2.setFocusable(true);
                tv2.setFocusableInTouchMode(true);
                tv2.requestFocus();
            } else if (tv2.isFocused()) {
                tv2.setText("");
                tv1.setText("");
                tv3.setFocusable(false);
                tv3.setFocusableInTouchMode(false);
                tv2.setFocusable(false);
                tv2.setFocusableInTouchMode(false);
                tv4.setFocusable(false);
                tv4.setFocusableInTouchMode(false);
                tv1.setFocusable(true);
                tv1.setFocusableInTouchMode(true);
                tv1.requestFocus();
            }
            // Every key event is reported as handled and super.dispatchKeyEvent is never called,
            // so key events delivered to this view do not reach the child fields.
            return true;

        } else {
            return true;
        }
    }

    /**
     * Returns the last value a watcher stored, so it may hold fewer than four parts; null before
     * any text change.
     */
    public String getCodeText(){
        return code;
    }

    public interface TextChangeListener{
        void onTextChange(String code);
    }

    public void addTextChangeListener(TextChangeListener textChangeListener){
        this.textChangeListener = textChangeListener;
    }


}
