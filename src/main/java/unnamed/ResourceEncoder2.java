package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * Encoder for resources holding values of type {@code T}.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceEncoder2<T> extends ResourceEncoder<Resource<T>> {
    /**
     * Returns the {@link EncodeStrategy} to use for the given options.
     */
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
