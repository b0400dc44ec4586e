package com.lordenia.zy.simonhome.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice clip (a file or an address) at a time. prepare loads a clip; play may be called
 * before loading has finished, the clip then starts as soon as it is ready.
 */
public class VoicePlayer {
    private static final String TAG = "VoicePlayer";
    private static VoicePlayer instance;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playing;
    private MediaPlayer.OnCompletionListener completeListener;

    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public void setCompleteListener(MediaPlayer.OnCompletionListener listener) {
        this.completeListener = listener;
    }

    public void prepare(String path) {
        destory();
        if (path == null || path.isEmpty()) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playing) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            playing = false;
            if (completeListener != null) {
                completeListener.onCompletion(mp);
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "prepare " + path, e);
            player.release();
            return;
        }
        mediaPlayer = player;
    }

    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        playing = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void play(String path) {
        prepare(path);
        play();
    }

    public void pause() {
        playing = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Pauses when playing, else plays; true when it plays now.
     */
    public boolean setPlay() {
        if (playing) {
            pause();
        } else {
            play();
        }
        return playing;
    }

    /**
     * Stops and goes back to the start of the clip.
     */
    public void stop() {
        pause();
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(0);
        }
    }

    public void destory() {
        playing = false;
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
