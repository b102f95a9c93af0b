/*
 * Holds the danmaku items shown in this view and animates them. addItem updates the layouter's
 * width, lets it assign the item, skips items without text, then places the item. Scrolling items
 * start at the right edge, and fixed items are centred. Each frame, onDraw moves scrolling items
 * left by their speed, drops those fully off the left edge and keeps requesting frames while any
 * item remains.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The view that DanmakuManager fills: scrolling items run from the right edge to the left, one
 * row below another as the layouter locks them; fixed items stay centred until cleared.
 */
public class DanmakuView extends View {

    public final ArrayList<DanmakuItem> items = new ArrayList<>();
    public final DanmakuLayouter layouter = new DanmakuLayouter();

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        items.clear();
        // The layouter's last scrolling and fixed items are reset too, so new items are not placed
        // relative to cleared ones.
        layouter.lastScrollItem = null;
        layouter.lastFixedItem = null;
        invalidate();
    }

    public void addItem(DanmakuItem item) {
        // The width is handed over before assign, which may depend on it.
        layouter.viewWidth = getWidth();
        layouter.assign(item);
        if (item.isIgnored()) {
            return;
        }
        // Rows cycle by item count mod 3; for example, with marginTop 10, height 60 and 4 items
        // already shown, 4 % 3 = 1 gives y = 10 + 70 = 80.
        item.y = item.marginTop + (items.size() % 3) * (item.height + item.marginTop);
        // A fixed item wider than the view is clamped to x 0; a scrolling item starts just off the
        // right edge.
        item.x = item.getType() == 2 ? Math.max(0, (getWidth() - item.getWidth()) / 2) : getWidth();
        items.add(item);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<DanmakuItem> it = items.iterator();
        while (it.hasNext()) {
            DanmakuItem item = it.next();
            // Only type 1 moves or is removed here; other items stay until clear.
            if (item.getType() == 1) {
                item.x -= item.speed;
                // An item is dropped once its right edge passes the left edge.
                if (item.x + item.getWidth() < 0) {
                    it.remove();
                    continue;
                }
            }
            item.draw(canvas);
        }
        // Frames stop being requested when the list is empty, until addItem posts the next one.
        if (!items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
