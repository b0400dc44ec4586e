/*
 * Pin and unpin action for a conversation in the list, titled by its current pin state. Running it
 * asks RongIM to flip the pin. On success, the target id is added to or removed from a RongHelper
 * list, and Requester is told to create or cancel the pin. Group conversations use qunlist and
 * also send the new state to the server through setQun, while private ones use list. Any other
 * type does nothing.
 */
package com.lordenia.zy.simonhome.element.rong.item;

import android.content.Context;

import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.Requester;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;

public class TopItem extends ClickItem<BaseUiConversation> {
    /**
     * The type comes from the caller. It picks the branch in action and is passed on to the SDK,
     * and action never reads a type from the conversation itself.
     */
    private Conversation.ConversationType type;

    public TopItem(BaseUiConversation uiConversation, Conversation.ConversationType type) {
        super(uiConversation);
        this.type = type;
    }

    @Override
    public String getTitle() {
        return t.mCore.isTop() ? "取消置顶" : "置顶该会话";
    }

    @Override
    public boolean show() {
        return true;
    }

    @Override
    public void action(Context context) {
        if (type == Conversation.ConversationType.GROUP) {
            // This requests the opposite of the current pin state. For example, an unpinned group
            // sends true and, on success, takes the first branch below, because the callback reads
            // isTop() again and finds the state from before the request.
            RongIM.getInstance().setConversationToTop(type, t.mCore.getTargetId(), !t.mCore.isTop(), true, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // Group branch: isTop() still false is taken as just pinned, as in the private branch.
                    if (!t.mCore.isTop()) {
                        // qunlist and Requester are updated before setQun is sent, so the local
                        // change stands whatever the server returns.
                        RongHelper.qunlist.add(t.mCore.getTargetId());
                        Requester.createTop(t.mCore.getTargetId());

                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", t.mCore.getTargetId());
                        // The server gets isTop "1" when pinned and "0" when unpinned.
                        map.put("isTop", "1");


                        RetrofitClient.api().setQun(map).subscribe(new BaseObserver<AnyResult>() {
                            @Override
                            protected void onSuccess(AnyResult anyResult) {
                                int status = anyResult.getStatus();
                            }
                        });

                    } else {
                        // Unpin branch: drop the id from qunlist and cancel the pin through
                        // Requester, then report the new state to the server.
                        RongHelper.qunlist.remove(t.mCore.getTargetId());
                        Requester.cancelTop(t.mCore.getTargetId());

                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", t.mCore.getTargetId());
                        // Unpinned sends "0", the reverse of the pinned branch.
                        map.put("isTop", "0");

                        RetrofitClient.api().setQun(map).subscribe(new BaseObserver<AnyResult>() {
                            @Override
                            protected void onSuccess(AnyResult anyResult) {
                                int status = anyResult.getStatus();
                            }
                        });
                    }
                }

                // On an SDK error nothing is changed, locally or on the server.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } else if (type == Conversation.ConversationType.PRIVATE) {

            // Private conversations flip the pin the same way, but only update RongHelper.list and
            // Requester, with no setQun call.
            RongIM.getInstance().setConversationToTop(type, t.mCore.getTargetId(), !t.mCore.isTop(), true, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (!t.mCore.isTop()) {
                        RongHelper.list.add(t.mCore.getTargetId());
                        Requester.createTop(t.mCore.getTargetId());
                    } else {
                        RongHelper.list.remove(t.mCore.getTargetId());
                        Requester.cancelTop(t.mCore.getTargetId());
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });


        }


    }
}
