// Stand-in for YImagePicker 3.x (com.ypx.imagepicker.bean.ImageItem): a picked image, its local
// copy and, when cropped, the cropped file.
package com.ypx.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private final String mimeType;
    private final String path;
    private final String cropUrl;

    public ImageItem(String mimeType, String path, String cropUrl) {
        this.mimeType = mimeType;
        this.path = path;
        this.cropUrl = cropUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getCropUrl() {
        return cropUrl;
    }
}
