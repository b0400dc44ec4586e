/*
 * Builds its whole UI in code: a video area, a range label, start and end seek bars measured in
 * milliseconds, and two buttons. Once the video prepares, both bars take its duration as their
 * maximum. The bar listener keeps start ≤ end and refreshes the label, and playback loops from the
 * start bar. trim() snapshots the bars, runs copyPart on a new thread and posts the resulting path
 * back to the UI thread. The host drives pausing and resuming through onVideoPause and
 * setRestoreState, and onDestroy stops any late result from reaching the listener.
 */
package com.lordenia.zy.simonhome.ui.view.Video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lordenia.zy.simonhome.ui.activity.video.IVideoTrimmerView;
import com.lordenia.zy.simonhome.ui.activity.video.VideoTrimListener;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Plays a video and lets the user choose the part to keep with a start and an end bar. "完成"
 * copies that part into a new file in the cache directory (no re-encoding, so the cut falls on the
 * key frame before the start) and hands its path to the listener; "取消" hands nothing.
 */
public class VideoTrimmerView extends LinearLayout implements IVideoTrimmerView {

    private final VideoView videoView;
    private final TextView tvRange;
    private final SeekBar sbStart;
    private final SeekBar sbEnd;
    private VideoTrimListener listener;
    private Uri videoUri;
    private int pausedPosition;
    private boolean restoreState;
    /**
     * Set by onDestroy and checked in the posted result callback.
     */
    private volatile boolean destroyed;

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        // Height 0 with weight 1 gives the video whatever height the label, bars and buttons leave
        // free.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tvRange = new TextView(context);
        tvRange.setGravity(Gravity.CENTER);
        addView(tvRange, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        sbStart = new SeekBar(context);
        addView(sbStart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        sbEnd = new SeekBar(context);
        addView(sbEnd, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        TextView tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, so the buttons' height changes with screen density.
        tvCancel.setPadding(0, 30, 0, 30);
        TextView tvFinish = new TextView(context);
        tvFinish.setText("完成");
        tvFinish.setGravity(Gravity.CENTER);
        tvFinish.setPadding(0, 30, 0, 30);
        buttons.addView(tvCancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(tvFinish, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start never passes the end, nor the end the start.
                if (seekBar == sbStart && progress > sbEnd.getProgress()) {
                    // setProgress calls this listener again with the clamped value, which then
                    // passes the check. Dragging the start to 8000 while the end is at 5000 leaves
                    // both at 5000.
                    sbStart.setProgress(sbEnd.getProgress());
                } else if (seekBar == sbEnd && progress < sbStart.getProgress()) {
                    sbEnd.setProgress(sbStart.getProgress());
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing either bar restarts playback at the start point.
                videoView.seekTo(sbStart.getProgress());
                videoView.start();
            }
        };
        sbStart.setOnSeekBarChangeListener(rangeListener);
        sbEnd.setOnSeekBarChangeListener(rangeListener);

        tvCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        tvFinish.setOnClickListener(v -> trim());
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        this.listener = listener;
    }

    public void initVideoByURI(Uri uri) {
        videoUri = uri;
        videoView.setOnPreparedListener(mp -> {
            int duration = mp.getDuration();
            // Only the first prepare resets the range. Later prepares, such as after coming back
            // from the background, keep the user's choice. For a 15000 ms video the range becomes
            // 0..15000 and the label reads 00:00 - 00:15.
            if (sbEnd.getMax() != duration) {
                sbStart.setMax(duration);
                sbEnd.setMax(duration);
                sbEnd.setProgress(duration);
            }
            if (restoreState) {
                // Back from the background: go on where the video was paused.
                restoreState = false;
                // restoreState is used once and then cleared, so later prepares start from the
                // start bar again.
                videoView.seekTo(pausedPosition);
            } else {
                videoView.seekTo(sbStart.getProgress());
            }
            videoView.start();
        });
        // Only the chosen part is played, over and over.
        videoView.setOnCompletionListener(mp -> {
            videoView.seekTo(sbStart.getProgress());
            videoView.start();
        });
        videoView.setVideoURI(uri);
        showRange();
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            // The position is saved only while the video is playing; pausing an already paused
            // video keeps the earlier value.
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        videoView.stopPlayback();
    }

    private void showRange() {
        tvRange.setText(time(sbStart.getProgress()) + " - " + time(sbEnd.getProgress()));
    }

    private static String time(int ms) {
        // Drops the milliseconds and does not wrap minutes at an hour: 75500 gives 01:15 and
        // 3725000 gives 62:05.
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private void trim() {
        // Without a video or a listener there is nobody to receive the result, so nothing happens.
        if (videoUri == null || listener == null) {
            return;
        }
        videoView.pause();
        // The bar values are milliseconds; they become microseconds for MediaExtractor below.
        final long startMs = sbStart.getProgress();
        final long endMs = sbEnd.getProgress();
        // The timestamp in the name gives each trim its own file in the cache directory.
        final File out = new File(getContext().getCacheDir(), "trim_" + System.currentTimeMillis() + ".mp4");
        // onStartTrim runs on the UI thread, before the copy thread starts.
        listener.onStartTrim();
        new Thread(() -> {
            String path;
            try {
                copyPart(getContext(), videoUri, startMs * 1000, endMs * 1000, out);
                path = out.getPath();
            } catch (Exception e) {
                // A video the device cannot cut is kept whole.
                out.delete();
                path = videoUri.getPath();
            }
            final String result = path;
            // post hands the result back to the UI thread, where the destroyed flag and the
            // listener are checked again.
            post(() -> {
                if (!destroyed && listener != null) {
                    listener.onFinishTrim(result);
                }
            });
        }).start();
    }

    /**
     * Copies the audio and video samples from the key frame at or before startUs up to endUs into
     * an MP4 file, with times counted from the first copied sample.
     */
    private static void copyPart(Context context, Uri uri, long startUs, long endUs, File out) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(context, uri, null);
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps each extractor track index to its muxer track index. Tracks other than audio
            // and video get -1, and their samples are skipped.
            int[] tracks = new int[extractor.getTrackCount()];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    tracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        // The buffer is at least 1 MiB, or larger if a selected track declares a
                        // bigger maximum input size.
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                } else {
                    tracks[i] = -1;
                }
            }
            // MediaMuxer accepts samples only after start(), and tracks only before it, so every
            // track is added first.
            muxer.start();
            // Seeks to the sync sample at or before the start, so the copy begins with a frame
            // that can be decoded on its own.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                long timeUs = extractor.getSampleTime();
                // readSampleData returns a negative size at the end of the file. A sample stamped
                // exactly at endUs is still written.
                if (info.size < 0 || timeUs > endUs) {
                    break;
                }
                if (firstUs < 0) {
                    // Every track is shifted by the first sample's time, whichever track it
                    // belongs to, so audio and video stay in step. For example, start 5 s with a
                    // key frame at 4.2 s writes that frame at 0.
                    firstUs = timeUs;
                }
                int track = tracks[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    // The max with 0 keeps interleaved samples stamped slightly before the first
                    // one from getting negative times.
                    info.presentationTimeUs = Math.max(0, timeUs - firstUs);
                    // The extractor's sync flag is carried over as the muxer's key-frame flag.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            // stop() is reached only on success. The finally block releases the muxer and
            // extractor on either path.
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }
}
