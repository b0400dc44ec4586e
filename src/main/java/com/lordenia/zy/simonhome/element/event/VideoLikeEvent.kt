package com.lordenia.zy.simonhome.element.event

/**
 * A video was liked; the video lists reload.
 */
class VideoLikeEvent
