/*
 * Prepares the top-spender animation. It loads the head image from url and rounds its corners with
 * a 100dp radius. It then decodes the bundled SVGA asset and hands the animation and bitmap to
 * SvgaParseListener, which plays it in svgaView.
 */
package unnamed;

import android.graphics.Bitmap;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.qk.lib.common.base.BaseActivity;

final class SvgaBestLoader implements Runnable {

    private final String url;
    final BaseActivity activity;
    final String userName;
    final SVGAImageView svgaView;
    final CommonDialog dialog;

    SvgaBestLoader(String url, BaseActivity activity, String userName, SVGAImageView svgaView, CommonDialog dialog) {
        this.url = url;
        this.activity = activity;
        this.userName = userName;
        this.svgaView = svgaView;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The bitmap is loaded and rounded before parsing starts, so the listener receives the
        // finished image.
        Bitmap bitmap = ImageUtils.getBitmapScaled(url);
        bitmap = ImageUtils.toRoundedCorners(bitmap, DensityUtil.dpToPx(100));
        SVGAParser parser = new SVGAParser(activity);
        parser.decodeFromAssets("benchangshenhao.svga", new SvgaParseListener(this, bitmap));
    }
}
