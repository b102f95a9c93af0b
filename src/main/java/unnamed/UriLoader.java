/*
 * Adapts http and https Uris to a loader keyed by UrlCacheKey. handles accepts only those two
 * schemes, and buildLoadData wraps the Uri's string form in a key and delegates. The factory gets
 * the UrlCacheKey-to-InputStream loader from the registry.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements ModelLoader<Uri, Data> {

  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

  public final ModelLoader<UrlCacheKey, Data> delegate;

  public UriLoader(ModelLoader<UrlCacheKey, Data> delegate) {
    this.delegate = delegate;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height,
                                           @NonNull Options options) {
    return delegate.buildLoadData(new UrlCacheKey(model.toString()), width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // A Uri without a scheme yields null, which the set does not contain, so such Uris are
    // rejected.
    return SCHEMES.contains(uri.getScheme());
  }

  /**
   * Builds UriLoaders for http and https Uris on top of the loader for url keys.
   */
  public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(LoaderRegistry loaderRegistry) {
      return new UriLoader<>(loaderRegistry.build(UrlCacheKey.class, InputStream.class));
    }
  }
}
