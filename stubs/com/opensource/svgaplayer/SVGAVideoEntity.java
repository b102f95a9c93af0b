// Stand-in for the SVGA player's parsed animation. This build has no SVGA renderer: the entity keeps
// only where the animation came from, its size in bytes and how long it plays.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    /** How long the placeholder "plays" once; the file's frames are not decoded here. */
    static final long PLAY_MILLIS = 2000;

    private final String source;
    private final int byteCount;

    public SVGAVideoEntity(String source, int byteCount) {
        this.source = source;
        this.byteCount = byteCount;
    }
}
