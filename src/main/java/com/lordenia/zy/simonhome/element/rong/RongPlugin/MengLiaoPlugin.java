/*
 * Handles the voice and video chat entry. A click looks up the partner's user info, and continues
 * only when the status is 200, the partner is marked as a host and the app flag AppContext.ml is
 * not 1. It then fetches the partner's home page info to get a host id. That id is posted on
 * EventBus inside an AdapterEvent with code 1 and also passed to UmengUtils.btnVoicebar. The two
 * requests are nested, so the second only starts after the first succeeds.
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
import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.element.event.AdapterEvent;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class MengLiaoPlugin implements IPluginModule {
    String targetId;
    Conversation.ConversationType conversationType;
    Context mcontext;
    private String zb_id;


    @Override
    public Drawable obtainDrawable(Context context) {
        mcontext = context;
        return ContextCompat.getDrawable(context, R.drawable.mengliao);
    }

    @Override
    public String obtainTitle(Context context) {
        return "檬聊";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension, int index) {
        targetId = rongExtension.getTargetId();
        // This local variable shadows the field. The field keeps the full target id and the local
        // keeps it without the first two characters, e.g. "ab42" becomes "42". Both requests use
        // the shortened id.
        String targetId = this.targetId.substring(2);
        RetrofitClient.api().getUserInfo(targetId).subscribe(new BaseObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean obj) {
                // Any status other than 200 ends the flow silently.
                if (obj.getStatus() == 200){
                    // A value of 0 means the partner is not a host, so only the toast is shown.
                    if (obj.getData().getIs_zhubo() == 0){
                        MyToast.showMessage("对方不是檬聊檬主，无法视频/语音聊天");
                    }else {
                        // While AppContext.ml equals 1, the second request is not made.
                        if (AppContext.ml == 1) {
                            MyToast.showMessage("在直播间不可以做以下操作");
                        } else {
                            RetrofitClient.api().getZhuYeInfo(targetId).subscribe(new BaseObserver<UserInfoBean>() {
                                @Override
                                protected void onSuccess(UserInfoBean obj) {
                                    if (obj.getStatus() == 200) {
                                        // Kept in a field and overwritten by each successful
                                        // lookup.
                                        zb_id = obj.getData().getZhubo_id();

                                        // Subscribers to AdapterEvent receive code 1 together with
                                        // the host id.
                                        EventBus.getDefault().post(new AdapterEvent(1, zb_id));
                                        UmengUtils.btnVoicebar(fragment.getContext(), zb_id, "", "chat");

                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
