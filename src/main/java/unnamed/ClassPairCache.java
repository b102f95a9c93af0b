/*
 * Looks up and stores class lists keyed by three classes, reusing one shared mutable key for
 * lookups so that each call does not allocate a new one.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassPairCache {
  public final AtomicReference<ClassKey> reusableKey = new AtomicReference<>();
  public final ArrayMap<ClassKey, List<Class<?>>> cache = new ArrayMap<>();

  /**
   * Returns the list of classes, if any, or null if classes have never been registered.
   */
  @Nullable
  public List<Class<?>> getCachedClasses(@NonNull Class<?> firstClass, @NonNull Class<?> secondClass,
                                         @NonNull Class<?> thirdClass) {
    // getAndSet(null) gives this thread sole use of the shared key; a concurrent caller finds null
    // and builds its own key, so no two threads change one key at once.
    ClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new ClassKey(firstClass, secondClass, thirdClass);
    } else {
      key.set(firstClass, secondClass, thirdClass);
    }
    List<Class<?>> result;
    synchronized (cache) {
      result = cache.get(key);
    }
    // The key goes back for the next lookup but is never stored in the map, so changing it later
    // cannot corrupt entries; putCachedClasses stores fresh keys instead.
    reusableKey.set(key);
    return result;
  }

  /**
   * Stores the list of classes for the given three classes.
   */
  public void putCachedClasses(@NonNull Class<?> dataClass, @NonNull Class<?> encodeClass,
                               @NonNull Class<?> resourceClass, @NonNull List<Class<?>> resourceClasses) {
    synchronized (cache) {
      cache.put(new ClassKey(dataClass, encodeClass, resourceClass), resourceClasses);
    }
  }
}
