package com.lordenia.zy.simonhome.element.event

/**
 * An empty picture slot was tapped: pick a picture to upload.
 */
class PicUploadEvent
