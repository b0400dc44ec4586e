package com.lordenia.zy.simonhome.element;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image loader handed to Matisse.
 */
public class MyGlideEngine implements ImageEngine {
}
