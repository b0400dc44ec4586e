/*
 * Shows and edits the settings of one group chat, identified by the "id" intent extra that
 * initView stores in qunId. initData wires the handlers that only need that id: they either open
 * other screens with it or confirm and then run a network or IM action. Each onResume fetches the
 * group details and the member strip again. getQunInfo fills the views and, because it needs the
 * creator and admin flags from the response, registers the toggle, copy, name, intro and avatar
 * handlers only after a successful response. Settings changes go through setQun with a map holding
 * "id" plus the changed field. Both avatar paths store a file path in localImg before calling
 * upAvatar.
 */
package com.lordenia.zy.simonhome.ui.activity.qun;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.lifecycle.ActivityStack;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivityAddAdd;
import com.lordenia.zy.simonhome.element.adapter.QunGLAdapter;
import com.lordenia.zy.simonhome.element.beans.QunDetailsBean;
import com.lordenia.zy.simonhome.element.beans.QunMemberBean;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.Requester;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.chat.ChatNewActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog5;
import com.lordenia.zy.simonhome.ui.view.dialog.MenuDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog;
import com.lordenia.zy.simonhome.ui.view.dialog.NoticeDialog;
import com.lordenia.zy.simonhome.ui.view.sheetdialog.SheetDialog;
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton;
import com.lordenia.zy.simonhome.ui.view.view.OnCheckedChangeListener;
import com.lordenia.zy.simonhome.utils.PicCropUtils.WXImgPickerPresenter;
import com.lordenia.zy.simonhome.utils.PreferencesUtils;
import com.lordenia.zy.simonhome.utils.Utils;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import io.reactivex.functions.Consumer;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

public class QunDetailsActivity extends BaseFragmentActivityAddAdd {
    /**
     * View fields are bound once in initView and then read by the click handlers and response
     * callbacks below.
     */
    private RelativeLayout qunallm, qunnotice, quitQun, setQunName, setQunHead, deleteHistory, reportQun,qunset;
    private ImageView nopInfo, addUser, removeuser;
    private RecyclerView nopRec;
    /**
     * localImg holds the path of the picked or captured image and is written just before upAvatar
     * reads it; qunId keys every request and IM call made on this screen.
     */
    private String localImg, qunId;
    private TextView qunNop, notice_info, copy, qunName, qunNum, quitinfo;
    private CircleImageView qunHead;
    /**
     * newsSet is the do-not-disturb toggle and setFirst is the pin toggle; getQunInfo sets both
     * from the response and replaces their listeners.
     */
    private MySwitchButton newsSet, setFirst;
    /**
     * A new adapter instance replaces this one on every successful member request.
     */
    private QunGLAdapter adapter;
    /**
     * Member id parsed from the last successful details response; it stays 0 until getQunInfo
     * succeeds, and quitGroup sends it.
     */
    private int mId;
    /**
     * Written only by the callback that getzd builds.
     */
    private Conversation conversations;

    /**
     * Supplies the layout through the inherited res field.
     */
    @Override
    public void setRes() {
        res = R.layout.qun_xq_layout;
    }

