// Stand-in for DKVideoPlayer 3.2 (com.dueeeke.videoplayer, not served): the decoder a VideoView
// plays through. The stand-in decodes nothing, so it has no decoder.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {
}
