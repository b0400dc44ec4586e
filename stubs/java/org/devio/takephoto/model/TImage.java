// Stand-in for TakePhoto 4.x (org.devio.takephoto.model.TImage): one taken image.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
