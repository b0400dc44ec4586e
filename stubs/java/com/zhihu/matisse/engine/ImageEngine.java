// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine): the app's image loader handed to
// Matisse. The stand-in picks through the system picker, so it asks the engine for nothing.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
