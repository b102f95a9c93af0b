package unnamed;

import androidx.annotation.Nullable;

/**
 * Provides a nullable string label.
 */
public interface LabelProvider {
    /**
     * May return null, so callers must handle a missing label.
     */
    @Nullable
    public String getLabel();
}
