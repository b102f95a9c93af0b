package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * A keyed set of option values.
 */
public final class Options implements CacheKey {
  /**
   * equals and hashCode delegate to this map, so two Options holding the same entries are equal
   * cache keys.
   */
  public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @SuppressWarnings("unchecked")
  public static <T> void updateEntry(
      @NonNull Option<T> option, @NonNull Object value,
      @NonNull MessageDigest messageDigest) {
    // The unchecked cast holds because set only stores values typed to their Option.
    option.update((T) value, messageDigest);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Each entry updates the digest in map index order.
    for (int i = 0; i < values.size(); i++) {
      updateEntry(values.keyAt(i), values.valueAt(i), messageDigest);
    }
  }

  /**
   * Returns the current value for the given option if the option is set, or the option's default
   * value if not.
   *
   * @param <T> The type of the Option.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public <T> T get(@NonNull Option<T> option) {
    // Checks containsKey so an absent option falls back to its default value.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  /**
   * Adds the given options to the current set of options, replacing any existing values if
   * necessary.
   *
   * @param other The set of options to merge.
   */
  public void putAll(@NonNull Options other) {
    // On duplicate keys, the values from other replace the current ones.
    values.putAll(other.values);
  }

  /**
   * Sets the value of the given option.
   *
   * @param <T> The type of the Option.
   */
  @NonNull
  public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{"
        + "values=" + values
        + '}';
  }
}
