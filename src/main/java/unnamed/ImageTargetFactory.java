package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * A factory class that produces the correct {@link ImageTarget} subclass for the given resource type.
 */
public class ImageTargetFactory {
  @NonNull
  @SuppressWarnings("unchecked")
  public <Z> ImageTarget<ImageView, Z> buildTarget(@NonNull ImageView view,
      @NonNull Class<Z> clazz) {
      // Bitmap gets its own target. Any Drawable type shares the drawable target.
      if (Bitmap.class.equals(clazz)) {
          return (ImageTarget<ImageView, Z>) new BitmapImageTarget(view);
      }
      // Any type that is neither Bitmap nor a Drawable is rejected.
      if (!Drawable.class.isAssignableFrom(clazz)) {
          throw new IllegalArgumentException("Unhandled class: " + clazz
                  + ", try .as*(Class).transcode(ResourceTranscoder)");
      }
      return (ImageTarget<ImageView, Z>) new DrawableImageTarget(view);
  }
}
