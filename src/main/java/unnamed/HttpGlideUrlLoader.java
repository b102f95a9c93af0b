/*
 * Turns a UrlCacheKey into LoadData whose fetcher is an HttpUrlFetcher with a per-request timeout.
 * An optional ModelCache makes equal keys resolve to one shared instance. The Factory owns a
 * single cache and passes it to every loader it builds, so all those loaders share that state.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class HttpGlideUrlLoader implements ModelLoader<UrlCacheKey, InputStream> {
    /**
     * Fetch timeout in milliseconds. Defaults to 2500ms.
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    @Nullable
    public final ModelCache<UrlCacheKey, UrlCacheKey> modelCache;

    public HttpGlideUrlLoader(@Nullable ModelCache<UrlCacheKey, UrlCacheKey> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull UrlCacheKey model, int width, int height, @NonNull Options options) {
        // Reuse an equal cached url instance if present, otherwise cache this one.
        UrlCacheKey url = model;
        // Width and height are always given as 0, so the cache is keyed on the model alone. The
        // first equal model seen is stored and returned for every later equal model.
        if (modelCache != null) {
            UrlCacheKey cached = modelCache.get(model, 0, 0);
            if (cached == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                url = cached;
            }
        }
        // The option falls back to 2500 ms when the caller did not set it.
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(@NonNull UrlCacheKey model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<UrlCacheKey, InputStream> {
        /**
         * Holds up to 500 entries and is shared by every loader this factory builds.
         */
        public final ModelCache<UrlCacheKey, UrlCacheKey> modelCache = new ModelCache<>(500);

        @NonNull
        @Override
        public ModelLoader<UrlCacheKey, InputStream> build(LoaderRegistry ctx) {
            return new HttpGlideUrlLoader(modelCache);
        }
    }
}
