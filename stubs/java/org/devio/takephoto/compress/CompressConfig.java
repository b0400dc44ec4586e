// Stand-in for TakePhoto 4.x (org.devio.takephoto.compress.CompressConfig): the size limits of
// compression. The stand-in keeps them; the app reads only the original image path.
package org.devio.takephoto.compress;

public class CompressConfig {
    private int maxSize;
    private int maxPixel;

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
