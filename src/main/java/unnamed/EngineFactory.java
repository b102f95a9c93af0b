/*
 * Builds an ImageEngine for an application context and a listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface EngineFactory {
    @NonNull
    ImageEngine createEngine(@NonNull Context appContext, @NonNull ImageEngine.Listener listener);
}
