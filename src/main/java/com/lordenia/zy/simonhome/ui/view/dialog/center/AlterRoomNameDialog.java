/*
 * Shows a centered dialog with a text field for a new room name and two buttons. The caller
 * attaches a CallBack through setCallBack, and the positive button hands the typed text to it
 * after closing the dialog. Inflation, view binding and listener wiring follow the order fixed by
 * BaseCenterDialog.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.center;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lordenia.zy.simonhome.R;

public class AlterRoomNameDialog extends BaseCenterDialog implements View.OnClickListener {

    private Button btnNegative;
    private Button btnPositive;
    private EditText etInputRoomName;
    private CallBack callBack;

    @Override
    View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_alter_room_name_layout,null);
    }

    @Override
    void initView(View view) {
        btnNegative = view.findViewById(R.id.btn_negative);
        btnPositive = view.findViewById(R.id.btn_positive);
        etInputRoomName = view.findViewById(R.id.et_input_room_name);
        SpannableString styledText = new SpannableString("输入名称（2-8个字）");
        // The size span covers the whole hint text at 14 with dip set to true, so the hint renders
        // at 14dp regardless of the field's own text size.
        styledText.setSpan(new AbsoluteSizeSpan(14, true), 0, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etInputRoomName.setHint(styledText);
    }
    @Override
    void initListener() {
        btnNegative.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
    }    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==R.id.btn_negative){
            this.dismiss();
        }else if (id==R.id.btn_positive){
            // The dialog is dismissed before the callback runs, but the text is still read from
            // the held EditText. It is passed exactly as typed with no length check here, so
            // setCallBack must have been called before this button is tapped.
            this.dismiss();
            callBack.onNewName(etInputRoomName.getText().toString());
        }
    }

    public AlterRoomNameDialog setCallBack(CallBack callBack){
        this.callBack = callBack;
        return this;
    }
    public interface CallBack{
        void onNewName(String name);
    }

    public static AlterRoomNameDialog newInstance(){
        Bundle args = new Bundle();
        AlterRoomNameDialog fragment = new AlterRoomNameDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
