/*
 * Contract for writing a T to a file under given options.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

public interface ResourceEncoder<T> {
  boolean encode(@NonNull T toEncode, @NonNull File destination, @NonNull Options options);
}
