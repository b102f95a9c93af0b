/*
 * Closes the top-spender dialog when its animation finishes; pause, repeat and step events are
 * ignored.
 */
package unnamed;

import com.opensource.svgaplayer.SVGACallback;

final class SvgaPlayCallback implements SVGACallback {

    private final SvgaParseListener parseListener;

    SvgaPlayCallback(SvgaParseListener parseListener) {
        this.parseListener=parseListener;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        // Reached through the parse listener's loader, the same dialog that showBestUserShowDialog
        // built.
        parseListener.loader.dialog.cancel();
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }
}
