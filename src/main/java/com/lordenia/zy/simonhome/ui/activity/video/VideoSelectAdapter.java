/*
 * Adapts a cursor of video media rows into grid cells, each with a square thumbnail, a duration
 * label and a click action. newView inflates a cell and caches its child views in a holder tag.
 * bindView first validates the row with checkDataValid, which points the shared
 * MediaMetadataRetriever at the file, then reads the duration from that same retriever, so these
 * two calls must stay in that order. A tap hands the file path and content uri to the listener set
 * by setOnItemClick.
 */
package com.lordenia.zy.simonhome.ui.activity.video;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordenia.zy.simonhome.R;

import iknow.android.utils.DateUtil;
import iknow.android.utils.DeviceUtil;

import java.io.File;

public class VideoSelectAdapter extends CursorAdapter {
    private Context mContext;
    /**
     * A third of the device width, computed once per adapter; for example, 1080 px gives 360 px
     * squares.
     */
    private int videoCoverSize = DeviceUtil.getDeviceWidth() / 3;
    /**
     * One retriever serves all rows; its data source is whichever file checkDataValid set last.
     */
    private MediaMetadataRetriever mMetadataRetriever;
    public onItemClickListener myListener;

    VideoSelectAdapter(Context context, Cursor c) {
        super(context, c);
        this.mContext = context;
        mMetadataRetriever = new MediaMetadataRetriever();
    }

    public void setOnItemClick(onItemClickListener listener) {
        this.myListener = listener;
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_select_gridview_item, null);
        VideoGridViewHolder holder = new VideoGridViewHolder();
        holder.videoItemView = view.findViewById(R.id.video_view);
        holder.videoCover = (ImageView) view.findViewById(R.id.cover_image);
        holder.durationTv = (TextView) view.findViewById(R.id.video_duration);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        VideoGridViewHolder holder = (VideoGridViewHolder) view.getTag();
        String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

        // A broken or missing file gets a blank cell with no thumbnail and no click action,
        // because a recycled view may still hold a previous row's state.
        if (!checkDataValid(cursor)) {
            holder.durationTv.setText("");
            Glide.with(context).clear(holder.videoCover);
            holder.videoItemView.setOnClickListener(null);
            return;
        }

        // Duration is in milliseconds; for example, "125000" becomes 125 seconds before
        // formatting.
        String duration = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        holder.durationTv.setText(DateUtil.convertSecondsToTime(Integer
                .parseInt(duration) / 1000));

        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.videoCover.getLayoutParams();
        layoutParams.width = videoCoverSize;
        layoutParams.height = videoCoverSize;
        holder.videoCover.setLayoutParams(layoutParams);
        Uri videoUri = getVideoUri(cursor);

        Glide.with(context).load(videoUri).into(holder.videoCover);
        holder.videoItemView.setOnClickListener(v -> {
            myListener.onItemClick(videoPath,videoUri);
        });
    }

    private boolean checkDataValid(final Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        // 判断是否有损坏的视频
        if (TextUtils.isEmpty(path) || !new File(path).exists()) return false;
        try {
            mMetadataRetriever.setDataSource(path);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        // 判断是否有损坏视频
        return !TextUtils.isEmpty(mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    private static class VideoGridViewHolder {
        TextView durationTv;
        ImageView videoCover;
        View videoItemView;
    }

    private Uri getVideoUri(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        // Appends the row id to the external video uri; for example, id 42 gives a uri ending in
        // /42.
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    interface  onItemClickListener{
        void onItemClick(String path,Uri uri);
    }

}
