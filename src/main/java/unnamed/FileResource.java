package unnamed;

import java.io.File;

/**
 * A simple wrapper of file resource.
 */
public class FileResource extends SimpleResource<File> {
    /**
     * Adds nothing to SimpleResource; it only fixes the type to File.
     */
    public FileResource(final File object) {
        super(object);
    }
}
