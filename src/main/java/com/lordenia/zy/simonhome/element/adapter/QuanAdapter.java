/*
 * Binds each feed post into a row view and wires that row's taps. convert reads the post's
 * tiezi_info, its like list and its comment list, and shows or hides each widget: badges, text, a
 * single image or an image grid, location, likers' avatars and comments. It then attaches click
 * handlers that open the image preview, the profile, the likers list or the post detail screen.
 * The like and follow handlers post to the server and, on a success status, update the same
 * holder's views in place. follow also writes the new state back into the post object.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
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
import com.lordenia.zy.simonhome.element.beans.QuanBean;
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

/**
 * BaseQuickAdapter inflates the layout given at construction and calls convert on every bind. A
 * row may be recycled from another post, so each view's shown and hidden state has to be set on
 * every call.
 */
public class QuanAdapter extends BaseQuickAdapter<QuanBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Used for Glide requests, inflation, starting activities and toasts. It is read when a tap or
     * a network reply arrives, not only during binding.
     */
    private Context mContext;

    /**
     * The layout id goes to the base adapter, which inflates it for each row; data is the initial
     * list of posts.
     */
    public QuanAdapter(Context context, int layoutResId, List<QuanBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.mContext=context;
    }

    /**
     * Holder and item are final because the listeners and network callbacks created here capture
     * them. Each branch sets both the visible and the hidden case, since a recycled row keeps
     * whatever the previous post left.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final QuanBean.DataBean.ListBean item) {
        CircleImageView imgHeader = helper.getView(R.id.img_header);
        // The default image shows while the avatar loads and again if loading fails.
        GlideApp.with(mContext).load(item.getTiezi_info().getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(imgHeader);

        helper.setText(R.id.tv_name,item.getTiezi_info().getNick_name());
        helper.setText(R.id.tv_send_time,item.getTiezi_info().getAdd_time());
        ImageView ivVip = helper.getView(R.id.iv_thread_vip);
        // The level is compared as a string: "0" hides the badge, "1" loads the monthly icon, and
        // any other value, e.g. "2", loads the yearly one.
        if(item.getTiezi_info().getVip_level().equals("0")){
            ivVip.setVisibility(View.GONE);
        }else if(item.getTiezi_info().getVip_level().equals("1")){
            ivVip.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_find_vip_month).into(ivVip);
        }else {
            ivVip.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_find_vip_year).into(ivVip);
        }
        ImageView ivSex = helper.getView(R.id.iv_thread_sex);
        // Only "1" gives the male icon; every other value, including empty, gives the female one,
        // and this view's visibility is never changed.
        if(item.getTiezi_info().getSex().equals("1")){
            Glide.with(mContext).load(R.mipmap.icon_male).into(ivSex);
        }else {
            Glide.with(mContext).load(R.mipmap.icon_female).into(ivSex);
        }
        ImageView ivType = helper.getView(R.id.iv_thread_type);
        // "S" and "M" each show their own icon; any other type hides the view.
        if(item.getTiezi_info().getUser_type().equals("S")){
            ivType.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_s).into(ivType);
        }else if(item.getTiezi_info().getUser_type().equals("M")){
            ivType.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_m).into(ivType);
        }else {
            ivType.setVisibility(View.GONE);
        }

        ImageView imgCare = helper.getView(R.id.img_care);
        TextView tvCare= helper.getView(R.id.tv_care);
        // is_sub 0 means not followed, so the plus icon shows with "关注" (follow); any other value
        // hides the icon and reads "已关注" (followed). follow() later rewrites these same two views.
        if(item.getTiezi_info().getIs_sub()==0){
            imgCare.setVisibility(View.VISIBLE);
            tvCare.setText("关注");
        }else {
            imgCare.setVisibility(View.GONE);
            tvCare.setText("已关注");
        }
        // Both text views get the full content; the checks below decide which one is visible.
        helper.setText(R.id.tv_trends_3,item.getTiezi_info().getContent());
        helper.setText(R.id.tv_trends_all,item.getTiezi_info().getContent());

        final TextView tvTrendsAll = helper.getView(R.id.tv_trends_all);
        final TextView tvTrends3 = helper.getView(R.id.tv_trends_3);
        final TextView tvCtrl = helper.getView(R.id.tv_ctrltv);
        // Empty content hides both texts and the control label. Otherwise the full view's line
        // count picks the mode: more than 3 lines, e.g. 5, shows the short view plus the control
        // label, and 3 or fewer shows the full view alone.
        if(!item.getTiezi_info().getContent().equals("")){
            if (tvTrendsAll.getLineCount() > 3) {
                tvTrends3.setVisibility(View.VISIBLE);
                tvCtrl.setVisibility(View.VISIBLE);
                tvTrendsAll.setVisibility(View.GONE);
            }else {
                tvTrends3.setVisibility(View.GONE);
                tvCtrl.setVisibility(View.GONE);
                tvTrendsAll.setVisibility(View.VISIBLE);
            }
        }else {
            tvTrends3.setVisibility(View.GONE);
            tvCtrl.setVisibility(View.GONE);
            tvTrendsAll.setVisibility(View.GONE);
        }

        MyGridView gridTrends = helper.getView(R.id.grid_trends);
        ImageView ivSinglePic = helper.getView(R.id.iv_signle_pic);
        // imgs holds the compressed urls used for display, and imgsBig holds the original urls at
        // the same indices for preview.
        final List<String> imgs = new ArrayList<>();
              final List<String> imgsBig = new ArrayList<>();
        if(item.getTiezi_info().getImages() != null){
            if(item.getTiezi_info().getImages().size()>0){
                for (int j = 0; j < item.getTiezi_info().getImages().size(); j++) {
                    imgs.add(item.getTiezi_info().getImages().get(j).getCompress_img());
                    imgsBig.add(item.getTiezi_info().getImages().get(j).getOriginal_img());
                }
                int num = imgs.size();
                // Two images give 2 columns and three or more give 3. With one image the grid is
                // hidden, so its column count is left as it was.
                if (num == 2) {
                    gridTrends.setNumColumns(2);
                } else if (num > 2) {
                    gridTrends.setNumColumns(3);
                }
                // Size is above 0 here, so the else branch handles exactly one image through the
                // single image view.
                if(num>=2){
                    ivSinglePic.setVisibility(View.GONE);
                    gridTrends.setVisibility(View.VISIBLE);
                    // A new grid adapter is made on each bind, so the grid never shows a recycled
                    // post's list.
                    gridTrends.setAdapter(new ThreadGridImgsAdapter(mContext,imgs));
                    final List<ImageInfo> imageInfoList = new ArrayList<>();
                    // One preview entry per image, in the same order, with the original url as
                    // both origin and thumbnail, so the tapped grid position maps straight to
                    // setIndex.
                    for (int i = 0; i < imgsBig.size(); i++) {
                        ImageInfo info = new ImageInfo();
                        info.setOriginUrl(imgsBig.get(i));
                        info.setThumbnailUrl(imgsBig.get(i));
                        imageInfoList.add(info);
                    }
                    gridTrends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens the full-screen viewer at the tapped image, with a download
                            // button, the network-based load strategy, the BigImageViewDownload
                            // folder, zoom levels 1, 3 and 5, and a 300 ms zoom transition.
                            ImagePreview.getInstance()
                                    .setContext(mContext)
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

                    // A tap on the grid's empty area, not on an image, opens the post detail the
                    // same way the full-text tap does, with softType "0".
                    gridTrends.setOnTouchBlankPositionListener(new MyGridView.OnTouchBlankPositionListener() {
                        @Override
                        public void onTouchBlank(MotionEvent event) {
                            // The img extra is the first compressed image, or the empty string
                            // when the post has none. The list is read again at tap time rather
                            // than taken from imgs.
                            String previewImg = "";
                            if(item.getTiezi_info().getImages() != null){
                                if(item.getTiezi_info().getImages().size()>0){
                                    previewImg = item.getTiezi_info().getImages().get(0).getCompress_img();
                                }
                            }
                            mContext.startActivity(new Intent(mContext,QuanDetailActivity2.class)
                                    .putExtra("quan_id",item.getTiezi_info().getQuan_id())
                                    .putExtra("userid",item.getTiezi_info().getUser_id())
                                    .putExtra("name",item.getTiezi_info().getNick_name())
                                    .putExtra("des",item.getTiezi_info().getContent())
                                    .putExtra("img",previewImg)
                                    .putExtra("softType","0"));
                        }
                    });
                }else {
                    // The single image's stored size is treated as dp. The view is resized only
                    // when both sizes are non-zero; otherwise it keeps its previous layout params.
                    int width = item.getTiezi_info().getImages().get(0).getWidth();
                    int height = item.getTiezi_info().getImages().get(0).getHeight();
                    if(height!=0){
                        if(width!=0){
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
                            // The pixel sizes passed to the constructor are replaced at once. For
                            // example, width 120 at density 2.0 becomes 240 px, and the 10 dp left
                            // margin becomes 20 px.
                            params.width = (int)TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, width, mContext.getResources().getDisplayMetrics());

                            params.height = (int)TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, height, mContext.getResources().getDisplayMetrics());
                            params.leftMargin = (int)TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
                            ivSinglePic.setLayoutParams(params);
                        }
                    }
                    // The view shows the compressed url, while a tap on it previews the original.
                    gridTrends.setVisibility(View.GONE);
                    ivSinglePic.setVisibility(View.VISIBLE);
                    GlideApp.with(mContext).load(imgs.get(0))
                            .placeholder(R.mipmap.img_default)
                            .error(R.mipmap.img_default)
                            .into(ivSinglePic);
                    final List<ImageInfo> imageInfoList = new ArrayList<>();
                    ImageInfo info = new ImageInfo();
                    info.setOriginUrl(imgsBig.get(0));
                    info.setThumbnailUrl(imgsBig.get(0));
                    imageInfoList.add(info);
                    // Index 0 matches the one-entry preview list built just above.
                    helper.setOnClickListener(R.id.iv_signle_pic, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePreview.getInstance()
                                    .setContext(mContext)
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
            }else {
                // An empty image list, like a null one below, hides both image views.
                gridTrends.setVisibility(View.GONE);
                ivSinglePic.setVisibility(View.GONE);
            }
        }else {
            gridTrends.setVisibility(View.GONE);
            ivSinglePic.setVisibility(View.GONE);
        }
        ImageView ivLoc = helper.getView(R.id.iv_loc);
        TextView tvLoc = helper.getView(R.id.tv_loc);
        // A null area hides the location row and leaves its old text. An empty string hides the
        // row and clears the text. Any other value shows both the icon and the name.
        if(item.getTiezi_info().getArea_name() == null){
            ivLoc.setVisibility(View.GONE);
            tvLoc.setVisibility(View.GONE);
        }else {
            if(!item.getTiezi_info().getArea_name().equals("")){
                ivLoc.setVisibility(View.VISIBLE);
                tvLoc.setVisibility(View.VISIBLE);
            }else {
                ivLoc.setVisibility(View.GONE);
                tvLoc.setVisibility(View.GONE);
            }
            tvLoc.setText(item.getTiezi_info().getArea_name());
        }

        //thumb
        if(item.getTiezi_info().getIs_zan()==1){
            // is_zan 1 shows the liked icon and any other value the unliked one; postThumb
            // switches it to liked after a successful request.
            Glide.with(mContext).load(R.mipmap.icon_thumb).into((ImageView) helper.getView(R.id.iv_thumb));
        }else {
            Glide.with(mContext).load(R.mipmap.icon_zan).into((ImageView) helper.getView(R.id.iv_thumb));
        }
        // postThumb later parses tv_zan_num back to an int and adds one, so this text is expected
        // to hold only digits.
        helper.setText(R.id.tv_zan_num,item.getTiezi_info().getZan());
        helper.setText(R.id.tv_com_num,item.getTiezi_info().getComment());
        //点赞人头像列表
        helper.setText(R.id.zan_p_num, item.getTiezi_info().getZan() + "人赞");
        LinearLayout lrHeader = helper.getView(R.id.lr_header);
        LinearLayout llMengZan = helper.getView(R.id.ll_meng_zan);
        View viewOne = helper.getView(R.id.view_one);
        View viewTwo = helper.getView(R.id.view_two);
        TextView tvCommentMore = helper.getView(R.id.tv_comment_more);
        // Old avatar views are removed first because the container keeps the children added for
        // the recycled row. At most 6 are added (indices 0 to 5), so a list of 10 likers shows 6
        // and the loop stops at i = 6.
        if(item.getZan_list().size() != 0){
            viewOne.setVisibility(View.VISIBLE);
            llMengZan.setVisibility(View.VISIBLE);
            lrHeader.removeAllViews();
            for (int i = 0; i < item.getZan_list().size(); i++) {
                if(i<6){
                    // With a null parent, the xml root's layout attributes are not applied, so
                    // addView gives each avatar the container's default layout params.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_zan_header, null);
                    CircleImageView civHeader = view.findViewById(R.id.img_top_header);
                    GlideApp.with(mContext)
                            .load(item.getZan_list().get(i).getAvatar())
                            .placeholder(R.mipmap.img_default)
                            .error(R.mipmap.img_default)
                            .into(civHeader);
                    lrHeader.addView(view);
                }else {
                    break;
                }
            }
        }else {
            // With no likers, the like row and view_one are hidden, and the avatars from an
            // earlier bind stay in the hidden container.
            viewOne.setVisibility(View.GONE);
            llMengZan.setVisibility(View.GONE);
        }
        //评论列表
        RecyclerView rvComment = helper.getView(R.id.rv_comment);
        // A new vertical CommentAdapter is bound each time and is given the post author's id. The
        // more label shows whenever there is at least one comment.
        if(item.getCommentlist().size() != 0){
            rvComment.setVisibility(View.VISIBLE);
            viewTwo.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = helper.getView(R.id.rv_comment);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            CommentAdapter mAdapter = new CommentAdapter(mContext, R.layout.item_comment_text, item.getCommentlist(),item.getTiezi_info().getUser_id());
            // ALPHAIN fades comment rows in as they appear.
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            recyclerView.setAdapter(mAdapter);
            // Tapping any comment opens the post detail with the same extras as the full-text tap,
            // including softType "0".
            mAdapter.setOnItemClickListener(new  BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String previewImg = "";
                    if(item.getTiezi_info().getImages() != null){
                        if(item.getTiezi_info().getImages().size()>0){
                            previewImg = item.getTiezi_info().getImages().get(0).getCompress_img();
                        }
                    }
                    mContext.startActivity(new Intent(mContext,QuanDetailActivity2.class)
                            .putExtra("quan_id",item.getTiezi_info().getQuan_id())
                            .putExtra("userid",item.getTiezi_info().getUser_id())
                            .putExtra("name",item.getTiezi_info().getNick_name())
                            .putExtra("des",item.getTiezi_info().getContent())
                            .putExtra("img",previewImg)
                            .putExtra("softType","0"));
                }
            });

            tvCommentMore.setVisibility(View.VISIBLE);

        }else {
            rvComment.setVisibility(View.GONE);
            viewTwo.setVisibility(View.GONE);
            tvCommentMore.setVisibility(View.GONE);
        }

        //头像
        helper.setOnClickListener(R.id.img_header, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ZhuYeActivity.class)
                        .putExtra("userId",item.getTiezi_info().getUser_id()));
            }
        });
        //点赞
        helper.setOnClickListener(R.id.ll_thumb_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is passed so the reply can update this row's icon and count.
                postThumb(helper,item.getTiezi_info().getQuan_id());
            }
        });
        //关注
        helper.setOnClickListener(R.id.ll_care, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post object itself is passed, because follow() overwrites its is_sub on
                // success.
                follow(helper,item.getTiezi_info());
            }
        });
        //点赞列表
        helper.setOnClickListener(R.id.ll_meng_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The likers screen gets only the post id.
                mContext.startActivity(new Intent(mContext, ZanListAvtivity.class)
                        .putExtra("quan_id",item.getTiezi_info().getQuan_id()));
            }
        });
        //全文
        helper.setOnClickListener(R.id.tv_trends_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String previewImg = "";
                if(item.getTiezi_info().getImages() != null){
                    if(item.getTiezi_info().getImages().size()>0){
                        previewImg = item.getTiezi_info().getImages().get(0).getCompress_img();
                    }
                }
                mContext.startActivity(new Intent(mContext,QuanDetailActivity2.class)
                        .putExtra("quan_id",item.getTiezi_info().getQuan_id())
                        .putExtra("userid",item.getTiezi_info().getUser_id())
                        .putExtra("name",item.getTiezi_info().getNick_name())
                        .putExtra("des",item.getTiezi_info().getContent())
                        .putExtra("img",previewImg)
                        .putExtra("softType","0"));
            }
        });
        //评论
        helper.setOnClickListener(R.id.ll_commment_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String previewImg = "";
                if(item.getTiezi_info().getImages() != null){
                    if(item.getTiezi_info().getImages().size()>0){
                        previewImg = item.getTiezi_info().getImages().get(0).getCompress_img();
                    }
                }
                // The only difference from the full-text tap is softType "1".
                mContext.startActivity(new Intent(mContext,QuanDetailActivity2.class)
                        .putExtra("quan_id",item.getTiezi_info().getQuan_id())
                        .putExtra("userid",item.getTiezi_info().getUser_id())
                        .putExtra("name",item.getTiezi_info().getNick_name())
                        .putExtra("des",item.getTiezi_info().getContent())
                        .putExtra("img",previewImg)
                        .putExtra("softType","1"));
            }
        });

    }

    /**
     * Posts quan_id to the like endpoint. On status "200" it marks this row liked, adds one to the
     * shown count (e.g. "12" becomes "13") and toasts the server message. Any other status only
     * toasts the message. The post object is not changed, only the holder's views.
     */
    private void postThumb(final BaseViewHolder helper, String quanId) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("quan_id", quanId);
            HttpClient.post(mContext, true, "http://api.example/v4/quan_zan/create", map, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Failures are told apart by the exception's string form. Only an IOException
                    // whose message is exactly "Canceled" gives the cancel toast; every other
                    // failure gives the retry toast.
                    if(e.toString().equals("java.io.IOException: Canceled")){
                        Utils.ToastMessage(mContext,"取消了");
                    }else {
                        Utils.ToastMessage(mContext,"网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String response) {
                    //解析数据
                    try {
                        JSONObject obj = new JSONObject(response);
                        // get returns the raw value, so toString makes a numeric 200 and a string
                        // "200" compare the same. A missing key or a body that is not JSON throws
                        // JSONException, which is only printed, so no toast appears.
                        String status = obj.get("status").toString();
                        if ("200".equals(status)) {
                            Glide.with(mContext).load(R.mipmap.icon_thumb).into((ImageView) helper.getView(R.id.iv_thumb));
                            TextView tvZanNum = helper.getView(R.id.tv_zan_num);
                            int num = Integer.parseInt(tvZanNum.getText().toString())+1;
                            tvZanNum.setText(""+num);
                            Utils.ToastMessage(mContext,obj.get("message").toString());
                        } else {
                            Utils.ToastMessage(mContext,obj.get("message").toString());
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
     * Posts follow_user_id with a signed query. Status "200" records is_sub 1 and shows the
     * followed state. Status "210" records is_sub 0 and shows the follow state. Any other status
     * only toasts the message. Writing is_sub back makes the next bind of this post match the
     * views.
     */
    private void follow(final BaseViewHolder helper, final QuanBean.DataBean.ListBean.TieziInfoBean info){
        // Seconds since the epoch as text; for example, 1234567 ms becomes "1234".
        String timestamp=String.valueOf(System.currentTimeMillis()/1000);
        //拼接TOKEN
        String app_secret= "YOUR_APP_SECRET";
        // The token is the md5 of the secret followed by this same timestamp, trimmed and
        // lower-cased. Both token and timestamp are sent, so they must come from one value.
        String token= EnctyUtils.md5(app_secret+timestamp).trim().toLowerCase();
        try {
            Map map = new HashMap();
            map.put("follow_user_id", info.getUser_id());
            // Token, timestamp and the current user id from MainActivity go in the query string,
            // and follow_user_id goes in the posted map.
            HttpClient.post(mContext, true, "http://api.example/v2/follow/guanzhu" + "?token=" + token + "&timestamp=" + timestamp + "&user_id=" + MainActivity.getUid(), map, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Same cancel-versus-other check as in postThumb.
                    if(e.toString().equals("java.io.IOException: Canceled")){
                        Utils.ToastMessage(mContext,"取消了");
                    }else {
                        Utils.ToastMessage(mContext,"网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String response) {
                    //解析数据
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.get("status").toString();
                        // Status is compared as text, as in postThumb, so the numeric and string
                        // forms both match.
                        if ("200".equals(status)) {
                            info.setIs_sub(1);
                            ImageView imgCare = helper.getView(R.id.img_care);
                            imgCare.setVisibility(View.GONE);
                            helper.setText(R.id.tv_care,"已关注");
                            Utils.ToastMessage(mContext, obj.get("message").toString());
                        } else if ("210".equals(status)) {
                            info.setIs_sub(0);
                            ImageView imgCare = helper.getView(R.id.img_care);
                            imgCare.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_care,"关注");
                            Utils.ToastMessage(mContext, obj.get("message").toString());
                        }else {
                            Utils.ToastMessage(mContext, obj.get("message").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts cancel_follow_user_id with the same signed query as follow(). A "200" reply restores
     * the follow icon and text on this row but leaves the post's is_sub unchanged.
     */
    private void unfollow(final BaseViewHolder helper, String userId) {
        String timestamp=String.valueOf(System.currentTimeMillis()/1000);
        //拼接TOKEN
        String app_secret= "YOUR_APP_SECRET";
        // Built the same way as in follow(), from this call's own timestamp.
        String token= EnctyUtils.md5(app_secret+timestamp).trim().toLowerCase();
        try {
            Map map = new HashMap();
            map.put("cancel_follow_user_id", userId);
            HttpClient.post(mContext, true, "http://api.example/Member/cancelFollow" + "?token=" + token + "&timestamp=" + timestamp + "&user_id=" + MainActivity.getUid(), map, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if(e.toString().equals("java.io.IOException: Canceled")){
                        Utils.ToastMessage(mContext,"取消了");
                    }else {
                        Utils.ToastMessage(mContext,"网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String response) {
                    //解析数据
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.get("status").toString();
                        if ("200".equals(status)) {
                            ImageView imgCare = helper.getView(R.id.img_care);
                            imgCare.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_care,"关注");
                            Utils.ToastMessage(mContext,obj.get("message").toString());
                        } else {
                            Utils.ToastMessage(mContext,obj.get("message").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
