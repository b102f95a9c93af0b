package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Data class used as a cache key.
 */
public interface CacheKey {
  /**
   * Shared charset for implementations that feed strings into the digest.
   */
  Charset UTF8_CHARSET = Charset.forName("UTF-8");

  /**
   * Feeds this key's data into the given {@link MessageDigest}.
   *
   * @param messageDigest digest to update
   */
  void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

  /**
   * Implementations must override equals and hashCode consistently.
   */
  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
