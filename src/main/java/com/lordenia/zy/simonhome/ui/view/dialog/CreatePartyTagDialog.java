/*
 * Shows a bottom sheet of party tags loaded from the server, with a close button and an add
 * button. setid fetches the tag list, builds one radio button per tag and preselects the tag whose
 * id matches. Choosing a tag writes its id and text into the shared AppContext.Tagbean, which is
 * how the choice leaves the dialog. The add button only calls OnListener.BiMic with the dialog.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorrovan.common.listener.NoDoubleClickListener;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.FM_Live_Info;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.view.TagLayout;

import java.util.ArrayList;
import java.util.List;

public class CreatePartyTagDialog {

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private OnListener mListener;
        private TagLayout tag_Rec;
        private ArrayList<RadioButton> list2 = new ArrayList<RadioButton>();
        private ImageView dialog_close;
        private TextView add_tag;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.party_tag_layout);
            setAnimStyle(R.style.BottomAnimStyle2);
            dialog_close = findViewById(R.id.dialog_close);
            tag_Rec = findViewById(R.id.tag_Rec);
            add_tag = findViewById(R.id.add_tag);
            initListener();
            dialog_close.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    dismiss();
                }
            });
        }

        public Builder setid(int id){
            RetrofitClient.api().getPartyLiveInfo().subscribe(new BaseObserver<FM_Live_Info>() {
                @Override
                protected void onSuccess(FM_Live_Info Info) {
                    // Any status other than 200 leaves the tags already on screen unchanged.
                    if (Info.getStatus() == 200){
                        // Clearing both the layout and list2 first keeps repeated setid calls from
                        // stacking duplicate buttons or leaving stale ones in the exclusive-check
                        // loop.
                        tag_Rec.removeAllViews();
                        list2.clear();
                        List<FM_Live_Info.DataBean.TagsListBean> tagsListBeanList = Info.getData().getTagsList();
                        for (int j = 0; j < tagsListBeanList.size(); j++) {
                            final RadioButton tv = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.diy_radiobut_layout, null);
                            tv.setText(tagsListBeanList.get(j).getTae_value());
                            tv.setTextSize(10);
                            // The tag id string becomes the button's view id, so it must parse as
                            // an int. For example, tae_id "7" gives id 7, and setid(7) checks that
                            // button.
                            tv.setId(Integer.parseInt(tagsListBeanList.get(j).getTae_id()));
                            list2.add(tv);
                            if (tv.getId() == id){
                                // The button is checked before its change listener is attached, so
                                // the preselected tag does not write to AppContext.Tagbean.
                                tv.setChecked(true);
                            }
                            tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        // The choice is stored in the shared AppContext.Tagbean,
                                        // not in this builder.
                                        AppContext.Tagbean.setTae_id(String.valueOf(tv.getId()));
                                        AppContext.Tagbean.setTae_value(tv.getText().toString());
                                        // Exclusivity is enforced here by unchecking every button
                                        // whose id differs. Those buttons' own callbacks then see
                                        // isChecked false and do nothing.
                                        for (int i = 0; i < list2.size(); i++) {
                                            if (list2.get(i).getId() != tv.getId()) {
                                                list2.get(i).setChecked(false);
                                            }
                                        }
                                    }
                                }
                            });
                            tag_Rec.addView(tv);
                        }

                    }
                }
            });
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener ;
            return this;
        }

        private void initListener(){
            add_tag.setOnClickListener(view -> {  mListener.BiMic(getDialog()); });
        }

    }

    public interface OnListener {
        void BiMic(BaseDialog dialog);
    }
}