    @Override
    public void initView() {
        // Read once here; every handler and request afterwards uses this value.
        qunId = getIntent().getStringExtra("id");
        qunNop = findViewById(R.id.qun_nop);
        qunallm = findViewById(R.id.qun_allm);
        nopInfo = findViewById(R.id.nop_info);
        nopRec = findViewById(R.id.nop_rec);
        addUser = findViewById(R.id.add_user);
        qunHead = findViewById(R.id.qun_head);
        qunName = findViewById(R.id.qun_name);
        qunnotice = findViewById(R.id.qun_notice);
        notice_info = findViewById(R.id.notice_info);
        qunNum = findViewById(R.id.qun_num);
        newsSet = findViewById(R.id.news_set);
        setFirst = findViewById(R.id.set_first);
        quitinfo = findViewById(R.id.quit_info);
        deleteHistory = findViewById(R.id.delete_history);
        reportQun = findViewById(R.id.report_qun);
        quitQun = findViewById(R.id.quit_qun);
        copy = findViewById(R.id.copy_qun_num);
        setQunName = findViewById(R.id.set_qun_name);
        setQunHead = findViewById(R.id.set_head);
        removeuser = findViewById(R.id.remove_user);
        qunset= findViewById(R.id.qun_set);

        // title and img_left are inherited header views; the back icon only finishes this screen.
        title.setText("群组设置");
        img_left.setImageResource(R.mipmap.icon_back_24);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        LoadingHelper.show();
        // Leaving runs only after the non-cancelable dialog is confirmed; its cancel branch does
        // nothing.
        quitQun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Message3Dialog.Builder(QunDetailsActivity.this)
                        .setMessage("确定退出当前群聊吗？")
                        .setCancelable(false)
                        .setListener(new Message3Dialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {

                                // quitGroup sends mId, so it depends on getQunInfo having
                                // succeeded at least once.
                                quitGroup();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
            }
        });
        deleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Message3Dialog.Builder(QunDetailsActivity.this)
                        .setMessage("确定清空聊天记录吗？")
                        .setCancelable(false)
                        .setListener(new Message3Dialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Clears the group's history on the server, then deletes the local
                                // messages; both calls pass null callbacks, so no result is
                                // reported back here.
                                RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, qunId, 0, null);
                                RongIM.getInstance().deleteMessages(Conversation.ConversationType.GROUP, qunId, null);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
            }
        });

        // Opens the full member list for this group.
        qunallm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QunDetailsActivity.this.getApplicationContext(), QunAllMemberActivity.class);
                intent.putExtra("id", qunId);

                startActivity(intent);
            }
        });
        // Opens the member screen with type "0", which that screen interprets; getQunInfo shows
        // this button only to the creator or an admin.
        removeuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QunDetailsActivity.this.getApplicationContext(), QunMemberActivity.class);
                intent.putExtra("id", qunId);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });
        reportQun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog();
            }
        });
        // The settings screen receives the id under "qunId", whereas the other screens opened here
        // use "id".
        qunset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                       Intent intent=new Intent(QunDetailsActivity.this.getApplicationContext(),QunSetActivity.class);
                         intent.putExtra("qunId",qunId);
                         startActivity(intent);
            }
        });

        // getQunInfo shows this button only while the member count is below the maximum.
        addUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QunDetailsActivity.this.getApplicationContext(), AddUserActivity.class);
                intent.putExtra("id", qunId);
                startActivity(intent);
            }
        });


    }


    /**
     * Builds a conversation callback that, on success, enables setFirst, stores the conversation
     * and copies its top flag onto the switch; on error it only shows a toast.
     */
    public RongIMClient.ResultCallback<Conversation> getzd() {
        return new RongIMClient.ResultCallback<Conversation>() {

            @Override
            public void onSuccess(Conversation conversation) {

                setFirst.setEnabled(true);
                conversations = conversation;
                setFirst.setChecked(conversations.isTop());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                MyToast.showMessage("获取会话信息失败");
            }
        };
    }



    /**
     * Both requests run on every resume, so changes made on the name, member or settings screens
     * appear on return, and the handlers from getQunInfo are registered again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getQunInfo();
        QzAndQGLInfo();

    }

    /**
     * Pins or unpins the group conversation in the IM SDK, keeps RongHelper.qunlist in step and
     * reports the change to the server. The pin flag passed to the SDK comes from the "qunzd"
     * preference, which the setFirst handler writes just before calling this, so the two agree on
     * that path. The method always returns false.
     */
    public boolean topInfo(boolean isTop) {

        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, qunId, PreferencesUtils.getBoolean(activity, "qunzd", false), true, null);

        if (isTop) {
            RongHelper.qunlist.add(qunId);
            Requester.createTop(qunId);
        } else {
            RongHelper.qunlist.remove(qunId);
            Requester.cancelTop(qunId);
        }

        return false;
    }

    public void getQunInfo() {
        // Loads the group details. On status 200 it fills every label, sets the visibility that
        // depends on the user's role, and registers the handlers that need the response data; any
        // other status only shows the server message.
        RetrofitClient.api().getQunInfo(qunId)
                .subscribe(new BaseObserver<QunDetailsBean>() {
                    @Override
                    protected void onSuccess(QunDetailsBean qunDetailsBean) {
                        if (qunDetailsBean.getStatus() == 200) {
                            // Flags arrive as strings, and only "1" counts as set. The pin flag is
                            // mirrored into the "qunzd" preference that topInfo reads.
                            if (qunDetailsBean.getData().getInfo().getIsTop().equals("1")) {
                                PreferencesUtils.putBoolean(activity, "qunzd", true);
                            } else {
                                PreferencesUtils.putBoolean(activity, "qunzd", false);
                            }
                            QunDetailsBean.DataBean.InfoBean info = qunDetailsBean.getData().getInfo();
                            // For example, a memberCount of "12" and a maxMemberCount of "50"
                            // produce the label 群成员（12/50).
                            qunNop.setText("群成员（" + info.getMemberCount() + "/" + info.getMaxMemberCount() + ")");
                            // parseInt throws on an id that is not numeric, and the views after
                            // this step would then be left unfilled.
                            mId = Integer.parseInt(info.getMemberId());
                            Glide.with(getApplicationContext()).load(info.getAvatar()).into(qunHead);
                            qunName.setText(info.getTitle());
                            qunNum.setText("群号(" + info.getId()+ ")");
                            if (!TextUtils.isEmpty(qunDetailsBean.getData().getInfo().getIntro())) {
                                notice_info.setText(qunDetailsBean.getData().getInfo().getIntro());
                            } else {
                                notice_info.setText("");
                            }
                            // The creator sees the dissolve wording and everyone else sees the
                            // leave wording; both trigger the same quitGroup call.
                            if (info.getIsCreatorId().equals("1")) {
                                quitinfo.setText("解散并删除");
                            } else {
                                quitinfo.setText("退出并删除");
                            }

                            // The creator or an admin gets the settings row and the remove button.
                            // In both branches the add button depends only on capacity: 49 of 50
                            // shows it, 50 of 50 hides it.
                            if (info.getIsCreatorId().equals("1")||info.getIsAdmin().equals("1")) {
                                qunset.setVisibility(View.VISIBLE);
                                removeuser.setVisibility(View.VISIBLE);
                                if (Integer.parseInt(info.getMemberCount()) < Integer.parseInt(info.getMaxMemberCount())) {

                                    addUser.setVisibility(View.VISIBLE);
                                } else {
                                    addUser.setVisibility(View.GONE);
                                }
                            } else {
                                removeuser.setVisibility(View.GONE);// 普通群员
                                qunset.setVisibility(View.GONE);
                                if (Integer.parseInt(info.getMemberCount()) < Integer.parseInt(info.getMaxMemberCount())) {

                                    addUser.setVisibility(View.VISIBLE);
                                } else {
                                    addUser.setVisibility(View.GONE);
                                }
                            }
                            // isTroubleMsg "1" means do-not-disturb is on.
                            if (qunDetailsBean.getData().getInfo().getIsTroubleMsg().equals("1")) {
                                newsSet.setChecked(true);
                            } else {
                                newsSet.setChecked(false);
                            }
                            // The request asks for the opposite of the switch's current state: a
                            // checked switch sends "0" and an unchecked one sends "1". The switch
                            // itself is changed only in the success callback.
                            newsSet.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                                @Override
                                public boolean onCheckedChanged(MySwitchButton mySwitchButton, boolean b) {
                                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                                    stringStringHashMap.put("id", qunId);
                                    if (newsSet.isChecked()) {
                                        stringStringHashMap.put("isTroubleMsg", "0");
                                    } else {
                                        stringStringHashMap.put("isTroubleMsg", "1");
                                    }
                                    RetrofitClient.api().setQun(stringStringHashMap)
                                            .subscribe(new BaseObserver<AnyResult>() {
                                                @Override
                                                protected void onSuccess(AnyResult anyResult) {

                                                    if (anyResult.getStatus() == 200) {

                                                        // After status 200 the switch is inverted, and its
                                                        // new state then drives both the "miandarao"
                                                        // preference and the IM notification status, so this
                                                        // inversion must come first.
                                                        newsSet.setChecked(!newsSet.isChecked(), false);
                                                        PreferencesUtils.putBoolean(activity, "miandarao", newsSet.isChecked());

                                                        // A checked switch maps to DO_NOT_DISTURB and an
                                                        // unchecked one to NOTIFY.
                                                        Conversation.ConversationNotificationStatus status = newsSet.isChecked() ?
                                                                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;

                                                        // The SDK result is only logged on success and
                                                        // ignored on error, so the server and IM states can
                                                        // differ if this call fails.
                                                        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                                                                qunId,
                                                                status,
                                                                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                                                    //设置消息免打扰状态。
                                                                    @Override
                                                                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                                                                        Log.i("JaneDoe", "onSuccess: " + status.name());

                                                                    }

                                                                    @Override
                                                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                                                    }
                                                                });
                                                    } else {
                                                        MyToast.showMessage(anyResult.getMessage());
                                                    }
                                                }
                                            });
                                    return true;
                                }
                            });
                            if (qunDetailsBean.getData().getInfo().getIsTop().equals("1")) {
                                setFirst.setChecked(true);

                            } else {
                                setFirst.setChecked(false);
                            }
                            // Same pattern as the do-not-disturb toggle: send the opposite of the
                            // current state, and change the switch only after the server accepts.
                            setFirst.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                                @Override
                                public boolean onCheckedChanged(MySwitchButton mySwitchButton, boolean b) {
                                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                                    stringStringHashMap.put("id", qunId);
                                    if (setFirst.isChecked()) {
                                        stringStringHashMap.put("isTop", "0");
                                    } else {
                                        stringStringHashMap.put("isTop", "1");
                                    }

                                    RetrofitClient.api().setQun(stringStringHashMap)
                                            .subscribe(new BaseObserver<AnyResult>() {
                                                @Override
                                                protected void onSuccess(AnyResult anyResult) {

                                                    if (anyResult.getStatus() == 200) {

                                                        // The order matters here: the switch is inverted,
                                                        // then "qunzd" is stored, then topInfo runs, because
                                                        // topInfo reads that preference for the SDK pin
                                                        // flag.
                                                        setFirst.setChecked(!setFirst.isChecked(), false);
                                                        PreferencesUtils.putBoolean(activity, "qunzd", setFirst.isChecked());
                                                        topInfo(setFirst.isChecked());
                                                        MyToast.showMessage(anyResult.getMessage());
                                                    } else {
                                                        MyToast.showMessage(anyResult.getMessage());
                                                    }

                                                }
                                            });
                                    return true;
                                }
                            });

                            // Copies the id from the response captured by this closure, not the
                            // qunNum label with its surrounding text.
                            copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                                    cmb.setText(info.getId());
                                    MyToast.showMessage("已复制到剪切板");

                                }
                            });
                            // Only the creator or an admin can rename the group; the current title
                            // is passed along so the next screen can prefill it.
                            setQunName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (info.getIsCreatorId().equals("1")||info.getIsAdmin().equals("1")) {
                                        Intent intent = new Intent(QunDetailsActivity.this.getApplicationContext(), SetQunNameActivity.class);
                                        intent.putExtra("id", qunId);
                                        intent.putExtra("name", info.getTitle());
                                        startActivity(intent);
                                    }else {
                                        MyToast.showMessage("成员端不可点击");
                                    }
                                }
                            });
                            // The creator or an admin edit the intro in a dialog limited to 100
                            // characters. Other members get a read-only dialog if an intro exists,
                            // or a toast if it is empty.
                            qunnotice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (info.getIsCreatorId().equals("1")||info.getIsAdmin().equals("1")) {

                                        new NoticeDialog.Builder(QunDetailsActivity.this)
                                                .setNum("100")
                                                .setTitle("群介绍")
                                                .setEdInfo(notice_info.getText().toString())
                                                .setConfirmListener(new NoticeDialog.ConfirmListener() {
                                                    @Override
                                                    public void click(BaseDialog baseDialog, TextView textView) {

                                                        EditText ed = baseDialog.getContentView().findViewById(R.id.tv_ed);
                                                        // The length check counts Java chars: for example,
                                                        // 101 characters are rejected with a toast and no
                                                        // request is sent.
                                                        if (ed.getText().toString().length()>100){
                                                            MyToast.showMessage("输入内容不符合规范");

                                                        }else {
                                                            // Only "intro" and "id" are sent, so the other group
                                                            // settings are not included in this request.
                                                            HashMap<String, String> stringStringHashMap = new HashMap<>();
                                                            stringStringHashMap.put("intro", ed.getText().toString());
                                                            stringStringHashMap.put("id", qunId);
                                                            RetrofitClient.api().setQun(stringStringHashMap)
                                                                    .subscribe(new BaseObserver<AnyResult>() {
                                                                        @Override
                                                                        protected void onSuccess(AnyResult anyResult) {
                                                                            if (anyResult.getStatus() == 200) {
                                                                                // On success the keyboard is hidden, the label takes
                                                                                // the edited text, and the dialog is dismissed.
                                                                                InputMethodManager imm = (InputMethodManager)
                                                                                        getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                                                                notice_info.setText(ed.getText().toString());

                                                                                baseDialog.dismiss();
                                                                                MyToast.showMessage(anyResult.getMessage());
                                                                            } else {
                                                                                MyToast.showMessage(anyResult.getMessage());
                                                                            }
                                                                        }
                                                                    });
                                                            // The dialog is also dismissed here, as soon as the
                                                            // request is sent and before its response arrives.
                                                            baseDialog.dismiss();
                                                        }


                                                    }
                                                    // The confirm listener's cancel method is empty;
                                                    // cancel is handled by the separate listener set
                                                    // below.
                                                    @Override
                                                    public void qxclick(BaseDialog baseDialog, TextView textView) {

                                                    }
                                                }).setCancelListener(new NoticeDialog.ConfirmListener() {
                                                    // Cancel only closes the dialog and leaves the intro
                                                    // unchanged.
                                                    @Override
                                                    public void qxclick(BaseDialog baseDialog, TextView textView) {
                                                        baseDialog.dismiss();
                                                    }
                                                    @Override
                                                    public void click(BaseDialog baseDialog, TextView textView) {

                                                    }
                                                })
                                                .show();
                                    } else {


                                        // The check reads the label, which getQunInfo sets to an
                                        // empty string when the intro is empty.
                                        if (notice_info.getText().toString().length() > 0) {
                                            new ConfirmDialog5.Builder(QunDetailsActivity.this)
                                                    .setTitle("群介绍")
                                                    .setContent(notice_info.getText().toString())
                                                    .setConfirmListener(new Function2<BaseDialog, View, Unit>() {
                                                        @Override
                                                        public Unit invoke(BaseDialog baseDialog, View view) {
                                                            baseDialog.dismiss();
                                                            return null;
                                                        }
                                                    })
                                                    .show();
                                        } else {
                                            MyToast.showMessage("还没有群介绍哦");
                                        }
                                    }

                                }
                            });

                            // Only the creator or an admin may change the avatar; other members
                            // only see a toast.
                            setQunHead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (info.getIsCreatorId().equals("1")||info.getIsAdmin().equals("1")) {
                                        selectAvatar();
                                    }else {
                                        MyToast.showMessage("成员端不可点击");
                                    }
                                }
                            });

                        } else {
                            // On a non-200 status none of the views or handlers above are set.
                            MyToast.showMessage(qunDetailsBean.getMessage());
                        }
                    }
                });

    }


    /**
     * Sends mId to the quit endpoint. On status 200 it clears the remote and local history,
     * removes the conversation, shows the server message, finishes any ChatNewActivity through
     * ActivityStack, and then closes this screen. Any other status only shows a toast.
     */
    public void quitGroup() {
        RetrofitClient.api().quitQun(mId)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() == 200) {
                            // These are the same cleanup calls the clear-history dialog uses,
                            // followed by removal of the conversation itself.
                            RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, qunId, 0, null);
                            RongIM.getInstance().deleteMessages(Conversation.ConversationType.GROUP, qunId, null);
                            IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, qunId, null);
                            MyToast.showMessage(anyResult.getMessage());
                            ActivityStack.INSTANCE.finishActivity(ChatNewActivity.class);
                            finish();
                        } else {
                            MyToast.showMessage(anyResult.getMessage());
                        }

                    }
                });
    }

    /**
     * Loads the member strip and rebuilds the adapter with a horizontal layout each time. A tap
     * opens ZhuYeActivity with the member's "userId"; a non-200 status leaves the strip as it was.
     */
    public void QzAndQGLInfo() {
        RetrofitClient.api().getQunMemberInfo(qunId)
                .subscribe(new BaseObserver<QunMemberBean>() {
                    @Override
                    protected void onSuccess(QunMemberBean qunMemberBean) {
                        if (qunMemberBean.getStatus() == 200) {
                            adapter = new QunGLAdapter(qunMemberBean.getData().getList(), getApplicationContext());

                            nopRec.setAdapter(adapter);
                            nopRec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));

                            adapter.setQunGLClickLister(new QunGLAdapter.QunGLClickLister() {
                                @Override
                                public void click(QunMemberBean.DataBean.ListBean listBean, int poition) {

                                    Intent intent=new Intent(QunDetailsActivity.this.getApplicationContext(), ZhuYeActivity.class);
                                    intent.putExtra("userId",listBean.getUser_id());

                                    startActivity(intent);

                                }
                            });


                        }
                    }
                });

    }


    /**
     * Asks for write-storage permission first and opens the picker only if it is granted. On a
     * denial it shows a toast and does nothing else.
     */
    private void selectAvatarNew() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    ImagePicker.withMulti(new WXImgPickerPresenter())//指定presenter
                            .mimeTypes(MimeType.ofImage())//只加载图片
                            .setColumnCount(4)//每行显示个数
                            .showCamera(true)//显示拍摄
                            .setSelectMode(0)//设置选择模式
                            .setCropRatio(1, 1)//剪裁页面横纵比例
                            .crop(QunDetailsActivity.this, new OnImagePickCompleteListener() {

                                @Override
                                public void onImagePickComplete(ArrayList<ImageItem> items) {


                                    // Only the first picked item is used. A GIF keeps its original
                                    // path, and any other image uses its crop result.
                                    if (items.get(0).getMimeType().equals("image/gif")) {
                                        localImg = items.get(0).getPath();
                                    } else {
                                        localImg = items.get(0).getCropUrl();
                                    }
                                    upAvatar();
                                }
                            });
                } else {
                    MyToast.showMessage("需要开启相册权限才可上传头像哦");
                }
            }
        });


    }

    /**
     * 拍照与相册通用设置
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        // Turns on the library's own gallery and image correction for the camera flow.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 裁剪配置
     */
    private CropOptions getCropOptions() {
        // A 1:1 crop with the library's own crop tool, matching the 1:1 ratio used by the picker
        // path.
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(1).setAspectY(1);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /**
     * Camera results arrive here; the original path of the first image becomes localImg, and the
     * upload starts at once.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        localImg = result.getImages().get(0).getOriginalPath();
        upAvatar();
    }


    /**
     * Offers two choices: the camera, which ends in takeSuccess, and the gallery, which goes
     * through selectAvatarNew. Both end in upAvatar.
     */
    private void selectAvatar() {
        SheetDialog dialog1 = new SheetDialog(this).builder();
        dialog1.setTitle("设置头像");
        dialog1.addSheetItem("拍照", SheetDialog.SheetItemColor.Black,
                i -> {


                    // Each capture gets its own file name from the current time in milliseconds,
                    // under a temp folder in external storage that is created if it does not
                    // exist.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" +
                            System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    final TakePhoto takePhoto = getTakePhoto();
                    // The compression limit is 50 * 1024 = 51200 bytes with at most 800 pixels,
                    // and it is set before capture starts.
                    CompressConfig compressConfig =
                            new CompressConfig.Builder()
                                    .setMaxSize(50 * 1024)
                                    .setMaxPixel(800)
                                    .create();
                    takePhoto.onEnableCompress(compressConfig, false);
                    configTakePhotoOption(takePhoto);
                    // The camera writes to imageUri, and the crop then uses getCropOptions.
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());


                }).addSheetItem("从手机相册选择", SheetDialog.SheetItemColor.Black,
                i -> selectAvatarNew()).show();
    }


    /**
     * Converts the image at localImg to a string with Utils.bitmapToStringAdd2 and sends it as
     * "avatar". The header image is not updated here; it changes when getQunInfo next loads the
     * avatar URL.
     */
    private void upAvatar() {
        String imgS = Utils.bitmapToStringAdd2(localImg);

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("id", qunId);
        stringStringHashMap.put("avatar", imgS);
        setQunInfo(stringStringHashMap);
    }

    /**
     * Sends the given map to setQun and shows the server message whether or not the status is 200.
     */
    public void setQunInfo(HashMap<String, String> stringStringHashMap) {
        RetrofitClient.api().setQun(stringStringHashMap)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {
                        if (anyResult.getStatus() == 200) {

                            MyToast.showMessage(anyResult.getMessage());

                        } else {
                            MyToast.showMessage(anyResult.getMessage());
                        }

                    }
                });
    }

    /**
     * Shows four fixed report reasons. The type sent to the server is the 1-based position: for
     * example, the third entry (index 2) sends "3" with the group id.
     */
    private void showReportDialog() {


        List<String> data = new ArrayList<>();


        data.add("垃圾信息");
        data.add("色情");
        data.add("广告");
        data.add("其他");

        MenuDialog.Builder builder = new MenuDialog.Builder(QunDetailsActivity.this);
        builder.setListener(new MenuDialog.OnListener<String>() {
            @Override
            public void onSelected(BaseDialog dialog, int position, String o) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", String.valueOf(position + 1));
                map.put("groupId", qunId);
                RetrofitClient.api().jubaoQun(map)
                        .subscribe(new BaseObserver<AnyResult>() {
                            @Override
                            protected void onSuccess(AnyResult anyResult) {
                                // Both branches show the server message, so the user sees the
                                // server's text for success and for refusal alike.
                                if (anyResult.getStatus() == 200) {
                                    MyToast.showMessage(anyResult.getMessage());
                                } else {
                                    MyToast.showMessage(anyResult.getMessage());
                                }

                            }
                        });
            }

            @Override
            public void onCancel(BaseDialog dialog) {

            }
        }).setList(data).show();
    }


}
