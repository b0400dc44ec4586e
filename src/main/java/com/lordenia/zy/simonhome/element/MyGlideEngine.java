package com.lordenia.zy.simonhome.element;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image loader handed to Matisse. The Matisse stand-in picks through the system picker and
 * asks its engine for nothing, so there is nothing to load here.
 */
public class MyGlideEngine implements ImageEngine {
}
