package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns a decoded resource of one type into a resource of another (the identity when the types
 * agree).
 */
public interface UnitTransformer<Z, R> {

    @Nullable
    Resource<R> transform(@NonNull Resource<Z> resource, @NonNull Options options);
}
