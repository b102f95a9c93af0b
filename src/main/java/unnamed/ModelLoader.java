package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * Translates a model into load data for the given data type.
 *
 * @param <Model> The type of the model.
 * @param <Data>  The type of data obtained for the model.
 */
public interface ModelLoader<Model, Data> {
    /**
     * Holds the source key, the alternate keys and the fetcher for a model.
     */
    class LoadData<Data> {
        public final CacheKey sourceKey;
        public final List<CacheKey> alternateKeys;
        public final DataFetcher<Data> fetcher;

        /**
         * Use an empty list, not null, when there are no alternate keys.
         */
        public LoadData(@NonNull CacheKey sourceKey, @NonNull DataFetcher<Data> fetcher) {
            this(sourceKey, Collections.<CacheKey>emptyList(), fetcher);
        }

        public LoadData(@NonNull CacheKey sourceKey, @NonNull List<CacheKey> alternateKeys,
                        @NonNull DataFetcher<Data> fetcher) {
            // Each argument passes through Preconditions.checkNotNull before it is stored.
            Preconditions.checkNotNull(sourceKey);
            this.sourceKey = sourceKey;
            Preconditions.checkNotNull(alternateKeys);
            // The list is stored as given, so later changes by the caller are visible through
            // alternateKeys.
            this.alternateKeys = alternateKeys;
            Preconditions.checkNotNull(fetcher);
            this.fetcher = fetcher;
        }
    }

    /**
     * Returns the load data for the model, or null if none can be built.
     */
    @Nullable
    LoadData<Data> buildLoadData(
            @NonNull Model model, int width, int height, @NonNull Options options);

    /**
     * Returns {@code true} if this loader can build load data for the given model.
     */
    boolean handles(@NonNull Model model);
}
