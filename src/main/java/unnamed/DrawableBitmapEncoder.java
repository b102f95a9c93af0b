/*
 * Encodes a BitmapDrawable to a file by pulling out its Bitmap and passing it to a Bitmap encoder,
 * which also decides the encode strategy.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

public class DrawableBitmapEncoder implements ResourceEncoder2<BitmapDrawable> {
    public final BitmapPool bitmapPool;
    public final ResourceEncoder2<Bitmap> encoder;

    public DrawableBitmapEncoder(BitmapPool bitmapPool, ResourceEncoder2<Bitmap> encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @NonNull
    @Override
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        return encoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(@NonNull Resource<BitmapDrawable> data, @NonNull File file, @NonNull Options options) {
        Bitmap bitmap = data.get().getBitmap();
        // Wrapping the bitmap in a BitmapResource with bitmapPool gives the delegate the
        // Resource<Bitmap> type it takes; its boolean result is returned as is.
        return encoder.encode(new BitmapResource(bitmap, bitmapPool), file, options);
    }
}
