package com.lordenia.zy.simonhome.utils.authrecord;

/**
 * Settings of the video recording screen, set by the screen that opens it.
 */
public class Camera2Config {
    /** Longest and shortest recording, in seconds. */
    public static int RECORD_MAX_TIME = 10;
    public static int RECORD_MIN_TIME = 2;
    /** Colour resource of the recording progress ring. */
    public static int RECORD_PROGRESS_VIEW_COLOR;
    /** Largest preview height in pixels. */
    public static int PREVIEW_MAX_HEIGHT = 1280;
    /** Directories the videos and pictures are saved in. */
    public static String PATH_SAVE_VIDEO;
    public static String PATH_SAVE_PIC;
    public static boolean ENABLE_CAPTURE = true;
    public static boolean ENABLE_RECORD = true;
    /** Screen opened with the result once recording is done. */
    public static Class<?> ACTIVITY_AFTER_CAPTURE;
}
