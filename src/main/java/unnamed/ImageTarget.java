package unnamed;

import android.view.View;

import com.bumptech.glide.request.target.Target;

/**
 * A Glide target that shows its resource in a view.
 */
public interface ImageTarget<T extends View, Z> extends Target<Z> {
}
