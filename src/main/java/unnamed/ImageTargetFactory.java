/*
 * Picks the Glide ImageView target for the resource class a request decodes to. Bitmap gets a
 * BitmapImageViewTarget, any Drawable type gets a DrawableImageViewTarget, and every other class
 * causes an IllegalArgumentException. The unchecked casts match because each target is returned
 * only for the class it accepts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * A factory class that produces the correct {@link ViewTarget} subclass for the given resource type.
 */
public class ImageTargetFactory {
  @NonNull
  @SuppressWarnings("unchecked")
  public <Z> ViewTarget<ImageView, Z> buildTarget(@NonNull ImageView view,
      @NonNull Class<Z> clazz) {
      if (Bitmap.class.equals(clazz)) {
          return (ViewTarget<ImageView, Z>) new BitmapImageViewTarget(view);
      }
      // isAssignableFrom also accepts Drawable subclasses such as BitmapDrawable, so they share
      // the drawable target.
      if (!Drawable.class.isAssignableFrom(clazz)) {
          throw new IllegalArgumentException("Unhandled class: " + clazz
                  + ", try .as*(Class).transcode(ResourceTranscoder)");
      }
      return (ViewTarget<ImageView, Z>) new DrawableImageViewTarget(view);
  }
}
