package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

/**
 * Records the microphone to an AAC file (.m4a) in the app's cache directory. The listener hears
 * when recording starts, stops (with the file) or fails.
 */
public class RecordUtil {
    private MediaRecorder recorder;
    private String filePath;
    private RecorderListener listener;

    public interface RecorderListener {
        void onStart();

        void onStop(String fileAbsolutePath);

        void onError(String error);
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    /**
     * The file of the last recording; null before the first one.
     */
    public String getFilePath() {
        return filePath;
    }

    public void startRecording(Context context) {
        release();
        filePath = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            if (listener != null) {
                listener.onError(String.valueOf(e.getMessage()));
            }
            return;
        }
        recorder = mediaRecorder;
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Ends a running recording and hands its file to the listener; does nothing when none runs.
     */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            if (listener != null) {
                listener.onError(String.valueOf(e.getMessage()));
            }
            return;
        }
        release();
        if (listener != null) {
            listener.onStop(filePath);
        }
    }

    /**
     * Drops a running recording without telling the listener.
     */
    public void destory() {
        release();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
