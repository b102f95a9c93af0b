/*
 * Maps data classes to encoders in registration order. A lookup returns the first registered
 * encoder whose class is the requested class or a supertype of it. Both methods lock the registry,
 * so appends and lookups from different threads don't overlap.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    public final List<EncoderEntry<?>> encoders = new ArrayList();

    public EncoderRegistry() {
    }

    public synchronized <Z> void append(@NonNull Class<Z> dataClass, @NonNull ResourceEncoder2<Z> encoder) {
        this.encoders.add(new EncoderEntry(dataClass, encoder));
    }

    @Nullable
    public synchronized <Z> ResourceEncoder2<Z> findEncoder(@NonNull Class<Z> dataClass) {
        int size = this.encoders.size();

        for(int index = 0; index < size; ++index) {
            EncoderEntry entry = this.encoders.get(index);
            // First match wins: if Object was appended before String, a String lookup returns the
            // Object encoder.
            if(entry.handles(dataClass)) {
                return entry.encoder;
            }
        }

        // Null when no entry's class covers the requested one.
        return null;
    }

    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder2<T> encoder;

        public EncoderEntry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder2<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(@NonNull Class<?> otherClass) {
            return this.dataClass.isAssignableFrom(otherClass);
        }
    }
}
