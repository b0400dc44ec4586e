/*
 * Shows a group's profile loaded from the server and lets the user copy the group number, open the
 * group chat or ask to join. initView reads the group id and title from intent extras. onResume
 * then calls getQunInfo, so the page reloads each time it comes back to the foreground. getQunInfo
 * fills in the counts, name, avatar and intro, and picks the bottom button's mode from
 * getIs_join(). In join mode a second request is made, and the message it returns decides whether
 * the button switches to chat or to a disabled pending state.
 */
package com.lordenia.zy.simonhome.ui.activity.qun;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.listener.NoDoubleClickListener;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.QunZhuYeBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class QunEasyInfoActivity extends BaseFragmentActivityAddAdd {
    private TextView qunNop;
    private ImageView nvnv;
    private TextView nvNum;
    private ImageView nannan;
    private TextView nanNum;
    private CircleImageView qunHead;
    private TextView qunName;
    private TextView qunNum;
    private TextView copyQunNum;
    private TextView qunJs;
    private TextView qunButton;
    /**
     * Group id from the "id" intent extra. It is set in initView and used by onResume on every
     * resume.
     */
    private String id;
    @Override
    public void setRes() {
        res = R.layout.qun_easy_info_layout;
    }

    @Override
    public void initView() {
        qunNop = findViewById(R.id.qun_nop);
        nvnv = findViewById(R.id.nvnv);
        nvNum = findViewById(R.id.nv_num);
        nannan = findViewById(R.id.nannan);
        nanNum = findViewById(R.id.nan_num);
        qunHead = findViewById(R.id.qun_head);
        qunName = findViewById(R.id.qun_name);
        qunNum = findViewById(R.id.qun_num);
        copyQunNum = findViewById(R.id.copy_qun_num);
        qunJs = findViewById(R.id.qun_js);
        qunButton = findViewById(R.id.qun_button);
        // img_left and title come from the base activity. Here img_left becomes a back button that
        // finishes the page, and title shows the "title" extra.
        img_left.setImageResource(R.mipmap.icon_back_24);
        title.setText(getIntent().getStringExtra("title"));
        id = getIntent().getStringExtra("id");

        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the page after the user returns from another screen.
        // Each successful reload also rebinds every click listener from the fresh data.
        getQunInfo(id);
    }

    /**
     * Only onSuccess is overridden, so the views change only when a response arrives. If no
     * response arrives, the button keeps whatever state it had before.
     */
    private void getQunInfo(String id){
        RetrofitClient.api().getQunZYInfo(id).subscribe(new BaseObserver<QunZhuYeBean>() {
            @Override
            protected void onSuccess(QunZhuYeBean qunZhuYeBean) {
                QunZhuYeBean.DataBean data = qunZhuYeBean.getData();
                // Both counts get the "人" suffix, so a boy count of 5 shows as "5人".
                nanNum.setText(data.getBoyMemberCount()+"人");
                nvNum.setText(data.getGirlMemberCount()+"人");
                // Shows current members over the maximum: 12 members with a cap of 500 give
                // "群成员（12/500)".
                qunNop.setText("群成员（"+data.getMemberCount()+"/"+data.getMaxMemberCount()+")");
                qunName.setText(data.getTitle());
                // Wraps the id in parentheses, so id 1024 shows as "群号(1024)". The copy button
                // below copies only the bare id.
                qunNum.setText("群号(" + data.getId() + ")");
                Glide.with(getApplicationContext()).load(data.getAvatar()).into(qunHead);
                // The listener captures this response's data, so the copied id is the one from the
                // latest load.
                copyQunNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(data.getId());
                        MyToast.showMessage("已复制到剪切板");
                    }
                });

                // getIs_join() picks the button mode: "1" opens chat, "0" offers joining, and "2"
                // shows a gray, disabled pending state. Any other value leaves the button as the
                // layout or an earlier load left it.
                if(qunZhuYeBean.getData().getIs_join().equals("1")){
                    qunButton.setText("去聊天");
                    qunButton.setEnabled(true);
                    qunButton.setBackgroundResource(R.drawable.bg_yellow_button);
                    qunButton.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // The chat target id is the group id with an "xmg" prefix, so group
                            // 1024 opens conversation "xmg1024". The conversation is titled with
                            // the group name.
                            RongIM.getInstance().startConversation(QunEasyInfoActivity.this, Conversation.ConversationType.GROUP, "xmg"+data.getId(), data.getTitle());
                        }
                    });
                }else if(qunZhuYeBean.getData().getIs_join().equals("0")){
                    qunButton.setText("加入");
                    qunButton.setEnabled(true);
                    qunButton.setBackgroundResource(R.drawable.bg_yellow_button);
                    qunButton.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // The button is disabled and the loader shown before the request
                            // starts. This stops the button from sending another join request
                            // until the reply re-enables it.
                            qunButton.setEnabled(false);
                            LoadingHelper.show();
                            // Joins using this group's id and the user_id stored in MyData. If no
                            // user_id is stored, MyData returns an empty string.
                            RetrofitClient.api().joinQun(data.getId(), MyData.INSTANCE.getString("user_id","")).subscribe(new BaseObserver<AnyResult>() {
                                @Override
                                protected void onSuccess(AnyResult anyResult) {
                                    // A 200 status means the server handled the request; its
                                    // message then decides between joined and pending.
                                    if(anyResult.getStatus()==200){
                                        MyToast.showMessage(anyResult.getMessage());
                                        String message = anyResult.getMessage();
                                        // The first three characters tell whether the user joined or applied
                                        String substring = message.length() >= 3 ? message.substring(0, 3) : message;
                                        if(substring.equals("已加入")){
                                            // The user joined directly, so the button switches to
                                            // the same chat mode as the "1" branch. The loader is
                                            // dismissed before the new listener is set.
                                            qunButton.setText("去聊天");
                                            qunButton.setEnabled(true);
                                            qunButton.setBackgroundResource(R.drawable.bg_yellow_button);
                                            LoadingHelper.dismiss();
                                            qunButton.setOnClickListener(new NoDoubleClickListener() {
                                                @Override
                                                protected void onNoDoubleClick(View v) {
                                                    RongIM.getInstance().startConversation(QunEasyInfoActivity.this, Conversation.ConversationType.GROUP,"xmg"+data.getId(), data.getTitle());
                                                }
                                            });
                                        }else if(substring.equals("入群申")){
                                            // The user applied instead of joining, so the button
                                            // matches the "2" branch: gray and disabled.
                                            qunButton.setText("审核中");
                                            qunButton.setBackgroundResource(R.drawable.bg_gray_button);
                                            qunButton.setEnabled(false);
                                            LoadingHelper.dismiss();
                                        }
                                    }else{
                                        // Any status other than 200 shows the server's message,
                                        // re-enables the button so the user can retry, and
                                        // dismisses the loader.
                                        MyToast.showMessage(anyResult.getMessage());
                                        qunButton.setEnabled(true);
                                        LoadingHelper.dismiss();
                                    }
                                }
                            });
                        }
                    });
                }else if(qunZhuYeBean.getData().getIs_join().equals("2")){
                    qunButton.setText("审核中");
                    qunButton.setBackgroundResource(R.drawable.bg_gray_button);
                    qunButton.setEnabled(false);
                }
                qunJs.setText(data.getIntro());
            }
        });
    }

    @Override
    public void initData() {

    }
}
