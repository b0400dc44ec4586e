/*
 * Lets the user pick one of six preset countdown options and confirm it. Labels come from an
 * optional list passed through addData before the view is built. Tapping an option makes it the
 * only highlighted one and stores its text as the pending selection. The confirm button stays
 * disabled until a selection exists, then passes that text to the SelectTimeCallback and closes
 * the dialog.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.center;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCountDownDialog extends BaseCenterDialog {

    /**
     * Holds the six option views in display order so a single loop can reset every highlight.
     */
    private final List<TextView> texts = new ArrayList<>();

    private TextView tvIndex1;
    private TextView tvIndex2;
    private TextView tvIndex3;
    private TextView tvIndex4;
    private TextView tvIndex5;
    private TextView tvIndex6;
    private Button btnPositive;
    private Button btnCancel;
    /**
     * An empty string means nothing is chosen; setButtonStyle and the confirm handler both test
     * for it.
     */
    private String selectTime = "";
    private SelectTimeCallback timeCallback;

    @Override
    View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_select_countdown_layout,null);
    }

    @Override
    void initView(View view) {
        // Cleared first so that, if the view is built again for the same fragment, the list holds
        // only the six new views.
        texts.clear();
        tvIndex1 = view.findViewById(R.id.tv_index1);
        tvIndex2 = view.findViewById(R.id.tv_index2);
        tvIndex3 = view.findViewById(R.id.tv_index3);
        tvIndex4 = view.findViewById(R.id.tv_index4);
        tvIndex5 = view.findViewById(R.id.tv_index5);
        tvIndex6 = view.findViewById(R.id.tv_index6);
        btnPositive = view.findViewById(R.id.btn_positive);
        btnCancel = view.findViewById(R.id.btn_cancel);
        texts.add(tvIndex1);
        texts.add(tvIndex2);
        texts.add(tvIndex3);
        texts.add(tvIndex4);
        texts.add(tvIndex5);
        texts.add(tvIndex6);

        // With data, the i-th string labels the i-th view, so the list needs at least six entries.
        // Without data, the layout's own labels stay. Both branches attach the same click
        // behaviour.
        if (datas != null){
            for (int i = 0; i < texts.size(); i++) {
                TextView text = texts.get(i);
                text.setText(datas.get(i));
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (TextView textView : texts) {
                            textView.setBackgroundResource(R.drawable.bg_light_gray_on_round);
                        }
                        text.setBackgroundResource(R.drawable.bg_yellow_button);
                        // The stored value is the label text itself. For example, with data ["5",
                        // "10", ...], tapping the second view sets selectTime to "10".
                        selectTime = text.getText().toString();
                        setButtonStyle();
                    }
                });
            }
        }else {
            for (int i = 0; i < texts.size(); i++) {
                TextView text = texts.get(i);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (TextView textView : texts) {
                            textView.setBackgroundResource(R.drawable.bg_light_gray_on_round);
                        }
                        text.setBackgroundResource(R.drawable.bg_yellow_button);
                        selectTime = text.getText().toString();
                        setButtonStyle();
                    }
                });
            }
        }
        // Called once after wiring, so the confirm button starts gray and disabled while
        // selectTime is still empty.
        setButtonStyle();
    }

    private void setButtonStyle() {
        if (selectTime.isEmpty()) {
            btnPositive.setBackgroundResource(R.drawable.bg_gray_button);
            btnPositive.setEnabled(false);
        } else {
            btnPositive.setBackgroundResource(R.drawable.bg_yellow_button);
            btnPositive.setEnabled(true);
        }
    }

    @Override
    void initListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCountDownDialog.this.dismiss();
            }
        });
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks again for an empty selection even though the button is disabled in that
                // case. timeCallback must have been set through setTimeCallback.
                if (!selectTime.isEmpty()) {
                    timeCallback.onTimeCallback(selectTime);
                    SelectCountDownDialog.this.dismiss();
                }
            }
        });
    }
    private List<String> datas;

    public SelectCountDownDialog setTimeCallback(SelectTimeCallback timeCallback) {
        this.timeCallback = timeCallback;
        return this;
    }

    public interface SelectTimeCallback {
        void onTimeCallback(String time);
    }

    public SelectCountDownDialog addData(List<String> datas) {
        this.datas = datas;
        return this;
    }
}
