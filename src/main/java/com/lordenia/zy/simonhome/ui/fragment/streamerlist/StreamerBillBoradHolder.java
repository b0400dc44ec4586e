/*
 * Banner page holder that shows one leaderboard. bindData chooses the title, icon and web link
 * from the page position, then fills a horizontal RecyclerView with a new BillBoradItemAdapter
 * holding that page's entries. Tapping any entry opens WebActivity with that link and a fixed type
 * extra. The context and base url given to the constructor are used on every bind.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerlist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.BillboardBean;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

public class StreamerBillBoradHolder extends BaseViewHolder<List<BillboardBean.DataBean.bBoardBean>> {
    private String url;
    private Context context;

    public StreamerBillBoradHolder(View itemView,Context context,String url){
        super(itemView);
        this.url=url;
        this.context=context;
    }

    @Override
    public void bindData(List<BillboardBean.DataBean.bBoardBean> data, int position, int pageSize) {
        TextView textView = findView(R.id.titleTv);
        ImageView imageView = findView(R.id.ivIcon);
        RecyclerView recyclerView = findView(R.id.ryBillBoard);
        String pageUrl;
        // Position 1 is the charm board and appends "2" to the url; every other position is the
        // wealth board and appends "1", for example position 0 gives url + "1".
        if(position==1){
           pageUrl=url+"2";
            textView.setText("魅力榜");
            imageView.setImageResource(R.mipmap.icon_cup_attraction_24);
        }else{
           pageUrl=url+"1";
            textView.setText("财富榜");
            imageView.setImageResource(R.mipmap.icon_cup_wealth_24);
        }
        // A new adapter and layout manager are created on every bind, replacing whatever the
        // reused view held.
        BillBoradItemAdapter mBillBoradItemAdapter = new BillBoradItemAdapter(R.layout.item_billbroad_user);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mBillBoradItemAdapter);
        mBillBoradItemAdapter.setNewData(data);
        mBillBoradItemAdapter.setOnItemClickListener((adapter, view, position1) -> {
            context.startActivity(new Intent(context, WebActivity.class).putExtra("url",pageUrl).putExtra("type","haha"));
        });
    }
}
