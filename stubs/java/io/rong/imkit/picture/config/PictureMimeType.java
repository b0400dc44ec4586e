// Stand-in for the picture selector bundled with RongCloud IMKit 5.x (not served): kinds of media
// to pick.
package io.rong.imkit.picture.config;

public class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
