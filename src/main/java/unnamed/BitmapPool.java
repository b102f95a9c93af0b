/*
 * Declares a bitmap pool: put bitmaps in, get them back by width, height and config, and trim or
 * clear the pool.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapPool {
  void clear();

  void trimMemory(int level);

  void put(Bitmap bitmap);

  @NonNull
  Bitmap get(int width, int height, Bitmap.Config config);

  @NonNull
  Bitmap getDirty(int width, int height, Bitmap.Config config);
}
