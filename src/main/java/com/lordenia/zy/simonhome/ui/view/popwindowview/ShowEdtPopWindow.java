/*
 * Shows a focusable, centered popup for editing a nickname that is read from and written back to a
 * given TextView. The field is prefilled with the current name unless the TextView still shows the
 * placeholder. Send trims the input and accepts it only if it is non-empty, at most 8 characters
 * and free of quote marks. Then it writes the name back and dismisses. The activity window is
 * dimmed to half alpha when the popup is built, and every dismiss restores it and hides the
 * keyboard.
 */
package com.lordenia.zy.simonhome.ui.view.popwindowview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.ClearEditText;
import com.lordenia.zy.simonhome.utils.Utils;

public class ShowEdtPopWindow extends PopupWindow {

    private Activity context;
    private View mView;
    private TextView tvSend, tvCancel, tvTitle, tvName;
    private ClearEditText editText;

    /**
     * tvName is both the source of the prefill and the target of an accepted name.
     */
    public ShowEdtPopWindow(Activity context, TextView tvName) {
        super(context);
        this.context = context;
        this.tvName = tvName;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.item_edt_dialog, null);

        tvSend = mView.findViewById(R.id.tv_send);
        tvCancel = mView.findViewById(R.id.tv_cancel);
        tvTitle = mView.findViewById(R.id.tv_title);
        editText = mView.findViewById(R.id.edt_comment);

        tvTitle.setText("输入昵称");
        editText.setHint("请输入昵称");

        //判断昵称是否为空
        if (!tvName.getText().toString().equals("昵称（最多8个字）")) {
            editText.setText(tvName.getText().toString());
        }

        Editable text = editText.getText();
        // Puts the cursor after the prefilled text, or at 0 when the field is empty.
        editText.setSelection(text.length());

        // 设置PopupWindow的View
        this.setContentView(mView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // Together with setFocusable(true), outside taps can dismiss the window, which also runs
        // the dismiss listener.
        this.setOutsideTouchable(true);

        // Every way of closing passes through here. It restores full window alpha and requests the
        // keyboard to hide.
        this.setOnDismissListener(() -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
            }
            backgroundAlpha(context, 1f);  //0.0-1.0
        });
        // 刷新状态
        this.update();

        this.setAnimationStyle(R.style.popwin_anim_style);
        // 实例化ColorDrawble
        ColorDrawable dw = new ColorDrawable(0);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Dimming happens at construction, not at show time. Only the dismiss listener sets the
        // alpha back to 1.
        backgroundAlpha(context, 0.5f);

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, then length, then quotes, and only the first failure
                // is toasted. For example, "  Tom  " trims to "Tom" (3 chars) and passes, while a
                // 9-character name is rejected. Length counts UTF-16 chars, so 8 CJK characters
                // still pass.
                String trim = editText.getText().toString().trim();
                if (trim.length() > 0) {
                    if (trim.length() <= 8) {
                        if (!trim.contains("'") && !trim.contains("\"")) {
                            // tvName's colour is set to bottom_text_color_normal before the
                            // accepted name is written.
                            tvName.setTextColor(context.getResources().getColor(R.color.bottom_text_color_normal));
                            tvName.setText(trim);
                            // Dismissing runs the dismiss listener, which hides the keyboard and
                            // restores the window alpha.
                            dismiss();
                        } else {
                            Utils.showToast("昵称不能含有引号哦");
                        }
                    } else {
                        Utils.showToast("昵称最多8个字符哦");
                    }
                } else {
                    Utils.showToast("昵称不能为空哦");
                }
            }
        });

        tvCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // The alpha applies to the whole activity window, where 1f is opaque and 0.5f is half
        // transparent. FLAG_DIM_BEHIND is added on every call, including the restore to 1f.
        WindowManager.LayoutParams paramsago = context.getWindow().getAttributes();
        paramsago.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(paramsago);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // This is a toggle. When hidden, the popup shows centered, moved up 150 px, and then
        // Utils.showSoftInput is called with the activity. When shown, it is dismissed.
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, -150);
            Utils.showSoftInput(context);
        } else {
            this.dismiss();
        }
    }

}
