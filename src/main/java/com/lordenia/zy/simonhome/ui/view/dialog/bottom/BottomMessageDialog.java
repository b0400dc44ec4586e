package com.lordenia.zy.simonhome.ui.view.dialog.bottom;

import android.view.LayoutInflater;
import android.view.View;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.rong.ui.FMConversationListFragment;
import com.lordenia.zy.simonhome.element.rong.ui.MyConversationListFragmentKtKt;

/**
 * The private-message list opened from a voice room, as a bottom sheet over the room. Its
 * conversations open with the in-room route (fromType FROM_FM).
 */
public class BottomMessageDialog extends BaseBottomDialog {

    @Override
    View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_bottom_message_layout, null);
    }

    @Override
    void initView(View view) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_message_container, new FMConversationListFragment(MyConversationListFragmentKtKt.FROM_FM))
                .commit();
    }

    @Override
    void initListener() {
    }

    @Override
    protected int getLayoutHeight() {
        return 450;
    }
}
