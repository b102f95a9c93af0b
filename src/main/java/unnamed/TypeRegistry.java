/*
 * Registry of DataHandler entries grouped under string keys, where the order of the keys sets the
 * order of lookup results. register appends an entry to its key's list and adds a new key at the
 * end of the order; reorderKeys moves the given keys to the front. getHandlers and getResultTypes
 * walk the keys in order and each key's entries in registration order. They keep entries whose
 * data class is a supertype of the requested one and whose result class is a subtype of the
 * requested one. All methods share the two collections under the instance lock.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeRegistry {
    /**
     * Lookup order of the keys; getOrCreateEntries keeps it in step with entriesByKey.
     */
    public final List<String> keys = new ArrayList<>();
    public final Map<String, List<RegisteredEntry<?, ?>>> entriesByKey = new HashMap<>();

    /**
     * Registrations are not merged, so a handler registered twice is returned twice.
     */
    public synchronized <T, R> void register(@NonNull String key, @NonNull DataHandler<T, R> handler,
                                             @NonNull Class<T> dataClass, @NonNull Class<R> resultClass) {
        List<RegisteredEntry<?, ?>> entries = getOrCreateEntries(key);
        entries.add(new RegisteredEntry<T, R>(dataClass, resultClass, handler));
    }

    @NonNull
    public synchronized <T, R> List<DataHandler<T, R>> getHandlers(@NonNull Class<T> dataClass, @NonNull Class<R> resultClass) {
        List<DataHandler<T, R>> dataHandlers = new ArrayList<>();
        for (String key : keys) {
            List<RegisteredEntry<?, ?>> entries = entriesByKey.get(key);
            if (entries == null) {
                continue;
            }
            for (RegisteredEntry<?, ?> entry : entries) {
                if (entry.matches(dataClass, resultClass)) {
                    @SuppressWarnings("unchecked")
                    DataHandler<T, R> currentHandler = (DataHandler<T, R>) entry.handler;
                    dataHandlers.add(currentHandler);
                }
            }
        }
        return dataHandlers;
    }

    @NonNull
    public final synchronized List<RegisteredEntry<?, ?>> getOrCreateEntries(@NonNull String key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }
        List<RegisteredEntry<?, ?>> entries = entriesByKey.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            entriesByKey.put(key, entries);
        }
        return entries;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getResultTypes(@NonNull Class<T> dataClass,
                                                             @NonNull Class<R> resultClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : keys) {
            List<RegisteredEntry<?, ?>> entries = entriesByKey.get(key);
            if (entries == null) {
                continue;
            }
            for (RegisteredEntry<?, ?> entry : entries) {
                if (entry.matches(dataClass, resultClass)) {
                    @SuppressWarnings("unchecked")
                    Class<R> currentResultClass = (Class<R>) entry.resultClass;
                    // Unlike getHandlers, result types are deduplicated while keeping first-seen
                    // order.
                    if (!result.contains(currentResultClass)) {
                        result.add(currentResultClass);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Keys in newOrder come first, in that order, followed by previously known keys not named in
     * it, in their old relative order. Keys in newOrder that were never registered still join the
     * order; lookups skip them because entriesByKey has no list for them.
     */
    public synchronized void reorderKeys(@NonNull List<String> newOrder) {
        List<String> found = new ArrayList<>(keys);
        keys.clear();
        keys.addAll(newOrder);
        for (String key : found) {
            if (!newOrder.contains(key)) {
                keys.add(key);
            }
        }
    }

    public static class RegisteredEntry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resultClass;
        public final DataHandler<T, R> handler;

        public RegisteredEntry(@NonNull Class<T> dataClass, @NonNull Class<R> resultClass,
                               DataHandler<T, R> handler) {
            this.dataClass = dataClass;
            this.resultClass = resultClass;
            this.handler = handler;
        }

        /**
         * Covariant match: an entry for Object data and a String result matches a request for
         * Integer data and a CharSequence result, because Object accepts Integer and String is a
         * CharSequence.
         */
        public boolean matches(@NonNull Class<?> dataClazz, @NonNull Class<?> resultClazz) {
            return dataClass.isAssignableFrom(dataClazz)
                    && resultClazz.isAssignableFrom(resultClass);
        }
    }
}
