// Stand-in for the picture selector bundled with RongCloud IMKit 5.x (io.rong.imkit.picture, not
// served): loads thumbnails into its gallery. The stand-in's gallery is the system picker, which
// needs none, so the engine has nothing to do.
package io.rong.imkit.picture.engine;

public interface ImageEngine {
}
