/*
 * Wraps an already decoded Bitmap as a Resource without changing it, so a Bitmap can pass through
 * the same handler path as other sources. decode ignores width, height and options, and handles
 * accepts every source.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * An {@link DataHandler} that converts a {@link Bitmap}
 * to a {@link Resource<Bitmap>}.
 */
public final class BitmapDecoder implements DataHandler<Bitmap, Bitmap> {

    public BitmapDecoder() {
    }

    @Override
    public Resource<Bitmap> decode(@NonNull Bitmap source, int width, int height, @NonNull Options options) {
        return new BitmapResource(source);
    }

    @Override
    public boolean handles(@NonNull Bitmap source, @NonNull Options options) {
        return true;
    }

    /**
     * Holds the given bitmap for its whole life; getSize asks BitmapUtils for the byte count, and
     * recycle does nothing, so the bitmap is never released here.
     */
    public static final class BitmapResource implements Resource<Bitmap> {
        public final Bitmap bitmap;

        public BitmapResource(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @NonNull
        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            return BitmapUtils.getBitmapSize(bitmap);
        }

        @Override
        public void recycle() {
        }
    }

}
