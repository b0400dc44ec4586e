// Stand-in for the picture selector bundled with RongCloud IMKit 5.x (not served): a picked
// medium. The stand-in does not compress, so the path is the one the picker gave.
package io.rong.imkit.picture.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getAndroidQToPath() {
        return path;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
