/*
 * Binds a list of posts into feed rows, one post per row. The author header (avatar, name, VIP,
 * sex and type badges) comes from adapter-wide fields filled by setUserInfo, so every row shows
 * the same header, while content, images, location, likes and comments come from each item.
 * setUserInfo and setShowInput are meant to run before rows bind, since convert only reads those
 * fields. Clicks open the image preview, the author page, the like list or the post detail screen.
 * The like button posts to the server and, on a success status, updates that row's icon and count
 * in place. Comments are shown through a nested UserCommentAdapter built for each bound row.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.GlideApp;
import com.lordenia.zy.simonhome.element.beans.UserQuanBean;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.http.HttpResponseHandler;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.quanzi.QuanDetailActivity2;
import com.lordenia.zy.simonhome.ui.activity.quanzi.ZanListAvtivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.view.MyGridView;
import com.lordenia.zy.simonhome.ui.view.imageView.CircleImageView;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMqAdapter extends BaseQuickAdapter<UserQuanBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Context used for Glide loads, layout inflation and starting activities, set once from the
     * constructor argument.
     */
    private Context mContext;
    /**
     * These header values are shared by every row. They start as empty strings so that the equals
     * checks in convert do not throw before setUserInfo runs.
     */
    private String avatar="";
    private String nickname="";
    private String viplevel="";
    private String sex="";
    private String usertype="";
    /**
     * Sent as the "softType" extra when the grid blank area, a comment line or the post text opens
     * the detail screen. It stays null until setShowInput is called, so those extras are null
     * until then.
     */
    private String showInput;

    public UserMqAdapter(Context mContext, int layoutResId, List<UserQuanBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    /**
     * Only stores the value; rows already bound pick it up when their click listeners next fire,
     * because the listeners read the field at click time.
     */
    public void setShowInput(String showInput) {
        this.showInput = showInput;
    }

    /**
     * Runs for every bound row, including recycled ones. Each section below therefore sets
     * visibility on both branches, so a view hidden or shown for an earlier post does not carry
     * over.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final UserQuanBean.DataBean.ListBean item) {
        // The avatar comes from the shared field, not from the item; until setUserInfo runs it
        // loads an empty string and Glide falls back to the error image.
        GlideApp.with(mContext)
                .load(avatar)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircleImageView) helper.getView(R.id.img_header));
        helper.setText(R.id.tv_name,nickname);
        helper.setText(R.id.tv_send_time,item.getAdd_time());

        ImageView iv_thread_vip=(ImageView) helper.getView(R.id.iv_thread_vip);
        // "0" hides the badge and "1" shows the month icon. Any other value, including the empty
        // default, shows the year icon.
        if (viplevel.equals("0")) {
            iv_thread_vip.setVisibility(View.GONE);
        } else if (viplevel.equals("1")) {
            iv_thread_vip.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_find_vip_month).into(iv_thread_vip);
        } else {
            iv_thread_vip.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_find_vip_year).into(iv_thread_vip);
        }

        ImageView iv_thread_sex=(ImageView)helper.getView(R.id.iv_thread_sex);
        // Only "1" selects the male icon; any other value, including the empty default, selects
        // the female icon. This badge is never hidden.
        if (sex.equals("1")){
            Glide.with(mContext).load(R.mipmap.icon_male).into(iv_thread_sex);
        }else {
            Glide.with(mContext).load(R.mipmap.icon_female).into(iv_thread_sex);
        }
        ImageView iv_thread_type=(ImageView)helper.getView(R.id.iv_thread_type);
        // Only "S" or "M" shows a type badge; any other value, including empty, hides it.
        if (usertype.equals("S")){
            iv_thread_type.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_s).into(iv_thread_type);
        }else if (usertype.equals("M")){
            iv_thread_type.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_m).into(iv_thread_type);
        }else {
            iv_thread_type.setVisibility(View.GONE);
        }
        //设置内容
        helper.setText(R.id.tv_trends_3, item.getContent());
        // Both text views receive the full content; the line count of tv_trends_all then decides
        // which of the two is shown.
        helper.setText(R.id.tv_trends_all, item.getContent());
        final TextView tv_trends_all=(TextView)helper.getView(R.id.tv_trends_all);
        final TextView tv_trends_3=(TextView)helper.getView(R.id.tv_trends_3);
        final TextView tv_ctrltv=(TextView)helper.getView(R.id.tv_ctrltv);
        // Content must be non-null because equals is called on it. Empty content hides all three
        // text views.
        if (!item.getContent().equals("")){
            // getLineCount reads the current layout of tv_trends_all and returns 0 while that view
            // has no layout yet. A row bound before its first layout pass therefore shows the full
            // text even for long content.
            if (tv_trends_all.getLineCount() > 3) {
                // Content longer than three lines shows the three-line view and the control text,
                // and hides the full view.
                tv_trends_3.setVisibility(View.VISIBLE);
                tv_ctrltv.setVisibility(View.VISIBLE);
                tv_trends_all.setVisibility(View.GONE);
            } else {
                tv_trends_3.setVisibility(View.GONE);
                tv_ctrltv.setVisibility(View.GONE);
                tv_trends_all.setVisibility(View.VISIBLE);
            }
        }else {
            tv_trends_3.setVisibility(View.GONE);
            tv_ctrltv.setVisibility(View.GONE);
            tv_trends_all.setVisibility(View.GONE);
        }
        //图片网格
        MyGridView myGridView=(MyGridView) helper.getView(R.id.grid_trends);
        //单图
        final ImageView iv_signle_pic=(ImageView) helper.getView(R.id.iv_signle_pic);
        final ImageView iv_signle_picadd=(ImageView) helper.getView(R.id.iv_signle_picadd);
        // The images list may be null, which is treated the same as an empty list: no grid and no
        // single picture.
        if (item.getImages() != null) {
            // urls holds the compressed images used for on-screen thumbnails, and urls_big holds
            // the originals used for the preview. Both are filled in one loop, so index i refers
            // to the same image in both.
            List<String> urls = new ArrayList<>();
            List<String> urls_big = new ArrayList<>();
            for (int in = 0; in < item.getImages().size(); in++) {
                urls.add(item.getImages().get(in).getCompress_img());
                urls_big.add(item.getImages().get(in).getOriginal_img());
            }
            int count =urls.size();
            // Two images use 2 columns and three or more use 3. With fewer than two the column
            // count is left as is, because the grid is hidden in those branches.
            if (count == 2) {
                myGridView.setNumColumns(2);
            } else if (count > 2) {
                myGridView.setNumColumns(3);
            }
            if (count>=2){
                iv_signle_pic.setVisibility(View.GONE);
                iv_signle_picadd.setVisibility(View.GONE);
                myGridView.setVisibility(View.VISIBLE);
                //多图
                myGridView.setAdapter(new ThreadGridImgsAdapter(mContext, urls));

                // Each preview entry uses the original URL for both origin and thumbnail. Entry j
                // matches grid cell j, so tapping the cell at position 2 opens the third original.
                final List<ImageInfo> imageInfos_big = new ArrayList<>();
                for (int j = 0; j < urls.size(); j++) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setOriginUrl(urls_big.get(j));
                    imageInfo.setThumbnailUrl(urls_big.get(j));
                    imageInfos_big.add(imageInfo);
                }
                myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped grid position becomes the start index, so the preview opens
                        // on the same image the user touched.
                        ImagePreview.getInstance()
                                // 上下文
                                .setContext(mContext)
                                // 设置从第几张开始看（索引从0开始）
                                .setIndex(position)
                                // 设置需要展示的大图
                                .setImageInfoList(imageInfos_big)
                                // 显示下载按钮
                                .setShowDownButton(true)
                                // 加载策略
                                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                // 下载文件的保存文件夹
                                .setFolderName("BigImageViewDownload")
                                // 设置缩放级别
                                .setScaleLevel(1, 3, 5)
                                // 设置放大缩小的动画时间
                                .setZoomTransitionDuration(300)
                                .start();

                    }
                });
                //网格控件空白处理
                myGridView.setOnTouchBlankPositionListener(new MyGridView.OnTouchBlankPositionListener() {
                    // A tap on empty grid space opens the detail screen, as a tap on the text
                    // does. It passes the first compressed image, or "" when there is none, and
                    // showInput as softType.
                    @Override
                    public void onTouchBlank(MotionEvent event) {
                        String img="";
                        if (item.getImages()!=null&&item.getImages().size()>0){
                            img=item.getImages().get(0).getCompress_img();
                        }
                        mContext.startActivity(new Intent(mContext, QuanDetailActivity2.class).putExtra("quan_id", item.getQuan_id())
                                .putExtra("userid", item.getUser_id())
                                .putExtra("name", nickname)
                                .putExtra("des", item.getContent())
                                .putExtra("img", img)
                                .putExtra("softType", showInput));
                    }
                });
            }else if (count>=1){
                // Exactly one image: the grid is hidden, and the URL below decides which of the
                // two single-image views is used.
                myGridView.setVisibility(View.GONE);
                //单图
                if(urls.get(0).equals("http://img.app.example/app/img_weigui.png?imageView2%2F0%2Fq%2F50%7Cimageslim")){
                    iv_signle_pic.setVisibility(View.GONE);
                    iv_signle_picadd.setVisibility(View.VISIBLE);
                    GlideApp.with(mContext)
                            .load(urls.get(0))
                            .placeholder(R.mipmap.img_default)
                            .error(R.mipmap.img_default)
                            .into(iv_signle_picadd);
                    // The preview list holds the single original image, so the preview always
                    // starts at index 0.
                    final List<ImageInfo> imageInfos_big = new ArrayList<>();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setOriginUrl(urls_big.get(0));
                    imageInfo.setThumbnailUrl(urls_big.get(0));
                    imageInfos_big.add(imageInfo);
                    // The click is attached only to the view shown in this branch. The other
                    // single-image view keeps whatever listener an earlier binding gave it, but it
                    // is hidden here.
                    helper.setOnClickListener(R.id.iv_signle_picadd, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePreview.getInstance()
                                    // 上下文
                                    .setContext(mContext)
                                    // 设置从第几张开始看（索引从0开始）
                                    .setIndex(0)
                                    // 设置需要展示的大图
                                    .setImageInfoList(imageInfos_big)
                                    // 显示下载按钮
                                    .setShowDownButton(true)
                                    // 加载策略
                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                    // 下载文件的保存文件夹
                                    .setFolderName("BigImageViewDownload")
                                    // 设置缩放级别
                                    .setScaleLevel(1, 3, 5)
                                    // 设置放大缩小的动画时间
                                    .setZoomTransitionDuration(300)
                                    .start();
                        }
                    });
                }else {
                    iv_signle_picadd.setVisibility(View.GONE);
                    iv_signle_pic.setVisibility(View.VISIBLE);
                    GlideApp.with(mContext)
                            .load(urls.get(0))
                            .placeholder(R.mipmap.img_default)
                            .error(R.mipmap.img_default)
                            .into(iv_signle_pic);
                    final List<ImageInfo> imageInfos_big = new ArrayList<>();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setOriginUrl(urls_big.get(0));
                    imageInfo.setThumbnailUrl(urls_big.get(0));
                    imageInfos_big.add(imageInfo);
                    helper.setOnClickListener(R.id.iv_signle_pic, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePreview.getInstance()
                                    // 上下文
                                    .setContext(mContext)
                                    // 设置从第几张开始看（索引从0开始）
                                    .setIndex(0)
                                    // 设置需要展示的大图
                                    .setImageInfoList(imageInfos_big)
                                    // 显示下载按钮
                                    .setShowDownButton(true)
                                    // 加载策略
                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                    // 下载文件的保存文件夹
                                    .setFolderName("BigImageViewDownload")
                                    // 设置缩放级别
                                    .setScaleLevel(1, 3, 5)
                                    // 设置放大缩小的动画时间
                                    .setZoomTransitionDuration(300)
                                    .start();
                        }
                    });
                }

            }else {
                // count is 0 when the list exists but is empty; all image views are hidden, the
                // same as for a null list below.
                myGridView.setVisibility(View.GONE);
                iv_signle_pic.setVisibility(View.GONE);
                iv_signle_picadd.setVisibility(View.GONE);
            }
        }else {
            myGridView.setVisibility(View.GONE);
            iv_signle_pic.setVisibility(View.GONE);
            iv_signle_picadd.setVisibility(View.GONE);
        }
        //设置位置
        ImageView iv_loc=(ImageView)helper.getView(R.id.iv_loc);
        TextView tv_loc=(TextView) helper.getView(R.id.tv_loc);
        // A null area hides the location and leaves the old text in place behind the hidden views.
        // An empty area also hides the location, but still overwrites the text.
        if (item.getArea_name()==null){
            iv_loc.setVisibility(View.GONE);
            tv_loc.setVisibility(View.GONE);
        }else {
            if (!item.getArea_name().equals("")){
                iv_loc.setVisibility(View.VISIBLE);
                tv_loc.setVisibility(View.VISIBLE);
            }else {
                iv_loc.setVisibility(View.GONE);
                tv_loc.setVisibility(View.GONE);
            }
            // Writing the text on every non-null bind replaces the place name a recycled row
            // showed for its previous post.
            tv_loc.setText(item.getArea_name());
        }


        //点赞
        ImageView iv_thumb=(ImageView)helper.getView(R.id.iv_thumb);
        // Only is_zan equal to 1 shows the liked icon; every other value shows the default icon.
        if (item.getIs_zan()==1){
            Glide.with(mContext)
                    .load(R.mipmap.icon_thumb)
                    .into(iv_thumb);
        }else {
            Glide.with(mContext)
                    .load(R.mipmap.icon_zan)
                    .into(iv_thumb);
        }
        // The like count shown here is the same text that postThumb later parses back into an int
        // and increments.
        helper.setText(R.id.tv_zan_num, item.getZan());
        helper.setText(R.id.tv_com_num, item.getComment());
        helper.setText(R.id.zan_p_num, item.getZan()+"人赞");



        LinearLayout lr_header=(LinearLayout) helper.getView(R.id.lr_header);
        LinearLayout ll_meng_zan=(LinearLayout) helper.getView(R.id.ll_meng_zan);
        View view_one=helper.getView(R.id.view_one);
        View view_two=helper.getView(R.id.view_two);
        TextView tv_comment_more=(TextView)helper.getView(R.id.tv_comment_more);
        // zan_list must be non-null because size is called on it. A non-empty list shows the like
        // strip and fills it with avatars.
        if (item.getZan_list().size()!=0){
            view_one.setVisibility(View.VISIBLE);
            ll_meng_zan.setVisibility(View.VISIBLE);
            // Clears avatars left by an earlier binding of this recycled row before adding new
            // ones; without it, heads would pile up on each rebind.
            lr_header.removeAllViews();
            for (int i = 0; i < item.getZan_list().size(); i++) {
                Log.e("33", "index:"+ i);
                // Caps the strip at six avatars. With 10 likers, i runs from 0 to 5 adding heads,
                // and the loop breaks when i reaches 6.
                if (i>=6){
                    break;
                }
                // Inflating with a null parent means the layout_* attributes on the item's root
                // are not applied; addView then gives it the LinearLayout's default params.
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zan_header,null);
                CircleImageView img_head=(CircleImageView)inflate.findViewById(R.id.img_top_header);
                GlideApp.with(mContext)
                        .load(item.getZan_list().get(i).getAvatar())
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .into(img_head);
                lr_header.addView(inflate);

            }
        }else {
            view_one.setVisibility(View.GONE);
            ll_meng_zan.setVisibility(View.GONE);
        }
        //评论列表
        RecyclerView rv_comment=(RecyclerView) helper.getView(R.id.rv_comment);
        // comment_list must be non-null. A fresh UserCommentAdapter and layout manager are created
        // on every bind, so the nested list always reflects this item's comments.
        if (item.getComment_list().size()!=0){
            rv_comment.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.VISIBLE);
            RecyclerView recyclerView=(RecyclerView) helper.getView(R.id.rv_comment);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            // Passing the post author's id makes comments addressed to the author render as
            // "name:content", while all others render as replies to another nickname.
            UserCommentAdapter commentAdapter=new UserCommentAdapter(mContext,R.layout.item_comment_text, item.getComment_list(),item.getUser_id());
            commentAdapter.openLoadAnimation((BaseQuickAdapter.ALPHAIN));
            recyclerView.setAdapter(commentAdapter);
            // Tapping any comment line opens the post's detail screen rather than acting on that
            // single comment.
            commentAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String img="";
                    if (item.getImages()!=null&&item.getImages().size()>0){
                        img=item.getImages().get(0).getCompress_img();
                    }
                    mContext.startActivity(new Intent(mContext, QuanDetailActivity2.class).putExtra("quan_id", item.getQuan_id())
                            .putExtra("userid", item.getUser_id())
                            .putExtra("name", nickname)
                            .putExtra("des", item.getContent())
                            .putExtra("img", img)
                            .putExtra("softType", showInput));
                }
            });
            tv_comment_more.setVisibility(View.VISIBLE);
        }else {
            rv_comment.setVisibility(View.GONE);
            view_two.setVisibility(View.GONE);
            tv_comment_more.setVisibility(View.GONE);
        }
        // The avatar opens the author page with this item's user id, not with the shared header
        // fields.
        helper.setOnClickListener(R.id.img_header, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ZhuYeActivity.class)
                        .putExtra("userId",item.getUser_id()));
            }
        });
        //点赞
        helper.setOnClickListener(R.id.ll_thumb_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               postThumb(helper,item.getQuan_id());
            }
        });
        //隐藏关注
        helper.setVisible(R.id.ll_care, false);
        // The like strip opens the list of likers for this post.
        helper.setOnClickListener(R.id.ll_meng_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ZanListAvtivity.class).putExtra("quan_id", item.getQuan_id()));
            }
        });
        helper.setOnClickListener(R.id.ll_tv_trends_3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String img="";
                if (item.getImages()!=null&&item.getImages().size()>0){
                    img=item.getImages().get(0).getCompress_img();
                }
                mContext.startActivity(new Intent(mContext, QuanDetailActivity2.class).putExtra("quan_id", item.getQuan_id())
                        .putExtra("userid", item.getUser_id())
                        .putExtra("name", nickname)
                        .putExtra("des", item.getContent())
                        .putExtra("img", img)
                        .putExtra("softType", showInput));
            }
        });
        // This handler chooses softType from the comment list instead of using showInput: "1" when
        // the post has no comments, "0" otherwise.
        helper.setOnClickListener(R.id.ll_commment_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String img="";
                if (item.getImages()!=null&&item.getImages().size()>0){
                    img=item.getImages().get(0).getCompress_img();
                }
                String softtype="";
                if (item.getComment_list().isEmpty()){
                    softtype="1";
                }else {
                    softtype="0";
                }
                mContext.startActivity(new Intent(mContext, QuanDetailActivity2.class).putExtra("quan_id", item.getQuan_id())
                        .putExtra("userid", item.getUser_id())
                        .putExtra("name", nickname)
                        .putExtra("des", item.getContent())
                        .putExtra("img", img)
                        .putExtra("softType", softtype));
            }
        });


    }
    /**
     * Posts the post id as a form field to the like endpoint. The callbacks write to the views
     * held by the captured helper. Network failures and error statuses only show a toast.
     */
    private void postThumb(final BaseViewHolder helper,String quan_id) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = EnctyUtils.md5("YOUR_SIGN_SALT" + timestamp).trim().toLowerCase();
        String url = "http://api.app.example/v4/quan_zan/create";
        try {
            //用来放post表单
            Map<String, String> bodys = new HashMap<String, String>();
            //读取表单数据
            bodys.put("quan_id", quan_id);

            HttpClient.post(mContext, true, url, bodys, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    String error = e.toString();
                    // A cancelled request is recognised only by this exact toString text. Any
                    // other IOException, such as a timeout, shows the retry message.
                    if (error.equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(mContext, "取消了");
                    } else {
                        Utils.ToastMessage(mContext, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String t) {
                    //处理我们的返回结果
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        String ressucess = jsonObject.get("status").toString();
                        // This endpoint signals success with status "200", while the follow calls
                        // below use "0". Reading the value through get().toString() makes a
                        // numeric 200 and the string "200" both match.
                        if ("200".equals(ressucess)) {
                            Glide.with(mContext)
                                    .load(R.mipmap.icon_thumb)
                                    .into((ImageView) helper.getView(R.id.iv_thumb));
                            TextView textView=((TextView) helper.getView(R.id.tv_zan_num));
                            // Increments the number shown on screen, so "12" becomes 13. Text that
                            // is not a plain integer throws NumberFormatException, which the
                            // JSONException catch here does not cover.
                            int zanCount=Integer.parseInt(textView.getText().toString())+1;
                            textView.setText(zanCount + "");
                            // A response without "message" makes get throw JSONException, which
                            // ends up in the toast below.
                            Utils.ToastMessage(mContext, jsonObject.get("message").toString());
                        } else {
                            Utils.ToastMessage(mContext, jsonObject.get("message").toString());
                        }
                    } catch (JSONException e) {
                        Utils.ToastMessage(mContext, e.toString());
                    }
                }
            });
        } catch (Exception e) {
            // Only catches exceptions thrown while building and sending the request; exceptions
            // thrown inside the callbacks are not caught here.
            Utils.ToastMessage(mContext, e.toString());
        }
    }

    /**
     * Posts follow_user_id to the follow endpoint. The token, the timestamp and the current user
     * id from MainActivity travel as query parameters. A status of "0" hides img_care and sets the
     * followed label.
     */
    private void follow(final BaseViewHolder helper,final String followUserId) {
        // md5(签名盐+时间戳)
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = EnctyUtils.md5("YOUR_SIGN_SALT" + timestamp).trim().toLowerCase();
        // The token is the trimmed, lowercased md5 of a fixed prefix followed by the seconds
        // timestamp string. The same timestamp is sent as its own parameter next to it.
        String url = "http://api.app.example/v2/follow/guanzhu" + "?token=" + sign + "&timestamp=" + timestamp + "&user_id=" + MainActivity.getUid();
        try {
            //用来放post表单
            Map<String, String> bodys = new HashMap<String, String>();
            //读取表单数据
            bodys.put("follow_user_id", followUserId);

            HttpClient.post(mContext, true, url, bodys, "", new HttpResponseHandler() {

                @Override
                public void onFailure(Request request, IOException e) {
                    String error = e.toString();
                    if (error.equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(mContext, "取消了");
                    } else {
                        Utils.ToastMessage(mContext, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String t) {
                    //处理我们的返回结果
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        String ressucess = jsonObject.get("status").toString();
                        if ("0".equals(ressucess)) {
                            ((ImageView) helper.getView(R.id.img_care)).setVisibility(View.GONE);
                            helper.setText(R.id.tv_care,"已关注");
                            Utils.ToastMessage(mContext, jsonObject.get("message").toString());
                        } else {
                            Utils.ToastMessage(mContext, jsonObject.get("message").toString());
                        }
                    } catch (JSONException e) {
                        // Parse failures here are only printed, with no toast, unlike postThumb.
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Mirrors follow with cancel_follow_user_id and a different endpoint. A status of "0" shows
     * img_care again and restores the "关注" label.
     */
    private void unfollow(final BaseViewHolder helper,String cancelFollowUserId) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = EnctyUtils.md5("YOUR_SIGN_SALT" + timestamp).trim().toLowerCase();
        String url = "http://api.app.example/Member/cancelFollow" + "?token=" + sign + "&timestamp=" + timestamp + "&user_id=" + MainActivity.getUid();
        try {
            //用来放post表单
            Map<String, String> bodys = new HashMap<String, String>();
            //读取表单数据
            bodys.put("cancel_follow_user_id", cancelFollowUserId);

            HttpClient.post(mContext, true, url, bodys, "", new HttpResponseHandler() {

                @Override
                public void onFailure(Request request, IOException e) {
                    String error = e.toString();
                    if (error.equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(mContext, "取消了");
                    } else {
                        Utils.ToastMessage(mContext, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String t) {
                    //处理我们的返回结果
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        String ressucess = jsonObject.get("status").toString();
                        if ("0".equals(ressucess)) {
                            ((ImageView) helper.getView(R.id.img_care)).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_care,"关注");
                            Utils.ToastMessage(mContext, jsonObject.get("message").toString());
                        } else {
                            Utils.ToastMessage(mContext, jsonObject.get("message").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Stores the header shared by every row without notifying the adapter, so rows already on
     * screen keep the old header until they are rebound. Null arguments would make the equals
     * checks in convert throw.
     */
    public void setUserInfo(String avatar,final String nickname,String viplevel,String sex,String usertype){
        this.avatar=avatar;
        this.nickname=nickname;
        this.viplevel=viplevel;
        this.sex=sex;
        this.usertype=usertype;
    }
}
