package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * Builder.build and getFile may both return null, and callers must handle either.
 */
public interface FileCache {
    /**
     * Checks a file handed over by the cache.
     */
    interface Validator {
        boolean isValid(@NonNull File file);
    }


    /**
     * Builds a {@link FileCache}.
     */
    interface Builder {
        @Nullable
        FileCache build();
    }

    /**
     * The validator checks files the cache hands over while loading this key.
     */
    void load(CacheKey key, Validator validator);

    /**
     * Gets the file for the given key.
     *
     * @param key The key to look up.
     */
    @Nullable
    File getFile(CacheKey key);

}
