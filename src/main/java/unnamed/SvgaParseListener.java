/*
 * Receives the decoded top-spender animation and starts it in the loader's SVGAImageView. It
 * attaches SvgaPlayCallback so the dialog closes when playback finishes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qk.live.R;

import org.jetbrains.annotations.NotNull;

public class SvgaParseListener implements SVGAParser.ParseCompletion {

    final SvgaBestLoader loader;
    private final Bitmap headBitmap;

    SvgaParseListener(SvgaBestLoader loader, Bitmap headBitmap) {
        this.loader = loader;
        this.headBitmap = headBitmap;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
        SVGADrawable drawable;
        // With a user name, a view holding the head and 恭喜 (congratulations) plus the name is
        // rendered into the image slot keyed zhanweitu. With a null name, the animation plays as
        // bundled.
        if (loader.userName != null) {
            //中间头像+字
            View view = LayoutInflater.from(loader.activity).inflate(R.layout.live_view_party_best_head, null);
            ((ImageView) (view.findViewById(R.id.iv_head))).setImageBitmap(headBitmap);
            TextView textView = view.findViewById(R.id.tv_name);
            textView.setText("恭喜" + loader.userName);
            View firstSpacer = view.findViewById(R.id.view1);
            View secondSpacer = view.findViewById(R.id.view2);

            textView.measure(0, 0);
            int width = textView.getMeasuredWidth();
            if (width > DensityUtil.dpToPx(75)) {
                width = DensityUtil.dpToPx(75);
            }
            // Each side spacer gets (screen width − 200dp) / 2, leaving a 200dp-wide middle. A
            // 1080px screen at density 3 gives 240px per spacer.
            width = (DensityUtil.screenWidth - DensityUtil.dpToPx(200)) / 2;
            firstSpacer.getLayoutParams().width = width;
            secondSpacer.getLayoutParams().width = width;
            drawable = new SVGADrawable(svgaVideoEntity, LiveEffectManager.createImageEntity(view, "zhanweitu"));
        } else {
            drawable = new SVGADrawable(svgaVideoEntity);
        }

        loader.svgaView.setImageDrawable(drawable);
        loader.svgaView.setCallback(new SvgaPlayCallback(this));
        loader.svgaView.startAnimation();
    }

    /**
     * On a parse failure nothing plays and no play callback is attached, so playback never closes
     * the dialog.
     */
    @Override
    public void onError() {

    }
}
