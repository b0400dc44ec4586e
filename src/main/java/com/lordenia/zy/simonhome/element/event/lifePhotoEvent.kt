package com.lordenia.zy.simonhome.element.event

/**
 * An empty life photo slot was tapped: pick a photo.
 */
class lifePhotoEvent
