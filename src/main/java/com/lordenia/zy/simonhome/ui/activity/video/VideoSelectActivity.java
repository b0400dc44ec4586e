/*
 * Lets the user pick a video from device storage and returns it after trimming. Once read-storage
 * permission is granted, VideoLoadManager loads a cursor of videos into a grid through
 * VideoSelectAdapter. Tapping an item opens VideoTrimmerActivity with the file path. When that
 * screen returns data, this activity copies the trimmed path and the original content uri into its
 * own intent, sets that intent as the result and finishes.
 */
package com.lordenia.zy.simonhome.ui.activity.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.GridView;

import butterknife.BindView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.ui.view.Video.VideoCursorLoader;
import com.lordenia.zy.simonhome.ui.view.Video.VideoLoadManager;

import iknow.android.utils.callback.SimpleCallback;

import java.util.List;

public class VideoSelectActivity extends MyActivity {

    @BindView(R.id.video_gridview)
    GridView videoGridview;
    private Context context;
    private VideoLoadManager mVideoLoadManager;
    private VideoSelectAdapter mVideoSelectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_select;
    }


    @Override
    protected void initView() {
        context = this;
        mVideoLoadManager = new VideoLoadManager();
        // The loader must be set before load is called in the permission callback.
        mVideoLoadManager.setLoader(new VideoCursorLoader());
            try {
                XXPermissions.with(this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        mVideoLoadManager.load(context, new SimpleCallback() {
                            @Override
                            public void success(Object data) {
                                // The first load builds the adapter; later loads swap in the new
                                // cursor, so the grid keeps the same adapter.
                                if (mVideoSelectAdapter == null) {
                                    mVideoSelectAdapter = new VideoSelectAdapter(context, (Cursor) data);
                                } else {
                                    mVideoSelectAdapter.swapCursor((Cursor) data);
                                }
                                mVideoSelectAdapter.setOnItemClick((path, uri) -> {
                                    // The extra key "video-file-path" must match VIDEO_PATH_KEY,
                                    // which VideoTrimmerActivity reads.
                                    startActivityForResult(new Intent(context, VideoTrimmerActivity.class).putExtra("video-file-path", path),(resultCode, data1) -> {
                                        // Only a returned intent ends selection; without one, the
                                        // grid stays open.
                                        if (data1 != null) {
                                            setResult(RESULT_CANCELED, getIntent().putExtra("path", data1.getStringExtra("path"))
                                                    .putExtra("uri", uri.toString()));
                                            finish();
                                        }
                                    });
                                });
                                // The adapter is attached only on the first load; later loads just
                                // notify it.
                                if (videoGridview.getAdapter() == null) {
                                    videoGridview.setAdapter(mVideoSelectAdapter);
                                }
                                mVideoSelectAdapter.notifyDataSetChanged();

                            }
                        });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
            } catch (Exception e) {
                MyToast.showMessage("视频数据获取失败");
                e.printStackTrace();
            }
    }

    @Override
    protected void initData() {

    }
}
