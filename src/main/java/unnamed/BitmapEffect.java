/*
 * Animates one falling gift icon in place: each draw call moves it down by its speed, turns it
 * when shakeRotation is set, and sends it back above the top once it passes the bottom. The nested
 * builder scales a source icon into such a particle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Random;

/**
 * One falling gift icon of a full-screen gift effect (FallView draws many): it starts at a random
 * place above the area and falls through it, turning a little when shakeRotation is set, then
 * starts again from the top.
 */
public class BitmapEffect {
    /**
     * Shared by all particles for positions and speeds.
     */
    static final Random RANDOM = new Random();

    public Bitmap bitmap;
    public final int width;
    public final int height;
    public final boolean shakeRotation;
    public float x;
    public float y;
    public float speed;
    public float rotation;
    public final Matrix matrix = new Matrix();

    public BitmapEffect(Bitmap bitmap, int width, int height, boolean shakeRotation) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.shakeRotation = shakeRotation;
        // The speed is in pixels per draw call and lies in [4, 10).
        this.speed = 4 + RANDOM.nextFloat() * 6;
        restart(true);
    }

    final void restart(boolean first) {
        // max(1, ...) keeps nextInt from getting 0 when the icon is as wide as the area or wider;
        // a width of 0 puts the icon at x 0.
        x = width > 0 ? RANDOM.nextInt(Math.max(1, width - bitmap.getWidth())) : 0;
        // On the first start, the icon is pushed up to height further up, so icons enter at
        // different times. With height 1000 and a 50 px icon, y falls in [-1049, -50].
        y = -bitmap.getHeight() - (first ? RANDOM.nextInt(Math.max(1, height)) : 0);
    }

    public void draw(Canvas canvas) {
        y += speed;
        // After the first start, restarts come just above the top, without the extra spread.
        if (y > height) {
            restart(false);
        }
        if (shakeRotation) {
            // The angle swings between -15 and 15 degrees, one full swing per about 251 px of fall
            // (2π·40).
            rotation = (float) (Math.sin(y / 40f) * 15);
        }
        matrix.reset();
        // It rotates about the icon's centre in its own coordinates before moving it to x, y;
        // reversing the order would move the pivot.
        matrix.postRotate(rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Makes the template particle: the icon scaled to the given size and screen scale.
     */
    public static class BitmapEffectBuilder {
        public final Bitmap source;
        public final int direction;
        public int sizeWidth;
        public int sizeHeight;
        public float speed;
        public float scale = 1f;

        public BitmapEffectBuilder(Bitmap source, int direction) {
            this.source = source;
            this.direction = direction;
        }

        public BitmapEffectBuilder setSize(int width, int height, boolean enabled) {
            // When enabled is false, the field is left alone, so a call can be chained under a
            // condition.
            if (enabled) {
                sizeWidth = width;
                sizeHeight = height;
            }
            return this;
        }

        public BitmapEffectBuilder setSpeed(float speed, boolean enabled) {
            if (enabled) {
                this.speed = speed;
            }
            return this;
        }

        public BitmapEffectBuilder setScale(float scale, boolean enabled) {
            if (enabled) {
                this.scale = scale;
            }
            return this;
        }

        public BitmapEffect build() {
            // An explicit size wins over the source's, then scale applies: an 80x60 source at
            // scale 1.5 gives 120x90.
            int w = (int) ((sizeWidth > 0 ? sizeWidth : source.getWidth()) * scale);
            int h = (int) ((sizeHeight > 0 ? sizeHeight : source.getHeight()) * scale);
            // max(1, ...) keeps createScaledBitmap from getting a zero size, which it rejects.
            Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, w), Math.max(1, h), true);
            BitmapEffect effect = new BitmapEffect(scaled, 0, 0, false);
            // A speed of 0 or less keeps the random speed from the constructor.
            if (speed > 0) {
                effect.speed = speed;
            }
            return effect;
        }
    }
}
