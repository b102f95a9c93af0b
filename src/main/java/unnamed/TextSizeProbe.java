/*
 * Measures TextView heights for text sizes 8 to 24 with an invisible wrap-content TextView added
 * to the container. Each global layout records one height and raises the size, which triggers the
 * next layout. After size 24 it removes the listener and the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextSizeProbe {

    /**
     * Indexed by text size, so other entries stay 0; it is null until probeTextSizes runs.
     */
    public static int[] sizes;

    public static int[] getSizes() {

        return sizes;
    }



    public static void probeTextSizes(final RelativeLayout container) {

        sizes = new int[100];

        final TextView textView = new TextView(container.getContext());

        textView.setVisibility(View.INVISIBLE);
        textView.setTextSize(8);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        container.addView(textView, params);

        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public int index = 8;
            @Override
            public void onGlobalLayout() {

                try {
                    // Example: sizes[8] gets the height at size 8 and size 9 is set next; after
                    // sizes[24] is filled, index becomes 25 and probing ends.
                    getSizes()[index] = textView.getHeight();
                    textView.setTextSize(++index);

                    if (index > 24) {

                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        container.removeView(textView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
