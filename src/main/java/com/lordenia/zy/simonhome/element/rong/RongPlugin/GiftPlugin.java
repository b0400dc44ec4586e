/*
 * Adds a gift entry that opens the gift dialog activity for the chat partner when the network is
 * available, and shows a toast otherwise.
 */
package com.lordenia.zy.simonhome.element.rong.RongPlugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class GiftPlugin implements IPluginModule {
    String targetId;
    Conversation.ConversationType conversationType;
    Context mcontext;

    @Override
    public Drawable obtainDrawable(Context context) {
        // Saved so onClick can build its intent; a click before obtainDrawable would leave it
        // unset.
        mcontext = context;
        return ContextCompat.getDrawable(context, R.drawable.gift_img);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension, int index) {
        if (AppContext.isNetworkAvailable(fragment.getContext())) {
            targetId = rongExtension.getTargetId();
            // The user id is the target id minus its first two characters, e.g. "ab123" gives
            // "123"; a target id shorter than two characters makes substring throw.
            String user_id = targetId.substring(2);
            //跳转礼物弹窗
            Intent intent = new Intent(mcontext, ShowGiftDialogActivity.class);
            intent.putExtra("user_id", user_id);
            intent.putExtra("scene", 3);//礼物来源：聊天页面
            // The stripped user id doubles as the scene value.
            intent.putExtra("sceneValue", user_id);//场景值
            // This uses a plain startActivity rather than a plugin result, so onActivityResult has
            // nothing to handle.
            fragment.getActivity().startActivity(intent);
        } else {
            MyToast.showMessage("无网络连接");
        }
    }

    @Override
    public String obtainTitle(Context context) {
        return "礼物";
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
