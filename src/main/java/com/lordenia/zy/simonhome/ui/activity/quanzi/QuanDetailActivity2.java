/*
 * Shows one circle post with its comment thread and lets the user like it, follow its author,
 * comment, reply, report, share or delete. initView inflates a separate header view and calls
 * getQuanInfo, whose success callback fills that header, builds the DetailReplyAdapter over the
 * server's comment list and attaches almost every click handler, so most of the screen only works
 * after that request succeeds. The fields toUserId and parentId hold the current reply target:
 * tapping a comment points them at that comment, tapping the post header or sending a reply resets
 * them to the post author. The comment list from the detail response is shared by the adapter,
 * postReply and deleteComm, which change it in place and push it back with replaceData. Intent
 * extras such as quan_id, userid, name, img and des are read again at each use rather than stored.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.GlideApp;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.adapter.DetailReplyAdapter;
import com.lordenia.zy.simonhome.element.adapter.ThreadGridImgsAdapter;
import com.lordenia.zy.simonhome.element.beans.CommIdBean;
import com.lordenia.zy.simonhome.element.beans.CommListBean;
import com.lordenia.zy.simonhome.element.beans.DetailBeanNew;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.http.HttpResponseHandler;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.report.ReportActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.view.MyGridView;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.MenuDialog;
import com.lordenia.zy.simonhome.ui.view.imageView.CircleImageView;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;
import com.lordenia.zy.simonhome.utils.InputUtils;
import com.lordenia.zy.simonhome.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dorrovan.common.utils.MyToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子详情
 */
@Deprecated
public class QuanDetailActivity2 extends BaseFragmentActivity {
    /**
     * Header text views, looked up by hand from headerView in initView and filled by getQuanInfo;
     * tvZanNum is also read back and parsed as an integer when a like succeeds, so it must hold
     * plain digits.
     */
    private TextView tvCare, tvName, zanPNum, tvLoc, tvSendTime, tvZanNum, tvComNum, tvSort;
    private CircleImageView imgHeader;
    private LinearLayout llCare, llDesCon, llMengZan, llThumbContainer, lrHeader;

