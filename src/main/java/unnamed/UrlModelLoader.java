/*
 * Adapts java.net.URL models to a loader registered for UrlCacheKey. Each URL is wrapped in a new
 * UrlCacheKey and the delegate builds the load data, so loading follows the key loader. The
 * factory looks that delegate up in the registry each time it builds.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

public class UrlModelLoader implements ModelLoader<URL, InputStream> {

    public final ModelLoader<UrlCacheKey, InputStream> delegate;

    public UrlModelLoader(ModelLoader<UrlCacheKey, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height, @NonNull Options options) {
        return delegate.buildLoadData(new UrlCacheKey(model), width, height, options);
    }

    @Override
    public boolean handles(@NonNull URL model) {
        // Accepts every URL and leaves all loading to the delegate.
        return true;
    }

    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
        @NonNull
        @Override
        public ModelLoader<URL, InputStream> build(LoaderRegistry registry) {
            return new UrlModelLoader(registry.build(UrlCacheKey.class, InputStream.class));
        }
    }
}
