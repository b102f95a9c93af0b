package unnamed;

/**
 * One image on the device: its file path and when it was last changed, in milliseconds.
 */
public class ImageInfo {
    public String path;
    public long modifiedTime;
}
