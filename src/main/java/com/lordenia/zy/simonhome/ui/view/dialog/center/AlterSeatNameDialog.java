/*
 * Shows a centred dialog with a text field for a seat name and two buttons. Either button closes
 * the dialog. Only the positive button passes the field's text, which may be empty, to the
 * ContentCallback.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.center;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lordenia.zy.simonhome.R;

/**
 * 修改麦位名称: an input for a seat's name; confirming closes the dialog and hands the text on.
 */
public class AlterSeatNameDialog extends BaseCenterDialog implements View.OnClickListener {

    private Button btnNegative;
    private Button btnPositive;
    private EditText etInputSeatName;
    private ContentCallback contentCallback;

    @Override
    View getLayoutView(LayoutInflater inflater) {
        // The view is inflated without a parent, so its root's layout_ attributes are ignored.
        return inflater.inflate(R.layout.dialog_alter_seat_name_layout, null);
    }

    @Override
    void initView(View view) {
        btnNegative = view.findViewById(R.id.btn_negative);
        btnPositive = view.findViewById(R.id.btn_positive);
        etInputSeatName = view.findViewById(R.id.et_input_seat_name);
    }

    @Override
    void initListener() {
        btnNegative.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs. The EditText is still reachable, so
        // its text can still be read afterwards.
        this.dismiss();
        // Both conditions are needed: a negative tap or a missing callback only closes the dialog.
        if (v.getId() == R.id.btn_positive && contentCallback != null) {
            contentCallback.onContent(etInputSeatName.getText().toString());
        }
    }

    public AlterSeatNameDialog setContentCallback(ContentCallback callback) {
        this.contentCallback = callback;
        return this;
    }

    public interface ContentCallback {
        void onContent(String content);
    }
}