    /**
     * Created only inside getQuanInfo's success callback; getQuanDes, postReply and deleteComm all
     * call methods on it, so they rely on that request having finished first.
     */
    private DetailReplyAdapter dra;
    /**
     * Rebuilt on every tap of a comment's action area, with a text colour chosen by whether the
     * comment is the user's own.
     */
    MenuDialog.Builder menuBuilder;
    private TextView tvTrendsAll;
    private MyGridView gridTrends;
    private ImageView imgCare, ivThumb, ivLoc, iv_signle_pic, iv_signle_picadd, ivComment;
    private RelativeLayout lrAll;
    private View headerView, hintView, viewOne, viewTwo;
    private ImageView ivThreadVip, ivThreadSizhu, ivThreadType, ivThreadSex;
    /**
     * Reply target: an empty parentId means a top-level comment addressed to toUserId, which
     * starts as the post author's id; a non-empty parentId makes the next send a reply under that
     * comment.
     */
    private String quanId, toUserId = "", parentId = "";
    /**
     * Set by the comment click handlers just before it is read, by comparing the comment's user_id
     * with MainActivity.getUid().
     */
    Boolean isMine;
    /**
     * These three views live in the activity layout and are bound by ButterKnife in initView; the
     * header widgets below are not, because they sit in the separately inflated headerView.
     */
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.et_comment_btn)
    TextView etCommentBtn;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;

    @Override
    public void setRes() {
        res = R.layout.activity_meng_detail;
    }

    @Override
    public void initView() {
        // Binding must happen before anything touches etComment, etCommentBtn or rvComment,
        // including the text watcher added in initData.
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("详情");
        img_right.setVisibility(View.VISIBLE);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, which keeps the comment input
        // row at the bottom visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Glide.with(this).load(R.mipmap.icon_more_fuc).into(img_right);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the more menu whose second entry becomes report or delete depending on who
                // wrote the post.
                showJubaoDia();
            }
        });
        // The post author is the default recipient of a new comment; lrAll's click handler and
        // postReply reset to this same extra.
        toUserId = getIntent().getStringExtra("userid");
        // Both views are inflated without a parent because they are attached later as adapter
        // header views; hintView is added only while the comment list is empty.
        headerView = View.inflate(QuanDetailActivity2.this, R.layout.item_detail_header, null);
        hintView = View.inflate(QuanDetailActivity2.this, R.layout.item_hint, null);
        imgHeader = headerView.findViewById(R.id.img_header);
        llDesCon = headerView.findViewById(R.id.ll_des_continer);
        tvName = headerView.findViewById(R.id.tv_name);
        tvSort = headerView.findViewById(R.id.tv_sort);
        ivThreadVip = headerView.findViewById(R.id.iv_thread_vip);
        ivThreadSizhu = headerView.findViewById(R.id.iv_thread_sizhu);
        ivThreadType = headerView.findViewById(R.id.iv_thread_type);
        ivThreadSex = headerView.findViewById(R.id.iv_thread_sex);
        tvSendTime = headerView.findViewById(R.id.tv_send_time);
        tvTrendsAll = headerView.findViewById(R.id.tv_trends_all);
        gridTrends = headerView.findViewById(R.id.grid_trends);
        iv_signle_pic = headerView.findViewById(R.id.iv_signle_pic);
        iv_signle_picadd = headerView.findViewById(R.id.iv_signle_picadd);
        ivLoc = headerView.findViewById(R.id.iv_loc);
        tvLoc = headerView.findViewById(R.id.tv_loc);
        ivThumb = headerView.findViewById(R.id.iv_thumb);
        tvZanNum = headerView.findViewById(R.id.tv_zan_num);
        llThumbContainer = headerView.findViewById(R.id.ll_thumb_container);
        tvComNum = headerView.findViewById(R.id.tv_com_num);
        viewOne = headerView.findViewById(R.id.view_one);
        lrHeader = headerView.findViewById(R.id.lr_header);
        zanPNum = headerView.findViewById(R.id.zan_p_num);
        llMengZan = headerView.findViewById(R.id.ll_meng_zan);
        viewTwo = headerView.findViewById(R.id.view_two);
        imgCare = headerView.findViewById(R.id.img_care);
        tvCare = headerView.findViewById(R.id.tv_care);
        llCare = headerView.findViewById(R.id.ll_care);
        lrAll = headerView.findViewById(R.id.lr_all);
        ivComment = headerView.findViewById(R.id.iv_Comment);
        // Fired only after every header view has been looked up, since the success callback writes
        // into all of them.
        getQuanInfo();

        // Only raises the keyboard if it is hidden; it does not change toUserId or parentId, so a
        // reply target chosen earlier stays in effect.
        ivComment.setOnClickListener(view -> {
            if (!InputUtils.isSoftShowing(this)) {
                // The keyboard is shown after a 100 ms delay.
                InputUtils.showSoftInputDelay(this, 100);
            }
        });
    }

    /**
     * Dialog fields for the more, share and report menus; each dialog is rebuilt and its views
     * looked up again every time it opens.
     */
    protected LinearLayout share1, laji1;
    protected LinearLayout share2, laji2;
    protected LinearLayout share3, laji3, adv3, yellow3;
    protected TextView tvJu;
    protected ImageView imgJu;
    protected AlertDialog alertDialog3, alertDialog1, alertDialog2;
    protected ImageView img_cancel1, img_cancel2, img_cancel3;

    /**
     * Builds the more menu from dialog_find_more; it cannot be dismissed by touching outside or
     * pressing back, only by its own buttons.
     */
    private void showJubaoDia() {
        alertDialog2 = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        alertDialog2.setCanceledOnTouchOutside(false);
        alertDialog2.setCancelable(false);
        alertDialog2.show();
        Window window = alertDialog2.getWindow();
        // 设置窗口里的内容,编号对应着 dialog_find_more.xml
        window.setContentView(R.layout.dialog_find_more);
        img_cancel2 = (ImageView) window.findViewById(R.id.img_cancel);
        share2 = (LinearLayout) window.findViewById(R.id.ll_share);
        laji2 = (LinearLayout) window.findViewById(R.id.ll_laji);
        imgJu = (ImageView) window.findViewById(R.id.iv_jubao);
        tvJu = (TextView) window.findViewById(R.id.tv_jubao);
        // The userid extra must be present, since equals is called on it. For someone else's post
        // the second entry is relabelled and re-iconed as report; for the user's own post the
        // layout's default content is kept and that entry deletes.
        if (!getIntent().getStringExtra("userid").equals(MainActivity.getUid())) {
            Glide.with(this).load(R.mipmap.icon_jubao).into(imgJu);
            tvJu.setText("举报");
        }
        /**
         * 设置内容
         */
        img_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog2.cancel();
            }
        });
        // Each action cancels this dialog before opening the next one, so only one of these custom
        // dialogs is on screen at a time.
        share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog2.cancel();
                showShareDia();
            }
        });
        laji2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog2.cancel();
                // Repeats the owner test at tap time: other users' posts go to the report reason
                // dialog, the user's own post goes to a delete confirmation.
                if (!getIntent().getStringExtra("userid").equals(MainActivity.getUid())) {
                    showJubaoDiaAdd();
                } else {
                    // setDialog prepares alertDialog together with msgDia, yssDia and noDia, which
                    // are configured right after it.
                    setDialog();
                    msgDia.setText("确认删除吗？");
                    yssDia.setText("确认");
                    noDia.setText("取消");
                    yssDia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The confirmation dialog is closed before the delete request starts;
                            // deleteFind closes the activity only if the server reports success.
                            alertDialog.cancel();
                            //  删除个人帖子
                            deleteFind();
                        }
                    });
                    noDia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            alertDialog.cancel();
                        }
                    });
                }
            }
        });
    }

    /**
     * 分享
     */
    private void showShareDia() {
        // Share menu built from dialog_share; the two buttons reuse the ll_share and ll_laji ids
        // and map to the WEIXIN and WEIXIN_CIRCLE targets in shareUrl.
        alertDialog1 = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        alertDialog1.setCanceledOnTouchOutside(false);
        alertDialog1.setCancelable(false);
        alertDialog1.show();
        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        Window window = alertDialog1.getWindow();
        // 设置窗口里的内容,编号对应着 dialog_share.xml
        window.setContentView(R.layout.dialog_share);
        img_cancel1 = (ImageView) window.findViewById(R.id.img_cancel);
        share1 = (LinearLayout) window.findViewById(R.id.ll_share);
        laji1 = (LinearLayout) window.findViewById(R.id.ll_laji);

        img_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog1.cancel();
            }
        });
        share1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog1.cancel();
                shareUrl(SHARE_MEDIA.WEIXIN);
            }
        });
        laji1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog1.cancel();
                shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
    }

    /**
     * 举报
     */
    private void showJubaoDiaAdd() {
        // Report reason menu from dialog_jubao; each of its four buttons closes the dialog and
        // passes a fixed label to jubao, which turns it into a type code.
        alertDialog3 = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        alertDialog3.setCanceledOnTouchOutside(false);
        alertDialog3.setCancelable(false);
        alertDialog3.show();
        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        Window window = alertDialog3.getWindow();
        // 设置窗口里的内容,编号对应着 dialog_jubao.xml
        window.setContentView(R.layout.dialog_jubao);
        img_cancel3 = (ImageView) window.findViewById(R.id.img_cancel);
        share3 = (LinearLayout) window.findViewById(R.id.ll_other);
        laji3 = (LinearLayout) window.findViewById(R.id.ll_laji);
        yellow3 = (LinearLayout) window.findViewById(R.id.ll_yellow);
        adv3 = (LinearLayout) window.findViewById(R.id.ll_adv);

        // 设置内容
        img_cancel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog3.cancel();
            }
        });
        share3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog3.cancel();
                // The ll_other button sends the "其他" label, which jubao maps to type 4 and also
                // sends as free text content.
                jubao("其他");
            }
        });
        laji3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog3.cancel();
                jubao("垃圾信息");
            }
        });
        yellow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog3.cancel();
                jubao("色情");
            }
        });
        adv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog3.cancel();
                jubao("广告");
            }
        });
    }

    /**
     * 举报
     */
    private void jubao(String s) {
        // Maps the label to the server's report type: "垃圾信息" gives 1, "色情" gives 2, "广告" gives 3
        // and any other text gives 4. For example jubao("其他") posts jubao_type "4" with content
        // "其他", while jubao("广告") posts jubao_type "3" and no content.
        int type;
        if (s.equals("垃圾信息")) {
            type = 1;
        } else if (s.equals("色情")) {
            type = 2;
        } else if (s.equals("广告")) {
            type = 3;
        } else {
            type = 4;
        }
        try {
            Map map = new HashMap();
            map.put("quan_id", getIntent().getStringExtra("quan_id"));
            map.put("jubao_type", type + "");
            // Only the catch-all type carries the label itself, because types 1 to 3 already
            // identify the reason.
            if (type == 4) {
                map.put("content", s);
            }
            // Both the success and the error status show the server's message, so the status only
            // decides nothing the user can see; a body without status or message ends in the
            // JSONException toast.
            HttpClient.post(this, true, "http://api.app.example/v2/quan/jubao", map, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A cancelled call is told apart by comparing the exception's text with the
                    // exact string "java.io.IOException: Canceled"; every other IOException shows
                    // the generic retry message. The same test is repeated in each request handler
                    // below.
                    if (e.toString().equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(QuanDetailActivity2.this, "取消了");
                    } else {
                        Utils.ToastMessage(QuanDetailActivity2.this, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String responseBody) {
                    try {
                        JSONObject jobj = new JSONObject(responseBody);
                        String status = jobj.get("status").toString();
                        if ("200".equals(status)) {
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        } else {
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        }
                    } catch (JSONException e) {
                        showToastMsg(e.toString());
                    }
                }
            });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

    /**
     * Share callbacks only show toasts; onStart does nothing, and a failure is also written to the
     * log with its cause.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(QuanDetailActivity2.this, "分享成功!", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("33", "失败原因:" + t.toString());
            Toast.makeText(QuanDetailActivity2.this, "分享失败,可能您没有安装这个应用", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(QuanDetailActivity2.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 分享链接
     */
    private void shareUrl(SHARE_MEDIA share) {
        // The shared card links to the share page for this quan_id, takes its title from the name
        // extra and its thumbnail from the img extra, or the default image when that extra is
        // empty. The img and des extras must not be null, since equals is called on them.
        UMWeb web = new UMWeb("http://api.app.example/v2/web/share?quanId=" + getIntent().getStringExtra("quan_id"));
        web.setTitle(getIntent().getStringExtra("name") + "在西檬上发布了一条动态");//标题
        if (getIntent().getStringExtra("img").equals(""))
            web.setThumb(new UMImage(this, R.mipmap.img_default));
        else
            web.setThumb(new UMImage(this, getIntent().getStringExtra("img")));  //缩略图
        // An empty des extra is replaced with a fixed teaser text so the card never has a blank
        // description.
        web.setDescription(getIntent().getStringExtra("des").equals("") ? "快来围观..." : getIntent().getStringExtra("des"));//描述
        new ShareAction(this).withMedia(web)
                .setPlatform(share)
                .setCallback(shareListener).share();
    }

    @Override
    public void initData() {
        // Keeps the send button's background in step with whether the input has any text.
        etComment.addTextChangedListener(new EdtListener());
        // The sort menu shows these two labels; the handler compares the chosen label's text, not
        // its index, so "最早回复" always requests asc and "最新回复" desc even if the list order changes.
        List<String> data = new ArrayList<>();
        data.add("最早回复");
        data.add("最新回复");
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog.Builder(QuanDetailActivity2.this)
                        .setList(data)
                        .setListener(new MenuDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, int index, String string) {
                                if ("最早回复".equals(data.get(index))) {
                                    getQuanDes("asc");
                                } else if ("最新回复".equals(data.get(index))) {
                                    getQuanDes("desc");
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Reloads the comment list with the given sort ("asc" or "desc") and, on status 200, relabels
     * tvSort and swaps the adapter's data; it uses dra, so it depends on getQuanInfo having built
     * the adapter.
     */
    private void getQuanDes(String sort) {
        try {
            HttpClient.get(this, true, "http://api.app.example/v2/quan_comment/view?quan_id=" + getIntent().getStringExtra("quan_id") + "&sort=" + sort, null, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (e.toString().equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(QuanDetailActivity2.this, "取消了");
                    } else {
                        Utils.ToastMessage(QuanDetailActivity2.this, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String responseBody) {
                    // The whole body is parsed into CommListBean directly; a status other than 200
                    // leaves the label and list unchanged without any message.
                    CommListBean bean = new Gson().fromJson(responseBody, CommListBean.class);
                    if (bean.getStatus() == 200) {
                        if ("asc".equals(sort)) {
                            tvSort.setText("最早回复");
                        } else if ("desc".equals(sort)) {
                            tvSort.setText("最新回复");
                        }
                        dra.replaceData(bean.getData());
                    }
                }
            });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

    /**
     * Loads the post and its comments, then does all header filling, adapter construction and
     * listener wiring inside the success callback; the click handlers capture this response's
     * bean, so they keep working on this data until the activity is recreated.
     */
    private void getQuanInfo() {
        try {
            HttpClient.get(this, true, "http://api.app.example/v2/quan/view?quan_id=" + getIntent().getStringExtra("quan_id"), null, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (e.toString().equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(QuanDetailActivity2.this, "取消了");
                    } else {
                        Utils.ToastMessage(QuanDetailActivity2.this, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String responseBody) {
                    try {
                        JSONObject jobj = new JSONObject(responseBody);
                        String status = jobj.get("status").toString();
                        // The status is compared as text, so both a numeric 200 and the string
                        // "200" in the JSON pass.
                        if ("200".equals(status)) {
                            // The same body is parsed twice: once as JSONObject to check status
                            // and message, then with Gson into the typed bean used for everything
                            // below.
                            DetailBeanNew bean = new Gson().fromJson(responseBody, DetailBeanNew.class);
                            // The response can arrive after the user has left the screen;
                            // returning here keeps the code below from touching views of a
                            // destroyed activity.
                            if (isDestroyed()) return;//页面销毁了 =null退出
                            if (bean.getData() == null) {
                                return;
                            }
                            if (bean.getData().getTie_info() == null) {
                                return;
                            }
                            GlideApp.with(QuanDetailActivity2.this).load(bean.getData().getTie_info().getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(imgHeader);
                            tvName.setText(bean.getData().getTie_info().getNick_name());
                            tvSendTime.setText(bean.getData().getTie_info().getAdd_time());
                            // vip_level "0" hides the badge, "1" shows the monthly badge and any
                            // other value shows the yearly badge.
                            if (bean.getData().getTie_info().getVip_level().equals("0")) {
                                ivThreadVip.setVisibility(View.GONE);
                            } else if (bean.getData().getTie_info().getVip_level().equals("1")) {
                                ivThreadVip.setVisibility(View.VISIBLE);
                                Glide.with(QuanDetailActivity2.this).load(R.mipmap.icon_find_vip_month).into(ivThreadVip);
                            } else {
                                ivThreadVip.setVisibility(View.VISIBLE);
                                Glide.with(QuanDetailActivity2.this).load(R.mipmap.icon_find_vip_year).into(ivThreadVip);
                            }
                            // sex "1" shows the male icon; every other value, including unexpected
                            // ones, shows the female icon.
                            if (bean.getData().getTie_info().getSex().equals("1")) {
                                GlideApp.with(QuanDetailActivity2.this).load(R.mipmap.icon_male).into(ivThreadSex);
                            } else {
                                GlideApp.with(QuanDetailActivity2.this).load(R.mipmap.icon_female).into(ivThreadSex);
                            }
                            // user_type "S" and "M" each get their own icon; any other type hides
                            // the badge.
                            if (bean.getData().getTie_info().getUser_type().equals("S")) {
                                ivThreadType.setVisibility(View.VISIBLE);
                                GlideApp.with(QuanDetailActivity2.this).load(R.mipmap.icon_s).into(ivThreadType);
                            } else if (bean.getData().getTie_info().getUser_type().equals("M")) {
                                ivThreadType.setVisibility(View.VISIBLE);
                                GlideApp.with(QuanDetailActivity2.this).load(R.mipmap.icon_m).into(ivThreadType);
                            } else {
                                ivThreadType.setVisibility(View.GONE);
                            }
                            // is_sub 0 means the user does not follow the author yet, so the plus
                            // icon and "关注" are shown; any other value is treated as already
                            // following.
                            if (bean.getData().getTie_info().getIs_sub() == 0) {
                                imgCare.setVisibility(View.VISIBLE);
                                tvCare.setText("关注");
                            } else {
                                imgCare.setVisibility(View.GONE);
                                tvCare.setText("已关注");
                            }
                            // Empty content leaves tvTrendsAll at whatever visibility the header
                            // layout gives it.
                            if (!bean.getData().getTie_info().getContent().equals("")) {
                                tvTrendsAll.setText(bean.getData().getTie_info().getContent());
                                tvTrendsAll.setVisibility(View.VISIBLE);
                            }
                            if (bean.getData().getTie_info().getImages() != null) {
                                if (bean.getData().getTie_info().getImages().size() > 0) {
                                    // imgs holds the compressed URLs used for on-screen thumbnails
                                    // and imgsBig the original URLs used for full-screen preview;
                                    // both are filled in the same order so index i refers to the
                                    // same picture in each.
                                    List<String> imgs = new ArrayList<>();
                                    List<String> imgsBig = new ArrayList<>();
                                    for (int i = 0; i < bean.getData().getTie_info().getImages().size(); i++) {
                                        imgs.add(bean.getData().getTie_info().getImages().get(i).getCompress_img());
                                        imgsBig.add(bean.getData().getTie_info().getImages().get(i).getOriginal_img());
                                    }
                                    // Column count depends on image count: 2 images give 2 columns
                                    // and 3 or more give 3, so 5 images show as a row of 3 and a
                                    // row of 2. A single image never reaches the grid.
                                    if (bean.getData().getTie_info().getImages().size() == 2) {
                                        gridTrends.setNumColumns(2);
                                    } else if (bean.getData().getTie_info().getImages().size() > 2) {
                                        gridTrends.setNumColumns(3);
                                    }
                                    // Two or more images use the grid and hide both single-image
                                    // views; exactly one image uses one of the single-image views
                                    // instead.
                                    if (bean.getData().getTie_info().getImages().size() >= 2) {
                                        iv_signle_pic.setVisibility(View.GONE);
                                        iv_signle_picadd.setVisibility(View.GONE);
                                        gridTrends.setVisibility(View.VISIBLE);
                                        ThreadGridImgsAdapter gridImgsAdapter = new ThreadGridImgsAdapter(QuanDetailActivity2.this, imgs);
                                        gridTrends.setAdapter(gridImgsAdapter);
                                        //添加图片
                                        List<ImageInfo> imageInfoList = new ArrayList<>();
                                        for (int i = 0; i < bean.getData().getTie_info().getImages().size(); i++) {
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(imgsBig.get(i));
                                            imageInfo.setThumbnailUrl(imgsBig.get(i));
                                            imageInfoList.add(imageInfo);
                                        }
                                        gridTrends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                                // The preview opens at the tapped position with a
                                                // download button, network-dependent loading, scale
                                                // levels 1, 3 and 5 and a 300 ms zoom transition;
                                                // the same settings are reused for the single-image
                                                // cases below.
                                                ImagePreview
                                                        .getInstance()
                                                        .setContext(QuanDetailActivity2.this)
                                                        .setIndex(position)
                                                        .setImageInfoList(imageInfoList)
                                                        .setShowDownButton(true)
                                                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                        .setFolderName("BigImageViewDownload")
                                                        .setScaleLevel(1, 3, 5)
                                                        .setZoomTransitionDuration(300)
                                                        .start();
                                            }
                                        });
                                    } else {
                                        // The single image is compared with one fixed URL; a match
                                        // goes into iv_signle_picadd and anything else into
                                        // iv_signle_pic, so exactly one of the two is visible.
                                        gridTrends.setVisibility(View.GONE);
                                        if (imgs.get(0).equals("http://img.app.example/app/img_weigui.png?imageView2%2F0%2Fq%2F50%7Cimageslim")) {
                                            //违规帖子
                                            iv_signle_pic.setVisibility(View.GONE);
                                            iv_signle_picadd.setVisibility(View.VISIBLE);
                                            GlideApp.with(QuanDetailActivity2.this).load(imgs.get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(iv_signle_picadd);
                                            //添加图片
                                            List<ImageInfo> imageInfoList = new ArrayList<>();
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(imgsBig.get(0));
                                            imageInfo.setThumbnailUrl(imgsBig.get(0));
                                            imageInfoList.add(imageInfo);
                                            iv_signle_picadd.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(QuanDetailActivity2.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoList)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .start();
                                                }
                                            });
                                        } else {
                                            // Ordinary single picture: shown in iv_signle_pic with
                                            // the default image as placeholder and on error, and
                                            // previewed at index 0 from its original URL.
                                            iv_signle_picadd.setVisibility(View.GONE);
                                            iv_signle_pic.setVisibility(View.VISIBLE);
                                            GlideApp.with(QuanDetailActivity2.this).load(imgs.get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(iv_signle_pic);
                                            //添加图片
                                            List<ImageInfo> imageInfoList = new ArrayList<>();
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(imgsBig.get(0));
                                            imageInfo.setThumbnailUrl(imgsBig.get(0));
                                            imageInfoList.add(imageInfo);
                                            iv_signle_pic.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(QuanDetailActivity2.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoList)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .start();
                                                }
                                            });
                                        }

                                    }
                                } else {
                                    // An empty or missing image list hides the grid and both
                                    // single-image views.
                                    gridTrends.setVisibility(View.GONE);
                                    iv_signle_pic.setVisibility(View.GONE);
                                    iv_signle_picadd.setVisibility(View.GONE);
                                }
                            } else {
                                gridTrends.setVisibility(View.GONE);
                                iv_signle_pic.setVisibility(View.GONE);
                                iv_signle_picadd.setVisibility(View.GONE);
                            }
                            // A null or empty area name hides both the location icon and its text;
                            // only a non-empty name shows them.
                            if (bean.getData().getTie_info().getArea_name() == null) {
                                ivLoc.setVisibility(View.GONE);
                                tvLoc.setVisibility(View.GONE);
                            } else if (bean.getData().getTie_info().getArea_name().equals("")) {
                                ivLoc.setVisibility(View.GONE);
                                tvLoc.setVisibility(View.GONE);
                            } else {
                                ivLoc.setVisibility(View.VISIBLE);
                                tvLoc.setVisibility(View.VISIBLE);
                                tvLoc.setText(bean.getData().getTie_info().getArea_name());
                            }
                            // is_zan 1 shows the already-liked icon; any other value shows the
                            // plain like icon.
                            if (bean.getData().getTie_info().getIs_zan() == 1) {
                                Glide.with(QuanDetailActivity2.this).load(R.mipmap.icon_thumb).into(ivThumb);
                            } else {
                                Glide.with(QuanDetailActivity2.this).load(R.mipmap.icon_zan).into(ivThumb);
                            }
                            // The like count written here is the text postThumb later parses and
                            // increments; zanPNum shows the same count followed by "人赞".
                            tvZanNum.setText(bean.getData().getTie_info().getZan());
                            tvComNum.setText(bean.getData().getTie_info().getComment());
                            zanPNum.setText(bean.getData().getTie_info().getZan() + "人赞");

                            // The avatar row comes from zan_list while the count text comes from
                            // the zan field, so they can differ. lrHeader is cleared first so a
                            // reload does not stack duplicate avatars.
                            if (bean.getData().getZan_list().size() != 0) {
                                viewOne.setVisibility(View.VISIBLE);
                                llMengZan.setVisibility(View.VISIBLE);
                                lrHeader.removeAllViews();
                                // 最多显示 6 个点赞头像
                                for (int i = 0; i < bean.getData().getZan_list().size(); i++) {
                                    // Only the first six likers get an avatar; with 10 entries
                                    // indices 0 to 5 are drawn and 6 to 9 are skipped.
                                    if (i < 6) {
                                        View view = LayoutInflater.from(QuanDetailActivity2.this).inflate(R.layout.item_zan_header, null);
                                        CircleImageView head = view.findViewById(R.id.img_top_header);
                                        GlideApp.with(QuanDetailActivity2.this).load(bean.getData().getZan_list().get(i).getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(head);
                                        lrHeader.addView(view);
                                    }
                                }
                            } else {
                                viewOne.setVisibility(View.GONE);
                                llMengZan.setVisibility(View.GONE);
                            }

                            // Tapping the author block or the avatar (imgHeader below) opens the
                            // author's profile page with the same userId extra.
                            llDesCon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(QuanDetailActivity2.this, ZhuYeActivity.class).putExtra("userId", bean.getData().getTie_info().getUser_id()));
                                }
                            });
                            // This button always sends follow; the follow handler then sets the
                            // button by the returned status, 200 showing followed and 210 showing
                            // not followed.
                            llCare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    follow(bean.getData().getTie_info().getUser_id());
                                }
                            });
                            // Each tap calls postThumb, which raises the displayed count by one
                            // when the request succeeds.
                            llThumbContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    postThumb();

                                }
                            });
                            imgHeader.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(QuanDetailActivity2.this, ZhuYeActivity.class).putExtra("userId", bean.getData().getTie_info().getUser_id()));
                                }
                            });
                            // Opens the full list of likers for this post, passing the same
                            // quan_id extra.
                            llMengZan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(QuanDetailActivity2.this, ZanListAvtivity.class).putExtra("quan_id", getIntent().getStringExtra("quan_id")));
                                }
                            });

                            // Only a completely empty input is rejected; any other text, including
                            // spaces only, is sent. The list passed in is the one the adapter
                            // shows, so postReply can insert the new comment into it directly.
                            etCommentBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!etComment.getText().toString().equals("")) {
                                        postReply(bean.getData().getCommentlist());
                                    } else {
                                        showToastMsg("内容不能为空哦!");
                                    }
                                }
                            });

                            // Tapping the post body resets the reply target to the post author and
                            // restores the default hint, so the next send is a top-level comment.
                            lrAll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toUserId = getIntent().getStringExtra("userid");
                                    parentId = "";
                                    etComment.requestFocus();
                                    SpannableString ss = new SpannableString("写下你的评论");//定义hint的值
                                    etComment.setHint(ss);
                                }
                            });

                            // The adapter is created only here; headerView is always its first
                            // header and hintView is added as a second only when there are no
                            // comments, which is why postReply treats two or more header children
                            // as the hint being present.
                            rvComment.setLayoutManager(new LinearLayoutManager(QuanDetailActivity2.this, LinearLayoutManager.VERTICAL, false));
                            dra = new DetailReplyAdapter(R.layout.item_detail_replay, bean.getData().getCommentlist(), bean.getData().getTie_info().getUser_id());
                            dra.addHeaderView(headerView);
                            if (bean.getData().getCommentlist().size() <= 0) {
                                dra.addHeaderView(hintView);
                            } else {
                                dra.removeHeaderView(hintView);
                            }

                            rvComment.setAdapter(dra);
                            // Items fade in; disableLoadMoreIfNotFullPage turns off load-more when
                            // the comments do not fill the list.
                            dra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                            dra.disableLoadMoreIfNotFullPage(rvComment);
                            //为每个组监听点击事件
                            dra.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                                    isMine = bean.getData().getCommentlist().get(position).getUser_id().equals(MainActivity.getUid());

                                    List<String> data = new ArrayList<>();
                                    menuBuilder = new MenuDialog.Builder(QuanDetailActivity2.this);
                                    if (!isMine) {
                                        data.add("回复");
                                        data.add("举报");
                                        menuBuilder.setTextColor(0);
                                    } else {
                                        data.add("删除");
                                        menuBuilder.setTextColor(getResources().getColor(R.color.red));
                                    }

                                    // Only the ll_action child opens the menu; clicks on any other
                                    // registered child are ignored.
                                    switch (view.getId()) {
                                        case R.id.ll_action:
                                            menuBuilder.setList(data)
                                                    .setListener(new MenuDialog.OnListener<String>() {
                                                        @Override
                                                        public void onSelected(BaseDialog dialog, int position1, String string) {
                                                            // For the user's own comment the menu holds just
                                                            // "删除", so any selection deletes the comment at the
                                                            // tapped position.
                                                            if (isMine) {
                                                                deleteComm(position, bean.getData().getCommentlist());
                                                            } else {
                                                                if ("举报".equals(data.get(position1))) {
                                                                    // Opens the report screen with model "1", the
                                                                    // comment author's id and the comment's id.
                                                                    skipToReport("1", bean.getData().getCommentlist().get(position).getUser_id(), bean.getData().getCommentlist().get(position).getQuan_comment_id());
                                                                } else if ("回复".equals(data.get(position1))) {
                                                                    // isMine is computed again from the same comment;
                                                                    // reply is offered only for others' comments, so
                                                                    // this test passes and sets the reply target.
                                                                    isMine = bean.getData().getCommentlist().get(position).getUser_id().equals(MainActivity.getUid());
                                                                    if (!isMine) {
                                                                        // The tapped comment becomes the reply target: its
                                                                        // author receives the reply and its id becomes the
                                                                        // parent, and the hint names that author.
                                                                        toUserId = bean.getData().getCommentlist().get(position).getUser_id();
                                                                        parentId = bean.getData().getCommentlist().get(position).getQuan_comment_id();
                                                                        etComment.requestFocus();
                                                                        if (!Utils.isSoftShowing(QuanDetailActivity2.this)) {
                                                                            Utils.showSoftInput(QuanDetailActivity2.this);
                                                                        }
                                                                        SpannableString ss = new SpannableString("回复 " + bean.getData().getCommentlist().get(position).getNick_name() + ":");//定义hint的值
                                                                        etComment.setHint(ss);
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancel(BaseDialog dialog) {

                                                        }
                                                    })
                                                    .show();
                                            break;
                                    }
                                }
                            });
                            //子项点击事件
                            dra.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    isMine = bean.getData().getCommentlist().get(position).getUser_id().equals(MainActivity.getUid());
                                    if (!isMine) {
                                        toUserId = bean.getData().getCommentlist().get(position).getUser_id();
                                        parentId = bean.getData().getCommentlist().get(position).getQuan_comment_id();
                                        etComment.requestFocus();
                                        if (!Utils.isSoftShowing(QuanDetailActivity2.this)) {
                                            Utils.showSoftInput(QuanDetailActivity2.this);
                                        }
                                        SpannableString ss = new SpannableString("回复 " + bean.getData().getCommentlist().get(position).getNick_name() + ":");//定义hint的值
                                        etComment.setHint(ss);
                                    } else {
                                        showToastMsg("不可评论自己哦");
                                    }
                                }
                            });
                            // When opened with softType "1" the input is focused and the keyboard
                            // raised 100 ms after the data is shown, so the comment box is ready
                            // immediately.
                            if ("1".equals(getIntent().getStringExtra("softType"))) {
                                etComment.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        etComment.requestFocus();
                                        Utils.showSoftInput(QuanDetailActivity2.this);
                                    }
                                }, 100);
                            }
                        } else {
                            // A status other than 200 shows the server's message and leaves the
                            // header and list empty.
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        }
                    } catch (JSONException e) {
                        showToastMsg(e.toString());
                    }
                }
            });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

    /**
     * Starts the report screen; the third argument is stored under jubao_quan_id, and the comment
     * menu passes a comment id there.
     */
    private void skipToReport(String type, String userId, String stringExtra) {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("jubao_model", type);
        intent.putExtra("jubao_user_id", userId);
        intent.putExtra("jubao_quan_id", stringExtra);
        startActivity(intent);
    }

    /**
     * 点赞
     */
    private void postThumb() {
        // Likes the post through the Retrofit API; on success the icon switches to liked and the
        // count text is parsed and increased by one, so "12" becomes "13".
        RetrofitClient.api().postComm(getIntent().getStringExtra("quan_id"))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(@NonNull Object result) {
                        Glide.with(QuanDetailActivity2.this).load(R.mipmap.icon_thumb).into(ivThumb);
                        tvZanNum.setText((Integer.parseInt(tvZanNum.getText().toString()) + 1) + "");
                        MyToast.showMessage("点赞成功");
                    }
                });
    }

    /**
     * Likes the post through HttpClient instead; only status 200 switches the icon and increments
     * the count, and the server's message is shown in either case.
     */
    private void postThumb1() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("quan_id", getIntent().getStringExtra("quan_id"));
            HttpClient.post(this, true, "http://api.app.example/v4/quan_zan/create", map, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (e.toString().equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(QuanDetailActivity2.this, "取消了");
                    } else {
                        Utils.ToastMessage(QuanDetailActivity2.this, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String responseBody) {
                    try {
                        JSONObject jobj = new JSONObject(responseBody);
                        String status = jobj.get("status").toString();
                        if ("200".equals(status)) {
                            Glide.with(QuanDetailActivity2.this).load(R.mipmap.icon_thumb).into(ivThumb);
                            tvZanNum.setText((Integer.parseInt(tvZanNum.getText().toString()) + 1) + "");
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        } else {
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        }
                    } catch (JSONException e) {
                        showToastMsg(e.toString());
                    }
                }
            });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

    /**
     * 关注
     */
    private void follow(String userId) {
        // Builds the request token as the lowercase MD5 of a constant prefix plus the current time
        // in seconds; the same timestamp and the current user id go in the query string.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String md5Token = EnctyUtils.md5("YOUR_TOKEN_SALT" + timestamp);
        String token = md5Token.trim().toLowerCase();

        try {
            Map map = new HashMap();
            map.put("follow_user_id", userId);
            HttpClient.post(this, true, "http://api.app.example/v2/follow/guanzhu" + "?" + "token=" + token + "&timestamp=" + timestamp + "&user_id=" + MainActivity.getUid(), map, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (e.toString().equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(QuanDetailActivity2.this, "取消了");
                    } else {
                        Utils.ToastMessage(QuanDetailActivity2.this, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String responseBody) {
                    try {
                        JSONObject jobj = new JSONObject(responseBody);
                        String status = jobj.get("status").toString();
                        // Status 200 shows the author as followed and 210 shows the follow button
                        // again, so the displayed state follows what the server returns; any other
                        // status only shows its message.
                        if ("200".equals(status)) {
                            imgCare.setVisibility(View.GONE);
                            tvCare.setText("已关注");
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        } else if ("210".equals(status)) {
                            imgCare.setVisibility(View.VISIBLE);
                            tvCare.setText("关注");
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        } else {
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        }
                    } catch (JSONException e) {
                        showToastMsg(e.toString());
                    }
                }
            });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

    /**
     * Sends the same kind of token as follow; this endpoint signals success with status "0",
     * unlike the 200 used by the v2 endpoints.
     */
    private void unfollow(String userId) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String md5Token = EnctyUtils.md5("YOUR_TOKEN_SALT" + timestamp);
        String token = md5Token.trim().toLowerCase();

        try {
            Map map = new HashMap();
            map.put("cancel_follow_user_id", userId);
            HttpClient.post(this, true, "http://api.app.example/Member/cancelFollow" + "?" + "token=" + token + "&timestamp=" + timestamp + "&user_id=" + MainActivity.getUid(), map, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (e.toString().equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(QuanDetailActivity2.this, "取消了");
                    } else {
                        Utils.ToastMessage(QuanDetailActivity2.this, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String responseBody) {
                    try {
                        JSONObject jobj = new JSONObject(responseBody);
                        String status = jobj.get("status").toString();
                        if ("0".equals(status)) {
                            imgCare.setVisibility(View.VISIBLE);
                            tvCare.setText("关注");
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        } else {
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        }
                    } catch (JSONException e) {
                        showToastMsg(e.toString());
                    }
                }
            });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

    /**
     * 发布评论
     */
    private void postReply(List<DetailBeanNew.DataBean.CommentlistBean> commentlist) {

        // A non-empty parentId makes the comment a reply and adds parent_comment_id; to_user_id is
        // sent either way, the post author for a top-level comment or the replied-to author
        // otherwise.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("quan_id", getIntent().getStringExtra("quan_id"));
            map.put("content", etComment.getText().toString());
            if (!parentId.equals("")) {
                map.put("to_user_id", toUserId);
                map.put("parent_comment_id", parentId);
            } else {
                map.put("to_user_id", toUserId);
            }
            HttpClient.post(this, true, "http://api.app.example/v2/quan_comment/create", map, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (e.toString().equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(QuanDetailActivity2.this, "取消了");
                    } else {
                        Utils.ToastMessage(QuanDetailActivity2.this, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String responseBody) {
                    try {
                        JSONObject jobj = new JSONObject(responseBody);
                        String status = jobj.get("status").toString();
                        if ("200".equals(status)) {
                            // Two or more header children mean hintView is attached next to
                            // headerView, so it is removed now that the list gets its first entry.
                            if (dra.getHeaderLayout().getChildCount() >= 2) {
                                dra.removeHeaderView(hintView);
                            }
                            CommIdBean commIdBean = new Gson().fromJson(responseBody, CommIdBean.class);
                            // The recipient's display name defaults to the name extra; when
                            // replying, the list is searched for the parent comment and its
                            // author's nickname is used, with the last matching entry winning.
                            String toNickname = getIntent().getStringExtra("name");
                            for (DetailBeanNew.DataBean.CommentlistBean c : commentlist) {
                                if (!parentId.equals("") && parentId.equals(c.getQuan_comment_id())) {
                                    toNickname = c.getNick_name();
                                }
                            }
                            // The target is copied before being reset, because the local comment
                            // built below still needs it.
                            String replyToUserId = toUserId;
                            // Resetting parentId, toUserId and the hint makes the next send a
                            // top-level comment to the post author unless another comment is
                            // tapped.
                            parentId = "";
                            toUserId = getIntent().getStringExtra("userid");
                            etComment.setHint(new SpannableString("写下你的评论"));
                            // The new comment is built locally rather than fetched again: the
                            // current user's id, avatar and name from MyData with fallbacks, and
                            // "刚刚" as its time. Its content is read from etComment before the
                            // input is cleared further down, so those two steps must stay in that
                            // order.
                            DetailBeanNew.DataBean.CommentlistBean comment = new DetailBeanNew.DataBean.CommentlistBean();
                            comment.setUser_id(MainActivity.getUid());
                            comment.setAdd_time("刚刚");
                            comment.setAvatar(MyData.INSTANCE.getString("user_avatar", ""));
                            comment.setContent(etComment.getText().toString());
                            comment.setNick_name(MyData.INSTANCE.getString("user_name", "就不告诉你"));
                            comment.setTo_user_nickname(toNickname);
                            comment.setTo_user_id(replyToUserId);
                            // The server's comment id is stored so the new entry can be deleted or
                            // replied to without a reload.
                            comment.setQuan_comment_id(commIdBean.getData().getComment_id() + "");
                            // The new comment is inserted at the top of the list whichever sort
                            // order is in use.
                            commentlist.add(0, comment);
                            dra.replaceData(commentlist);
                            etComment.setText("");
                            etComment.clearFocus();
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        } else {
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        }
                    } catch (JSONException e) {
                        showToastMsg(e.toString());
                    }
                }
            });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }

    }

    /**
     * 删除帖子
     */
    private void deleteFind() {
        // Deletes the whole post with the same timestamp-based token as follow; status "0" shows
        // the message and closes the activity, any other status only shows the message.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String md5Token = EnctyUtils.md5("YOUR_TOKEN_SALT" + timestamp);
        String token = md5Token.trim().toLowerCase();
        try {
            Map map = new HashMap();
            map.put("quan_id", getIntent().getStringExtra("quan_id"));
            HttpClient.post(this, true, "http://api.app.example/Quan/delSelfQuan" + "?" + "token=" + token + "&timestamp=" + timestamp + "&user_id=" + MainActivity.getUid(), map, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (e.toString().equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(QuanDetailActivity2.this, "取消了");
                    } else {
                        Utils.ToastMessage(QuanDetailActivity2.this, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String responseBody) {
                    try {
                        JSONObject jobj = new JSONObject(responseBody);
                        String status = jobj.get("status").toString();
                        if ("0".equals(status)) {
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                            finish();
                        } else {
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        }
                    } catch (JSONException e) {
                        showToastMsg(e.toString());
                    }
                }
            });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

    /**
     * 删除自己的评论
     */
    private void deleteComm(int who, List<DetailBeanNew.DataBean.CommentlistBean> commentlist) {
        // who is an index into the shared comment list; the request sends that comment's id and,
        // on status 200, removes the same index and refreshes the adapter.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("quan_comment_id", commentlist.get(who).getQuan_comment_id());
            HttpClient.post(this, true, "http://api.app.example/v2/quan_comment/delete", map, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (e.toString().equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(QuanDetailActivity2.this, "取消了");
                    } else {
                        Utils.ToastMessage(QuanDetailActivity2.this, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String responseBody) {
                    try {
                        JSONObject jobj = new JSONObject(responseBody);
                        String status = jobj.get("status").toString();
                        if ("200".equals(status)) {
                            commentlist.remove(who);
                            // Removing the last comment adds hintView back, matching the
                            // empty-list case in getQuanInfo.
                            if (commentlist.size() == 0) {
                                dra.addHeaderView(hintView);
                            }
                            dra.replaceData(commentlist);
                            Utils.ToastMessage(QuanDetailActivity2.this, "删除成功");
                        } else {
                            Utils.ToastMessage(QuanDetailActivity2.this, jobj.get("message").toString());
                        }
                    } catch (JSONException e) {
                        showToastMsg(e.toString());
                    }
                }
            });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }
    }

    /**
     * 监听EditText输入内容
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        /**
         * Only afterTextChanged does work: any text, including a single space, gives the send
         * button its active background and an empty input restores the default one.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (etComment.getText().toString().length() > 0) {
                etCommentBtn.setBackground(getResources().getDrawable(R.drawable.bg_comment_send_press));
            } else {
                etCommentBtn.setBackground(getResources().getDrawable(R.drawable.bg_comment_send));
            }
        }
    }
}
