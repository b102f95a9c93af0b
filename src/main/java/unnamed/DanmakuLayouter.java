/*
 * Gives every non-ignored danmaku item the shared speed. A type 1 or type 2 item is locked and
 * becomes the last item of its kind when that last item is missing, not ready, or leaves a gap
 * above maxGap.
 */
package unnamed;

public class DanmakuLayouter {
    public DanmakuItem lastScrollItem;
    public DanmakuItem lastFixedItem;

    public int maxGap = 60;    //最大间隙
    public float speedFactor = 3.0f;

    public int viewWidth;
    public int scrollLines = 0;

    public int fixedLines = 0;

    public DanmakuLayouter() {

    }

    public void assign(DanmakuItem item) {

        if (item.isIgnored()) {

            return;
        }

        item.setSpeed(speedFactor);

        if (item.getType() == 1) {

            int gap = 0;

            if (lastScrollItem != null) {

                // Scroll gap is the width left after the last item and its margin, e.g. 1080 - 900
                // - 100 = 80, which exceeds 60 and locks the new item.
                gap = (int) (viewWidth - lastScrollItem.getWidth() - lastScrollItem.getMargin());
            }

            if (lastScrollItem == null || !lastScrollItem.isReady() || gap > maxGap) {

                item.setLocked(true);
                lastScrollItem = item;
            }

        } else if (item.getType() == 2) {

            int gap = 0;

            if (lastFixedItem != null) {

                gap = (int) lastFixedItem.getWidth();
            }

            if (lastFixedItem == null || !lastFixedItem.isReady() || gap > maxGap) {

                item.setLocked(true);
                lastFixedItem = item;
            }
        }
    }
}
