package com.lordenia.zy.simonhome.element.bounds;

/**
 * One picture of a post's image grid (MyGridImageAdapter): its address and its size in dp
 * (0 x 0 when the server does not know it).
 */
public interface ImageGridData {
    String url();

    int width();

    int height();
}
