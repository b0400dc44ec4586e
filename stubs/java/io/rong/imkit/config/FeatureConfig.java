// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.config, not served): IMKit features; here only
// the image engine its picture selector takes.
package io.rong.imkit.config;

import io.rong.imkit.picture.engine.ImageEngine;

public class FeatureConfig {

    private final ImageEngine kitImageEngine = new ImageEngine() {
    };

    public ImageEngine getKitImageEngine() {
        return kitImageEngine;
    }
}
