/*
 * Holds one danmaku's look (avatar, text, level badge, background and their paddings) and its
 * motion state (type, speed, lock, position). The text is measured lazily: the first getWidth
 * builds a StaticLayout and caches it, so later changes to text, size or colour are not measured
 * again. draw calls getWidth first, which guarantees the layout exists before it is used. An x of
 * -1 marks an item not yet placed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * One danmaku entry as DanmakuManager builds it: avatar, text, level badge and background, moved
 * across a DanmakuView from right to left (type 1) or held in place (type 2).
 */
public class DanmakuItem {

    public int height;
    public int avatarWidth, avatarHeight;
    public Bitmap avatarBitmap;
    public int textSize, textColor, padding;
    public CharSequence text;
    public Drawable levelDrawable;
    public int levelWidth, levelHeight, levelMarginLeft, levelMarginTop;
    public Drawable background;
    public int backgroundPaddingLeft, backgroundPaddingTop, backgroundPaddingBottom, backgroundPaddingRight;
    public int marginTop;

    public int type;
    public float speed;
    public boolean locked;
    /**
     * -1 means not placed; isReady tests x >= 0.
     */
    public float x = -1;
    public float y;
    public StaticLayout layout;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Without text there is nothing to show. */
    public boolean isIgnored() {
        return text == null || text.length() == 0;
    }

    /** Placed on a view once it has a position. */
    public boolean isReady() {
        return x >= 0;
    }

    public float getWidth() {
        if (layout == null) {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            CharSequence t = text == null ? "" : text;
            // The text's desired width is rounded up and 1 px is added so the layout does not
            // wrap; for example, 87.3 gives a width of 89.
            layout = new StaticLayout(t, paint, (int) Math.ceil(Layout.getDesiredWidth(t, paint)) + 1,
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        }
        // The badge and its left margin take room only when a badge drawable is set.
        int levelSpace = levelDrawable == null ? 0 : levelMarginLeft + levelWidth;
        // For example, background padding 10 + avatar 30 + padding 6 + text 89 + badge 4 + 20 +
        // right padding 10 gives a width of 169.
        return backgroundPaddingLeft + avatarWidth + padding + layout.getWidth() + levelSpace + backgroundPaddingRight;
    }

    /** The distance the item has moved in from the right edge. */
    public float getMargin() {
        // Gives 0 before placement and -x after; for example, x = 120 gives -120.
        return x < 0 ? 0 : -x;
    }

    public void draw(Canvas canvas) {
        float w = getWidth();
        // The configured height is the minimum, and the item grows to fit the text and its
        // vertical padding; for example, height 60 with text 40 + 8 + 8 = 56 stays 60.
        int h = Math.max(height, layout.getHeight() + backgroundPaddingTop + backgroundPaddingBottom);
        if (background != null) {
            background.setBounds((int) x, (int) y, (int) (x + w), (int) y + h);
            background.draw(canvas);
        }
        float left = x + backgroundPaddingLeft;
        if (avatarBitmap != null) {
            // The avatar is centred vertically in the item's height h.
            canvas.drawBitmap(avatarBitmap, null, new android.graphics.RectF(left, y + (h - avatarHeight) / 2f,
                    left + avatarWidth, y + (h + avatarHeight) / 2f), null);
        }
        // Saved and restored around the translate so the badge and later items draw in the
        // canvas's own coordinates.
        canvas.save();
        canvas.translate(left + avatarWidth + padding, y + (h - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
        if (levelDrawable != null) {
            float levelLeft = left + avatarWidth + padding + layout.getWidth() + levelMarginLeft;
            // The badge's top is offset from the item's top by its margin rather than centred.
            float levelTop = y + levelMarginTop;
            levelDrawable.setBounds((int) levelLeft, (int) levelTop, (int) levelLeft + levelWidth,
                    (int) levelTop + levelHeight);
            levelDrawable.draw(canvas);
        }
    }
}
