/*
 * Hands back the same resource object unchanged; one shared instance serves every type Z, because
 * transform never touches the value, so identity() only casts it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IdentityTransformation<Z> implements UnitTransformer<Z, Z> {
    public static final IdentityTransformation<?> IDENTITY = new IdentityTransformation<>();

    @SuppressWarnings("unchecked")
    public static <Z> UnitTransformer<Z, Z> identity() {
        return (IdentityTransformation<Z>) IDENTITY;
    }

    @Override
    @Nullable
    public Resource<Z> transform(@NonNull Resource<Z> resource, @NonNull Options options) {
        return resource;
    }
}
