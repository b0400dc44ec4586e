package com.lordenia.zy.simonhome.ui.view.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.dialog.NotSendGiftDialog;
import com.lordenia.zy.simonhome.utils.PreferencesUtils;
import com.lordenia.zy.simonhome.utils.StringUtils;

/**
 * Empty-state view shown when there are no gifts to list.
 */
public class QuanGiftNullView extends LinearLayout {

    public QuanGiftNullView(FragmentActivity activity,String desc,OnClickListener onClickListener) {
        super(activity);
        init(activity,desc,onClickListener);
    }

    private void init(FragmentActivity activity,String desc,OnClickListener onClickListener) {
        View view = View.inflate(activity, R.layout.view_quan_gift_null, this);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        // An empty desc keeps the text from the layout.
        if (StringUtils.isNotEmpty(desc)) {
            tvDesc.setText(desc);
        }
        view.findViewById(R.id.iv_gift).setOnClickListener(v -> {
            // The first tap shows a dialog, and the flag is stored only once that dialog is
            // dismissed. From then on, taps go to the callback.
            if(PreferencesUtils.getBooleanPreferenceName(activity,"checkData","isSendedGift")){
                onClickListener.onViewClickListener(view );
            }else {
                new NotSendGiftDialog.Builder(activity).show().addOnDismissListener(dialog -> PreferencesUtils.putBooleanPreferenceName(activity,"checkData","isSendedGift",true));
            }
        });
    }

    public interface OnClickListener {

        void onViewClickListener(View view);
    }
}
