/*
 * Bottom sheet that lists NingmengBean price packages. Tapping a package opens a BuyLemonDialog
 * for it, and that dialog's payment success is reported through OnListener.onItemClick. Tapping
 * the backdrop or cancel closes the sheet, while taps on the lemon row and the service row are
 * passed to the listener.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.adapter.WalletAdapter;
import com.lordenia.zy.simonhome.element.beans.NingmengBean;
import com.lordenia.zy.simonhome.utils.PayCallBackDelay;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.List;

public class RechargeDialog {

    public interface OnListener{
        void onItemClick(BaseDialog dialog);
        void onClickLemon(BaseDialog dialog);
        void onClickChatService(BaseDialog dialog);
    }

    public static final class Builder extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener{

        private View parent;
        private RecyclerView rv;
        private TextView tvCancel;
        private LinearLayout llLemon;
        /**
         * Set this before a purchase can finish, because the payment-success callback in setData
         * calls it directly.
         */
        OnListener mListener;
        private TextView tvLemon;
        private LinearLayout llButtomToService;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_recharge);
            setAnimStyle(R.style.BottomAnimStyle);
            parent = findViewById(R.id.parent);
            rv = (RecyclerView) findViewById(R.id.rv);
            tvCancel = (TextView) findViewById(R.id.tvCancel);
            llLemon = (LinearLayout) findViewById(R.id.llLemon);
            tvLemon = (TextView) findViewById(R.id.tvLemon);
            llButtomToService = (LinearLayout) findViewById(R.id.llButtomToService);
            // Tapping parent dismisses just as tvCancel does.
            parent.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
            llLemon.setOnClickListener(this);
            llButtomToService.setOnClickListener(this);
        }

        public Builder setOnClickListener(OnListener listener){
            this.mListener = listener;
            return this;
        }

        public Builder setData(List<NingmengBean> list){
            // A new adapter is created and attached on each call, so calling setData again
            // replaces the list and its click handler rather than appending to them.
            WalletAdapter adapter = new WalletAdapter(R.layout.item_lemon_price);
            rv.setAdapter(adapter);
            adapter.setNewData(list);
            adapter.setOnItemClickListener((adapter1, view, i) -> {
                // Utils.checkIndex is consulted before the item is read, so a click whose position
                // does not pass that check is ignored.
                if(Utils.checkIndex(adapter.getData(),i)){
                    NingmengBean bean = adapter.getData().get(i);
                    // The purchase dialog gets the tapped package's title, price and id; only its
                    // success callback reaches this sheet, and this sheet stays open underneath
                    // it.
                    new BuyLemonDialog.Builder(getActivity())
                            .setLemon(bean.getTitle())
                            .setMoney(bean.getPrice())
                            .setId(bean.getId())
                            .setPayListener(new PayCallBackDelay() {
                                @Override
                                public void success() {
                                    mListener.onItemClick(getDialog());
                                }
                            })
                            .show();
                }
            });
            return this;
        }

        public Builder setNingmeng(String text){
            tvLemon.setText(text);
            return this;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps other than parent and tvCancel are ignored; those two
            // always close the dialog.
            if(mListener == null && v != parent && v != tvCancel) {return ;}
            if (v == parent) {
                dismiss();
            } else if (v == tvCancel) {
                dismiss();
            } else if(v == llLemon){
                mListener.onClickLemon(getDialog());
            } else if(v == llButtomToService){
                mListener.onClickChatService(getDialog());
            }
        }
    }


}
