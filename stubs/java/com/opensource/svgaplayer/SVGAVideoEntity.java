// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served): a parsed animation. The
// stand-in parser parses nothing, so it has no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private boolean antiAlias;

    SVGAVideoEntity() {
    }

    public boolean getAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }
}
