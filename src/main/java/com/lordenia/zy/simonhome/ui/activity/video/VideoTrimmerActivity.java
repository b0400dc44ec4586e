/*
 * Hosts VideoTrimmerView for one video. It reads the file path from the "video-file-path" extra,
 * registers itself as the view's trim listener, and reacts to the view's callbacks. Trim start
 * shows a progress dialog. Trim finish dismisses the dialog and returns the output path in the
 * result intent. Cancel tears the view down and closes the screen. Pausing the activity pauses
 * playback and marks the view to restore its state.
 */
package com.lordenia.zy.simonhome.ui.activity.video;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.ui.view.Video.VideoTrimmerView;

public class VideoTrimmerActivity extends MyActivity implements VideoTrimListener {

    private ProgressDialog mProgressDialog;
    private static final String VIDEO_PATH_KEY = "video-file-path";

    @BindView(R.id.trimmer_view)
    VideoTrimmerView trimmerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_trim;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        // Missing extras fall back to an empty string, which Uri.parse turns into an empty uri.
        String path = extras != null ? extras.getString(VIDEO_PATH_KEY) : "";

        if (trimmerView != null) {
            trimmerView.setOnTrimVideoListener(this);
            trimmerView.initVideoByURI(Uri.parse(path));
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (trimmerView != null) trimmerView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        trimmerView.onVideoPause();
        trimmerView.setRestoreState(true);
    }

    @Override
    public void onStartTrim() {
        buildDialog("视频裁剪中...").show();
    }

    @Override
    public void onFinishTrim(String url) {
        if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
        Log.e("video", "video trim completed--" + url);
        // The result intent is the launching intent with "path" added, which VideoSelectActivity
        // reads.
        setResult(RESULT_CANCELED, getIntent().putExtra("path", url));
        finish();
    }

    @Override
    public void onCancel() {
        trimmerView.onDestroy();
        finish();
    }

    private ProgressDialog buildDialog(String msg) {
        // One dialog is created on first use and then reused; later calls only update its message.
        if (mProgressDialog == null)
            mProgressDialog = ProgressDialog.show(this, "", msg);

        mProgressDialog.setMessage(msg);
        return mProgressDialog;
    }
}
